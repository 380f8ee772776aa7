/*
 * Bean that fastjson fills from a panel order. JSONField names on the getter and setter pairs map
 * the snake_case keys, while status and plan use their plain names. The amounts are ints; only
 * createdAt is boxed, so a missing timestamp stays null and getCreateTime hands that null on.
 */
package com.ralvovio.presentation.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An order of the panel (V2Board order fields; amounts in cents, created_at in epoch seconds).
 * status: 0 pending, 1 opening, 2 cancelled, 3 done, 4 credited.
 */
public class Order {
    private String no;
    /**
     * This is 0 when the key is absent, which is the same as the pending status.
     */
    private int status;
    /**
     * The nested plan object; it is null when the order carries none.
     */
    private Plan plan;
    private int totalAmount;
    private int discountAmount;
    private int surplusAmount;
    private int balanceAmount;
    private Long createdAt;

    @JSONField(name = "trade_no")
    public String getNo() {
        return no;
    }

    @JSONField(name = "trade_no")
    public void setNo(String no) {
        this.no = no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Plan getPlan() {
        return plan;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    @JSONField(name = "total_amount")
    public int getTotalAmount() {
        return totalAmount;
    }

    @JSONField(name = "total_amount")
    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    @JSONField(name = "discount_amount")
    public int getDiscountAmount() {
        return discountAmount;
    }

    @JSONField(name = "discount_amount")
    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    @JSONField(name = "surplus_amount")
    public int getSurplusAmount() {
        return surplusAmount;
    }

    @JSONField(name = "surplus_amount")
    public void setSurplusAmount(int surplusAmount) {
        this.surplusAmount = surplusAmount;
    }

    @JSONField(name = "balance_amount")
    public int getBalanceAmount() {
        return balanceAmount;
    }

    @JSONField(name = "balance_amount")
    public void setBalanceAmount(int balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    @JSONField(name = "created_at")
    public Long getCreatedAt() {
        return createdAt;
    }

    @JSONField(name = "created_at")
    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /** The creation time in milliseconds; null when the panel sent none. */
    @JSONField(serialize = false)
    public Long getCreateTime() {
        // createdAt is unboxed to a long before the multiplication, so large second counts do not
        // overflow an int; 90 seconds, for example, gives 90000 milliseconds. serialize = false
        // keeps this derived value out of any JSON written from the order.
        return createdAt != null ? createdAt * 1000 : null;
    }
}
