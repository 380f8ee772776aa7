/*
 * Exposes chosen view ids as int constants copied from R.id when the class initialises, so each
 * value matches the generated id of the same name. The protected constructor lets other classes
 * extend it, as ViewIds does.
 */
package com.ralvovio;

/**
 * The app's view ids that the code reads by name; each value is the generated R id.
 * Also read as ViewIds (subclasses of this holder).
 */
public class IdRes {
    public static final int actionAbout = R.id.actionAbout;
    public static final int actionConnect = R.id.actionConnect;
    public static final int actionDiscover = R.id.actionDiscover;
    public static final int btnAll = R.id.btnAll;
    public static final int btnClose = R.id.btnClose;
    public static final int btnConfirm = R.id.btnConfirm;
    public static final int btnPasswordDisplay = R.id.btnPasswordDisplay;
    public static final int btnSend = R.id.btnSend;
    public static final int btnSendCode = R.id.btnSendCode;
    public static final int btnSubmit = R.id.btnSubmit;
    public static final int groupWithdrawMethod = R.id.groupWithdrawMethod;
    /**
     * Some ids serve several layouts under other field names: ItemOrderCycleBinding finds its item
     * layout through layout, its name through textName and its check box through radio.
     */
    public static final int image = R.id.image;
    public static final int input = R.id.input;
    public static final int inputContent = R.id.inputContent;
    public static final int inputTitle = R.id.inputTitle;
    public static final int layout = R.id.layout;
    public static final int layoutLottie = R.id.layoutLottie;
    public static final int radio = R.id.radio;
    public static final int recycler = R.id.recycler;
    public static final int textContent = R.id.textContent;
    public static final int textDate = R.id.textDate;
    public static final int textName = R.id.textName;
    public static final int textTotal = R.id.textTotal;
    public static final int toolbar = R.id.toolbar;

    protected IdRes() {
    }
}
