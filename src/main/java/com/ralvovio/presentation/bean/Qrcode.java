package com.ralvovio.presentation.bean;

/**
 * What the download QR code shows: a URL to encode (generable) or a ready image URL.
 */
public class Qrcode {
    private String content;
    private boolean generable;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isGenerable() {
        return generable;
    }

    public void setGenerable(boolean generable) {
        this.generable = generable;
    }
}
