/*
 * Plain data holder for the announced version, filled only through its setters; it compares
 * nothing itself.
 */
package com.ralvovio.presentation.bean;

/**
 * The newest app version the config host announces.
 */
public class Version {
    /**
     * An int, so when the answer has no code it reads as 0.
     */
    private int code;
    private String url;
    private String qrCodeUrl;
    /**
     * A primitive boolean, so it stays false unless set.
     */
    private boolean forceUpload;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public boolean isForceUpload() {
        return forceUpload;
    }

    public void setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }
}
