/*
 * Maps Kotlin class ids to the Java classes that represent them at run time, and builds array
 * classes. A static table covers built-ins that become standard Java types, and FunctionN names
 * are rewritten to their run-time interfaces. Any other id is turned into a binary class name and
 * loaded without initialization. A class that cannot be found gives null.
 */
package com.ralvovio;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

public final class ReflectionUtil {
    /** Kotlin built-in classes that are Java classes at run time. */
    private static final Map KOTLIN_TO_JAVA = new HashMap();

    static {
        // Read-only and mutable Kotlin collection types map to the same Java interface, and
        // kotlin.Array maps to the binary name of the Object array.
        String[][] pairs = {
                {"kotlin.Any", "java.lang.Object"}, {"kotlin.String", "java.lang.String"},
                {"kotlin.CharSequence", "java.lang.CharSequence"}, {"kotlin.Throwable", "java.lang.Throwable"},
                {"kotlin.Cloneable", "java.lang.Cloneable"}, {"kotlin.Number", "java.lang.Number"},
                {"kotlin.Comparable", "java.lang.Comparable"}, {"kotlin.Enum", "java.lang.Enum"},
                {"kotlin.Annotation", "java.lang.annotation.Annotation"}, {"kotlin.Boolean", "java.lang.Boolean"},
                {"kotlin.Char", "java.lang.Character"}, {"kotlin.Byte", "java.lang.Byte"},
                {"kotlin.Short", "java.lang.Short"}, {"kotlin.Int", "java.lang.Integer"},
                {"kotlin.Long", "java.lang.Long"}, {"kotlin.Float", "java.lang.Float"},
                {"kotlin.Double", "java.lang.Double"}, {"kotlin.Array", "[Ljava.lang.Object;"},
                {"kotlin.collections.Iterable", "java.lang.Iterable"}, {"kotlin.collections.MutableIterable", "java.lang.Iterable"},
                {"kotlin.collections.Iterator", "java.util.Iterator"}, {"kotlin.collections.MutableIterator", "java.util.Iterator"},
                {"kotlin.collections.Collection", "java.util.Collection"}, {"kotlin.collections.MutableCollection", "java.util.Collection"},
                {"kotlin.collections.List", "java.util.List"}, {"kotlin.collections.MutableList", "java.util.List"},
                {"kotlin.collections.Set", "java.util.Set"}, {"kotlin.collections.MutableSet", "java.util.Set"},
                {"kotlin.collections.Map", "java.util.Map"}, {"kotlin.collections.MutableMap", "java.util.Map"},
                {"kotlin.collections.ListIterator", "java.util.ListIterator"},
                {"kotlin.collections.MutableListIterator", "java.util.ListIterator"},
        };
        for (String[] pair : pairs) {
            KOTLIN_TO_JAVA.put(pair[0], pair[1]);
        }
    }

    private ReflectionUtil() {
    }

    /** The Java class of a class descriptor, or null for local classes and classes not loadable here. */
    public static Class toJavaClass(ClassDecl descriptor) {
        // Delegates through the class id; the overload below turns a null id into null.
        return toJavaClass(DescriptorUtils.getClassId(descriptor));
    }

    /** The Java class for a class id (null gives null), or null when it cannot be loaded here. */
    public static Class toJavaClass(ClassId classId) {
        if (classId == null) {
            return null;
        }
        String fqName = classId.asSingleFqName().asString();
        String javaName = (String) KOTLIN_TO_JAVA.get(fqName);
        // For example, kotlin.Function2 matches and becomes kotlin.jvm.functions.Function2, while
        // a bare kotlin.Function does not match because \d+ needs at least one digit.
        if (javaName == null && fqName.matches("kotlin\\.Function\\d+")) {
            // kotlin.FunctionN is the interface kotlin.jvm.functions.FunctionN at run time.
            javaName = "kotlin.jvm.functions." + fqName.substring("kotlin.".length());
        }
        if (javaName == null) {
            String packageName = classId.getPackageName().asString();
            // Nested classes use $ in binary names, so package a.b with relative name Outer.Inner
            // gives a.b.Outer$Inner.
            String binaryRelative = classId.getRelativeName().replace('.', '$');
            // Classes in the root package get no leading dot.
            javaName = packageName.isEmpty() ? binaryRelative : packageName + "." + binaryRelative;
        }
        try {
            // Passing false skips static initialization; the class is loaded with this class's
            // loader, so classes visible only to other loaders come back null.
            return Class.forName(javaName, false, ReflectionUtil.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The array class with the given component class, e.g. String gives String[]. */
    public static Class arrayClassOf(Class componentClass) {
        // A zero-length array is created only to obtain its class.
        return Array.newInstance(componentClass, 0).getClass();
    }
}
