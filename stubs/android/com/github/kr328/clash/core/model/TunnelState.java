package com.github.kr328.clash.core.model;

/**
 * Stand-in for the native Clash core's tunnel state: the routing mode the core runs in.
 */
public final class TunnelState {

    /** The tunnel mode. */
    public enum Mode {
        Global,
        Rule
    }

    private final Mode mode;

    public TunnelState(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "TunnelState(mode=" + mode + ")";
    }
}
