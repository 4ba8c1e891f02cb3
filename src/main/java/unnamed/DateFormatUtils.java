/*
 * Formats the current time as "yyyy-MM-dd HH:mm:ss" and turns timestamps in that form into short
 * display strings. Parse failures are swallowed, so callers get an empty or bare result instead of
 * an exception.
 */
package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    public static String now() {
        SimpleDateFormat nowTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return nowTimeFormatter.format(new Date());
    }

    public static String toDayMonth(Context context, String time) {
        String result = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Null or unparsable input gives the empty string.
        if (time != null) {
            Date date = null;
            try {
                date = formatter.parse(time);
            } catch (ParseException e) {
            }
            if (date != null) {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM", Locale.US);
                result = format.format(date);
            }
        }
        return result;
    }

    public static String toMonthYear(Context context, String time) {
        String result = "";
        // DateFormat.parse(String) needs only a leading match, so a full "yyyy-MM-dd HH:mm:ss"
        // value also parses here, and only its year and month are kept.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM", Locale.US);
        if (time != null) {
            Date date = null;
            try {
                date = formatter.parse(time);
            } catch (ParseException e) {
            }
            if (date != null) {
                SimpleDateFormat format = new SimpleDateFormat("MM yyyy", Locale.US);
                result = format.format(date);
            }
        }
        // The fixed prefix is added even on failure, so null or unparsable input returns the
        // prefix followed by an empty string.
        return "Tháng " + result;
    }
}
