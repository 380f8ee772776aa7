/*
 * Maps two panel keys onto Java properties. JSONField names on both getter and setter make
 * fastjson read and write them as withdraw_close and withdraw_methods. withdrawClosed stays 0 and
 * the method list stays null when a key is absent.
 */
package com.ralvovio.presentation.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Commission withdraw settings of the panel (V2Board comm/config).
 */
public class InviteBackConfig {
    private int withdrawClosed;
    private List<String> withdrawMethod;

    @JSONField(name = "withdraw_close")
    public int getWithdrawClosed() {
        return withdrawClosed;
    }

    @JSONField(name = "withdraw_close")
    public void setWithdrawClosed(int withdrawClosed) {
        this.withdrawClosed = withdrawClosed;
    }

    @JSONField(name = "withdraw_methods")
    public List<String> getWithdrawMethod() {
        return withdrawMethod;
    }

    @JSONField(name = "withdraw_methods")
    public void setWithdrawMethod(List<String> withdrawMethod) {
        this.withdrawMethod = withdrawMethod;
    }
}
