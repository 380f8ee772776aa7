package com.ralvovio;

class LazyValueProvider implements VoidCallback {
    private final ValueSource2 source;

    public LazyValueProvider(ValueSource2 source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        // Each invoke asks the source again; nothing is cached in this object.
        return ValueSource2.provideValue(this.source);
    }
}
