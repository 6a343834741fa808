/*
 * Formats dates and times for display and thermal printing. Transaction and void timestamps pass
 * through getConvertedDateAndTime, which reads them as GMT+07:00 wall-clock time and reformats
 * them in the client zone, then through getLongDate, which prefixes the day name; the callers
 * split that string back into a date part and a time part. The print helpers cut fixed character
 * positions out of dd/MM/yyyy strings and map the month number through getMonth. getGMTCode and
 * getPrintTransTime build offset labels of the form "+HH:MM".
 */
package com.prirerio.android.sdk.util;

import com.prirerio.android.sdk.bean.JSONServiceDTO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * CLDateUtil.
 *
 * Class to handle when converting data from api response to timezone
 * that has been set.
 */
public class CLDateUtil {
    /**
     * get long date in String
     *
     * @param stringDate "yyyy-MM-dd" or "dd/MM/yyyy"
     * @return String  hari, tanggal
     * @throws ParseException
     */
    static private String getLongDate(String stringDate) throws ParseException {
        // df2 is only created for the dash form and is only used for that form at the end, to
        // re-render the date as dd/MM/yyyy.
        DateFormat df = null, df2 = null;
        if (stringDate.contains("-")) {
            df = new SimpleDateFormat("yyyy-MM-dd");
            df2 = new SimpleDateFormat("dd/MM/yyyy");
        } else if (stringDate.contains("/")) {
            df = new SimpleDateFormat("dd/MM/yyyy");
        }
        // DateFormat.parse reads from the start and ignores trailing text, so "15/01/2016
        // 10:20:30" yields just the date while the slash branch below still returns the full
        // input.
        Date date = df.parse(stringDate);

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The day of week is read in the default time zone, the same zone the formatter parsed in.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

        // Stays empty if no case matches.
        String hari = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                hari = "Minggu";
                break;
            case Calendar.MONDAY:
                hari = "Senin";
                break;
            case Calendar.TUESDAY:
                hari = "Selasa";
                break;
            case Calendar.WEDNESDAY:
                hari = "Rabu";
                break;
            case Calendar.THURSDAY:
                hari = "Kamis";
                break;
            case Calendar.FRIDAY:
                hari = "Jumat";
                break;
            case Calendar.SATURDAY:
                hari = "Sabtu";
                break;
        }

