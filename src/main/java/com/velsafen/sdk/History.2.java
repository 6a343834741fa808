package com.velsafen.sdk;

import android.database.Cursor;
import android.os.Parcelable;
import net.sqlcipher.database.SQLiteDatabase;

public class History implements Parcelable {
    public String type;
    public String status;
    public String card_type;
    public String requireChargeSlip;
    public String tsi;
    public String tvr;
    public String ref1_label, ref2_label, ref3_label, ref4_label, ref1_value, ref2_value, ref3_value, ref4_value;
    public String merchant_id;
    public String terminal_id;
    public String initial_amount;
    public String user;
    public String exchange_rate;
    public String converted_amount;
    public String converted_initial_amount;
    public String converted_tip;
    public String foreign_currency;
    public String installment_months;
    public String installment_plan;
    public String require_signature;
    public String merchant_name;
    public String signature;
    public String cashback_amount;
    public String converted_cashback;
    public String cash_advance_amount;
    public String iad;
    public String arqc;
    public String tc;
    public String transaction_ref;
    public String currency_code;
    public String amount;
    public String tip;
    public String transaction_date;
    public String transaction_num;
    public String ccname;
    public String ccnum;
    public String transaction_mode;
    public String response_code;
    public String response_msg;
    public String order_info;
    public String cvm_result;
    public String application_label;
    public String aid;
    public String auth_code;

    public History initWithDB(SQLiteDatabase db) {
        // Reset every field before loading from the database
        this.type = "";
        this.status = "";
        this.response_code = "";
        this.response_msg = "";
        this.currency_code = "";
        this.amount = "";
        this.tip = "";
        this.cashback_amount = "";
        this.cash_advance_amount = "";
        this.initial_amount = "";
        this.transaction_date = "";
        this.transaction_num = "";
        this.transaction_ref = "";
        this.ccname = "";
        this.ccnum = "";
        this.order_info = "";
        this.auth_code = "";
        this.user = "";
        this.transaction_mode = "";
        this.card_type = "";
        this.requireChargeSlip = "";
        this.tsi = "";
        this.tvr = "";
        this.tc = "";
        this.iad = "";
        this.arqc = "";
        this.cvm_result = "";
        this.application_label = "";
        this.aid = "";
        this.ref1_label = "";
        this.ref2_label = "";
        this.ref3_label = "";
        this.ref4_label = "";
        this.ref1_value = "";
        this.ref2_value = "";
        this.ref3_value = "";
        this.ref4_value = "";
        this.merchant_id = "";
        this.terminal_id = "";
        this.converted_amount = "";
        this.converted_initial_amount = "";
        this.converted_tip = "";
        this.converted_cashback = "";
        this.exchange_rate = "";
        this.foreign_currency = "";
        this.installment_months = "";
        this.installment_plan = "";
        this.require_signature = "";
        this.merchant_name = "";
        this.signature = "";
        String sql = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
        Cursor c = db.rawQuery(sql, null);
        this.initWithDB(c);
        c.close();
        return this;
    }

    // Fills the fields from the first row of the cursor, if there is one
    public History initWithDB(Cursor c) {
        if (c!= null && c.moveToPosition(0)) {
            this.type = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.status = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.response_code = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.response_msg = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.currency_code = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.amount = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.tip = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.cashback_amount = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.cash_advance_amount = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.initial_amount = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.transaction_date = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.transaction_num = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.transaction_ref = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.ccname = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.ccnum = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.order_info = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.auth_code = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.user = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.transaction_mode = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.card_type = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.tsi = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.tvr = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.tc = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.iad = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.arqc = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.cvm_result = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.application_label = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.aid = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.exchange_rate = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.converted_amount = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.converted_initial_amount = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.converted_cashback = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.converted_tip = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.foreign_currency = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.installment_months = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.installment_plan = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.ref1_label = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.ref2_label = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.ref3_label = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.ref4_label = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.ref1_value = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.ref2_value = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.ref3_value = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.ref4_value = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.merchant_id = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.merchant_name = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.terminal_id = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.require_signature = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));
            this.signature = c.getString(c.getColumnIndex(GetReaderFiles$StringDecryptor.decrypt("")));

        }

        return this;
    }

}
