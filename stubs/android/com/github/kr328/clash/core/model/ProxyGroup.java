package com.github.kr328.clash.core.model;

import java.util.List;

/**
 * Stand-in for the native Clash core's proxy group: its members in profile order.
 */
public final class ProxyGroup {
    private final List<Proxy> proxies;

    public ProxyGroup(List<Proxy> proxies) {
        this.proxies = proxies;
    }

    public List<Proxy> getProxies() {
        return proxies;
    }
}
