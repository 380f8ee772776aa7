package com.ralvovio;

/**
 * A property read from Kotlin class metadata.
 */
public interface DeserializedProperty extends PropertyDeclaration {
    Proto getProto();

    interface Proto {
        /** The JVM-specific flags of the property (JvmFlags). */
        int getJvmFlags();
    }
}
