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

        if(data.get(GetReaderFiles$Decoder.decode("")).equals(GetReaderFiles$Decoder.decode(""))) {
            this.ID = data.get(GetReaderFiles$Decoder.decode(""));
            this.amount = data.get(GetReaderFiles$Decoder.decode(""));
            this.currency = data.get(GetReaderFiles$Decoder.decode(""));
            this.foreign_exp = Integer.parseInt(data.get(GetReaderFiles$Decoder.decode("")));
            this.foreign_currency = data.get(GetReaderFiles$Decoder.decode(""));
            this.foreign_currency_numeric = data.get(GetReaderFiles$Decoder.decode(""));
            this.foreign_amount = formatAmount(data.get(GetReaderFiles$Decoder.decode("")),this.foreign_exp, this.foreign_currency);
            this.content = data.get(GetReaderFiles$Decoder.decode(""));
            foreign_conv_rate = formatAmount(data.get(GetReaderFiles$Decoder.decode("")),Integer.parseInt(data.get(GetReaderFiles$Decoder.decode(""))), "");
            foreign_exchange_rate= GetReaderFiles$Decoder.decode("") + currency+ GetReaderFiles$Decoder.decode("") + formatAmount(data.get(GetReaderFiles$Decoder.decode("")), Integer.parseInt(data.get(GetReaderFiles$Decoder.decode(""))), "") + GetReaderFiles$Decoder.decode("") +foreign_currency;
        }
    }

    private static String formatAmount(String amount, int foreign_exp, String currency) {
        if (foreign_exp != 0) {
            String format = GetReaderFiles$Decoder.decode("");
            for (int i = 0; i < foreign_exp; i++) {
                format += GetReaderFiles$Decoder.decode("");
            }
            amount = new DecimalFormat(format).format(Double.parseDouble(amount) / Math.pow(10, foreign_exp)).replace(GetReaderFiles$Decoder.decode(""), String.valueOf(CurrencyFormatter.getDecimalSeparator(currency)));
        }
        return amount;
    }


}
