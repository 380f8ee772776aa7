/*
 * Holds the remote config as a bean with no logic: each property is a field with a plain getter
 * and setter. Flags and modes are ints, so a key the file leaves out reads as zero. target alone
 * is an Integer and stays null when it is absent. Lists and nested objects are handed back as
 * stored, not copied, so a caller that changes them changes the config.
 */
package com.ralvovio.presentation.bean;

import java.util.List;

/**
 * The remote config file of the config host (client/api/v1/config): API hosts, support contacts, sign-up/sign-in rules, captcha modes, notice policy, loginless links and decorations (animator is a JSON list of Animator).
 */
public class Config {
    /**
     * This is null when the file has no hosts, which callers can tell apart from an empty list.
     */
    private List<String> hosts;
    private String aclUrl;
    private String hostSource;
    /**
     * The field is boxed, so an absent target (null) can be told apart from a sent 0, which the
     * int fields cannot do.
     */
    private Integer target;
    private String email;
    private String tg;
    private String crisp;
    /**
     * The code and captcha switches are kept as raw ints; nothing here interprets their values.
     */
    private int codeRegister;
    private int codeLogin;
    private int captchaRegister;
    private int captchaLogin;
    private int captchaCheckin;
    private int notice;
    private int checkin;
    /**
     * The pattern is kept as raw text; nothing here compiles or checks it.
     */
    private String lineLocationRegex;
    private int lineExcludeLoc;
    /**
     * loginless and loginlessLink are separate fields; nothing here ties the flag to having a
     * link.
     */
    private int loginless;
    private String loginlessLink;
    private PaymentConfig paymentConfig;
    private int malioPlans;
    /**
     * Kept as text. Parsing it into Animator items happens outside this bean, so a null or
     * malformed value passes through here unchecked.
     */
    private String animator;

    /**
     * Returns the stored list itself, so changes made through it show up in this config.
     */
    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public String getAclUrl() {
        return aclUrl;
    }

    public void setAclUrl(String aclUrl) {
        this.aclUrl = aclUrl;
    }

    public String getHostSource() {
        return hostSource;
    }

    public void setHostSource(String hostSource) {
        this.hostSource = hostSource;
    }

    public Integer getTarget() {
        return target;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTg() {
        return tg;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public String getCrisp() {
        return crisp;
    }

    public void setCrisp(String crisp) {
        this.crisp = crisp;
    }

    public int getCodeRegister() {
        return codeRegister;
    }

    public void setCodeRegister(int codeRegister) {
        this.codeRegister = codeRegister;
    }

    public int getCodeLogin() {
        return codeLogin;
    }

    public void setCodeLogin(int codeLogin) {
        this.codeLogin = codeLogin;
    }

    public int getCaptchaRegister() {
        return captchaRegister;
    }

    public void setCaptchaRegister(int captchaRegister) {
        this.captchaRegister = captchaRegister;
    }

    public int getCaptchaLogin() {
        return captchaLogin;
    }

    public void setCaptchaLogin(int captchaLogin) {
        this.captchaLogin = captchaLogin;
    }

    public int getCaptchaCheckin() {
        return captchaCheckin;
    }

    public void setCaptchaCheckin(int captchaCheckin) {
        this.captchaCheckin = captchaCheckin;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getCheckin() {
        return checkin;
    }

    public void setCheckin(int checkin) {
        this.checkin = checkin;
    }

    public String getLineLocationRegex() {
        return lineLocationRegex;
    }

    public void setLineLocationRegex(String lineLocationRegex) {
        this.lineLocationRegex = lineLocationRegex;
    }

    public int getLineExcludeLoc() {
        return lineExcludeLoc;
    }

    public void setLineExcludeLoc(int lineExcludeLoc) {
        this.lineExcludeLoc = lineExcludeLoc;
    }

    public int getLoginless() {
        return loginless;
    }

    public void setLoginless(int loginless) {
        this.loginless = loginless;
    }

    public String getLoginlessLink() {
        return loginlessLink;
    }

    public void setLoginlessLink(String loginlessLink) {
        this.loginlessLink = loginlessLink;
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public void setPaymentConfig(PaymentConfig paymentConfig) {
        this.paymentConfig = paymentConfig;
    }

    public int getMalioPlans() {
        return malioPlans;
    }

    public void setMalioPlans(int malioPlans) {
        this.malioPlans = malioPlans;
    }

    public String getAnimator() {
        return animator;
    }

    public void setAnimator(String animator) {
        this.animator = animator;
    }

    /** Payment page settings of the remote config; kept as they come and stored as JSON. */
    public static class PaymentConfig {
    }
}
