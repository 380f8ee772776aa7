/*
 * An immutable Visibility whose name and public-API flag are fixed when it is built, with toString
 * giving the name. The constructor is package-private, so only code in this package can create
 * levels.
 */
package com.ralvovio;

public final class VisibilityLevel implements VisibilityKind {
    private final String name;
    private final boolean publicApi;

    VisibilityLevel(String name, boolean publicApi) {
        this.name = name;
        this.publicApi = publicApi;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isPublicApi() {
        return publicApi;
    }

    @Override
    public String toString() {
        return name;
    }
}
