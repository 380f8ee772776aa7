package com.ralvovio.presentation.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer of sign-in and sign-up: the token the app then sends with every call.
 */
public class User {
    private String cookie;

    @JSONField(name = "auth_data")
    public String getCookie() {
        return cookie;
    }

    @JSONField(name = "auth_data")
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
