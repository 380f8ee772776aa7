package com.github.kr328.clash.core.model;

/**
 * Stand-in for the native Clash core's tunnel state: the routing mode the core runs in.
 */
public final class TunnelState {

    /** The tunnel mode. */
    public enum OooO0OO {
        Global,
        Rule
    }

    private final OooO0OO mode;

    public TunnelState(OooO0OO mode) {
        this.mode = mode;
    }

    public OooO0OO getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "TunnelState(mode=" + mode + ")";
    }
}
