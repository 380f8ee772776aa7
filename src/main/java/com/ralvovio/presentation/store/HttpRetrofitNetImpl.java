/*
 * Implements the app's data store as one shared instance that turns calls on a Retrofit service
 * into RxJava Observables. Most methods either return the service call unchanged or add map,
 * flatMap, zipWith and onErrorResumeNext steps that turn server entities into presentation beans.
 * Along the way, times are formatted from epoch seconds and money amounts are divided down from
 * cents. Login, registration and the user info call also write to the shared SignHelper and
 * UserSession singletons in doOnNext or map steps, so those writes happen only when an item passes
 * through the chain. The instance is registered on RxBus when the class loads and reacts to
 * host_changed events on the main thread.
 */
package com.ralvovio.presentation.store;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralvovio.AppContext;
import com.ralvovio.EmailValidator;
import com.ralvovio.SignHelper;
import com.ralvovio.StringRes;
import com.ralvovio.UserSession;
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
import com.ralvovio.presentation.bean.SubLink;
import com.ralvovio.presentation.bean.Ticket;
import com.ralvovio.presentation.bean.TicketEditor;
import com.ralvovio.presentation.bean.Traffic;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.bean.Version;
import com.ralvovio.presentation.entity.Code;
import com.ralvovio.presentation.entity.Commission;
import com.ralvovio.presentation.entity.InviteEntity;
import com.ralvovio.presentation.entity.NoticeEntity;
import com.ralvovio.presentation.entity.ShareUrlEntity;
import com.ralvovio.presentation.entity.TicketEntity;
import com.ralvovio.presentation.entity.UserEntity;
import com.ralvovio.presentation.entity.VersionEntity;
import com.ralvovio.presentation.exception.OrderCancelledException;
import com.ralvovio.presentation.remote.RetrofitServiceProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class HttpRetrofitNetImpl extends RetrofitServiceProvider<IRetrofit> implements IDataStore {
    /**
     * The only instance. It is created and registered on RxBus in the static block below, and the
     * private constructor keeps other code from making a second one.
     */
    @NotNull
    public static final HttpRetrofitNetImpl INSTANCE;
    /**
     * One formatter pattern serves every mapper in this class. It uses the device's default
     * locale and time zone, so the same epoch second can show differently on different devices.
     * SimpleDateFormat keeps state between calls, so each format call uses its own clone, as the
     * mappers run on different network threads.
     */
    @SuppressLint("SimpleDateFormat")
    @NotNull
    private static final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** Formats an epoch second as dataFormat does, with a clone of its own. */
    private static String formatEpochSeconds(long seconds) {
        // Date takes milliseconds, so seconds are multiplied by 1000 as a long before formatting.
        // For example, 1 becomes new Date(1000), one second after the epoch start in the device's
        // time zone.
        return ((SimpleDateFormat) dataFormat.clone()).format(new Date(seconds * 1000));
    }

    static {
        // Registering here, at class load, is what lets RxBus deliver host_changed events to
        // onHostChanged. A second register call on the same object would not come from this block,
        // because static initialisation runs once per class loader.
        HttpRetrofitNetImpl httpRetrofitNetImpl = new HttpRetrofitNetImpl();
        INSTANCE = httpRetrofitNetImpl;
        RxBus.get().register(httpRetrofitNetImpl);
    }

    private HttpRetrofitNetImpl() {}

    @Override
    @NotNull
    public Observable<Result> checkIn(@Nullable String token) {
        Result checkOut = null;
        return Observable.just(checkOut);
    }

    @Override
    @NotNull
    public Observable<Response> code(@Nullable String email) {
        return getService().sendCode(email);
    }

    @Override
    @NotNull
    public Observable<Response> info() {
        // Two requests feed one result. The userInfo item supplies the avatar and one balance,
        // while the unwrapped userSubscribe item supplies the other balance and is the object that
        // carries every other field onward.
        Observable<UserEntity> user = getService().userInfo();
        // userSubscribe may return the user wrapped in a data field. The wrapper is dropped when
        // present; otherwise the response itself is taken as the user.
        Observable<UserEntity> map = getService().userSubscribe().map(new Func1<UserEntity, UserEntity>() {
            @Override
            public final UserEntity call(UserEntity it) {
                return it.getData() != null ? it.getData() : it;
            }
        });
        // The merge changes remoteUser in place and only reads userEntity. Because the second
        // setMoney re-parses the string written by the first, both balances must be in the same
        // unit for the scaled value to make sense.
        final Function2<UserEntity, UserEntity, UserEntity> func = new Function2<UserEntity, UserEntity, UserEntity>() {
            @Override
            public final UserEntity invoke(UserEntity userEntity, UserEntity remoteUser) {
                remoteUser.setAvatar(userEntity.getAvatar());
                // Money becomes the larger of the two parsed balances, and the next line scales
                // it. A missing balance counts as 0; a non-numeric one throws
                // NumberFormatException, which reaches the subscriber as onError. Example: "1250"
                // and "980" give "1250.0", which then becomes 12.5.
                remoteUser.setMoney(String.valueOf(RangesKt.coerceAtLeast(Float.parseFloat(EmailValidator.orDefault(userEntity.getMoney(), "0")), Float.parseFloat(EmailValidator.orDefault(remoteUser.getMoney(), "0")))));
                // the balance arrives in cents
                remoteUser.setMoney(String.valueOf(Double.parseDouble(remoteUser.getMoney()) / 100));
                return remoteUser;
            }
        };
        // zipWith pairs the nth userInfo item with the nth userSubscribe item, so the merge runs only
        // after both requests have emitted. An error from either request fails the whole chain.
        // value1 supplies the avatar, and value2 is the object that is changed and passed on.
        Observable<UserEntity> zipWith = user.zipWith(map, new rx.functions.Func2<UserEntity, UserEntity, UserEntity>() {
            @Override
            public final UserEntity call(UserEntity value1, UserEntity value2) {
                return func.invoke(value1, value2);
            }
        });
        // A second unwrap after the merge takes the data field only when the merged user has a
        // non-empty id and data is set. A user with a null or empty id is passed on unchanged,
        // even if data is present.
        final Function1 unwrapData = new Function1() {
            @Override
            public final UserEntity invoke(Object it) {
                UserEntity entity = (UserEntity) it;
                CharSequence id = entity.getId();
                return id != null && id.length() > 0 && entity.getData() != null ? entity.getData() : entity;
            }
        };
        Observable<UserEntity> unwrapped = zipWith.map(new Func1<UserEntity, UserEntity>() {
            @Override
            public final UserEntity call(UserEntity it) {
                UserEntity entity = (UserEntity) unwrapData.invoke(it);
                return entity;
            }
        });
        // The four doOnNext steps run in this order for each merged user before its Response is
        // emitted. updateFromUser runs first, then the plan, the reset days and the subscription
        // link are each handed to a setter named IfLoggedIn.
        final Function1 updateSession = new Function1() {
            @Override
            public final Unit invoke(Object user) {
                UserSession.Companion.getInstance().updateFromUser((UserEntity) user);
                return Unit.INSTANCE;
            }
        };
        Observable<UserEntity> withSession = unwrapped.doOnNext(new Action1<UserEntity>() {
            @Override
            public final void call(UserEntity entity) {
                updateSession.invoke(entity);
            }
        });
        final Function1 savePlan = new Function1() {
            @Override
            public final Unit invoke(Object user) {
                UserSession.Companion.getInstance().setProfileExtraIfLoggedIn(((UserEntity) user).getPlan());
                return Unit.INSTANCE;
            }
        };
        Observable<UserEntity> withPlan = withSession.doOnNext(new Action1<UserEntity>() {
            @Override
            public final void call(UserEntity entity) {
                savePlan.invoke(entity);
            }
        });
        final Function1 saveResetDays = new Function1() {
            @Override
            public final Unit invoke(Object user) {
                UserSession.Companion.getInstance().setPlanResetDaysIfLoggedIn(((UserEntity) user).getResetDays());
                return Unit.INSTANCE;
            }
        };
        Observable<UserEntity> withResetDays = withPlan.doOnNext(new Action1<UserEntity>() {
            @Override
            public final void call(UserEntity entity) {
                saveResetDays.invoke(entity);
            }
        });
        final Function1 saveSubLink = new Function1() {
            @Override
            public final Unit invoke(Object user) {
                UserEntity entity = (UserEntity) user;
                // Both link fields receive the same subscribeUrl value, so the v2ray and clash
                // entries cannot differ after this call.
                SubLink subLink = new SubLink();
                subLink.setV2ray(entity.getSubscribeUrl());
                subLink.setClash(entity.getSubscribeUrl());
                UserSession.Companion.getInstance().setSubLinkIfLoggedIn(subLink);
                return Unit.INSTANCE;
            }
        };
        Observable<UserEntity> withSubLink = withResetDays.doOnNext(new Action1<UserEntity>() {
            @Override
            public final void call(UserEntity entity) {
                saveSubLink.invoke(entity);
            }
        });
        // The subscriber receives only an empty Response. The user data reaches the rest of the
        // app through UserSession, so subscribing is what triggers every write above, even if the
        // emitted value is ignored.
        final Function1 toResponse = new Function1() {
            @Override
            public final Response invoke(Object user) {
                return new Response();
            }
        };
        Observable<Response> responses = withSubLink.map(new Func1<UserEntity, Response>() {
            public final Response apply(UserEntity entity) {
                return call(entity);
            }

            @Override
            public final Response call(UserEntity entity) {
                Response response = (Response) toResponse.invoke(entity);
                return response;
            }
        });
        return responses;
    }

    @Override
    @NotNull
    public Observable<Invite> invite() {
        Observable<InviteEntity> invite = getService().inviteFetch();
        // Control path: one fetch is made only to check for codes. With at least one code,
        // nextInvite fetches again together with the commissions. With no codes or a null list,
        // inviteCreate runs first, and its reply is used only to start nextInvite, so each item
        // from the first fetch leads to one more invite fetch.
        final Function1 mapper = new Function1() {
            @Override
            public final Observable<Invite> invoke(Object it) {
                InviteEntity entity = (InviteEntity) it;
                List<Code> codes = entity.getCodes();
                if ((codes != null ? codes.size() : 0) > 0) {
                    return nextInvite();
                }
                // no invite code yet: create one before loading the invite data
                Observable<Response> observableInviteCreate = INSTANCE.getService().inviteCreate();
                final Function1 mapper2 = new Function1() {
                    @Override
                    public final Observable<Invite> invoke(Object response) {
                        Observable<Invite> nextObservable = nextInvite();
                        return nextObservable;
                    }
                };
                // If inviteCreate fails, that error ends the chain and nextInvite is never
                // subscribed.
                return observableInviteCreate.flatMap(new Func1<Response, Observable<Invite>>() {
                    @Override
                    public final Observable<Invite> call(Response response) {
                        Observable<Invite> observable = (Observable) mapper2.invoke(response);
                        return observable;
                    }
                });
            }
        };
        Observable<Invite> flatMap = invite.flatMap(new Func1<InviteEntity, Observable<Invite>>() {
            @Override
            public final Observable<Invite> call(InviteEntity it) {
                Observable<Invite> observable = (Observable) mapper.invoke(it);
                return observable;
            }
        });
        return flatMap;
    }

    /**
     * Zips a fresh invite fetch with the commission list into one Invite. The zip emits only after
     * both have emitted, and an error from either one fails it.
     */
    private static Observable<Invite> nextInvite() {
        Observable<InviteEntity> observableInviteFetch = INSTANCE.getService().inviteFetch();
        Observable<List<Commission>> observableInviteDetail = INSTANCE.getService().inviteDetail();
        final Function2<InviteEntity, List<Commission>, Invite> func = new Function2<InviteEntity, List<Commission>, Invite>() {
            @Override
            public final Invite invoke(InviteEntity entity, List<Commission> coms) {
                Invite invite = new Invite();
                List<Code> codes = entity.getCodes();
                int size = codes != null ? codes.size() : 0;
                // Codes are copied by position, and a null entry becomes a null string. codeList
                // therefore has the same size as the code list, or 0 when that list is null.
                ArrayList<String> codeList = new ArrayList<>(size);
                for (int index = 0; index < size; index++) {
                    String code = null;
                    List<Code> currentCodes = entity.getCodes();
                    if (currentCodes != null) {
                        Code item = currentCodes.get(index);
                        if (item != null) {
                            code = item.getCode();
                        }
                    }
                    codeList.add(code);
                }
                invite.setCode(codeList);
                // coms itself must not be null, because coms.size() would throw a
                // NullPointerException that reaches the subscriber as onError. Null elements
                // inside it are tolerated.
                ArrayList<Invite.Item> itemList = new ArrayList<>(coms.size());
                for (Commission commission : coms) {
                    Invite.Item item = new Invite.Item();
                    // The time prefers the createDate text, and otherwise formats the created_at
                    // epoch seconds. With neither present, the time is an empty string. Example:
                    // created_at 0 on a device set to UTC gives 1970-01-01 00:00:00.
                    item.setTime((commission != null ? commission.getCreateDate() : null) != null
                            ? commission.getCreateDate()
                            : (commission != null ? commission.getCreated_at() : null) != null
                            ? formatEpochSeconds(commission.getCreated_at().longValue()) : "");
                    // The amount is the larger of balance and get_amount, in cents, divided as a
                    // float. Example: balance 0 and get_amount 250 give 250f / 100 = 2.5, stored
                    // as "2.5". A null commission gives "0.0".
                    item.setBack(String.valueOf((float) Math.max(commission != null ? commission.getBalance() : 0,
                            commission != null ? commission.getGet_amount() : 0) / 100));
                    item.setId(commission != null ? commission.getId() : null);
                    itemList.add(item);
                }
                invite.setBackList(itemList);
                // The list just set is read back and replaced by only the items whose amount
                // parses above zero. "0.0" entries, including every null commission, are dropped,
                // so backList never holds zero amounts.
                Iterable<Invite.Item> backList = (Iterable) invite.getBackList();
                ArrayList<Invite.Item> positiveBacks = new ArrayList<>();
                for (Invite.Item element : backList) {
                    if (Float.parseFloat(element.getBack()) > 0.0f) {
                        positiveBacks.add(element);
                    }
                }
                invite.setBackList(positiveBacks);
                // stat is read by position. Index 0 fills inviteNum, 1 the total in cents, 3 the
                // rate and 4 the current amount in cents, and index 2 is not read. A list shorter
                // than four entries, or a null at index 0, 1 or 3, throws and fails the zip. A
                // null stat leaves all four fields at the Invite defaults.
                List<Integer> stat = entity.getStat();
                if (stat != null) {
                    invite.setInviteNum(stat.get(0).intValue());
                    // Example: stat[1] = 1999 gives 1999 / 100f = 19.99, stored as "19.99". A
                    // value such as 500 gives "5.0", not "5.00".
                    invite.setBackSum(String.valueOf(stat.get(1).intValue() / 100f));
                    invite.setBackRate(String.valueOf(stat.get(3).intValue()));
                    // Index 4 is optional. When it is absent, which throws
                    // IndexOutOfBoundsException, or null, which throws NullPointerException, the
                    // exception is swallowed and "0.00" is kept.
                    String backCurr = "0.00";
                    try {
                        backCurr = String.valueOf(stat.get(4).intValue() / 100f);
                    } catch (Exception ex) {
                    }
                    invite.setBackCurr(backCurr);
                }
                return invite;
            }
        };
        Observable<Invite> observableZipWith = observableInviteFetch.zipWith(observableInviteDetail, new rx.functions.Func2<InviteEntity, List<Commission>, Invite>() {
            @Override
            public final Invite call(InviteEntity value1, List<Commission> value2) {
                Invite invite = (Invite) func.invoke(value1, value2);
                return invite;
            }
        });
        return observableZipWith;
    }

    @Override
    @NotNull
    public Observable<InviteBackConfig> inviteBackConfig() {
        // This and the next two methods hand their arguments to the service unchanged and return
        // its Observable as is, so null arguments reach the request.
        return getService().inviteBackConfig();
    }

    @Override
    @NotNull
    public Observable<Response> inviteBackTransfer(@Nullable String amountCents) {
        return getService().inviteBackTransfer(amountCents);
    }

    @Override
    @NotNull
    public Observable<Response> inviteBackWithdraw(@Nullable String address, @Nullable String method) {
        return getService().inviteBackWithdraw(address, method);
    }

    @Override
    @NotNull
    public Observable<Response> login(@NotNull final UserEditor editor) {
        // The same captcha value fills two service parameters.
        Observable<User> login = getService()
                .login(editor.getEmail(), editor.getPassword(), editor.getCode(), editor.getCaptcha(),
                editor.getCaptcha());
        // Credentials are saved only after the service emits a user, so a failed login saves
        // nothing. For each user, saveCredentials runs before the cookie is passed to
        // saveChannels.
        final Function1 mapper = new Function1() {
            @Override
            public final Unit invoke(Object user) {
                SignHelper signHelper = SignHelper.getInstance();
                signHelper.saveCredentials(editor.getEmail(), editor.getPassword(), editor.getCode());
                return Unit.INSTANCE;
            }
        };
        Observable<User> doOnNext = login.doOnNext(new Action1<User>() {
            @Override
            public final void call(User user) {
                mapper.invoke(user);
            }
        });
        // The user's cookie goes to UserSession.saveChannels, and the subscriber receives only an
        // empty Response. A null cookie is passed on as is.
        final Function1 mapper2 = new Function1() {
            @Override
            public final Response invoke(Object user) {
                String cookie = ((User) user).getCookie();
                UserSession.Companion.getInstance().saveChannels(cookie);
                return new Response();
            }
        };
        Observable<Response> map = doOnNext.map(new Func1<User, Response>() {
            @Override
            public final Response call(User user) {
                Response response = (Response) mapper2.invoke(user);
                return response;
            }
        });
        return map;
    }

    @Override
    @NotNull
    public Observable<Notification> notice() {
        Observable<List<NoticeEntity>> notification = getService().notification();
        final Function1 mapper = new Function1() {
            @Override
            public final Notification invoke(Object it) {
                // Only the first notice is used. An empty list gives a Notification with no fields
                // set. A null list throws a NullPointerException at isEmpty, which reaches the
                // subscriber as onError.
                List<NoticeEntity> list = (List<NoticeEntity>) it;
                Notification notification = new Notification();
                if (!list.isEmpty()) {
                    NoticeEntity notice = list.get(0);
                    notification.setId(notice.getId());
                    notification.setTitle(notice.getTitle());
                    notification.setContent(notice.getContent());
                    // A missing created_at becomes 0, which formats as the epoch start in the
                    // device time zone rather than an empty string.
                    notification.setTime(formatEpochSeconds(notice.getCreated_at() != null ? notice.getCreated_at().longValue() : 0L));
                }
                return notification;
            }
        };
        Observable<Notification> map = notification.map(new Func1<List<NoticeEntity>, Notification>() {

            @Override
            public final Notification call(List<NoticeEntity> list) {
                Notification notification = (Notification) mapper.invoke(list);
                return notification;
            }
        });
        return map;
    }

    @Override
    @NotNull
    public Observable<List<Notification>> noticeAll() {
        Observable<List<NoticeEntity>> notification = getService().notification();
        final Function1 mapper = new Function1() {
            @Override
            public final List<Notification> invoke(Object it) {
                // Unlike notice(), a null list gives an empty result, and every notice is kept in
                // list order. A missing created_at is formatted as the epoch start, as in
                // notice().
                List<NoticeEntity> notices = (List<NoticeEntity>) it;
                ArrayList<Notification> notifications = new ArrayList<>();
                if (notices != null) {
                    for (NoticeEntity notice : notices) {
                        Notification notification = new Notification();
                        notification.setId(notice.getId());
                        notification.setTitle(notice.getTitle());
                        notification.setContent(notice.getContent());
                        notification.setTime(formatEpochSeconds(notice.getCreated_at() != null ? notice.getCreated_at().longValue() : 0L));
                        notifications.add(notification);
                    }
                }
                return notifications;
            }
        };
        Observable<List<Notification>> map = notification.map(new Func1<List<NoticeEntity>, List<Notification>>() {

            @Override
            public final List<Notification> call(List<NoticeEntity> it) {
                List<Notification> list = (List<Notification>) mapper.invoke(it);
                return list;
            }
        });
        return map;
    }

    @Override
    @NotNull
    public Observable<Notification> notification() {
        Observable<List<NoticeEntity>> notification = getService().notification();
        final Function1 mapper = new Function1() {
            @Override
            public final Notification invoke(Object it) {
                return (Notification) null;
            }
        };
        Observable<Notification> map = notification.map(new Func1<List<NoticeEntity>, Notification>() {

            @Override
            public final Notification call(List<NoticeEntity> it) {
                Notification notification = (Notification) mapper.invoke(it);
                return notification;
            }
        });
        return map;
    }

    /**
     * RxBus calls this on the main thread for events tagged host_changed. This works only because
     * the static block registered INSTANCE. The host string is ignored, and the no-argument
     * onHostChanged runs instead.
     */
    @Subscribe(tags = {@Tag("host_changed")}, thread = EventThread.MAIN_THREAD)
    public final void onHostChanged(@NotNull String host) {
        onHostChanged();
    }

    @Override
    @NotNull
    public Observable<String> order(@Nullable String period, @Nullable String planId, @Nullable final String couponCode) {
        // The emitted string is the "value" field of the reply.
        Observable<JSONObject> observableOrderCreate = getService().orderCreate(period, planId, couponCode);
        // fastjson's getString returns null for a missing key and the text form for a non-string
        // value. The emitted trade number can therefore be null, and no check is made here.
        final Function1 mapper = new Function1() {
            @Override
            public final String invoke(Object it) {
                String tradeNo = ((JSONObject) it).getString("value");
                return tradeNo;
            }
        };
        Observable<String> map = observableOrderCreate.map(new Func1<JSONObject, String>() {
            @Override
            public final String call(JSONObject it) {
                String value = (String) mapper.invoke(it);
                return value;
            }
        });
        return map;
    }

    @Override
    @NotNull
    public Observable<Boolean> orderCancel(@Nullable String tradeNo) {
        Observable<JSONObject> observableOrderCancel = getService().orderCancel(tradeNo);
        // The reply maps to true only when value is exactly "True". "true", a missing value or any
        // other text gives false, and areEqual compares null without throwing.
        final Function1 mapper = new Function1() {
            @Override
            public final Observable<Boolean> invoke(Object it) {
                return Observable.just(Boolean.valueOf(Intrinsics.areEqual(((JSONObject) it).getString("value"), "True")));
            }
        };
        Observable<Boolean> flatMap = observableOrderCancel.flatMap(new Func1<JSONObject, Observable<Boolean>>() {
            @Override
            public final Observable<Boolean> call(JSONObject it) {
                Observable<Boolean> observable = (Observable) mapper.invoke(it);
                return observable;
            }
        });
        return flatMap;
    }

    @Override
    @NotNull
    public Observable<Order> order(@Nullable final String tradeNo) {
        Observable<Order> observableOrderInfo = getService().orderInfo(tradeNo);
        final Function1 mapper = new Function1() {
            @Override
            public final Observable<Order> invoke(Object it) {
                return INSTANCE.getService().orderInfoPost(tradeNo);
            }
        };
        // Any error from orderInfo, network failures included, switches to orderInfoPost for the same
        // tradeNo. An error from that second call reaches the subscriber.
        Observable<Order> onErrorResumeNext = observableOrderInfo.onErrorResumeNext(new Func1<Throwable, Observable<Order>>() {
            @Override
            public final Observable<Order> call(Throwable it) {
                Observable<Order> observable = (Observable) mapper.invoke(it);
                return observable;
            }
        });
        return onErrorResumeNext;
    }

    @Override
    @NotNull
    public Observable<List<Order>> orders() {
        return getService().orderList();
    }

    @Override
    @NotNull
    public Observable<Boolean> payQuery(@Nullable String tradeNo) {
        Observable<JSONObject> observablePayQuery = getService().payQuery(tradeNo);
        final Function1 mapper = new Function1() {
            @Override
            public final String invoke(Object it) {
                String string = ((JSONObject) it).getString("value");
                return string;
            }
        };
        Observable<String> map = observablePayQuery.map(new Func1<JSONObject, String>() {
            @Override
            public final String call(JSONObject it) {
                String value = (String) mapper.invoke(it);
                return value;
            }
        });
        // There are three outcomes. PAID emits true. CANCELLED fails the stream with
        // OrderCancelledException carrying the localised cancel text. Every other result emits
        // false, so the Boolean alone cannot tell those other results apart.
        final Function1 mapper2 = new Function1() {
            @Override
            public final Observable<Boolean> invoke(Object it) {

                Observable<Boolean> observableValueOf;
                V2bOrderStatus.CheckResult result = V2bOrderStatus.checkResult((String) it);
                switch (result) {
                    case PAID:
                        observableValueOf = Observable.just(true);
                        break;
                    case CANCELLED:
                        observableValueOf = Observable.error(new OrderCancelledException(AppContext.getInstance().getString(StringRes.pay_status_cancelled)));
                        break;
                    default:
                        observableValueOf = Observable.just(false);
                        break;
                }
                return observableValueOf;
            }
        };
        Observable<Boolean> flatMap = map.flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public final Observable<Boolean> call(String it) {

                Observable<Boolean> observable = (Observable) mapper2.invoke(it);
                return observable;
            }
        });
        return flatMap;
    }

    @Override
    @NotNull
    public Observable<Payment> payRequest(@Nullable final PayRequestEditor editor) {
        IRetrofit service = getService();


        // A null editor or pay type sends nulls. The pay type's method and id go through
        // EmailValidator.combine, and its result is the second service argument.
        Observable<JSONObject> observablePayRequest = service.payRequest(editor != null ? editor.getOrderNo() : null, EmailValidator.combine(editor != null ? editor.getPayType() != null ? editor.getPayType().getMethod() : null : null, editor != null ? editor.getPayType() != null ? editor.getPayType().getId() : null : null));
        final Function1 mapper = new Function1() {
            @Override
            public final String invoke(Object it) {
                String string = ((JSONObject) it).getString("value");
                return string;
            }
        };
        Observable<String> map = observablePayRequest.map(new Func1<JSONObject, String>() {
            @Override
            public final String call(JSONObject it) {
                String value = (String) mapper.invoke(it);
                return value;
            }
        });
        final Function1 mapper2 = new Function1() {
            @Override
            public final Payment invoke(Object data) {
                // The reply's value string becomes the first Payment argument. The order number
                // falls back to "" when the editor or its order number is null, and the pay type
                // may be null.
                return new Payment((String) data, editor != null && editor.getOrderNo() != null ? editor.getOrderNo() : "", editor != null ? editor.getPayType() : null, null, 8, null);
            }
        };
        Observable<Payment> map2 = map.map(new Func1<String, Payment>() {
            @Override
            public final Payment call(String it) {
                Payment data = (Payment) mapper2.invoke(it);
                return data;
            }
        });
        return map2;
    }

    @Override
    @NotNull
    public Observable<List<PayType>> payType() {
        return getService().payType();
    }

    @Override
    @NotNull
    public Observable<Plan> plan(@Nullable String id) {
        return getService().plan(id);
    }

    @Override
    @NotNull
    public Observable<List<Plan>> plans() {
        Observable<List<Plan>> observablePlanList = getService().planList();
        final Function1 mapper = new Function1() {
            @Override
            public final Observable<List<Plan>> invoke(Object it) {
                // a logged-out user falls back to the public plan list
                return UserSession.Companion.getInstance().isLoggedIn() ? Observable.<List<Plan>>error((Throwable) it) : INSTANCE.getService().planLoginless();
            }
        };
        // On failure a logged-in user gets the original error. Only a logged-out user gets the
        // public list.
        Observable<List<Plan>> onErrorResumeNext = observablePlanList.onErrorResumeNext(new Func1<Throwable, Observable<List<Plan>>>() {

            @Override
            public final Observable<List<Plan>> call(Throwable it) {
                Observable<List<Plan>> observable = (Observable) mapper.invoke(it);
                return observable;
            }
        });
        return onErrorResumeNext;
    }

    @Override
    @NotNull
    public Observable<Promo> promo(@Nullable String code, @Nullable String planId) {
        return getService().promo(code, planId);
    }

    @Override
    @NotNull
    public Observable<Response> register(@NotNull final UserEditor editor) {
        // Same flow as login, but the wechat field is also sent and the captcha again fills two
        // parameters. Credentials are saved only when a user is emitted, and then the channels
        // from the cookie are saved.
        Observable<User> register = getService()
                .register(editor.getEmail(), editor.getPassword(), editor.getCode(), editor.getWechat(),
                editor.getCaptcha(), editor.getCaptcha());
        final Function1 mapper = new Function1() {
            @Override
            public final Unit invoke(Object user) {
                SignHelper signHelper = SignHelper.getInstance();
                signHelper.saveCredentials(editor.getEmail(), editor.getPassword(), editor.getCode());
                return Unit.INSTANCE;
            }
        };
        Observable<User> doOnNext = register.doOnNext(new Action1<User>() {
            @Override
            public final void call(User user) {
                mapper.invoke(user);
            }
        });
        final Function1 mapper2 = new Function1() {
            @Override
            public final Response invoke(Object user) {
                String cookie = ((User) user).getCookie();
                UserSession.Companion.getInstance().saveChannels(cookie);
                return new Response();
            }
        };
        Observable<Response> map = doOnNext.map(new Func1<User, Response>() {
            @Override
            public final Response call(User user) {
                Response response = (Response) mapper2.invoke(user);
                return response;
            }
        });
        return map;
    }

    @Override
    @NotNull
    public Observable<Response> resetPwd(@Nullable UserEditor editor) {
        // A null editor sends three nulls to the service, with no check made here.
        return getService().resetPwd(editor != null ? editor.getEmail() : null, editor != null ? editor.getPassword() : null, editor != null ? editor.getCode() : null);
    }

    @Override
    @NotNull
    public Observable<String> shareUrl() {
        Observable<ShareUrlEntity> observableShareUrl = getService().shareUrl();
        final Function1 mapper = new Function1() {
            @Override
            public final String invoke(Object it) {
                // Only the share URL is kept from the entity. A null URL is emitted as null.
                String shareUrl = ((ShareUrlEntity) it).getShareUrl();
                return shareUrl;
            }
        };
        Observable<String> map = observableShareUrl.map(new Func1<ShareUrlEntity, String>() {
            @Override
            public final String call(ShareUrlEntity it) {
                String shareUrl = (String) mapper.invoke(it);
                return shareUrl;
            }
        });
        return map;
    }

    @Override
    @NotNull
    public Observable<Response> ticketClose(@Nullable String id) {
        return getService().ticketClose(id);
    }

    @Override
    @NotNull
    public Observable<Response> ticketCreate(@NotNull TicketEditor editor) {
        // The third argument is fixed at 1 for every ticket created here.
        return getService().ticketCreate(editor.getTitle(), editor.getContent(), 1);
    }

    @Override
    @NotNull
    public Observable<Ticket> ticketDetail(@Nullable String id) {
        Observable<TicketEntity> observableTicket = getService().ticket(id);
        final Function1 mapper = new Function1() {
            @Override
            public final Ticket invoke(Object it) {
                TicketEntity entity = (TicketEntity) it;
                List coms;
                Ticket ticket = new Ticket();
                ticket.setId(entity.getId());
                ticket.setTitle(entity.getSubject());
                // created_at is in epoch seconds, so multiplying by 1000 gives milliseconds. A
                // null value becomes the epoch start.
                ticket.setCreateDate(new Date((entity.getCreated_at() != null ? entity.getCreated_at().longValue() : 0L) * 1000));
                ticket.setLevel(entity.getLevel());
                // message drives both the replies and the status below. Status 1 alone gives
                // Closed; otherwise the last message decides, and a null or empty list gives Open.
                // tickets() uses a different rule and treats any status other than 0 as Closed.
                List<TicketEntity.Message> message = entity.getMessage();
                if (message != null) {
                    List<Reply> replies = new ArrayList<>();
                    for (TicketEntity.Message item : message) {
                        Reply reply = new Reply();
                        reply.setId(item.getId());
                        reply.setContent(item.getMessage());
                        reply.setUserId(item.getUser_id());
                        reply.setCreateDate(new Date((item.getCreated_at() != null ? item.getCreated_at().longValue() : 0L) * 1000));
                        replies.add(reply);
                    }
                    // The replies become a separate read-only list. A null message list leaves
                    // replies null rather than empty.
                    coms = CollectionsKt.toList(replies);
                } else {
                    coms = null;
                }
                ticket.setReplies(coms);
                // an open ticket counts as replied when the last message is not the user's own
                ticket.setStatus((entity.getStatus() != null && entity.getStatus().intValue() == 1) ? Ticket.State.Closed : message != null ? ((TicketEntity.Message) CollectionsKt.lastOrNull(message)) != null && !((TicketEntity.Message) CollectionsKt.lastOrNull(message)).is_me() ? Ticket.State.Replied : Ticket.State.Open : Ticket.State.Open);
                return ticket;
            }
        };
        Observable<Ticket> map = observableTicket.map(new Func1<TicketEntity, Ticket>() {
            @Override
            public final Ticket call(TicketEntity it) {
                Ticket entity = (Ticket) mapper.invoke(it);
                return entity;
            }
        });
        return map;
    }

    @Override
    @NotNull
    public Observable<List<Reply>> ticketReplies(@Nullable String id) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    @NotNull
    public Observable<Response> ticketReply(@NotNull TicketEditor editor) {
        return getService().ticketReply(editor.getId(), editor.getContent());
    }

    @Override
    @NotNull
    public Observable<List<Ticket>> tickets() {
        Observable<List<TicketEntity>> observableTickets = getService().tickets();
        final Function1 mapper = new Function1() {
            @Override
            public final List<Ticket> invoke(Object entities) {
                List<TicketEntity> ticketEntities = (List<TicketEntity>) entities;
                ArrayList<Ticket> tickets = new ArrayList<>();
                if (ticketEntities != null) {
                    // List entities are mapped without their messages, so the status here comes
                    // from status and reply_status instead of the last message. A null list gives
                    // an empty result.
                    for (TicketEntity it : ticketEntities) {
                        Ticket ticket = new Ticket();
                        ticket.setId(it.getId());
                        ticket.setTitle(it.getSubject());
                        // Epoch seconds are converted to milliseconds, and a null created_at
                        // becomes the epoch start, as in ticketDetail.
                        ticket.setCreateDate(new Date((it.getCreated_at() != null ? it.getCreated_at().longValue() : 0L) * 1000));
                        ticket.setLevel(it.getLevel());
                        // A status other than 0 (open), null included, is Closed, whatever the
                        // reply_status; an open ticket with reply_status 1 (staff answered last) is
                        // Replied, else Open.
                        ticket.setStatus((it.getStatus() == null || it.getStatus().intValue() != 0) ? Ticket.State.Closed : (it.getReply_status() != null && it.getReply_status().intValue() == 1) ? Ticket.State.Replied : Ticket.State.Open);
                        tickets.add(ticket);
                    }
                }
                return tickets;
            }
        };
        Observable<List<Ticket>> map = observableTickets.map(new Func1<List<TicketEntity>, List<Ticket>>() {

            @Override
            public final List<Ticket> call(List<TicketEntity> it) {
                List<Ticket> entity = (List<Ticket>) mapper.invoke(it);
                return entity;
            }
        });
        return map;
    }

    @Override
    @NotNull
    public Observable<List<Traffic>> trafficLogs() {
        return getService().trafficLogs();
    }

    @Override
    @NotNull
    public Observable<Response> updatePwd(@NotNull UserEditor editor) {
        // Only the old and new passwords are sent. The editor must not be null, because its
        // getters are called directly.
        return getService().updatePwd(editor.getOldPassword(), editor.getPassword());
    }

    @Override
    @NotNull
    public Observable<Version> version() {
        Observable<VersionEntity> observableVersion = getService().version();
        final Function1 mapper = new Function1() {

            @Override
            public final Version invoke(Object entity) {
                // The subscriber receives the inner Version from the entity. When getVersion
                // returns null, null is emitted.
                return ((VersionEntity) entity).getVersion();
            }
        };
        Observable<Version> map = observableVersion.map(new Func1<VersionEntity, Version>() {
            @Override
            public final Version call(VersionEntity it) {

                Version entity = (Version) mapper.invoke(it);
                return entity;
            }
        });
        return map;
    }
}
