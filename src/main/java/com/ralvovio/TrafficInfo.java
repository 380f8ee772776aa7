/*
 * Mutable holder of four traffic counters for the running VPN, filled through its setters and read
 * through its getters. Each counter starts at zero, and the setters accept any long, negative
 * values included, with no checks.
 */
package com.ralvovio;

/**
 * Traffic of the running VPN: speeds in bytes per second, totals in bytes.
 */
public final class TrafficInfo {
    private long upSpeed;
    private long downSpeed;
    private long upTotal;
    private long downTotal;

    public long getUpSpeed() {
        return upSpeed;
    }

    public void setUpSpeed(long upSpeed) {
        this.upSpeed = upSpeed;
    }

    public long getDownSpeed() {
        return downSpeed;
    }

    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }

    public long getUpTotal() {
        return upTotal;
    }

    public void setUpTotal(long upTotal) {
        this.upTotal = upTotal;
    }

    public long getDownTotal() {
        return downTotal;
    }

    public void setDownTotal(long downTotal) {
        this.downTotal = downTotal;
    }
}
