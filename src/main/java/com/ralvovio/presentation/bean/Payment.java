package com.ralvovio.presentation.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A started payment: the pay page URL the panel returned for an order. finished is set when the
 * panel reports the order paid without a page (for example when the balance covered it).
 */
public class Payment {
    private final String url;
    private final String orderNo;
    private final PayType payType;
    private final boolean finished;

    public Payment(String url, String orderNo, PayType payType, boolean finished) {
        this.url = url;
        this.orderNo = orderNo;
        this.payType = payType;
        this.finished = finished;
    }

    /** Kotlin-style defaults: bit 8 of mask leaves finished at false. */
    public Payment(String url, String orderNo, PayType payType, Boolean finished, int mask, DefaultConstructorMarker marker) {
        this(url, orderNo, payType, (mask & 8) == 0 && finished != null && finished);
    }

    public String getUrl() {
        return url;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PayType getPayType() {
        return payType;
    }

    public boolean getFinished() {
        return finished;
    }
}
