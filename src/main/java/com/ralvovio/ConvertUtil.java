package com.ralvovio;

public final class ConvertUtil {
    private ConvertUtil() {
    }

    public static ClassDescriptor findClass(ModuleInfo module, Entry classId) {
        return module.findClassAcrossModuleDependencies(classId);
    }

    /** The full name of the class id. */
    public static Object convert(Entry classId) {
        return classId.asSingleFqName();
    }
}
