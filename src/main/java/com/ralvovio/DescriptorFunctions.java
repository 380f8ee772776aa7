package com.ralvovio;

public final class DescriptorFunctions {
    private DescriptorFunctions() {
    }

    /** The original a (copied) member was made from. */
    public static Object transform(MemberDescriptor descriptor) {
        return descriptor.getOriginal();
    }
}
