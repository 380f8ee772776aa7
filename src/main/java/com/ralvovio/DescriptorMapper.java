package com.ralvovio;

public final class DescriptorMapper {
    private DescriptorMapper() {
    }

    /** The members the given one overrides directly. */
    public static Object mapDescriptor(CallableMember member) {
        return member.getOverriddenDescriptors();
    }
}
