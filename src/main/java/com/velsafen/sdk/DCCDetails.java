/*
 * Builds a conversion record from a string map: it copies IDs and currency codes and turns
 * integer-scaled amounts and rates into decimal strings. These use the decimal separator of the
 * given currency. All fields stay null, and foreign_exp stays zero, unless the map's check entry
 * equals the expected value.
 */
package com.velsafen.sdk;

import java.text.DecimalFormat;
import java.util.HashMap;

public class DCCDetails {

    public String ID;
    public String amount;
    public int foreign_exp;
    public String currency;
    public String foreign_currency;
    public String foreign_amount;
    public String foreign_currency_numeric;
    public String content;
    public String foreign_conv_rate;
    public String foreign_exchange_rate;

    public DCCDetails(HashMap<String, String> data) {

        // The check entry must be present, or this call throws NullPointerException.
        if(data.get(Decryptor.decrypt("")).equals(Decryptor.decrypt(""))) {
            this.ID = data.get(Decryptor.decrypt(""));
            this.amount = data.get(Decryptor.decrypt(""));
            this.currency = data.get(Decryptor.decrypt(""));
            // Parsed before foreign_amount because formatAmount uses it as the scale; a
            // non-numeric value throws NumberFormatException.
            this.foreign_exp = Integer.parseInt(data.get(Decryptor.decrypt("")));
            this.foreign_currency = data.get(Decryptor.decrypt(""));
            this.foreign_currency_numeric = data.get(Decryptor.decrypt(""));
            this.foreign_amount = formatAmount(data.get(Decryptor.decrypt("")),this.foreign_exp, this.foreign_currency);
            this.content = data.get(Decryptor.decrypt(""));
            foreign_conv_rate = formatAmount(data.get(Decryptor.decrypt("")),Integer.parseInt(data.get(Decryptor.decrypt(""))), "");
            // Joins fixed text with the base currency, the formatted rate and the foreign
            // currency.
            foreign_exchange_rate= Decryptor.decrypt("") + currency+ Decryptor.decrypt("") + formatAmount(data.get(Decryptor.decrypt("")), Integer.parseInt(data.get(Decryptor.decrypt(""))), "") + Decryptor.decrypt("") +foreign_currency;
        }
    }

    /**
     * Divides the raw amount by 10 to the power foreign_exp. It formats the result with the built
     * pattern, then swaps the pattern's separator for the currency's. Example: "12345" with
     * exponent 2 becomes 123.45. With exponent 0 the input string is returned unparsed.
     */
    private static String formatAmount(String amount, int foreign_exp, String currency) {
        if (foreign_exp != 0) {
            String format = Decryptor.decrypt("");
            // Adds one pattern piece per decimal place.
            for (int i = 0; i < foreign_exp; i++) {
                format += Decryptor.decrypt("");
            }
            amount = new DecimalFormat(format).format(Double.parseDouble(amount) / Math.pow(10, foreign_exp)).replace(Decryptor.decrypt(""), String.valueOf(CurrencyFormatter.getDecimalSeparator(currency)));
        }
        return amount;
    }


}