        // Example: "2016-01-15" yields "Jumat, 15/01/2016"; "15/01/2016 10:20:30" yields "Jumat,
        // 15/01/2016 10:20:30" with the time kept.
        if (stringDate.contains("-")) {
            return hari + ", " + df2.format(date);
        } else {
            return hari + ", " + stringDate;
        }
    }

    /**
     * Get today's date
     *
     * @return dateToday;
     */
    public static String getDateToday() {
        // Formatted in the device's default time zone; the pattern holds only numbers, so the
        // locale does not change the text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("in"));
        Date date = new Date();
        String dateToday = dateFormat.format(date);
        return dateToday;
    }

    /**
     * Get month by digits
     *
     * @return month;
     */
    private static String getMonth(int monthDigits) {
        // Values outside 1 to 12 fall through the switch and return this empty string.
        String month = "";

        switch (monthDigits) {
            case 1:
                month = "JAN";
                break;
            case 2:
                month = "FEB";
                break;
            case 3:
                month = "MAR";
                break;
            case 4:
                month = "APR";
                break;
            case 5:
                month = "MAY";
                break;
            case 6:
                month = "JUN";
                break;
            case 7:
                month = "JUL";
                break;
            case 8:
                month = "AUG";
                break;
            case 9:
                month = "SEP";
                break;
            case 10:
                month = "OCT";
                break;
            case 11:
                month = "NOV";
                break;
            case 12:
                month = "DEC";
                break;
        }
        return month;
    }

    /**
     * Change date format to be printed in thermal printer
     * e.g. 15/01/2016 to 15 JAN 2016
     *
     * @return date;
     */
    public static String getPrintedDate(String rawDate) {
        // Only the last ten characters are used, so a prefix such as "Jumat, 15/01/2016" is
        // dropped; inputs shorter than ten characters throw StringIndexOutOfBoundsException.
        String forDate = rawDate.substring(rawDate.length() - 10);
        String dd = forDate.substring(0, 2);
        // Characters 3 and 4 hold the month; the separators at positions 2 and 5 are skipped
        // without checking.
        String mm = getMonth(Integer.parseInt(forDate.substring(3, 5)));
        String yyyy = forDate.substring(6, 10);

        StringBuilder date = new StringBuilder();
        date.append(dd).append(" ").append(mm).append(" ").append(yyyy);

        return date.toString();
    }

    public static String getPrintedDateMaybank(String rawDate) {
        String forDate = rawDate.substring(rawDate.length() - 10);
        String dd = forDate.substring(0, 2);
        String mm = getMonth(Integer.parseInt(forDate.substring(3, 5)));
        // Takes only the last two year digits, so "15/01/2016" becomes "15 JAN 16".
        String yyyy = forDate.substring(8, 10);

        StringBuilder date = new StringBuilder();
        date.append(dd).append(" ").append(mm).append(" ").append(yyyy);

        return date.toString();
    }

    /**
     * Convert date to be printed in thermal printer
     * e.g. 15/01/2016 to 15 JAN 2016
     *
     * @return printDate;
     */
    public static String getReversePrintedDate(String printDate) {
        // Reads the first ten characters instead of the last ten.
        String dd = printDate.substring(0, 2);
        String mm = getMonth(Integer.parseInt(printDate.substring(3, 5)));
        String yyyy = printDate.substring(6, 10);

        StringBuilder date = new StringBuilder();
        date.append(dd).append(" ").append(mm).append(" ").append(yyyy);

        return date.toString();
    }

    /**
     * Get time in GMT Code
     *
     * @return Time Code;
     */
    public static String getGMTCode() {

        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        // The formatter uses the JVM default time zone for "Z", so a device at GMT+7 gives
        // "+0700", which the next line turns into "+07:00".
        String gmtTime = new SimpleDateFormat("Z").format(mCalendar.getTime());
        String returnFormat = gmtTime.substring(0, 3) + ":" + gmtTime.substring(3, 5);

        return returnFormat;
    }

    /**
     * Returns {date, time} as dd/MM/yyyy and HH:mm:ss in the given zone, or null when the input
     * cannot be parsed.
     */
    private static String[] getConvertedDateAndTime(String trxDate, String trxTime, String timeZone) {
        SimpleDateFormat utcFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Inputs are read as GMT+07:00 wall-clock time, whatever the device zone.
        utcFormat.setTimeZone(TimeZone.getTimeZone("GMT+0700"));
        String gettingDateString = trxDate;
        String gettingTimeString = trxTime;
        String dateRaw = String.format("%s %s", gettingDateString, gettingTimeString);
        // Drops everything up to and including the first space of trxDate; when trxDate has no
        // space, indexOf gives -1 and the whole string is kept.
        String gettingAgainDateRaw = dateRaw.substring(trxDate.indexOf(" ") + 1);
        String gettingAgainTimeZone = timeZone;

        Date date = null;
        try {
            date = utcFormat.parse(gettingAgainDateRaw);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        SimpleDateFormat pstFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The zone ID is rebuilt from the first six characters: "+07:00" gives "+07" and ":00", so
        // "GMT+07:00". With "+09:00", 15/01/2016 23:30:00 becomes 16/01/2016 01:30:00.
        pstFormat.setTimeZone(TimeZone.getTimeZone(String.format("GMT%s%s", gettingAgainTimeZone.substring(0, 3), gettingAgainTimeZone.substring(3, 6))));

        String convertedDateString = pstFormat.format(date);
        // Splits at the single space the pattern always puts between date and time.
        String calculateDate = convertedDateString.substring(0, convertedDateString.indexOf(" "));
        String calculateTime = convertedDateString.substring(convertedDateString.indexOf(" ") + 1);

        return new String[]{calculateDate, calculateTime};
    }

    /**
     * Function to convert date to be printed in thermal printer
     * from GMT +7:00 (Jakarta) to the client transaction time zone
     * (GMT +07:00 if none is set). Specifically used in transaction inquiry
     *
     * @param jsonServiceDTO response holding the transaction detail
     * @return [ hari, tanggal ] and [ waktu ]
     */
    public static String[] getDisplayTransDate(JSONServiceDTO jsonServiceDTO) {
        String theMonth = null;
        try {
            // A missing client zone falls back to "+07:00", which leaves the time unchanged.
            String[] convertedDate = getConvertedDateAndTime(jsonServiceDTO.getTransactionDetail().getTransactionDate(),
                    jsonServiceDTO.getTransactionDetail().getTransactionTime(),
                    jsonServiceDTO.getTransactionDetail().getClientTransactionTimeZone() != null ?
                            jsonServiceDTO.getTransactionDetail().getClientTransactionTimeZone() : "+07:00");
            // A parse failure inside the conversion yields an array of two nulls.
            if (convertedDate == null) return new String[2];
            String convertedTheDate = String.format("%s %s", convertedDate[0], convertedDate[1]);
            // The joined string contains "/" and no "-", so getLongDate keeps the time, giving
            // e.g. "Jumat, 15/01/2016 10:20:30".
            theMonth = getLongDate(convertedTheDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The time is the last eight characters; cutting nine from the end also drops the space
        // before it, giving "Jumat, 15/01/2016" and "10:20:30".
        String[] result = {theMonth.substring(0, theMonth.length() - 9),
                theMonth.substring(theMonth.length() - 8)};

        return result;
    }

    public static String getPrintTransTime(String hour, String stringGmtCode) {

        // Example: hour "10:20" with code "+07:00" gives "10:20 (GMT+07:00)".
        return getGmtFormat(hour, stringGmtCode);
    }

    private static String getGmtFormat(String hour, String stringGmtTime) {

        // Needs at least six characters; characters 0–2 and 3–5 are joined, reproducing the first
        // six characters of the code.
        return String.format("%s %s%s%s%s", hour, "(GMT", stringGmtTime.substring(0, 3), stringGmtTime.substring(3, 6), ")");
    }

    /**
     * Function to convert the voided date and time from GMT +7:00
     * to the client transaction time zone, as day name and dd/MM/yyyy.
     * For display and print purposes.
     * if the date cannot be parsed, both entries stay null
     * return format : <br><code>[ hari, tanggal ]<br>[ waktu ]</code>
     */
    public static String[] getDisplayVoidedDate(JSONServiceDTO jsonServiceDTO) {
        String theVoid = null;
        try {
            String[] convertedDate = getConvertedDateAndTime(jsonServiceDTO.getTransactionDetail().getVoidedDate(),
                    jsonServiceDTO.getTransactionDetail().getVoidedTime(),
                    jsonServiceDTO.getTransactionDetail().getClientTransactionTimeZone() != null ?
                            jsonServiceDTO.getTransactionDetail().getClientTransactionTimeZone() : "+07:00");
            // Same conversion and fallback zone as the transaction date, applied to the void
            // fields.
            if (convertedDate == null) return new String[2];
            String convertedTheVoid = String.format("%s %s", convertedDate[0], convertedDate[1]);
            theVoid = getLongDate(convertedTheVoid);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String[] result = new String[2];
        // Stays as two nulls when getLongDate threw, instead of being split.
        if (theVoid != null) {
            result[0] = theVoid.substring(0, theVoid.length() - 9);
            result[1] = theVoid.substring(theVoid.length() - 8);
        }

        return result;
    }
}
