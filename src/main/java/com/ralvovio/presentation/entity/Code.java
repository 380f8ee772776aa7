/*
 * Wraps a single invite code string; InviteEntity holds a list of these.
 */
package com.ralvovio.presentation.entity;

/**
 * An invite code.
 */
public class Code {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
