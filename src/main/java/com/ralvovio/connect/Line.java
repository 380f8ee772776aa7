package com.ralvovio.connect;

import java.util.Objects;

/**
 * A line (proxy) the user can pick: its name in the profile, a type code (ss 1, ssr 2, vmess 3,
 * anytls 4, trojan 6, hysteria 7, hysteria2 8; free lines add 10) and the server host shown.
 */
public class Line {
    private long id;
    private String name;
    private int type;
    private String host;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /** Two lines are the same when name and type match (the host may be filled in later). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Line)) return false;
        Line line = (Line) o;
        return type == line.type && Objects.equals(name, line.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type);
    }
}
