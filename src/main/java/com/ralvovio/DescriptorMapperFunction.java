package com.ralvovio;

class DescriptorMapperFunction implements ArgCallback {
    public static final DescriptorMapperFunction INSTANCE = new DescriptorMapperFunction();

    public DescriptorMapperFunction() {
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a CallableMember; any other type throws ClassCastException.
        return DescriptorMapper.mapDescriptor((CallableMember) p1);
    }
}
