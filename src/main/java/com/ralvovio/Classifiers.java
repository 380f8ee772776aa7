package com.ralvovio;

import java.util.List;

public final class Classifiers {
    private Classifiers() {
    }

    /**
     * The class a classifier erases to: a class stays itself; a type parameter erases to the
     * erasure of its first upper bound, or Any when it has none.
     */
    public static Named erasureOf(Named classifier) {
        if (classifier instanceof ClassClassifier) {
            return classifier;
        }
        if (classifier instanceof TypeParameterRef) {
            List bounds = ((TypeParameterRef) classifier).getDescriptor().getUpperBounds();
            if (!bounds.isEmpty()) {
                Named boundClassifier = new TypeReference((KotlinTypeModel) bounds.get(0), null).getClassifier();
                if (boundClassifier != null) {
                    return erasureOf(boundClassifier);
                }
            }
            return new ClassClassifier(Object.class);
        }
        throw new ReflectionError("Cannot calculate JVM erasure for type: " + classifier);
    }
}
