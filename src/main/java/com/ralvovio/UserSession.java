package com.ralvovio;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.bean.SubLink;
import com.ralvovio.presentation.entity.UserEntity;

/**
 * The signed-in account: the token the panel handed out at sign-in (sent with every request), and
 * what the last account refresh told about the user (id, avatar, plan, subscription link). Kept in
 * preferences, so a restart stays signed in. Sign-in and sign-out are posted on RxBus under
 * "sign_in_status_changed" with a {@link SignInStatus}.
 *
 * <p>One object behind every accessor the code uses: {@code UserSession.Companion.getInstance()},
 * {@code .get()}, {@code .getCurrent()}, {@code .getOrCreate()}, {@code UserSession.companion} and
 * the static {@link #getOrCreate()}.
 */
public final class UserSession {

    private static final String TAG_SIGN_IN_STATUS_CHANGED = "sign_in_status_changed";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_ID = "id";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_PLAN = "plan";
    private static final String KEY_RESET_DAYS = "reset_days";
    private static final String KEY_SUB_LINK = "sub_link";

    public static final class Companion {
        private Companion() {
        }

        public UserSession getInstance() {
            return UserSession.getOrCreate();
        }

        public UserSession get() {
            return UserSession.getOrCreate();
        }

        public UserSession getCurrent() {
            return UserSession.getOrCreate();
        }

        public UserSession getOrCreate() {
            return UserSession.getOrCreate();
        }
    }

    public static final Companion Companion = new Companion();

    public static final Companion companion = Companion;

    private static volatile UserSession instance;

    private final PreferenceStore store = new PreferenceStore("user_session");

    private UserSession() {
    }

    public static UserSession getOrCreate() {
        UserSession session = instance;
        if (session == null) {
            synchronized (UserSession.class) {
                session = instance;
                if (session == null) {
                    session = new UserSession();
                    instance = session;
                }
            }
        }
        return session;
    }

    // ---- state -------------------------------------------------------------------------------

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(store.getString(KEY_TOKEN, null));
    }

    /** The token sent as the auth header; empty when signed out. */
    public String getAccessToken() {
        String token = store.getString(KEY_TOKEN, null);
        return token != null ? token : "";
    }

    public String getId() {
        return store.getString(KEY_ID, "");
    }

    /** The account's name: the e-mail address it signs in with. */
    public String getName() {
        return SignHelper.getInstance().getUsername();
    }

    public String getAvatar() {
        return store.getString(KEY_AVATAR, "");
    }

    /** The subscription links of the last account refresh; null when signed out or unknown. */
    public SubLink getSubLink() {
        if (!isLoggedIn()) {
            return null;
        }
        String json = store.getString(KEY_SUB_LINK, null);
        return json != null ? JSON.parseObject(json, SubLink.class) : null;
    }

    /** Whether the signed-in account has a plan (the last account refresh named one). */
    public boolean isVip() {
        return isLoggedIn() && store.getString(KEY_PLAN, null) != null;
    }

    /**
     * Whether the account's plan can be used now. The account refresh tells the plan but no
     * expiry, so this is {@link #isVip()}; the panel refuses an expired plan's subscription.
     */
    public boolean isVipActive() {
        return isVip();
    }

    /**
     * Whether the account may still move traffic. The account refresh carries no traffic
     * counters, so nothing is refused here; the panel's subscription enforces the quota.
     */
    public boolean hasTrafficRemaining() {
        return true;
    }

    // ---- sign-in / sign-out ------------------------------------------------------------------

    /**
     * Keeps the token that sign-in or sign-up returned and reports the signed-in state. An answer
     * without a token fails the sign-in (the exception reaches the view model as an error).
     */
    public void saveChannels(String token) {
        if (TextUtils.isEmpty(token)) {
            throw new IllegalStateException("sign-in answer carries no token");
        }
        store.putString(KEY_TOKEN, token);
        postStatus(SignInStatus.User);
    }

    /** The account's data from an account refresh (the token is left as it is). */
    public void updateFromUser(UserEntity user) {
        if (user == null || !isLoggedIn()) {
            return;
        }
        store.putString(KEY_ID, user.getId());
        store.putString(KEY_AVATAR, user.getAvatar());
    }

    /** The account's plan, kept as JSON (null when the account has none). */
    public void setProfileExtraIfLoggedIn(Plan plan) {
        if (isLoggedIn()) {
            store.putString(KEY_PLAN, plan != null ? JSON.toJSONString(plan) : null);
        }
    }

    /** Days until the plan's traffic is reset, as the panel tells it. */
    public void setPlanResetDaysIfLoggedIn(Integer resetDays) {
        if (isLoggedIn()) {
            store.putInt(KEY_RESET_DAYS, resetDays);
        }
    }

    public void setSubLinkIfLoggedIn(SubLink subLink) {
        if (isLoggedIn()) {
            store.putString(KEY_SUB_LINK, subLink != null ? JSON.toJSONString(subLink) : null);
        }
    }

    /** Signs out: forgets the token and the account's data (the remembered credentials stay). */
    public void logout() {
        boolean wasLoggedIn = isLoggedIn();
        store.clear();
        if (wasLoggedIn) {
            postStatus(SignInStatus.None);
        }
    }

    /** Signs out because the panel refused the token. */
    public void logoutWithError() {
        Logger.error("session refused by the panel, signing out");
        logout();
    }

    /** Posts the current sign-in state again, from the main thread, so the screens reload it. */
    public void refreshOnMainThread() {
        new Handler(Looper.getMainLooper()).post(() -> postStatus(isLoggedIn() ? SignInStatus.User : SignInStatus.None));
    }

    private static void postStatus(SignInStatus status) {
        RxBus.get().post(TAG_SIGN_IN_STATUS_CHANGED, status);
    }
}
