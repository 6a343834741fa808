package com.velsafen.sdk;

import android.database.Cursor;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class History implements Parcelable {
    public String type;
    public String status;
    public String response_code;
    public String response_msg;
    public String currency_code;
    public String amount;
    public String transaction_date;
    public String transaction_num;
    public String transaction_ref;
    public String requireChargeSlip;
    public String cvm_result;
    public String application_label;
    public String aid;
    public String tsi;
    public String tvr;
    public String card_type;
    public String ccname;
    public String ccnum;
    public String order_info;
    public String auth_code;
    public String user;
    public String transaction_mode;
    public String ref1_label;
    public String ref2_label;
    public String ref3_label;
    public String ref4_label;
    public String ref1_value;
    public String ref2_value;
    public String ref3_value;
    public String ref4_value;
    public String merchant_id;
    public String terminal_id;
    public String tip;
    public String initial_amount;
    public String foreign_currency;
    public String exchange_rate;
    public String converted_amount;
    public String converted_initial_amount;
    public String converted_tip;
    public String converted_cashback;
    public String installment_plan;
    public String installment_months;
    public String iad;
    public String arqc;
    public String tc;
    public String require_signature;
    public String merchant_name;
    public String signature;
    public String cashback_amount;
    public String cash_advance_amount;

    public static List<History> initWithCursor(final Cursor c) {
        final List<History> histories = new ArrayList<>();

        if (c != null) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);

                final History history = new History();
                history.type = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.status = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.response_code = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.response_msg = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.currency_code = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.amount = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.tip = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.cash_advance_amount = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.cashback_amount = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.initial_amount = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.transaction_date = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.transaction_num = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.transaction_ref = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.ccname = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.ccnum = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.order_info = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.auth_code = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.user = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.transaction_mode = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.requireChargeSlip = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.tsi = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.tvr = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.tc = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.iad = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.arqc = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.cvm_result = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.application_label = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.aid = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.card_type = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.ref1_label = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.ref2_label = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.ref3_label = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.ref4_label = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.ref1_value = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.ref2_value = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.ref3_value = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.ref4_value = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.merchant_id = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.terminal_id = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.exchange_rate = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.converted_amount = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.converted_initial_amount = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.converted_tip = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.converted_cashback = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.foreign_currency = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.installment_months = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.installment_plan = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.require_signature = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.merchant_name = c.getString(c.getColumnIndex(StringCipher.decrypt("")));
                history.signature = c.getString(c.getColumnIndex(StringCipher.decrypt("")));

                histories.add(history);
            }
            c.close();
        }

        return histories;
    }

    // Replaces null fields with empty strings before they are written to the database.
    private void fillEmptyFields() {
        if (type == null) {
            type = "";
        }
        if (status == null) {
            status = "";
        }
        if (response_code == null) {
            response_code = "";
        }
        if (response_msg == null) {
            response_msg = "";
        }
        if (currency_code == null) {
            currency_code = "";
        }
        if (amount == null) {
            amount = "";
        }
        if (tip == null) {
            tip = "";
        }
        if (cashback_amount == null) {
            cashback_amount = "";
        }
        if (cash_advance_amount == null) {
            cash_advance_amount = "";
        }
        if (initial_amount == null) {
            initial_amount = "";
        }
        if (transaction_date == null) {
            transaction_date = "";
        }
        if (transaction_num == null) {
            transaction_num = "";
        }
        if (transaction_ref == null) {
            transaction_ref = "";
        }
        if (ccname == null) {
            ccname = "";
        }
        if (ccnum == null) {
            ccnum = "";
        }
        if (order_info == null) {
            order_info = "";
        }
        if (auth_code == null) {
            auth_code = "";
        }
        if (user == null) {
            user = "";
        }
        if (transaction_mode == null) {
            transaction_mode = "";
        }
        if (card_type == null) {
            card_type = "";
        }
        if (requireChargeSlip == null) {
            requireChargeSlip = "";
        }
        if (tsi == null) {
            tsi = "";
        }
        if (tvr == null) {
            tvr = "";
        }
        if (tc == null) {
            tc = "";
        }
        if (iad == null) {
            iad = "";
        }
        if (arqc == null) {
            arqc = "";
        }
        if (cvm_result == null) {
            cvm_result = "";
        }
        if (application_label == null) {
            application_label = "";
        }
        if (aid == null) {
            aid = "";
        }
        if (ref1_label == null) {
            ref1_label = "";
        }
        if (ref2_label == null) {
            ref2_label = "";
        }
        if (ref3_label == null) {
            ref3_label = "";
        }
        if (ref4_label == null) {
            ref4_label = "";
        }
        if (ref1_value == null) {
            ref1_value = "";
        }
        if (ref2_value == null) {
            ref2_value = "";
        }
        if (ref3_value == null) {
            ref3_value = "";
        }
        if (ref4_value == null) {
            ref4_value = "";
        }
        if (merchant_id == null) {
            merchant_id = "";
        }
        if (merchant_name == null) {
            merchant_name = "";
        }
        if (terminal_id == null) {
            terminal_id = "";
        }
        if (exchange_rate == null) {
            exchange_rate = "";
        }
        if (converted_amount == null) {
            converted_amount = "";
        }
        if (converted_initial_amount == null) {
            converted_initial_amount = "";
        }
        if (converted_tip == null) {
            converted_tip = "";
        }
        if (converted_cashback == null) {
            converted_cashback = "";
        }
        if (foreign_currency == null) {
            foreign_currency = "";
        }
        if (installment_months == null) {
            installment_months = "";
        }
        if (installment_plan == null) {
            installment_plan = "";
        }
        if (signature == null) {
            signature = "";
        }
    }

    public boolean saveToDB(final SQLiteDatabase sqLiteDatabase) {
        boolean status = true;
        try {
            fillEmptyFields();

            // Insert a new row unless the transaction is already stored; then update it instead.
            final String sql;
            if (!transactionExists(sqLiteDatabase, order_info) ||
                    (type.equalsIgnoreCase(MakeTransactionTask.StringDecoder.decode("")) &&
                            getCount(sqLiteDatabase, MakeTransactionTask.StringDecoder.decode(""), transaction_ref) == 0)) {
                sql = buildInsertStatement();
            } else {
                sql = formatSummary();
            }

            sqLiteDatabase.execSQL(sql);

        } catch (SQLException e) {
            status = false;
            Log.e(MakeTransactionTask.StringDecoder.decode(""), e.getMessage());
        }
        return status;
    }

    public boolean updateDB(final SQLiteDatabase sqLiteDatabase) {
        boolean status = true;
        try {
            fillEmptyFields();

            final String sql = formatSummary();
            sqLiteDatabase.execSQL(sql);
        } catch (SQLException e) {
            status = false;
            Log.e(MyApplication.VelsafenReaderInterfaceListener.decryptString(""), e.getMessage());
        }
        return status;
    }
}
