package com.ralvovio.presentation.entity;

import java.util.List;

/**
 * Invite overview (V2Board invite/fetch): codes and stat [registered, total commission, pending, rate, available].
 */
public class InviteEntity {
    private List<Code> codes;
    private List<Integer> stat;

    public List<Code> getCodes() {
        return codes;
    }

    public void setCodes(List<Code> codes) {
        this.codes = codes;
    }

    public List<Integer> getStat() {
        return stat;
    }

    public void setStat(List<Integer> stat) {
        this.stat = stat;
    }
}
