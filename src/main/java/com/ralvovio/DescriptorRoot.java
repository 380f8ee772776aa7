package com.ralvovio;

/**
 * Root of the abstract descriptor classes; subclasses supply the name and container.
 */
public abstract class DescriptorRoot implements Declaration {
    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + getName();
    }
}
