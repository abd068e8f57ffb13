/*
 * Formats and parses dates with a given pattern, and finds the first and last day of a date's
 * month as yyyy-MM-dd strings.
 */
package com.lanbelia.sana.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String format(Date date, String pattern) {
        // A null date formats to an empty string instead of throwing.
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Date parseDate(String date, String pattern) {
        try {
            // A new SimpleDateFormat per call means no formatter is shared between threads; text
            // that does not fit the pattern yields null.
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    //当月第一天
    public static String getMonthStartDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime(), "yyyy-MM-dd");
    }

    //当月最后一天
    public static String getMonthEndDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum follows the month's real length: 30 for a 30-day month, 29 for February
        // in a leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar.getTime(), "yyyy-MM-dd");
    }
}
