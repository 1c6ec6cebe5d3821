package com.nf.util;

import android.text.format.DateUtils;

import java.util.Calendar;

public class DateUtil {

    /**
     * Calendar days from the given time to now in the device's time zone, so the count turns over
     * at local midnight: yesterday 23:59 is one day ago.
     */
    public static long getDaysSince(long timeMillis) {
        long diffMillis = startOfDay(System.currentTimeMillis()) - startOfDay(timeMillis);
        // Rounded, since a day across a daylight-saving change lasts 23 or 25 hours.
        return Math.round(diffMillis / (double) DateUtils.DAY_IN_MILLIS);
    }

    public static long startOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
