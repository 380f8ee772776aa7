package com.ralvovio;

/** A reference to a component class by name, handed to services that build intents later. */
public final class ClassRefs {

    private final String className;

    private ClassRefs(String className) {
        this.className = className;
    }

    public static ClassRefs wrap(Class<?> cls) {
        return new ClassRefs(cls.getName());
    }

    public String getClassName() {
        return className;
    }
}
