package com.ralvovio;

/**
 * JVM signatures as stored in Kotlin metadata: names and descriptors are indices into the string table.
 */
public final class JvmProtoSignatures {
    private JvmProtoSignatures() {
    }

    public static final class Method {
        private final int name;
        private final int desc;

        public Method(int name, int desc) {
            this.name = name;
            this.desc = desc;
        }

        public int getName() {
            return name;
        }

        public int getDesc() {
            return desc;
        }
    }

    /** A property's getter and setter; either may be absent (null). */
    public static final class Property {
        private final Method getter;
        private final Method setter;

        public Property(Method getter, Method setter) {
            this.getter = getter;
            this.setter = setter;
        }

        public boolean hasGetter() {
            return getter != null;
        }

        public Method getGetter() {
            return getter;
        }

        public boolean hasSetter() {
            return setter != null;
        }

        public Method getSetter() {
            return setter;
        }
    }
}
