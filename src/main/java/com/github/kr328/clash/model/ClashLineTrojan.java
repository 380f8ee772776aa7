/*
 * Extends ClashLine with a Trojan line's port, password, alpn and certificate-skip flag, all
 * read-only here because only getters are declared.
 */
package com.github.kr328.clash.model;

/**
 * A Trojan proxy, written by ClashLineTrojanAdapter.
 */
public class ClashLineTrojan extends ClashLine {
    private int port;
    private String password;
    /**
     * Starts true and has no setter in this class.
     */
    private boolean udp = true;
    private String alpn;
    private boolean skipCert;

    public int getPort() {
        return port;
    }

    public String getPassword() {
        return password;
    }

    public boolean getUdp() {
        return udp;
    }

    public String getAlpn() {
        return alpn;
    }

    public boolean getSkipCert() {
        return skipCert;
    }
}
