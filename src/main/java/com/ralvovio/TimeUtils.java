package com.ralvovio;

import java.util.Calendar;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** Whether the time (ms since the epoch) falls on today's calendar day in the local zone. */
    public static boolean isToday(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
