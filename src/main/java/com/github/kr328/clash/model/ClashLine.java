package com.github.kr328.clash.model;

/**
 * A proxy line as the Clash core reports it or as the free-line import builds it.
 */
public class ClashLine {
    private String name;
    private String type;
    private String server;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
