/*
 * Extends ClashLine with the port, cipher and password of a Shadowsocks line, and each of these
 * fields has a setter.
 */
package com.github.kr328.clash.model;

/**
 * A Shadowsocks (or password-only Trojan) proxy, written by ClashLineSSAdapter.
 */
public class ClashLineSS extends ClashLine {
    private int port;
    private String cipher;
    private String password;
    /**
     * Final and always true, so every instance reports UDP on and nothing can turn it off.
     */
    private final boolean udp = true;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean getUdp() {
        return udp;
    }
}
