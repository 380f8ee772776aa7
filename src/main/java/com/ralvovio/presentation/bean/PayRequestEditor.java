package com.ralvovio.presentation.bean;

/**
 * The order to pay and the chosen pay method.
 */
public class PayRequestEditor {
    private String orderNo;
    private PayType payType;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }
}
