/*
 * Singleton facade over one PreferenceStore named "_connect_config" that reads and writes
 * connection settings under fixed string keys: IPv6, UDP, per-app proxy and its app list, proxy
 * sharing, route mode and the direct routing list. Each getter supplies its own default. An unset
 * key reads as false for the IPv6, UDP and per-app proxy flags, true for proxy sharing, and an
 * empty string for the app list.
 */
package com.ralvovio;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppPreferences {

    public static final AppPreferences INSTANCE = new AppPreferences();

    private static final PreferenceStore prefs = new PreferenceStore("_connect_config", null, false, 6, null);

    private AppPreferences() {
    }

    public final void setProxyAppList(String value) {
        prefs.putString("key_proxy_app_list", value);
    }

    public final boolean isIpv6() {
        return prefs.getBoolean("key_ipv6", false);
    }

    public final boolean isProxyApp() {
        return prefs.getBoolean("key_proxy_app", false);
    }

    public final String getProxyAppList() {
        String value = prefs.getString("key_proxy_app_list", "");
        return value != null ? value : "";
    }

    public final boolean isProxyShare() {
        return prefs.getBoolean("key_proxy_share", true);
    }

    public final boolean isUdp() {
        return prefs.getBoolean("key_udp", false);
    }

    /**
     * Compares the stored string with each RuleMode key in declaration order; a missing or
     * unrecognised value falls back to BYPASS_LAN_CHN.
     */
    public final RuleMode getRoute() {
        String routeValue = prefs.readString("key_route");
        for (RuleMode mode : RuleMode.values()) {
            if (Intrinsics.areEqual(mode.getKey(), routeValue)) {
                return mode;
            }
        }
        return RuleMode.BYPASS_LAN_CHN;
    }

    public final void setIpv6(boolean isIpv6) {
        prefs.putBoolean("key_ipv6", isIpv6);
    }

    public final void setProxyApp(boolean isProxyApp) {
        prefs.putBoolean("key_proxy_app", isProxyApp);
    }

    public final void setRoute(RuleMode route) {
        prefs.putString("key_route", route.getKey());
    }

    public final void setRoutingDirect(String[] directs) {
        // A null array is stored as null rather than as an empty list.
        prefs.putStrings("key_routing_direct", directs != null ? ArraysKt.toList(directs) : null);
    }

    public final void setUdp(boolean isUdp) {
        prefs.putBoolean("key_udp", isUdp);
    }
}
