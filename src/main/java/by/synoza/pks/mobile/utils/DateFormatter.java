/*
 * Static helpers that convert between Date values and fixed text patterns. Shared SimpleDateFormat
 * instances handle the day-first display pattern, a year-month-day pattern, a time-only pattern
 * and a date-only pattern. The conversions to the year-first remote form, with a literal T, build
 * new formatters on every call. Parsing helpers report bad input by returning null or an empty
 * string instead of throwing.
 */
package by.synoza.pks.mobile.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateFormatter {

    private static final String MAIN_DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
    private static final SimpleDateFormat mainDateFormat = new SimpleDateFormat(MAIN_DATE_FORMAT);

    private static final String RULES_DATE = "yyyy-MM-dd";
    private static final SimpleDateFormat rulesFormat = new SimpleDateFormat(RULES_DATE);


    private static final String MAIN_DATE_FORMAT_YEAR = "yyyy.MM.dd HH:mm:ss";
    private static final SimpleDateFormat mainDateFormatYear = new SimpleDateFormat(MAIN_DATE_FORMAT_YEAR);

    private static final String TIME_DATE_FORMAT = "HH:mm:ss";
    private static final SimpleDateFormat timeDateFormat = new SimpleDateFormat(TIME_DATE_FORMAT);

    private static final String WITHOUT_TIME_DATE_FORMAT = "dd.MM.yyyy";
    private static final SimpleDateFormat withoutTimeDateFormat = new SimpleDateFormat(WITHOUT_TIME_DATE_FORMAT);


    public static String formatDate(Date date) {
        // The output uses two digits for the day, month and time fields, a four-digit year and a
        // 24-hour clock.
        return mainDateFormat.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateYear(String date){

        // Locale.US lets English weekday and month abbreviations parse whatever the device locale
        // is.
        SimpleDateFormat inputFormat = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US);
        // The output has no zone, so the parsed instant is written as wall-clock time in the
        // default zone.
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        String convertedDate = "";

        try {
            convertedDate= outputFormat.format(inputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  convertedDate;
    }


    @SuppressLint("SimpleDateFormat")
    public static String formatForRemoute(String date){
        // This takes formatDate's pattern, so formatForRemoute(formatDate(d)) gives d in the
        // remote form.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        String convertedDate = "";

        try {
            convertedDate= outputFormat.format(inputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  convertedDate;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatForRemouteDate(Date date){
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return  outputFormat.format(date);
    }

    /**
     * Inverse of formatDate. DateFormat.parse ignores any text after a match, and a mismatch
     * yields null.
     */
    public static Date fromString(String date) {
        try {
            return mainDateFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Only the date part is read, so the returned Date falls at midnight in the default zone.
     */
    public static Date fromStringRules(String date) {
        try {
            return rulesFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String timeFormatDate(Date date) {
        return timeDateFormat.format(date);
    }

    public static String withoutTimeFormatDate(Date date) {
        return withoutTimeDateFormat.format(date);
    }

}
