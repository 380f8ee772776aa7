/*
 * Holds the string resource ids that code reads by name, each a constant copied from R.string
 * under the same name. Callers pass them wherever a resource id is expected, for example to
 * Context.getString, to get the text for the current locale. Because the fields are static, each
 * one can also be reached through a subclass name.
 */
package com.ralvovio;

/**
 * The app's strings that the code reads by name; each value is the generated R id.
 * Also read as StringResources, AppStrings, FreeStrings, ProxyStrings (subclasses of this holder).
 */
public class StringRes {
    /**
     * Each constant has exactly the name of its R.string entry, and the list is sorted
     * alphabetically by that name. Adding a string means adding one more line of the same form; a
     * name that is not in the resources makes the build fail.
     */
    public static final int app_name = R.string.app_name;
    public static final int connect_config_changed_dialog = R.string.connect_config_changed_dialog;
    public static final int connect_config_changed_dialog_cancel = R.string.connect_config_changed_dialog_cancel;
    public static final int connect_config_changed_dialog_ok = R.string.connect_config_changed_dialog_ok;
    public static final int connect_error_unready = R.string.connect_error_unready;
    public static final int connect_line_no_sub_tips = R.string.connect_line_no_sub_tips;
    public static final int error_email_format = R.string.error_email_format;
    public static final int error_input_code = R.string.error_input_code;
    public static final int error_input_email = R.string.error_input_email;
    public static final int error_input_empty = R.string.error_input_empty;
    public static final int error_input_password = R.string.error_input_password;
    public static final int error_input_password_length_format = R.string.error_input_password_length_format;
    public static final int error_input_username_length = R.string.error_input_username_length;
    public static final int error_retry = R.string.error_retry;
    public static final int invite_amount_transfer_invalid = R.string.invite_amount_transfer_invalid;
    public static final int invite_amount_withdraw_account_invalid = R.string.invite_amount_withdraw_account_invalid;
    public static final int invite_amount_withdraw_closed = R.string.invite_amount_withdraw_closed;
    public static final int invite_amount_withdraw_method_invalid = R.string.invite_amount_withdraw_method_invalid;
    public static final int line_name_free_err = R.string.line_name_free_err;
    public static final int order_pending_goto = R.string.order_pending_goto;
    public static final int order_pending_new = R.string.order_pending_new;
    public static final int order_pending_processing_hint = R.string.order_pending_processing_hint;
    public static final int order_pending_title = R.string.order_pending_title;
    public static final int pay_status_cancelled = R.string.pay_status_cancelled;
    public static final int proxy_group_auto = R.string.proxy_group_auto;
    public static final int proxy_group_fallback = R.string.proxy_group_fallback;
    public static final int success_operate = R.string.success_operate;
    public static final int success_reset_pwd = R.string.success_reset_pwd;
    public static final int success_upload_password = R.string.success_upload_password;
    public static final int ticket_status_close = R.string.ticket_status_close;
    public static final int ticket_status_open = R.string.ticket_status_open;
    public static final int ticket_status_replied = R.string.ticket_status_replied;
    public static final int user_sign_in_welcome = R.string.user_sign_in_welcome;
    public static final int user_traffic_out = R.string.user_traffic_out;
    public static final int user_verify_code_send = R.string.user_verify_code_send;
    public static final int user_vip_expired = R.string.user_vip_expired;

    /**
     * Protected, so only subclasses and code in this package can create an instance; the ids
     * themselves are read statically and need none.
     */
    protected StringRes() {
    }
}
