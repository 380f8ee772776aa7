/*
 * Defers TypeScope.Entry.computeType on the captured type, entry and scope until invoke runs, and
 * returns its result.
 */
package com.ralvovio;

class ComputeTypeCall implements VoidCallback {
    private final ValueType type;
    private final TypeScope.Entry entry;
    private final TypeScope scope;

    public ComputeTypeCall(ValueType type, TypeScope.Entry entry, TypeScope scope) {
        this.type = type;
        this.entry = entry;
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        return TypeScope.Entry.computeType(this.type, this.entry, this.scope);
    }
}
