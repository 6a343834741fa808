package com.prirerio.android.sdk.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amount formatting for receipts: whole Rupiah with grouping separators.
 */
public class CLNumberUtil {

    /**
     * Groups thousands with commas, e.g. 1,250,000.
     */
    public static String commaFormatter(double amount) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    public static String commaFormatter(Double amount) {
        return commaFormatter(amount.doubleValue());
    }

    public static String commaFormatter(int amount) {
        return commaFormatter((double) amount);
    }

    public static String commaFormatter(Integer amount) {
        return commaFormatter(amount.doubleValue());
    }

    /**
     * BNI receipts group thousands with dots, e.g. 1.250.000.
     */
    public static String commaFormatterBNI(int amount) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(new Locale("in", "ID"))).format(amount);
    }
}
