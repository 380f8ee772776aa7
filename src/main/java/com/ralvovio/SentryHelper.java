package com.ralvovio;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.protocol.User;

/**
 * Sentry settings of the app. Crash reporting is wired but has no DSN, so the SDK stays off and
 * nothing is sent. Both methods run before Application.onCreate has set up the app's context.
 */
public final class SentryHelper {

    private SentryHelper() {
    }

    public static void configure(SentryAndroidOptions options) {
        // An empty DSN turns the SDK off instead of failing the start.
        options.setDsn("");
        options.setSendDefaultPii(false);
    }

    /**
     * The scope's user, with the signed-in account id when the session can already be read; no
     * other personal data is added.
     */
    public static User enrich(User user) {
        User result = user != null ? user : new User();
        try {
            UserSession session = UserSession.Companion.getInstance();
            if (session.isLoggedIn()) {
                result.setId(session.getId());
            }
        } catch (IllegalStateException notStartedYet) {
            // The preferences are not set up yet: the user stays anonymous.
        }
        return result;
    }
}
