package com.ralvovio;

public final class TypeParameterFactory {
    private TypeParameterFactory() {
    }

    /** A type parameter of containing whose upper bound is the default Any?. */
    public static TypeParameterDescriptor create(Declaration containing, AnnotationSet annotations, boolean reified,
                                                 TypeVariance variance, Key name, int index, StorageProvider storageManager) {
        return new TypeParameterImpl(containing, annotations, reified, variance, name, index);
    }
}
