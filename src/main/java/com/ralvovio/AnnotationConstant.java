package com.ralvovio;

/**
 * An annotation used as an argument of another annotation.
 */
public final class AnnotationConstant {
    private final AnnotationInfo value;

    public AnnotationConstant(AnnotationInfo value) {
        this.value = value;
    }

    public AnnotationInfo getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
