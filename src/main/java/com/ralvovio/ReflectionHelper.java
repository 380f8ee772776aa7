package com.ralvovio;

import java.lang.reflect.Method;

public final class ReflectionHelper {
    public static final ReflectionHelper INSTANCE = new ReflectionHelper();

    private ReflectionHelper() {
    }

    /** The generic return type of the method. */
    public Object mapMethod(Method method) {
        return method.getGenericReturnType();
    }
}
