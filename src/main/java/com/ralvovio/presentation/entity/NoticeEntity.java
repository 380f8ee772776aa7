/*
 * Carries one notice in the panel's shape; IRetrofit.notification returns a list of these, while
 * IDataStore hands out Notification beans.
 */
package com.ralvovio.presentation.entity;

/**
 * A notice as the panel sends it; created_at in epoch seconds.
 */
public class NoticeEntity {
    private String id;
    private String title;
    private String content;
    /**
     * Seconds, not milliseconds: multiply by 1000 before building a Date.
     */
    private Long created_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }
}
