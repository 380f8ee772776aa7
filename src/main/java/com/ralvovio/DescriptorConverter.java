package com.ralvovio;

public final class DescriptorConverter {
    private DescriptorConverter() {
    }

    /** The original descriptor of a (copied) node. */
    public static Object convert(DescriptorNode node) {
        return node.getOriginal();
    }
}
