package com.github.kr328.clash.model;

/**
 * The headers of a websocket transport; toString gives the JSON object WsOpts embeds.
 */
public final class Header {
    private String host;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public String toString() {
        String value = host == null ? "" : host.replace("\\", "\\\\").replace("\"", "\\\"");
        return "{\"Host\":\"" + value + "\"}";
    }
}
