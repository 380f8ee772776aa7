package com.ralvovio;

/**
 * The caller of members that cannot be called through reflection, e.g. local properties.
 */
public final class FailingCaller implements ReflectCaller {
    public static final FailingCaller INSTANCE = new FailingCaller();

    private FailingCaller() {
    }

    @Override
    public Object call(Object[] args) {
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }
}
