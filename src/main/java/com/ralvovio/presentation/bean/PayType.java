/*
 * Plain bean for one pay method. fastjson fills id and name by property name, and it fills the
 * method field from the key payment through the JSONField names on its getter and setter.
 */
package com.ralvovio.presentation.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A pay method of the panel (V2Board getPaymentMethod: id, name, payment).
 */
public class PayType {
    private String id;
    private String name;
    private String method;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "payment")
    public String getMethod() {
        return method;
    }

    @JSONField(name = "payment")
    public void setMethod(String method) {
        this.method = method;
    }
}
