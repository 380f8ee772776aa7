/*
 * Extends ClashLine with the fields of a VMess line: port, uuid, alterId, cipher, TLS and
 * certificate options, server name, transport network and its websocket options. Each field has a
 * getter and a setter except udp.
 */
package com.github.kr328.clash.model;

/**
 * A VMess proxy, written by ClashLineV2Adapter. tls stays null when the line has no TLS.
 */
public class ClashLineV2 extends ClashLine {
    private int port;
    private String uuid;
    private int alterId;
    private String cipher;
    /**
     * Starts true and has no setter, so every instance reports UDP on.
     */
    private boolean udp = true;
    /**
     * Boxed rather than primitive, so a caller that unboxes getTls must check for null first.
     */
    private Boolean tls;
    private boolean skipCert;
    /**
     * Starts as an empty string rather than null, so getServername returns an empty string until
     * it is set.
     */
    private String servername = "";
    private String network;
    /**
     * Set independently of network; nothing here ties ws to any particular network value.
     */
    private WsOpts ws;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAlterId() {
        return alterId;
    }

    public void setAlterId(int alterId) {
        this.alterId = alterId;
    }

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public boolean getUdp() {
        return udp;
    }

    public Boolean getTls() {
        return tls;
    }

    public void setTls(Boolean tls) {
        this.tls = tls;
    }

    public boolean getSkipCert() {
        return skipCert;
    }

    public void setSkipCert(boolean skipCert) {
        this.skipCert = skipCert;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public WsOpts getWs() {
        return ws;
    }

    public void setWs(WsOpts ws) {
        this.ws = ws;
    }
}
