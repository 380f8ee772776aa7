/*
 * Collects the app's layout resource ids as named constants. Layouts extends this class, so each
 * id can be read under either class name. The protected constructor lets only subclasses and code
 * in the same package create an instance.
 */
package com.ralvovio;

/**
 * The app's layouts that the code reads by name; each value is the generated R id.
 * Also read as Layouts (subclasses of this holder).
 */
public class LayoutRes {
    /**
     * Each constant just repeats the R.layout field of the same name, so renaming a layout
     * resource means changing both sides of its line here.
     */
    public static final int activity_invite = R.layout.activity_invite;
    public static final int activity_invite_transfer = R.layout.activity_invite_transfer;
    public static final int activity_invite_withdraw = R.layout.activity_invite_withdraw;
    public static final int activity_store = R.layout.activity_store;
    public static final int activity_ticket = R.layout.activity_ticket;
    public static final int activity_ticket_create = R.layout.activity_ticket_create;
    public static final int activity_ticket_list = R.layout.activity_ticket_list;
    public static final int dialog_ticket_reply = R.layout.dialog_ticket_reply;
    public static final int fragment_main_store_v2b = R.layout.fragment_main_store_v2b;
    public static final int header_ticket_reply = R.layout.header_ticket_reply;
    public static final int header_traffic_log = R.layout.header_traffic_log;
    public static final int item_notification = R.layout.item_notification;
    public static final int item_order_cycle = R.layout.item_order_cycle;
    public static final int item_store_plan = R.layout.item_store_plan;
    public static final int item_ticket = R.layout.item_ticket;
    public static final int item_ticket_reply_service = R.layout.item_ticket_reply_service;
    public static final int item_ticket_reply_user = R.layout.item_ticket_reply_user;
    public static final int item_traffic_log = R.layout.item_traffic_log;

    protected LayoutRes() {
    }
}
