package com.velsafen.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.HashMap;

public class History implements Parcelable {
    public String status;
    public String type;
    public String amount;
    public String transaction_date;
    public String transaction_num;
    public String transaction_ref;
    public String transaction_mode;
    public String ccnum;
    public String auth_code;
    public String card_type;
    public String terminal_id;
    public String merchant_id;
    public String merchant_name;
    public String currency_code;
    public String response_code;
    public String response_msg;
    public String ccname;
    public String order_info;
    public String user;
    public String requireChargeSlip;
    public String tip;
    public String initial_amount;
    public String exchange_rate;
    public String converted_amount;
    public String converted_initial_amount;
    public String converted_tip;
    public String foreign_currency;

    public String cashback_amount;
    public String converted_cashback;
    public String cash_advance_amount;

    public String installment_months;
    public String installment_plan;
    public String aid;
    public String application_label;
    public String tvr;
    public String cvm_result;
    public String tsi;
    public String ref1_label;
    public String ref2_label;
    public String ref3_label;
    public String ref4_label;
    public String ref1_value;
    public String ref2_value;
    public String ref3_value;
    public String ref4_value;
    public String tc;
    public String iad;
    public String arqc;

    public String require_signature;
    public String signature;

    public static final Creator CREATOR = new Creator() {
        @Override
        public final History createFromParcel(Parcel in) {
            return new History(in);
        }

        @Override
        public final History[] newArray(int size) {
            return new History[size];
        }
    };

    public History() {
        this.transaction_mode = MakeTransactionTask.TransactionStrings.decrypt("");
    }

    public History(Parcel in) {
        this.transaction_mode = MyApplication.VelsafenReaderInterfaceListener.decryptString("");

        String[] data = new String[50];
        in.readStringArray(data);

        this.type = data[0];
        this.status = data[1];
        this.response_code = data[2];
        this.response_msg = data[3];
        this.currency_code = data[4];
        this.amount = data[5];
        this.transaction_date = data[6];
        this.transaction_num = data[7];
        this.transaction_ref = data[8];
        this.transaction_mode = data[9];
        this.ccname = data[10];
        this.ccnum = data[11];
        this.order_info = data[12];
        this.auth_code = data[13];
        this.card_type = data[14];
        this.requireChargeSlip = data[15];
        this.tsi = data[16];
        this.tvr = data[17];
        this.cvm_result = data[18];
        this.application_label = data[19];
        this.aid = data[20];
        this.ref1_label = data[21];
        this.ref2_label = data[22];
        this.ref3_label = data[23];
        this.ref4_label = data[24];
        this.ref1_value = data[25];
        this.ref2_value = data[26];
        this.ref3_value = data[27];
        this.ref4_value = data[28];
        this.merchant_id = data[29];
        this.terminal_id = data[30];
        this.tip = data[31];
        this.initial_amount = data[32];
        this.user = data[33];
        this.exchange_rate = data[34];
        this.converted_amount = data[35];
        this.converted_initial_amount = data[36];
        this.converted_tip = data[37];
        this.foreign_currency = data[38];
        this.installment_months = data[39];
        this.installment_plan = data[40];
        this.require_signature = data[41];
        this.merchant_name = data[42];
        this.signature = data[43];
        this.cashback_amount = data[44];
        this.converted_cashback = data[45];
        this.cash_advance_amount = data[46];
        this.iad = data[47];
        this.arqc = data[48];
        this.tc = data[49];
    }

    public History(HashMap<String, String> history_detail) {
        this.transaction_mode = MakeTransactionTask.TransactionStrings.decrypt("");

        if (history_detail != null) {
            history_detail.toString();
            this.response_code = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.response_msg = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.type = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.transaction_date = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.ccname = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.ccnum = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.currency_code = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.auth_code = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.user = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt("")).toString();

            this.order_info = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.card_type = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.transaction_num = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.transaction_ref = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.status = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.requireChargeSlip = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.ref1_label = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.ref2_label = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.ref3_label = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.ref4_label = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.ref1_value = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.ref2_value = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.ref3_value = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.ref4_value = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.merchant_id = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.terminal_id = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
            this.merchant_name = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            this.amount = ResponseParser2.formatCurrencyAmount(history_detail.get(MakeTransactionTask.TransactionStrings.decrypt("")), this.currency_code, true);

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt(""))) {
                this.tip = ResponseParser2.formatCurrencyAmount(history_detail.get(MakeTransactionTask.TransactionStrings.decrypt("")), this.currency_code, true);
            }
            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt(""))) {
                this.initial_amount = ResponseParser2.formatCurrencyAmount(history_detail.get(MakeTransactionTask.TransactionStrings.decrypt("")), this.currency_code, true);
            }
            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt(""))) {
                this.cashback_amount = ResponseParser2.formatCurrencyAmount(history_detail.get(MakeTransactionTask.TransactionStrings.decrypt("")), this.currency_code, true);
            }
            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt(""))) {
                this.cash_advance_amount = ResponseParser2.formatCurrencyAmount(history_detail.get(MakeTransactionTask.TransactionStrings.decrypt("")), this.currency_code, true);
            }

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.transaction_mode = MakeTransactionTask.TransactionStrings.decrypt("");
            else
                this.transaction_mode = MakeTransactionTask.TransactionStrings.decrypt("");

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.tsi = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.tvr = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.tc = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.iad = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.arqc = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.cvm_result = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.application_label = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.aid = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.converted_amount = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.converted_initial_amount = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.converted_tip = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.converted_cashback = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.foreign_currency = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.exchange_rate = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.installment_months = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.installment_plan = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.require_signature = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));

            if (history_detail.containsKey(MakeTransactionTask.TransactionStrings.decrypt("")))
                this.signature = history_detail.get(MakeTransactionTask.TransactionStrings.decrypt(""));
        }
    }

}
