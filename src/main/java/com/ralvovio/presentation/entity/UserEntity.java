/*
 * Maps both account answers into one class. The data field points back to UserEntity, so the same
 * class reads a payload wrapped in a data object as well as a bare one. Most keys need JSONField
 * to bridge the snake_case names and renamed fields, such as balance to money.
 */
package com.ralvovio.presentation.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.ralvovio.presentation.bean.Plan;

/**
 * The account as V2Board's user/info and user/getSubscribe describe it (either bare or wrapped
 * in data): id, avatar_url, balance in cents, plan, reset_day and subscribe_url.
 */
public class UserEntity {
    /**
     * Null for a bare payload; for a wrapped one the fields sit on this nested instance and the
     * outer ones stay null.
     */
    private UserEntity data;
    private String id;
    private String avatar;
    /**
     * The balance in cents is kept as a String, so any arithmetic needs parsing first.
     */
    private String money;
    private Plan plan;
    private Integer resetDays;
    private String subscribeUrl;

    public UserEntity getData() {
        return data;
    }

    public void setData(UserEntity data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "avatar_url")
    public String getAvatar() {
        return avatar;
    }

    @JSONField(name = "avatar_url")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "balance")
    public String getMoney() {
        return money;
    }

    @JSONField(name = "balance")
    public void setMoney(String money) {
        this.money = money;
    }

    public Plan getPlan() {
        return plan;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    @JSONField(name = "reset_day")
    public Integer getResetDays() {
        return resetDays;
    }

    @JSONField(name = "reset_day")
    public void setResetDays(Integer resetDays) {
        this.resetDays = resetDays;
    }

    @JSONField(name = "subscribe_url")
    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    @JSONField(name = "subscribe_url")
    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }
}
