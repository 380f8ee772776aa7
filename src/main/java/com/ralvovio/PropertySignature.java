package com.ralvovio;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Where a property lives on the JVM.
 */
public abstract class PropertySignature {
    private PropertySignature() {
    }

    /** Resolves indices of the metadata string table. */
    public interface NameResolver {
        String getString(int index);
    }

    /** A Kotlin property with accessor signatures from its metadata. */
    public static final class KotlinProperty extends PropertySignature {
        private final JvmProtoSignatures.Property signature;
        private final NameResolver nameResolver;

        public KotlinProperty(JvmProtoSignatures.Property signature, NameResolver nameResolver) {
            this.signature = signature;
            this.nameResolver = nameResolver;
        }

        public JvmProtoSignatures.Property getSignature() {
            return signature;
        }

        public NameResolver getNameResolver() {
            return nameResolver;
        }
    }

    /** A Java field seen as a property. */
    public static final class JavaField extends PropertySignature {
        private final Field field;

        public JavaField(Field field) {
            this.field = field;
        }

        public Field getField() {
            return field;
        }
    }

    /** A Java getter (and maybe setter) seen as a property. */
    public static final class JavaMethodProperty extends PropertySignature {
        private final Method getterMethod;
        private final Method setterMethod;

        public JavaMethodProperty(Method getterMethod, Method setterMethod) {
            this.getterMethod = getterMethod;
            this.setterMethod = setterMethod;
        }

        public Method getGetterMethod() {
            return getterMethod;
        }

        public Method getSetterMethod() {
            return setterMethod;
        }
    }

    /** A built-in property mapped to JVM methods by name and descriptor. */
    public static final class MappedProperty extends PropertySignature {
        private final JvmMemberSignatures.Method getterSignature;
        private final JvmMemberSignatures.Method setterSignature;

        public MappedProperty(JvmMemberSignatures.Method getterSignature, JvmMemberSignatures.Method setterSignature) {
            this.getterSignature = getterSignature;
            this.setterSignature = setterSignature;
        }

        public JvmMemberSignatures.Method getGetterSignature() {
            return getterSignature;
        }

        public JvmMemberSignatures.Method getSetterSignature() {
            return setterSignature;
        }
    }
}
