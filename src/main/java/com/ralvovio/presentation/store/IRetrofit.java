/*
 * Declares the panel's HTTP routes for Retrofit with RxJava 1 adapters, each method returning an
 * Observable that makes the request when subscribed. The paths are relative, so the base URL of
 * the Retrofit instance decides which host is called. Bodies are mapped by fastjson straight into
 * beans or entities, or into a raw JSONObject where the answer is a bare value.
 */
package com.ralvovio.presentation.store;

import com.alibaba.fastjson.JSONObject;
import com.ralvovio.presentation.bean.InviteBackConfig;
import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.bean.PayType;
import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.bean.Promo;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.Traffic;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.entity.Commission;
import com.ralvovio.presentation.entity.InviteEntity;
import com.ralvovio.presentation.entity.NoticeEntity;
import com.ralvovio.presentation.entity.ShareUrlEntity;
import com.ralvovio.presentation.entity.TicketEntity;
import com.ralvovio.presentation.entity.UserEntity;
import com.ralvovio.presentation.entity.VersionEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The panel API (V2Board routes, relative to the selected API host). POST bodies are forms;
 * the session token travels in the header RequestSignInterceptor sets. Each body is the bare
 * V2Board "data" payload (object or array) that fastjson maps as is; errors are
 * {"code":"<not 0>","msg":"..."}; order/pay calls answer {"value":...}.
 */
public interface IRetrofit {

    @FormUrlEncoded
    @POST("api/v1/passport/comm/sendEmailVerify")
    Observable<Response> sendCode(@Field("email") String email);

    @FormUrlEncoded
    @POST("api/v1/passport/auth/login")
    Observable<User> login(@Field("email") String email, @Field("password") String password,
                           @Field("email_code") String code, @Field("recaptcha_data") String captcha,
                           @Field("turnstile_token") String captchaToken);

    /**
     * Shares login's nullable captcha fields and answers with the same User shape carrying
     * auth_data.
     */
    @FormUrlEncoded
    @POST("api/v1/passport/auth/register")
    Observable<User> register(@Field("email") String email, @Field("password") String password,
                              @Field("email_code") String code, @Field("wechat") String wechat,
                              @Field("recaptcha_data") String captcha, @Field("turnstile_token") String captchaToken);

    @FormUrlEncoded
    @POST("api/v1/passport/auth/forget")
    Observable<Response> resetPwd(@Field("email") String email, @Field("password") String password,
                                  @Field("email_code") String code);

    @FormUrlEncoded
    @POST("api/v1/user/changePassword")
    Observable<Response> updatePwd(@Field("old_password") String oldPassword, @Field("new_password") String password);

    /**
     * userInfo and userSubscribe both map into UserEntity, and each fills a different subset of
     * its fields.
     */
    @GET("api/v1/user/info")
    Observable<UserEntity> userInfo();

    @GET("api/v1/user/getSubscribe")
    Observable<UserEntity> userSubscribe();

    /**
     * Same path as plan(id); without the id query the panel answers with the list.
     */
    @GET("api/v1/user/plan/fetch")
    Observable<List<Plan>> planList();

    /**
     * Guest route, usable before sign-in, for the plan list without a session.
     */
    @GET("api/v1/guest/plan/fetch")
    Observable<List<Plan>> planLoginless();

    /**
     * Same path as planList but mapped to one Plan, so it only parses when the id query makes the
     * panel answer with a single object.
     */
    @GET("api/v1/user/plan/fetch")
    Observable<Plan> plan(@Query("id") String id);

    @FormUrlEncoded
    @POST("api/v1/user/coupon/check")
    Observable<Promo> promo(@Field("code") String code, @Field("plan_id") String planId);

    /**
     * Answers with a bare value, the trade number, read out of the JSONObject rather than a bean.
     */
    @FormUrlEncoded
    @POST("api/v1/user/order/save")
    Observable<JSONObject> orderCreate(@Field("period") String period, @Field("plan_id") String planId,
                                       @Field("coupon_code") String couponCode);

    @GET("api/v1/user/order/fetch")
    Observable<List<Order>> orderList();

    /**
     * GET and POST variants of the same detail route; both map the answer to Order.
     */
    @GET("api/v1/user/order/detail")
    Observable<Order> orderInfo(@Query("trade_no") String tradeNo);

    @FormUrlEncoded
    @POST("api/v1/user/order/detail")
    Observable<Order> orderInfoPost(@Field("trade_no") String tradeNo);

    @FormUrlEncoded
    @POST("api/v1/user/order/cancel")
    Observable<JSONObject> orderCancel(@Field("trade_no") String tradeNo);

    @GET("api/v1/user/order/getPaymentMethod")
    Observable<List<PayType>> payType();

    @FormUrlEncoded
    @POST("api/v1/user/order/checkout")
    Observable<JSONObject> payRequest(@Field("trade_no") String tradeNo, @Field("method") String method);

    /**
     * Returns a JSONObject whose value field carries the payment state.
     */
    @GET("api/v1/user/order/check")
    Observable<JSONObject> payQuery(@Query("trade_no") String tradeNo);

    @GET("api/v1/user/notice/fetch")
    Observable<List<NoticeEntity>> notification();

    @GET("api/v1/user/ticket/fetch")
    Observable<List<TicketEntity>> tickets();

    /**
     * Same path as tickets(); the id query turns the list answer into one TicketEntity with its
     * messages.
     */
    @GET("api/v1/user/ticket/fetch")
    Observable<TicketEntity> ticket(@Query("id") String id);

    /**
     * level is sent as a numeric form field, and the caller supplies it because TicketEditor
     * carries none.
     */
    @FormUrlEncoded
    @POST("api/v1/user/ticket/save")
    Observable<Response> ticketCreate(@Field("subject") String subject, @Field("message") String message,
                                      @Field("level") int level);

    @FormUrlEncoded
    @POST("api/v1/user/ticket/reply")
    Observable<Response> ticketReply(@Field("id") String id, @Field("message") String message);

    @FormUrlEncoded
    @POST("api/v1/user/ticket/close")
    Observable<Response> ticketClose(@Field("id") String id);

    @GET("api/v1/user/invite/fetch")
    Observable<InviteEntity> inviteFetch();

    /**
     * Creates a code through a GET; only success matters, and the new code shows up in a later
     * inviteFetch.
     */
    @GET("api/v1/user/invite/save")
    Observable<Response> inviteCreate();

    @GET("api/v1/user/invite/details")
    Observable<List<Commission>> inviteDetail();

    @GET("api/v1/user/comm/config")
    Observable<InviteBackConfig> inviteBackConfig();

    @FormUrlEncoded
    @POST("api/v1/user/transfer")
    Observable<Response> inviteBackTransfer(@Field("transfer_amount") String transferAmount);

    @FormUrlEncoded
    @POST("api/v1/user/ticket/withdraw")
    Observable<Response> inviteBackWithdraw(@Field("withdraw_account") String account, @Field("withdraw_method") String method);

    @GET("api/v1/user/invite/share")
    Observable<ShareUrlEntity> shareUrl();

    /**
     * Each Traffic gives record_at in seconds, which Traffic.getRecord scales to milliseconds.
     */
    @GET("api/v1/user/stat/getTrafficLog")
    Observable<List<Traffic>> trafficLogs();

    /**
     * Answers with a VersionEntity in the panel's shape, which IDataStore.version hands out as a
     * Version bean.
     */
    @GET("api/v1/client/version")
    Observable<VersionEntity> version();
}
