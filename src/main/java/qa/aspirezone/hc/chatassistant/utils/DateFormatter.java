/*
 * Converts date strings between SimpleDateFormat patterns supplied by the caller. One path reads
 * the input as UTC and prints it in the device's zone; the other keeps the clock time unchanged.
 */
package qa.aspirezone.hc.chatassistant.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {

    private static final String DATE_FORMAT_UTCZ = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DATE_FORMAT_LOCAL = "dd/MM/yyyy hh:mm aa";

    public static String getDateFromUTCDate(final String inputFormat, final String outputFormat, final String inputText) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputFormat, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The current time is the default, so an unparsable inputText yields the current time,
        // formatted, instead of an error.
        Date myDate = new Date();
        try {
            myDate = simpleDateFormat.parse(inputText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat(outputFormat, Locale.US);
        // Output uses the device's default zone, so an input of 10:00 UTC prints as 13:00 on a
        // device set to UTC+3.
        timeFormat.setTimeZone(Calendar.getInstance().getTimeZone());
        String finalDate = timeFormat.format(myDate);
        return finalDate;
    }

    public static String commonDateFormat(String inputFormat, String outputFormat, String oldString) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        SimpleDateFormat sd = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
        // Stays null when parsing fails, so callers get null back for unparsable input. Both
        // formats use the default zone, so no shift occurs.
        String newString = null;
        try {
            newString = sd.format(sdf.parse(oldString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newString;
    }
}
