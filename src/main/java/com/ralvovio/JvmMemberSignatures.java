/*
 * Holds a JVM method signature as an immutable pair of name and descriptor.
 */
package com.ralvovio;

public final class JvmMemberSignatures {
    private JvmMemberSignatures() {
    }

    /** A method's JVM name and descriptor, e.g. getName and ()Ljava/lang/String;. */
    public static final class Method {
        private final String name;
        private final String desc;

        public Method(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            // Name and descriptor are joined with no separator, e.g. getName()Ljava/lang/String;.
            return name + desc;
        }
    }
}
