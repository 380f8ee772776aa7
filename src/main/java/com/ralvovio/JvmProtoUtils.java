package com.ralvovio;

public final class JvmProtoUtils {
    /** JvmFlags bit: the property's field was moved from an interface companion into the interface. */
    private static final int IS_MOVED_FROM_INTERFACE_COMPANION = 1;

    private JvmProtoUtils() {
    }

    public static boolean isMovedFromInterfaceCompanion(DeserializedProperty.Proto proto) {
        return (proto.getJvmFlags() & IS_MOVED_FROM_INTERFACE_COMPANION) != 0;
    }
}
