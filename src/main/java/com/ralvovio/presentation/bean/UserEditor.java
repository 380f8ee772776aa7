package com.ralvovio.presentation.bean;

/**
 * What the user typed on the sign-in, sign-up, reset and change-password screens (auto is set for
 * the silent re-sign-in with the remembered credentials).
 */
public class UserEditor {
    private String email;
    private String password;
    private String code;
    private String oldPassword;
    private String captcha;
    private String wechat;
    private boolean auto;

    /** Sets the captcha token and hands the editor back, for use inside a request chain. */
    public UserEditor captcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }
}
