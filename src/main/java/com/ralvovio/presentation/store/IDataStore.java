/*
 * Declares every panel operation the view models use, each returning an rx Observable of the app's
 * own beans rather than the raw entities IRetrofit maps. Many write calls emit only a bare
 * Response, so success is signalled by an emission and failure by onError.
 */
package com.ralvovio.presentation.store;

import com.ralvovio.presentation.bean.Invite;
import com.ralvovio.presentation.bean.InviteBackConfig;
import com.ralvovio.presentation.bean.Notification;
import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.bean.PayRequestEditor;
import com.ralvovio.presentation.bean.PayType;
import com.ralvovio.presentation.bean.Payment;
import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.bean.Promo;
import com.ralvovio.presentation.bean.Reply;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.Result;
import com.ralvovio.presentation.bean.Ticket;
import com.ralvovio.presentation.bean.TicketEditor;
import com.ralvovio.presentation.bean.Traffic;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.bean.Version;

import java.util.List;

import rx.Observable;

/**
 * Everything the view models ask of the panel, as the app's own beans.
 */
public interface IDataStore {

    /**
     * Takes the token explicitly, unlike the other calls, which rely on the session header.
     */
    Observable<Result> checkIn(String token);

    Observable<Response> code(String email);

    Observable<Response> info();

    Observable<Invite> invite();

    Observable<InviteBackConfig> inviteBackConfig();

    /**
     * The amount is passed as text in cents, matching the transfer_amount form field.
     */
    Observable<Response> inviteBackTransfer(String amountCents);

    Observable<Response> inviteBackWithdraw(String account, String method);

    Observable<Response> login(UserEditor editor);

    Observable<Notification> notice();

    Observable<List<Notification>> noticeAll();

    Observable<Notification> notification();

    /** Creates an order for a plan's cycle (period key), with an optional coupon; emits the trade no. */
    Observable<String> order(String period, String planId, String couponCode);

    Observable<Boolean> orderCancel(String tradeNo);

    /**
     * Overload of order taking a single String: the three-String variant creates an order, while
     * this one reads an order back by its trade number.
     */
    Observable<Order> order(String tradeNo);

    Observable<List<Order>> orders();

    /**
     * Emits whether the order has been paid; the underlying check answers with a value field.
     */
    Observable<Boolean> payQuery(String tradeNo);

    Observable<Payment> payRequest(PayRequestEditor editor);

    Observable<List<PayType>> payType();

    Observable<Plan> plan(String id);

    Observable<List<Plan>> plans();

    Observable<Promo> promo(String code, String planId);

    Observable<Response> register(UserEditor editor);

    Observable<Response> resetPwd(UserEditor editor);

    Observable<String> shareUrl();

    Observable<Response> ticketClose(String id);

    Observable<Response> ticketCreate(TicketEditor editor);

    Observable<Ticket> ticketDetail(String id);

    /**
     * Returns only the messages, while ticketDetail returns the Ticket with its replies attached.
     */
    Observable<List<Reply>> ticketReplies(String id);

    Observable<Response> ticketReply(TicketEditor editor);

    Observable<List<Ticket>> tickets();

    Observable<List<Traffic>> trafficLogs();

    Observable<Response> updatePwd(UserEditor editor);

    Observable<Version> version();
}
