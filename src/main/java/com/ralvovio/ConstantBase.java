/*
 * Holds a constant's value; subclasses work out its type in evaluate, and equality needs the same
 * class and an equal value.
 */
package com.ralvovio;

/**
 * A compile-time constant: its value and how its type is found.
 */
public abstract class ConstantBase {
    private final Object value;

    protected ConstantBase(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public abstract TypeInfo evaluate(EvalContext context);

    @Override
    public boolean equals(Object o) {
        // Exact class match, so two different subclasses holding the same value stay unequal.
        return o != null && o.getClass() == getClass() && java.util.Objects.equals(value, ((ConstantBase) o).value);
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, which agrees with Objects.equals treating two nulls as equal.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
