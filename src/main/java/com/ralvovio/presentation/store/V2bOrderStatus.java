/*
 * Turns a textual order status code into an integer and maps it onto a four-way check result.
 * checkResult builds on parse, so any text that parse rejects ends up as UNKNOWN.
 */
package com.ralvovio.presentation.store;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * V2b 订单状态码解析。
 */
public final class V2bOrderStatus {

    public static final int PENDING = 0;
    public static final int PROCESSING = 1;
    public static final int CANCELLED = 2;
    public static final int COMPLETED = 3;
    public static final int DISCOUNTED = 4;
    @NotNull
    public static final V2bOrderStatus INSTANCE = new V2bOrderStatus();

    private V2bOrderStatus() {}

    @JvmStatic
    @Nullable
    public static Integer parse(@Nullable String status) {
        // Whitespace around the code is trimmed before parsing, so " 3 " parses to 3. A null input
        // yields null instead of throwing.
        String value = status == null ? null : StringsKt.trim(status).toString();
        return value == null ? null : StringsKt.toIntOrNull(value);
    }

    @JvmStatic
    @NotNull
    public static CheckResult checkResult(@Nullable String status) {
        Integer value = parse(status);
        // Codes 1, 3 and 4 all count as paid, so "4" gives PAID. Only 0 gives PENDING and only 2
        // gives CANCELLED. Anything else, such as "7", "abc" or null, falls through to UNKNOWN.
        if (value == null || value != PROCESSING && value != COMPLETED && value != DISCOUNTED) {
            if (value == null || value != PENDING) {
                return value == null || value != CANCELLED
                        ? CheckResult.UNKNOWN : CheckResult.CANCELLED;
            }
            return CheckResult.PENDING;
        }
        return CheckResult.PAID;
    }

    public enum CheckResult {
        PAID,
        PENDING,
        CANCELLED,
        UNKNOWN;

        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries getEntries() {
            return ENTRIES;
        }
    }
}
