package com.github.kr328.clash.core.model;

/**
 * Stand-in for the native Clash core's proxy entry: name, type and last measured delay.
 */
public final class Proxy {

    /** Proxy type; Unknown stands for every type the stand-in core does not name. */
    public enum Type {
        Shadowsocks,
        ShadowsocksR,
        Vmess,
        Vless,
        Trojan,
        Hysteria,
        Hysteria2,
        AnyTLS,
        Unknown
    }

    private final String name;
    private final Type type;
    private final int delay;

    public Proxy(String name, Type type, int delay) {
        this.name = name;
        this.type = type;
        this.delay = delay;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    /** delay in ms; 0 when never measured, 0xFFFF when the last check failed */
    public int getDelay() {
        return delay;
    }
}
