package com.ralvovio;

/** The distribution channel this build is made for, and the name of the main channel. */
public final class BuildInfo {

    public static final String mainChannel = "main";

    public static final String channel = mainChannel;

    private BuildInfo() {
    }
}
