package com.velsafen.sdk;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class History  implements Parcelable {

    public String order_info;
    public String status;
    public String response_code;
    public String response_msg;
    public String currency_code;
    public String amount;
    public String tip;
    public String cashback_amount;
    public String cash_advance_amount;
    public String initial_amount;
    public String exchange_rate;

    public String converted_amount;
    public String converted_initial_amount;
    public String converted_tip;
    public String converted_cashback;

    public String foreign_currency;

    public String transaction_date;
    public String transaction_num;
    public String transaction_ref;

    public String ccname;
    public String ccnum;
    public String installment_months;
    public String installment_plan;
    public String auth_code;
    public String user;
    public String transaction_mode;
    public String card_type;
    public String requireChargeSlip;

    public String tsi;
    public String tvr;
    public String tc;
    public String iad;

    public String arqc;
    public String cvm_result;
    public String application_label;
    public String aid;

    public String merchant_id;
    public String terminal_id;

    public String ref1_label;
    public String ref1_value;
    public String ref2_label;
    public String ref2_value;

    public String ref3_label;
    public String ref3_value;
    public String ref4_label;
    public String ref4_value;

    public String merchant_name;
    public String signature;

    // Builds a summary of all non-empty fields, followed by the order info.
    private String formatSummary() {
        StringBuilder builder = new StringBuilder();
        builder.append(R.Decryptor.decrypt(""));
        if (!TextUtils.isEmpty(status))
            builder.append(String.format(R.Decryptor.decrypt(""), status));
        if (!TextUtils.isEmpty(response_code))
            builder.append(String.format(R.Decryptor.decrypt(""), response_code));
        if (!TextUtils.isEmpty(response_msg))
            builder.append(String.format(R.Decryptor.decrypt(""), response_msg));
        if (!TextUtils.isEmpty(currency_code))
            builder.append(String.format(R.Decryptor.decrypt(""), currency_code));
        if (!TextUtils.isEmpty(amount))
            builder.append(String.format(R.Decryptor.decrypt(""), amount));
        if (!TextUtils.isEmpty(tip))
            builder.append(String.format(R.Decryptor.decrypt(""), tip));

        if (!TextUtils.isEmpty(cashback_amount))
            builder.append(String.format(R.Decryptor.decrypt(""), cashback_amount));
        if (!TextUtils.isEmpty(cash_advance_amount))
            builder.append(String.format(R.Decryptor.decrypt(""), cash_advance_amount));
        if (!TextUtils.isEmpty(initial_amount))
            builder.append(String.format(R.Decryptor.decrypt(""), initial_amount));

        if (!TextUtils.isEmpty(exchange_rate))
            builder.append(String.format(R.Decryptor.decrypt(""), exchange_rate));
        if (!TextUtils.isEmpty(converted_amount))
            builder.append(String.format(R.Decryptor.decrypt(""), converted_amount));
        if (!TextUtils.isEmpty(converted_initial_amount))
            builder.append(String.format(R.Decryptor.decrypt(""), converted_initial_amount));
        if (!TextUtils.isEmpty(converted_tip))
            builder.append(String.format(R.Decryptor.decrypt(""), converted_tip));
        if (!TextUtils.isEmpty(converted_cashback))
            builder.append(String.format(R.Decryptor.decrypt(""), converted_cashback));
        if (!TextUtils.isEmpty(foreign_currency))
            builder.append(String.format(R.Decryptor.decrypt(""), foreign_currency));

        if (!TextUtils.isEmpty(transaction_date))
            builder.append(String.format(R.Decryptor.decrypt(""), transaction_date));
        if (!TextUtils.isEmpty(transaction_num))
            builder.append(String.format(R.Decryptor.decrypt(""), transaction_num));
        if (!TextUtils.isEmpty(transaction_ref))
            builder.append(String.format(R.Decryptor.decrypt(""), transaction_ref));

        if (!TextUtils.isEmpty(ccname))
            builder.append(String.format(R.Decryptor.decrypt(""), ccname));
        if (!TextUtils.isEmpty(ccnum))
            builder.append(String.format(R.Decryptor.decrypt(""), ccnum));
        if (!TextUtils.isEmpty(installment_months))
            builder.append(String.format(R.Decryptor.decrypt(""), installment_months));
        if (!TextUtils.isEmpty(installment_plan))
            builder.append(String.format(R.Decryptor.decrypt(""), installment_plan));
        if (!TextUtils.isEmpty(auth_code))
            builder.append(String.format(R.Decryptor.decrypt(""), auth_code));
        if (!TextUtils.isEmpty(user))
            builder.append(String.format(R.Decryptor.decrypt(""), user));

        if (!TextUtils.isEmpty(transaction_mode))
            builder.append(String.format(R.Decryptor.decrypt(""), transaction_mode));
        if (!TextUtils.isEmpty(card_type))
            builder.append(String.format(R.Decryptor.decrypt(""), card_type));
        if (!TextUtils.isEmpty(requireChargeSlip))
            builder.append(String.format(R.Decryptor.decrypt(""), requireChargeSlip));

        if (!TextUtils.isEmpty(tsi))
            builder.append(String.format(R.Decryptor.decrypt(""), tsi));
        if (!TextUtils.isEmpty(tvr))
            builder.append(String.format(R.Decryptor.decrypt(""), tvr));
        if (!TextUtils.isEmpty(tc))
            builder.append(String.format(R.Decryptor.decrypt(""), tc));
        if (!TextUtils.isEmpty(iad))
            builder.append(String.format(R.Decryptor.decrypt(""), iad));
        if (!TextUtils.isEmpty(arqc))
            builder.append(String.format(R.Decryptor.decrypt(""), arqc));

        if (!TextUtils.isEmpty(cvm_result))
            builder.append(String.format(R.Decryptor.decrypt(""), cvm_result));
        if (!TextUtils.isEmpty(application_label))
            builder.append(String.format(R.Decryptor.decrypt(""), application_label));
        if (!TextUtils.isEmpty(aid))
            builder.append(String.format(R.Decryptor.decrypt(""), aid));
        if (!TextUtils.isEmpty(merchant_id))
            builder.append(String.format(R.Decryptor.decrypt(""), merchant_id));
        if (!TextUtils.isEmpty(terminal_id))
            builder.append(String.format(R.Decryptor.decrypt(""), terminal_id));

        if (!TextUtils.isEmpty(ref1_label))
            builder.append(String.format(R.Decryptor.decrypt(""), ref1_label));
        if (!TextUtils.isEmpty(ref1_value))
            builder.append(String.format(R.Decryptor.decrypt(""), ref1_value));
        if (!TextUtils.isEmpty(ref2_label))
            builder.append(String.format(R.Decryptor.decrypt(""), ref2_label));
        if (!TextUtils.isEmpty(ref2_value))
            builder.append(String.format(R.Decryptor.decrypt(""), ref2_value));
        if (!TextUtils.isEmpty(ref3_label))
            builder.append(String.format(R.Decryptor.decrypt(""), ref3_label));
        if (!TextUtils.isEmpty(ref3_value))
            builder.append(String.format(R.Decryptor.decrypt(""), ref3_value));
        if (!TextUtils.isEmpty(ref4_label))
            builder.append(String.format(R.Decryptor.decrypt(""), ref4_label));
        if (!TextUtils.isEmpty(ref4_value))
            builder.append(String.format(R.Decryptor.decrypt(""), ref4_value));

        if (!TextUtils.isEmpty(merchant_name))
            builder.append(String.format(R.Decryptor.decrypt(""), merchant_name));
        if (!TextUtils.isEmpty(signature))
            builder.append(String.format(R.Decryptor.decrypt(""), signature));

        // drop the trailing separator before appending the order info
        builder.setLength(builder.length() - 1);
        builder.append(String.format(R.Decryptor.decrypt(""), order_info));
        return builder.toString();
    }

    public static boolean deleteHistory(SQLiteDatabase db) {
        boolean ok;
        try {
            String sql = MakeTransactionTask.StringCipher.decrypt("");
            Log.i(MakeTransactionTask.StringCipher.decrypt(""), new StringBuilder(MakeTransactionTask.StringCipher.decrypt("")).append(sql).toString());
            db.execSQL(sql);
            ok = true;
        } catch (SQLException e) {
            Log.e(MakeTransactionTask.StringCipher.decrypt(""), e.getMessage());
            ok = false;
        }
        return ok;
    }

}
