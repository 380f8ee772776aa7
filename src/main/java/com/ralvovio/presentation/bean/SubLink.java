package com.ralvovio.presentation.bean;

/**
 * The subscription links of the signed-in account (both are the panel's subscribe_url).
 */
public class SubLink {
    private String v2ray;
    private String clash;

    public String getV2ray() {
        return v2ray;
    }

    public void setV2ray(String v2ray) {
        this.v2ray = v2ray;
    }

    public String getClash() {
        return clash;
    }

    public void setClash(String clash) {
        this.clash = clash;
    }
}
