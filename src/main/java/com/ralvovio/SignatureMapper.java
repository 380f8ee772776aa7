/*
 * Singleton that reads a property declaration's JVM signature and fails with ReflectionError when
 * the declaration has none.
 */
package com.ralvovio;

public final class SignatureMapper {
    public static final SignatureMapper INSTANCE = new SignatureMapper();

    private SignatureMapper() {
    }

    public PropertySignature mapPropertySignature(PropertyDeclaration property) {
        PropertySignature signature = property.getJvmSignature();
        if (signature == null) {
            // The message names the property and its runtime class.
            throw new ReflectionError("Unknown origin of " + property.getName() + " (" + property.getClass() + ")");
        }
        return signature;
    }
}
