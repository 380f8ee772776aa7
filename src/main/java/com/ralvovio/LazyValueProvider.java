/*
 * Zero-argument callback that returns the result of LazyValueSource.provideValue for the source
 * given at construction.
 */
package com.ralvovio;

class LazyValueProvider implements VoidCallback {
    private final LazyValueSource source;

    public LazyValueProvider(LazyValueSource source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return LazyValueSource.provideValue(this.source);
    }
}
