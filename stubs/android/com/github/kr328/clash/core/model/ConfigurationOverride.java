package com.github.kr328.clash.core.model;

/**
 * Stand-in for the native Clash core's configuration override (Clash Meta for Android). It only
 * keeps the values the app sets; the stand-in core reads the mode from it.
 */
public final class ConfigurationOverride {
    private Boolean allowLan;
    private Integer mixedPort;
    private TunnelState.OooO0OO mode;
    private Boolean ipv6;

    /** allow-lan */
    public void OooO0Oo(Boolean allowLan) {
        this.allowLan = allowLan;
    }

    /** mixed-port */
    public void OooO0o0(Integer mixedPort) {
        this.mixedPort = mixedPort;
    }

    /** mode */
    public void OooO0o(TunnelState.OooO0OO mode) {
        this.mode = mode;
    }

    /** ipv6 */
    public void OooO0OO(Boolean ipv6) {
        this.ipv6 = ipv6;
    }

    /** A readable summary of the override, for logs. */
    public String OooO0O0() {
        return "{allow-lan=" + allowLan + ", mixed-port=" + mixedPort + ", mode=" + mode + ", ipv6=" + ipv6 + "}";
    }

    public TunnelState.OooO0OO getMode() {
        return mode;
    }
}
