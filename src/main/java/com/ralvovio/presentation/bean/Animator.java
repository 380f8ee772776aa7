/*
 * Carries one decoration's settings as a plain bean. Each field has a getter and a setter, and
 * nothing here checks or converts a value, so numbers that were never sent stay zero, url stays
 * null and an out-of-range corner is kept as given.
 */
package com.ralvovio.presentation.bean;

/**
 * A Lottie decoration of the connect screen, from the remote config: size in dp, corner (0 top-left, 1 bottom-left, 2 bottom-right, 3 top-right), offsets (percent when ot is 1), speed, animation URL and frame range.
 */
public class Animator {
    /**
     * Width and height are in the dp unit the class comment names; they are not turned into pixels
     * here.
     */
    private int width;
    private int height;
    private int direction;
    private int ot;
    private int x;
    private int y;
    private float speed;
    private String url;
    /**
     * These are the lower and upper frame bounds; nothing here makes minFlame at most maxFlame.
     */
    private int minFlame;
    private int maxFlame;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getOt() {
        return ot;
    }

    public void setOt(int ot) {
        this.ot = ot;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMinFlame() {
        return minFlame;
    }

    public void setMinFlame(int minFlame) {
        this.minFlame = minFlame;
    }

    public int getMaxFlame() {
        return maxFlame;
    }

    public void setMaxFlame(int maxFlame) {
        this.maxFlame = maxFlame;
    }
}
