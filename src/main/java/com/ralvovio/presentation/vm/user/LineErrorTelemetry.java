/*
 * Classifies line-loading errors and builds log text in which sensitive URL query values are
 * masked. Empty-subscription detection is delegated to EmptySubscriptionException, and a fixed
 * fingerprint list groups that case.
 */
package com.ralvovio.presentation.vm.user;

import com.ralvovio.connect.EmptySubscriptionException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 线路错误的归一化与脱敏。
 */
public final class LineErrorTelemetry {

    public static final LineErrorTelemetry INSTANCE = new LineErrorTelemetry();
    public static final String EMPTY_SUB_MESSAGE = "subscription empty on all sources";

    /**
     * Case-insensitive. Group 1 captures "?" or "&" plus the token, auth, key or access_token name
     * and "=". For example, "?token=abc&x=1" becomes "?token=<redacted>&x=1".
     */
    private static final Regex sensitiveQuery = new Regex(
            "(?i)([?&](?:token|auth|key|access_token)=)[^&\\s]+");
    private static final List<String> EMPTY_SUB_FINGERPRINT =
            CollectionsKt.listOf("line-load", "subscription-empty");

    private LineErrorTelemetry() {}

    @NotNull
    public List<String> getEmptySubFingerprint() {
        return EMPTY_SUB_FINGERPRINT;
    }

    public boolean isEmptySubscription(@Nullable Throwable throwable) {
        return EmptySubscriptionException.Companion.matches(throwable);
    }

    public boolean isEnvironmentError(@NotNull Throwable throwable) {
        return throwable instanceof IOException || throwable instanceof TimeoutException;
    }

    @NotNull
    public String sanitizedMessage(@NotNull Throwable throwable) {
        String raw = throwable.getMessage();
        // A null or blank message is replaced by a fixed text. A SocketTimeoutException with no
        // message therefore yields "SocketTimeoutException: network failure".
        if (null == raw || StringsKt.isBlank(raw)) {
            raw = "network failure";
        }
        String redacted = sensitiveQuery.replace(raw,
                match -> match.getGroupValues().get(1) + "<redacted>");
        return throwable.getClass().getSimpleName() + ": " + redacted;
    }
}
