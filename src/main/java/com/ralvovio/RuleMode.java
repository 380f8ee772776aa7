package com.ralvovio;

/**
 * Routing mode of the VPN. ALL sends everything through the proxy (global); BYPASS_LAN_CHN routes
 * by the profile's rules.
 */
public enum RuleMode {
    ALL("all"),
    BYPASS_LAN_CHN("bypass_lan_chn");

    private final String key;

    RuleMode(String key) {
        this.key = key;
    }

    /** The value stored in the preferences. */
    public String getKey() {
        return key;
    }
}
