/*
 * Maps the panel's share_url key onto shareUrl through the paired JSONField annotations on getter
 * and setter.
 */
package com.ralvovio.presentation.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The user's share (invite) link.
 */
public class ShareUrlEntity {
    private String shareUrl;

    @JSONField(name = "share_url")
    public String getShareUrl() {
        return shareUrl;
    }

    @JSONField(name = "share_url")
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
