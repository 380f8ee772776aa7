package com.github.kr328.clash.core.model;

/**
 * Stand-in for the native Clash core's configuration override (Clash Meta for Android). It only
 * keeps the values the app sets; the stand-in core reads the mode from it.
 */
public final class ConfigurationOverride {
    private Boolean allowLan;
    private Integer mixedPort;
    private TunnelState.Mode mode;
    private Boolean ipv6;

    /** allow-lan */
    public void setAllowLan(Boolean allowLan) {
        this.allowLan = allowLan;
    }

    /** mixed-port */
    public void setMixedPort(Integer mixedPort) {
        this.mixedPort = mixedPort;
    }

    /** mode */
    public void setMode(TunnelState.Mode mode) {
        this.mode = mode;
    }

    /** ipv6 */
    public void setIpv6(Boolean ipv6) {
        this.ipv6 = ipv6;
    }

    /** A readable summary of the override, for logs. */
    @Override
    public String toString() {
        return "{allow-lan=" + allowLan + ", mixed-port=" + mixedPort + ", mode=" + mode + ", ipv6=" + ipv6 + "}";
    }

    public TunnelState.Mode getMode() {
        return mode;
    }
}
