package com.ralvovio;

/** Invokes a registry entry with a name. */
public final class NamedInvocations {
    private NamedInvocations() {
    }

    public static Object invokeWithName(String name, Registry.Group.Entry entry) {
        return entry.invoke(name);
    }
}
