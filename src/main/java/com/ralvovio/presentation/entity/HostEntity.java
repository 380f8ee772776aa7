package com.ralvovio.presentation.entity;

/**
 * A host the app can reach: its URL, the URL probed to test it and the measured delay in ms.
 */
public class HostEntity {
    private String host;
    private String testHost;
    private Long delay;

    public HostEntity() {
    }

    public HostEntity(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getTestHost() {
        return testHost;
    }

    public void setTestHost(String testHost) {
        this.testHost = testHost;
    }

    public Long getDelay() {
        return delay;
    }

    public void setDelay(Long delay) {
        this.delay = delay;
    }
}
