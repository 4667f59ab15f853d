package com.selderix.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the SDK. Day names are yyyyMMdd, so they sort in date order as strings.
 */
public class DateUtil {

    public static String getDateTime3(Date date) {
        // Locale.US keeps the digits ASCII whatever the device locale, so the strings still sort
        // by date.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /** The date the given number of days before today. */
    public static Date getDate(int beforeDays) {
        Calendar calendar = Calendar.getInstance();
        // A negative beforeDays gives a future date. Calendar carries across months and years.
        calendar.add(Calendar.DAY_OF_MONTH, -beforeDays);
        return calendar.getTime();
    }
}
