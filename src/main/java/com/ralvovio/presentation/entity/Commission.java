/*
 * Plain holder for one commission record whose setter names match the JSON keys created_at and
 * get_amount, so fastjson maps it without annotations.
 */
package com.ralvovio.presentation.entity;

/**
 * A commission record of the invite details; amounts in cents, created_at in epoch seconds.
 */
public class Commission {
    private String id;
    private String createDate;
    /**
     * A Long, so a record without a time keeps null rather than 0.
     */
    private Long created_at;
    /**
     * Primitive ints read as 0 when the key is absent.
     */
    private int balance;
    private int get_amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getGet_amount() {
        return get_amount;
    }

    public void setGet_amount(int get_amount) {
        this.get_amount = get_amount;
    }
}
