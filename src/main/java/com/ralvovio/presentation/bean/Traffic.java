package com.ralvovio.presentation.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One day of the traffic log (V2Board stat/getTrafficLog: record_at in epoch seconds, u and d in
 * bytes, server_rate as text).
 */
public class Traffic {
    private long recordAt;
    private long u;
    private long d;
    private String rate;

    @JSONField(name = "record_at")
    public long getRecordAt() {
        return recordAt;
    }

    @JSONField(name = "record_at")
    public void setRecordAt(long recordAt) {
        this.recordAt = recordAt;
    }

    /** The day in milliseconds. */
    @JSONField(serialize = false)
    public long getRecord() {
        return recordAt * 1000;
    }

    public long getU() {
        return u;
    }

    public void setU(long u) {
        this.u = u;
    }

    public long getD() {
        return d;
    }

    public void setD(long d) {
        this.d = d;
    }

    @JSONField(name = "server_rate")
    public String getRate() {
        return rate;
    }

    @JSONField(name = "server_rate")
    public void setRate(String rate) {
        this.rate = rate;
    }
}
