/*
 * History holds one payment transaction as 50 public String fields and converts it between four
 * forms: a Parcel, a HashMap of details, rows read through a SQLCipher Cursor, and statement text
 * run with execSQL. The constructors and the initWithDB and initWithCursor readers fill an
 * instance, while saveToDB and updateDB first call fillEmptyFields and then pick buildFieldString
 * or formatSummary to write it back. The static methods work on the database directly: they change
 * one record by reference or order info, delete, settle, count, list and total records. All
 * statement text, column names, map keys and log tags come from the decrypt helper calls, with
 * caller values spliced in between them. Several readers close the Cursor they are given, and
 * getPendingList and getTransactionRefPos also close the SQLiteDatabase passed in.
 */
package com.velsafen.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.HashMap;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Implements Parcelable so a record can be passed between Android components; the CREATOR field,
 * History(Parcel) and writeToParcel must stay in step, because the parcel is a single positional
 * String array.
 */
public class History implements Parcelable {
    /**
     * Every field is a String, amounts and flags included. Values built from a HashMap get their
     * amounts reformatted by SdkUtils.formatCurrencyAmount, while values read from a Cursor keep
     * the column text exactly as stored.
     */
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
    /**
     * Set from the map constructor and initWithCursor and changed in storage by
     * updateChargeSlipStatus; initWithDB(Cursor) does not read it.
     */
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

    /**
     * fillEmptyFields, buildFieldString and formatSummary all leave this field out, so it is never
     * null-replaced or written by saveToDB or updateDB; saveReqSignature stores the flag on its
     * own.
     */
    public String require_signature;
    public String signature;

    /**
     * Android finds this public static field by reflection when unparcelling, so its name and
     * modifiers must not change.
     */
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

    /**
     * Only transaction_mode gets a starting value; every other field stays null until a reader or
     * caller fills it.
     */
    public History() {
        this.transaction_mode = StringCipher.decrypt("");
    }

    /**
     * Rebuilds a record from the array written by writeToParcel; each index below must name the
     * same field as the matching position in mArray there.
     */
    public History(Parcel in) {
        // This starting value is always replaced when data[9] is copied into transaction_mode
        // further down.
        this.transaction_mode = MyApplication$VelsafenReaderInterfaceListener.decryptString("");

        // The array length has to equal the length writeToParcel wrote (50);
        // Parcel.readStringArray fills the array only when the two lengths agree.
        String[] data = new String[50];
        in.readStringArray(data);

        // Indices 0-15 follow the core transaction fields, 16-20 the chip card fields, 21-28 the
        // four reference label and value pairs, then merchant, amount, currency conversion,
        // installment, signature, cashback and cryptogram fields up to 49.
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

    /**
     * Builds a record from a detail map whose keys come from the helper calls. A null map leaves
     * every field null except transaction_mode, which keeps its starting value.
     */
    public History(HashMap<String, String> history_detail) {
        this.transaction_mode = StringCipher.decrypt("");

        // Without this guard every get call below would fail on a null map.
        if (history_detail != null) {
            // The returned string is not used, so this line has no effect on the fields.
            history_detail.toString();
            // HashMap.get returns null for a missing key, so each unguarded field is null when its
            // key is absent.
            this.response_code = history_detail.get(StringCipher.decrypt(""));
            this.response_msg = history_detail.get(StringCipher.decrypt(""));
            this.type = history_detail.get(StringCipher.decrypt(""));
            this.transaction_date = history_detail.get(StringCipher.decrypt(""));
            this.ccname = history_detail.get(StringCipher.decrypt(""));
            this.ccnum = history_detail.get(StringCipher.decrypt(""));
            this.currency_code = history_detail.get(StringCipher.decrypt(""));
            this.auth_code = history_detail.get(StringCipher.decrypt(""));

            // Guarded because toString is called on the looked-up value; without the containsKey
            // check an absent key would give null and the call would throw.
            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.user = history_detail.get(StringCipher.decrypt("")).toString();

            this.order_info = history_detail.get(StringCipher.decrypt(""));
            this.card_type = history_detail.get(StringCipher.decrypt(""));
            this.transaction_num = history_detail.get(StringCipher.decrypt(""));
            this.transaction_ref = history_detail.get(StringCipher.decrypt(""));
            this.status = history_detail.get(StringCipher.decrypt(""));
            this.requireChargeSlip = history_detail.get(StringCipher.decrypt(""));
            this.ref1_label = history_detail.get(StringCipher.decrypt(""));
            this.ref2_label = history_detail.get(StringCipher.decrypt(""));
            this.ref3_label = history_detail.get(StringCipher.decrypt(""));
            this.ref4_label = history_detail.get(StringCipher.decrypt(""));
            this.ref1_value = history_detail.get(StringCipher.decrypt(""));
            this.ref2_value = history_detail.get(StringCipher.decrypt(""));
            this.ref3_value = history_detail.get(StringCipher.decrypt(""));
            this.ref4_value = history_detail.get(StringCipher.decrypt(""));
            this.merchant_id = history_detail.get(StringCipher.decrypt(""));
            this.terminal_id = history_detail.get(StringCipher.decrypt(""));
            this.merchant_name = history_detail.get(StringCipher.decrypt(""));

            // currency_code must be assigned before this line, because formatCurrencyAmount
            // receives it for each of the amount fields; moving these lines above it would format
            // with a null currency.
            this.amount = SdkUtils.formatCurrencyAmount(history_detail.get(StringCipher.decrypt("")), this.currency_code, true);

            // Each optional amount is formatted only when its key is present; otherwise the field
            // stays null and later becomes an empty string in fillEmptyFields.
            if (history_detail.containsKey(StringCipher.decrypt(""))) {
                this.tip = SdkUtils.formatCurrencyAmount(history_detail.get(StringCipher.decrypt("")), this.currency_code, true);
            }
            if (history_detail.containsKey(StringCipher.decrypt(""))) {
                this.initial_amount = SdkUtils.formatCurrencyAmount(history_detail.get(StringCipher.decrypt("")), this.currency_code, true);
            }
            if (history_detail.containsKey(StringCipher.decrypt(""))) {
                this.cashback_amount = SdkUtils.formatCurrencyAmount(history_detail.get(StringCipher.decrypt("")), this.currency_code, true);
            }
            if (history_detail.containsKey(StringCipher.decrypt(""))) {
                this.cash_advance_amount = SdkUtils.formatCurrencyAmount(history_detail.get(StringCipher.decrypt("")), this.currency_code, true);
            }

            // The map's value for this key is not copied; only the key's presence chooses which of
            // two helper values becomes transaction_mode.
            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.transaction_mode = StringCipher.decrypt("");
            else
                this.transaction_mode = StringCipher.decrypt("");

            // The chip card fields from here on are taken as-is when their keys exist and stay
            // null otherwise.
            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.tsi = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.tvr = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.tc = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.iad = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.arqc = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.cvm_result = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.application_label = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.aid = history_detail.get(StringCipher.decrypt(""));

            // Unlike the amounts above, converted amounts are copied without passing through
            // formatCurrencyAmount, so they keep whatever text the map held.
            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.converted_amount = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.converted_initial_amount = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.converted_tip = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.converted_cashback = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.foreign_currency = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.exchange_rate = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.installment_months = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.installment_plan = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.require_signature = history_detail.get(StringCipher.decrypt(""));

            if (history_detail.containsKey(StringCipher.decrypt("")))
                this.signature = history_detail.get(StringCipher.decrypt(""));
        }
    }


    /**
     * Clears this instance, runs one query on db, copies the first result row into the fields and
     * returns this for chaining. When the query returns no row, all the fields stay as empty
     * strings instead of holding stale values.
     */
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
        // The whole query text comes from the helper; no caller value is added to it, so it always
        // asks for the same row set.
        String sql = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
        Cursor c = db.rawQuery(sql, null);
        // Resolves to the Cursor overload, which reads only row 0.
        this.initWithDB(c);
        // The Cursor overload never closes its cursor, so this method closes the one it opened.
        c.close();
        return this;
    }

    // Fills the fields from the first row of the cursor, if there is one
    public History initWithDB(Cursor c) {
        // moveToPosition(0) returns false on an empty cursor, so an empty result leaves every
        // field unchanged.
        if (c!= null && c.moveToPosition(0)) {
            this.type = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.status = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.response_code = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.response_msg = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.currency_code = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.amount = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.tip = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.cashback_amount = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.cash_advance_amount = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.initial_amount = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.transaction_date = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.transaction_num = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.transaction_ref = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.ccname = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.ccnum = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.order_info = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.auth_code = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.user = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.transaction_mode = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.card_type = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.tsi = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.tvr = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.tc = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.iad = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.arqc = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.cvm_result = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.application_label = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.aid = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.exchange_rate = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.converted_amount = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.converted_initial_amount = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.converted_cashback = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.converted_tip = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.foreign_currency = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.installment_months = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.installment_plan = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.ref1_label = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.ref2_label = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.ref3_label = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.ref4_label = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.ref1_value = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.ref2_value = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.ref3_value = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.ref4_value = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.merchant_id = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.merchant_name = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.terminal_id = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            this.require_signature = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
            // requireChargeSlip is absent from the columns read above, so after
            // initWithDB(SQLiteDatabase) it keeps the empty string set by the reset.
            this.signature = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));

        }

        // Returning this lets a caller write new History().initWithDB(cursor) in one expression.
        return this;
    }


    /**
     * Turns every row of the cursor into its own History and closes the cursor once all rows are
     * read. A null cursor gives an empty list, never null.
     */
    public static List<History> initWithCursor(final Cursor c) {
        final List<History> histories = new ArrayList<>();

        if (c != null) {
            // getCount is read again on each pass; a cursor with 3 rows produces 3 records at
            // positions 0, 1 and 2.
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);

                // A fresh instance per row, so no values carry over from the previous row; the
                // constructor's transaction_mode is overwritten a few lines below.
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
                // Unlike initWithDB(Cursor), this reader also fills requireChargeSlip, so records
                // built here carry all 50 fields.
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
            // The cursor belongs to this method once passed in; callers must not use it after the
            // list is returned.
            c.close();
        }

        return histories;
    }

    // Replaces null fields with empty strings before they are written to the database.
    private void fillEmptyFields() {
        // Needed before building statement text, because Java string concatenation turns a null
        // field into the four letters null. saveToDB also calls type.equalsIgnoreCase, which would
        // throw on a null type.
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
        // require_signature is the one field not checked here; it can stay null because neither
        // statement builder reads it.
        if (signature == null) {
            signature = "";
        }
    }

    /**
     * Writes this record and returns false if the statement fails with an SQLException. The
     * SQLException caught is net.sqlcipher's, so other runtime exceptions still reach the caller.
     */
    public boolean saveToDB(final SQLiteDatabase sqLiteDatabase) {
        // This local boolean hides the status field; inside this method status always means the
        // result flag, not the transaction status.
        boolean status = true;
        try {
            // Must run first: the condition below calls type.equalsIgnoreCase and the builders
            // concatenate fields, so no field read there may be null.
            fillEmptyFields();

            // Insert a new row unless the transaction is already stored; then update it instead.
            final String sql;
            // buildFieldString is chosen when no row matches order_info, or when type matches the
            // helper value and no row matches transaction_ref. An empty order_info makes
            // transactionExists false without a query, so it always takes buildFieldString.
            // Example: order_info matches 2 rows and type differs, so formatSummary is used.
            if (!transactionExists(sqLiteDatabase, order_info) ||
                    (type.equalsIgnoreCase(StringDecryptor.decrypt("")) &&
                            getCount(sqLiteDatabase, StringDecryptor.decrypt(""), transaction_ref) == 0)) {
                sql = buildFieldString();
            } else {
                sql = formatSummary();
            }

            // Runs the chosen text as one statement; a failure jumps to the catch and skips
            // nothing else, since this is the last step.
            sqLiteDatabase.execSQL(sql);

        } catch (SQLException e) {
            status = false;
            // Only the exception message is logged; the record's fields stay as fillEmptyFields
            // left them.
            Log.e(StringDecryptor.decrypt(""), e.getMessage());
        }
        return status;
    }

    /**
     * Always writes with formatSummary, skipping the existence check that saveToDB makes; false
     * means the statement raised an SQLException.
     */
    public boolean updateDB(final SQLiteDatabase sqLiteDatabase) {
        // Hides the status field the same way as in saveToDB.
        boolean status = true;
        try {
            fillEmptyFields();

            final String sql = formatSummary();
            sqLiteDatabase.execSQL(sql);
        } catch (SQLException e) {
            status = false;
            Log.e(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), e.getMessage());
        }
        return status;
    }


	
	// Builds the record's text form from all of its fields.
	private String buildFieldString() {
		// Joins the fields in a fixed order with a helper piece after each one, so adding or
		// moving a field here must match the order the helper pieces expect. Values are inserted
		// exactly as held, already null-free after fillEmptyFields.
		return StringCipher.decrypt("")
				+ type + StringCipher.decrypt("") 
				+ status + StringCipher.decrypt("") 
				+ response_code + StringCipher.decrypt("") 
				+ response_msg + StringCipher.decrypt("") 
				+ currency_code + StringCipher.decrypt("") 
				+ amount + StringCipher.decrypt("") 
				+ tip + StringCipher.decrypt("") 
				+ cashback_amount + StringCipher.decrypt("") 
				+ cash_advance_amount + StringCipher.decrypt("") 
				+ initial_amount + StringCipher.decrypt("") 
				+ exchange_rate + StringCipher.decrypt("") 
				+ converted_amount + StringCipher.decrypt("") 
				+ converted_initial_amount + StringCipher.decrypt("") 
				+ converted_tip + StringCipher.decrypt("") 
				+ converted_cashback + StringCipher.decrypt("") 
				+ foreign_currency + StringCipher.decrypt("") 
				+ transaction_date + StringCipher.decrypt("") 
				+ transaction_num + StringCipher.decrypt("") 
				+ transaction_ref + StringCipher.decrypt("") 
				+ ccname + StringCipher.decrypt("") 
				+ ccnum + StringCipher.decrypt("") 
				+ installment_months + StringCipher.decrypt("") 
				+ installment_plan + StringCipher.decrypt("") 
				+ order_info + StringCipher.decrypt("") 
				+ auth_code + StringCipher.decrypt("") 
				+ user + StringCipher.decrypt("") 
				+ transaction_mode + StringCipher.decrypt("") 
				+ card_type + StringCipher.decrypt("") 
				+ requireChargeSlip + StringCipher.decrypt("") 
				+ tsi + StringCipher.decrypt("") 
				+ tvr + StringCipher.decrypt("") 
				+ tc + StringCipher.decrypt("") 
				+ iad + StringCipher.decrypt("") 
				+ arqc + StringCipher.decrypt("") 
				+ cvm_result + StringCipher.decrypt("") 
				+ application_label + StringCipher.decrypt("") 
				+ aid + StringCipher.decrypt("") 
				+ merchant_id + StringCipher.decrypt("") 
				+ terminal_id + StringCipher.decrypt("") 
				+ ref1_label + StringCipher.decrypt("") 
				+ ref1_value + StringCipher.decrypt("") 
				+ ref2_label + StringCipher.decrypt("") 
				+ ref2_value + StringCipher.decrypt("") 
				+ ref3_label + StringCipher.decrypt("") 
				+ ref3_value + StringCipher.decrypt("") 
				+ ref4_label + StringCipher.decrypt("") 
				+ ref4_value + StringCipher.decrypt("") 
				+ merchant_name + StringCipher.decrypt("") 
				+ signature + StringCipher.decrypt("") 
				;
	}



    // Builds a summary of all non-empty fields, followed by the order info.
    private String formatSummary() {
        // Each field with text is passed through its own format pattern; a null or empty field
        // adds nothing, since TextUtils.isEmpty is true for both. type is not part of the output,
        // and order_info only appears at the end.
        StringBuilder builder = new StringBuilder();
        // The opening helper piece comes first, before any field.
        builder.append(Decryptor.decrypt(""));
        // Example: if only status and amount hold text, the builder gets the opening piece, the
        // status piece and the amount piece, in that order.
        if (!TextUtils.isEmpty(status))
            builder.append(String.format(Decryptor.decrypt(""), status));
        if (!TextUtils.isEmpty(response_code))
            builder.append(String.format(Decryptor.decrypt(""), response_code));
        if (!TextUtils.isEmpty(response_msg))
            builder.append(String.format(Decryptor.decrypt(""), response_msg));
        if (!TextUtils.isEmpty(currency_code))
            builder.append(String.format(Decryptor.decrypt(""), currency_code));
        if (!TextUtils.isEmpty(amount))
            builder.append(String.format(Decryptor.decrypt(""), amount));
        if (!TextUtils.isEmpty(tip))
            builder.append(String.format(Decryptor.decrypt(""), tip));

        if (!TextUtils.isEmpty(cashback_amount))
            builder.append(String.format(Decryptor.decrypt(""), cashback_amount));
        if (!TextUtils.isEmpty(cash_advance_amount))
            builder.append(String.format(Decryptor.decrypt(""), cash_advance_amount));
        if (!TextUtils.isEmpty(initial_amount))
            builder.append(String.format(Decryptor.decrypt(""), initial_amount));

        if (!TextUtils.isEmpty(exchange_rate))
            builder.append(String.format(Decryptor.decrypt(""), exchange_rate));
        if (!TextUtils.isEmpty(converted_amount))
            builder.append(String.format(Decryptor.decrypt(""), converted_amount));
        if (!TextUtils.isEmpty(converted_initial_amount))
            builder.append(String.format(Decryptor.decrypt(""), converted_initial_amount));
        if (!TextUtils.isEmpty(converted_tip))
            builder.append(String.format(Decryptor.decrypt(""), converted_tip));
        if (!TextUtils.isEmpty(converted_cashback))
            builder.append(String.format(Decryptor.decrypt(""), converted_cashback));
        if (!TextUtils.isEmpty(foreign_currency))
            builder.append(String.format(Decryptor.decrypt(""), foreign_currency));

        if (!TextUtils.isEmpty(transaction_date))
            builder.append(String.format(Decryptor.decrypt(""), transaction_date));
        if (!TextUtils.isEmpty(transaction_num))
            builder.append(String.format(Decryptor.decrypt(""), transaction_num));
        if (!TextUtils.isEmpty(transaction_ref))
            builder.append(String.format(Decryptor.decrypt(""), transaction_ref));

        if (!TextUtils.isEmpty(ccname))
            builder.append(String.format(Decryptor.decrypt(""), ccname));
        if (!TextUtils.isEmpty(ccnum))
            builder.append(String.format(Decryptor.decrypt(""), ccnum));
        if (!TextUtils.isEmpty(installment_months))
            builder.append(String.format(Decryptor.decrypt(""), installment_months));
        if (!TextUtils.isEmpty(installment_plan))
            builder.append(String.format(Decryptor.decrypt(""), installment_plan));
        if (!TextUtils.isEmpty(auth_code))
            builder.append(String.format(Decryptor.decrypt(""), auth_code));
        if (!TextUtils.isEmpty(user))
            builder.append(String.format(Decryptor.decrypt(""), user));

        if (!TextUtils.isEmpty(transaction_mode))
            builder.append(String.format(Decryptor.decrypt(""), transaction_mode));
        if (!TextUtils.isEmpty(card_type))
            builder.append(String.format(Decryptor.decrypt(""), card_type));
        if (!TextUtils.isEmpty(requireChargeSlip))
            builder.append(String.format(Decryptor.decrypt(""), requireChargeSlip));

        if (!TextUtils.isEmpty(tsi))
            builder.append(String.format(Decryptor.decrypt(""), tsi));
        if (!TextUtils.isEmpty(tvr))
            builder.append(String.format(Decryptor.decrypt(""), tvr));
        if (!TextUtils.isEmpty(tc))
            builder.append(String.format(Decryptor.decrypt(""), tc));
        if (!TextUtils.isEmpty(iad))
            builder.append(String.format(Decryptor.decrypt(""), iad));
        if (!TextUtils.isEmpty(arqc))
            builder.append(String.format(Decryptor.decrypt(""), arqc));

        if (!TextUtils.isEmpty(cvm_result))
            builder.append(String.format(Decryptor.decrypt(""), cvm_result));
        if (!TextUtils.isEmpty(application_label))
            builder.append(String.format(Decryptor.decrypt(""), application_label));
        if (!TextUtils.isEmpty(aid))
            builder.append(String.format(Decryptor.decrypt(""), aid));
        if (!TextUtils.isEmpty(merchant_id))
            builder.append(String.format(Decryptor.decrypt(""), merchant_id));
        if (!TextUtils.isEmpty(terminal_id))
            builder.append(String.format(Decryptor.decrypt(""), terminal_id));

        if (!TextUtils.isEmpty(ref1_label))
            builder.append(String.format(Decryptor.decrypt(""), ref1_label));
        if (!TextUtils.isEmpty(ref1_value))
            builder.append(String.format(Decryptor.decrypt(""), ref1_value));
        if (!TextUtils.isEmpty(ref2_label))
            builder.append(String.format(Decryptor.decrypt(""), ref2_label));
        if (!TextUtils.isEmpty(ref2_value))
            builder.append(String.format(Decryptor.decrypt(""), ref2_value));
        if (!TextUtils.isEmpty(ref3_label))
            builder.append(String.format(Decryptor.decrypt(""), ref3_label));
        if (!TextUtils.isEmpty(ref3_value))
            builder.append(String.format(Decryptor.decrypt(""), ref3_value));
        if (!TextUtils.isEmpty(ref4_label))
            builder.append(String.format(Decryptor.decrypt(""), ref4_label));
        if (!TextUtils.isEmpty(ref4_value))
            builder.append(String.format(Decryptor.decrypt(""), ref4_value));

        if (!TextUtils.isEmpty(merchant_name))
            builder.append(String.format(Decryptor.decrypt(""), merchant_name));
        if (!TextUtils.isEmpty(signature))
            builder.append(String.format(Decryptor.decrypt(""), signature));

        // drop the trailing separator before appending the order info
        builder.setLength(builder.length() - 1);
        // order_info is appended after the trim, so it is always the last piece, even when it is
        // empty.
        builder.append(String.format(Decryptor.decrypt(""), order_info));
        return builder.toString();
    }

    /**
     * Runs one fixed statement with no caller values; returns true when it completes and false on
     * an SQLException.
     */
    public static boolean deleteHistory(SQLiteDatabase db) {
        boolean ok;
        try {
            String sql = StringCipher.decrypt("");
            // The statement is logged at info level before it runs, so it appears in the log even
            // when execution fails.
            Log.i(StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(sql).toString());
            db.execSQL(sql);
            ok = true;
        } catch (SQLException e) {
            Log.e(StringCipher.decrypt(""), e.getMessage());
            ok = false;
        }
        return ok;
    }


	/**
	 * Builds a statement that always includes order_info and adds a trans_status piece only when
	 * it is non-empty. trans_status must not be null: isEmpty on null throws a
	 * NullPointerException, which the SQLException catch does not handle.
	 */
	public static boolean deleteHistory(SQLiteDatabase mdb, String order_info, String trans_status)
	{
		boolean success = false;
		try {
			StringBuilder sql = new StringBuilder();
			sql.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
			StringBuilder sql2 = new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString("")); 
					
			// order_info is placed between two helper pieces exactly as given, with no escaping.
			sql2.append( order_info);
			sql2.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));		
			sql.append(sql2.toString());
			
			// An empty trans_status leaves the statement with the order_info piece alone.
			if(!trans_status.isEmpty()){
				
				StringBuilder sql3 = new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
				
				sql3.append(trans_status);
				sql3.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
				sql.append(sql3.toString());
				
			}
			
			Log.i(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(sql.toString()).toString());
			mdb.execSQL(sql.toString());       
			success = true;
		} catch(SQLException e) {
			Log.e(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), e.getMessage());
			success = false;
		}
		return success;
	}
	
	/**
	 * Sums one column across all rows of a fixed query and returns the total, or 0 when there are
	 * no rows or an SQLException occurs.
	 */
	public static double totalAmountForSale(SQLiteDatabase mdb){
		
		double total_amount = 0;
		
		// amt ends up holding the last row's value, which is what the second log line prints.
		String amt = StringDecryptor.decrypt("");
		
		try{
			StringBuilder query = new StringBuilder(StringDecryptor.decrypt(""));

			Cursor c = mdb.rawQuery(query.toString(), null);
			
			// moveToFirst returns false on an empty result, so the count check after it is always
			// true when it is reached; the later moveToFirst calls just rewind to row 0.
			if( c.moveToFirst() && (c.getCount() != 0) ){
				
				//Move Cursor to the fetched record
				c.moveToFirst();
				
				//Retrieve the column value
				int amountCol = c.getColumnIndex(StringDecryptor.decrypt(""));
				// Logs the column index; getColumnIndex gives -1 when the query has no such
				// column.
				Log.i(StringDecryptor.decrypt(""),new StringBuilder(StringDecryptor.decrypt("")).append(String.valueOf(amountCol)).toString() );
				
				if (c.moveToFirst())
				{
					// Each row's text is parsed as a double and added. Example: rows 10.50 and
					// 4.25 give 14.75. Binary doubles can carry rounding, so 0.1 plus 0.2 gives
					// 0.30000000000000004.
					total_amount = 0;
					do{
						amt = c.getString(amountCol);
						// Each value must be numeric text; a null or non-numeric value makes
						// parseDouble throw, and that exception is not an SQLException, so it
						// reaches the caller.
						total_amount += Double.parseDouble(amt);
					} while (c.moveToNext());
				}
				
				Log.i(StringDecryptor.decrypt(""),new StringBuilder(StringDecryptor.decrypt("")).append(amt).toString());
				
				//Close the cursor
				c.close();
			}
		} catch(SQLException e) {
			Log.e(StringDecryptor.decrypt(""), e.getMessage());
		}
		return total_amount;
	}
	
	/**
	 * Same summing steps as totalAmountForSale, run on a different fixed query; returns 0 when
	 * nothing matches.
	 */
	public static double totalAmountVoided(SQLiteDatabase mdb){
		
		double total_amount = 0;
		String amt = StringDecryptor.decrypt("");
		try{
			StringBuilder query = new StringBuilder(StringDecryptor.decrypt(""));
			
			Cursor c = mdb.rawQuery(query.toString(), null);
			
			if( c.moveToFirst() && (c.getCount() != 0) ){
				
				//Move Cursor to the fetched record
				c.moveToFirst();
				
				//Retrieve the column value
				int amountCol = c.getColumnIndex(StringDecryptor.decrypt(""));
				Log.i(StringDecryptor.decrypt(""),new StringBuilder(StringDecryptor.decrypt("")).append(String.valueOf(amountCol)).toString() );
				
				if (c.moveToFirst())
				{
					total_amount = 0;
					do{
						amt = c.getString(amountCol);
						// Example: voided rows 5 and 7.5 give 12.5; non-numeric or null text
						// throws out of this method.
						total_amount += Double.parseDouble(amt);
					} while (c.moveToNext());
				}
				
				Log.i(StringDecryptor.decrypt(""),new StringBuilder(StringDecryptor.decrypt("")).append(amt).toString());
				
				//Close the cursor
				c.close();
			}
			
		} catch(SQLException e) {
			Log.e(StringDecryptor.decrypt(""), e.getMessage());
		}
		
		return total_amount;
	}
	
	/**
	 * Same summing steps again on a third fixed query, with Decryptor providing its text.
	 */
	public static double totalAmountRefunded(SQLiteDatabase mdb){
		
		double total_amount = 0;
		String amt = Decryptor.decrypt("");
		
		try{
			StringBuilder query = new StringBuilder( Decryptor.decrypt("")); 
			
			Cursor c = mdb.rawQuery(query.toString(), null);
			
			if( c.moveToFirst() && (c.getCount() != 0) ){
				
				//Move Cursor to the fetched record
				c.moveToFirst();
				
				//Retrieve the column value
				int amountCol = c.getColumnIndex(Decryptor.decrypt(""));
				Log.i(Decryptor.decrypt(""),new StringBuilder(Decryptor.decrypt("")).append(String.valueOf(amountCol)).toString() );
				
				if (c.moveToFirst())
				{
					total_amount = 0;
					do{
						amt = c.getString(amountCol);
						// Example: a single refunded row of 20.00 gives 20.0.
						total_amount += Double.parseDouble(amt);
					} while (c.moveToNext());
				}
				
				Log.i(Decryptor.decrypt(""),new StringBuilder(Decryptor.decrypt("")).append(amt).toString());
				
				//Close the cursor
				c.close();
			}
		} catch(SQLException e) {
			Log.e(Decryptor.decrypt(""), e.getMessage());
		}
		
		return total_amount;
	}
	
	/**
	 * Returns true when the first column of the first row of a fixed count query is above zero; an
	 * SQLException leaves the result false.
	 */
	public static boolean unsettledTransactionExist(SQLiteDatabase mdb)
	{
		boolean success = false;

		try {
			StringBuilder query = new StringBuilder( StringCipher.decrypt(""));
			Cursor c = mdb.rawQuery(query.toString(),null);
			c.moveToFirst();
			// Reads column 0 of row 0, so the query must always return at least one row, as a
			// count query does.
			int count = c.getInt(0);
			c.close();
			if ( count > 0 ) {
				success = true;
			}
		} catch(SQLException e) {
			Log.e(StringCipher.decrypt(""), e.getMessage());
		}
		return success;
	}
	
	/**
	 * Runs one statement that contains the caller's date after SdkUtils.normalizeDate; returns
	 * false only on an SQLException.
	 */
	public static boolean settledAutoTransaction(SQLiteDatabase mdb, String settledDateandTime) {
		boolean success = false;

		try {
			StringBuilder query = new StringBuilder(StringCipher.decrypt(""));
			// The normalized date is inserted between two helper pieces as plain text.
			query.append(SdkUtils.normalizeDate(settledDateandTime));
			query.append(StringCipher.decrypt(""));
			mdb.execSQL(query.toString());
			success = true;	
		} catch(SQLException e) {
			Log.e(StringCipher.decrypt(""), e.getMessage());
			success = false;
		}
		return success;
	}


	/**
	 * Runs one fixed statement with no parameters; true means it completed without an
	 * SQLException.
	 */
	public static boolean settledAllTransaction ( SQLiteDatabase db )
	{
		boolean flag = true;
		try
		{
			
			db.execSQL( MyApplication$VelsafenReaderInterfaceListener.decryptString("")
						);
			
		}
		catch(SQLException e)
		{
			Log.e( MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
					e.getMessage() );
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Sets the charge slip value for the record with the given reference; both values are placed
	 * into the statement text exactly as passed.
	 */
	public static boolean updateChargeSlipStatus ( SQLiteDatabase db, String query_transaction_ref, String requireChargeSlip )
	{
		boolean flag = true;
		String sql = null;
		
		try
		{
			// The value comes first and the reference second, so swapping the two arguments writes
			// the reference into the value position.
			sql = StringCipher.decrypt( "" )
							+ requireChargeSlip
							+ StringCipher.decrypt( "" )
							+ query_transaction_ref
							+ StringCipher.decrypt( "" );
			
			Log.i( StringCipher.decrypt( "" ), StringCipher.decrypt( "" ) + sql );
			
			db.execSQL( sql );
		}
		catch(SQLException e)
		{
			Log.e( StringCipher.decrypt( "" ),
					e.getMessage() );
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Runs two statements in order: the first uses only the old reference, the second uses the new
	 * and the old reference together. They are not wrapped in a database transaction, so if the
	 * second fails the first has already been applied and the method still returns false.
	 */
	public static boolean voidTransaction ( SQLiteDatabase db, String query_transaction_ref, String new_query_transaction_ref )
	{
		boolean done = true;
		String sql = null;
		
		try
		{
			sql =  StringDecryptor.decrypt( "" )
							+ query_transaction_ref
							+ StringDecryptor.decrypt( "" );
			
			Log.i( StringDecryptor.decrypt( "" ), StringDecryptor.decrypt( "" ) + sql );
			
			// If this first statement throws, the second one below never runs.
			db.execSQL( sql );

		    // Example: old ref R1 and new ref R2 give the helper piece, R2, a helper piece, R1,
		    // and a closing piece.
		    sql = StringDecryptor.decrypt( "" ) + new_query_transaction_ref
		    									+ StringDecryptor.decrypt( "" )
		    									+ query_transaction_ref
		    									+ StringDecryptor.decrypt( "" );
		    
		    Log.i(StringDecryptor.decrypt( "" ), StringDecryptor.decrypt( "" ) + sql);

			db.execSQL(sql);
		}
		catch(SQLException e)
		{
			Log.e( StringDecryptor.decrypt( "" ),
					e.getMessage() );
			done = false;
		}
		return done;
	}
	
	/**
	 * The boolean is concatenated as Java text, so the statement contains true or false in lower
	 * case.
	 */
	public static boolean saveReqSignature ( SQLiteDatabase db, String query_transaction_ref, boolean reqSignature )
	{
		boolean flag = true;
		try
		{
			db.execSQL( StringCipher.decrypt( "" )
							+ reqSignature
							+ StringCipher.decrypt( "" )
							+ query_transaction_ref
							+ StringCipher.decrypt( "" )
						);
		}
		catch(SQLException e)
		{
			Log.e( StringCipher.decrypt( "" ),
					e.getMessage() );
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Stores the signature text for the given reference in one statement; on an SQLException it
	 * returns false and writes nothing to the log.
	 */
	public static boolean saveSignature ( SQLiteDatabase db, String query_transaction_ref, String signature )
	{
		boolean flag = true;
		
		try
		{
			db.execSQL( MyApplication$VelsafenReaderInterfaceListener.decryptString("")
							+ signature
							+ MyApplication$VelsafenReaderInterfaceListener.decryptString("")
							+ query_transaction_ref
							+ MyApplication$VelsafenReaderInterfaceListener.decryptString("")
						);
		}
		catch(SQLException e)
		{
			// The message is fetched and thrown away, so failures here leave no log entry.
			e.getMessage();
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Runs one statement built from the date and the amount. Unlike the other writers, flag starts
	 * false and is set only after execSQL succeeds, and an SQLException is swallowed without
	 * logging.
	 */
	public static boolean cashRefundTransaction(SQLiteDatabase db, String date, String amount) {
		boolean flag = false;

		String sql = null;

		try {

			sql = StringCipher.decrypt( "" )
					+ date
							+ StringCipher.decrypt( "" )
					+ amount
							+ StringCipher.decrypt( "" );

			Log.i( StringCipher.decrypt( "" ), StringCipher.decrypt( "" ) + sql );

			db.execSQL( sql );

			// Reached only when execSQL returned normally.
			flag = true;

		} catch (SQLException e) {
		}

		return flag;
	}
	
	/**
	 * Runs the same two-step sequence as voidTransaction with other helper pieces: first the old
	 * reference alone, then the new and old references together, with no rollback between them.
	 */
	public static boolean capturePreAuth ( SQLiteDatabase db, String query_transaction_ref, String new_query_transaction_ref )
	{
		boolean flag = true;
		String sql = null;
		
		try
		{

			sql =  StringCipher.decrypt( "" )
							+ query_transaction_ref
							+ StringCipher.decrypt( "" );
			
			Log.i( StringCipher.decrypt( "" ), StringCipher.decrypt( "" ) + sql );
			
			// A failure here skips the second statement and returns false.
			db.execSQL( sql );

		    sql = StringCipher.decrypt( "" ) + new_query_transaction_ref
		    									+ StringCipher.decrypt( "" )
		    									+ query_transaction_ref
		    									+ StringCipher.decrypt( "" );
		    
		    Log.i(StringCipher.decrypt( "" ), StringCipher.decrypt( "" ) + sql);

			db.execSQL(sql);
			
		}
		catch(SQLException e)
		{
			Log.e( StringCipher.decrypt( "" ),
					e.getMessage() );
			flag = false;
		}
		return flag;
	}

	/**
	 * Runs one statement containing the given reference and logs it first; returns false on an
	 * SQLException.
	 */
	public static boolean refundTransaction ( SQLiteDatabase db, String query_transaction_ref )
	{
		boolean flag = true;
		String sql = null;
		
		try
		{
			sql =  MyApplication$VelsafenReaderInterfaceListener.decryptString("")
							+ query_transaction_ref
							+ MyApplication$VelsafenReaderInterfaceListener.decryptString("");
			
			Log.i( MyApplication$VelsafenReaderInterfaceListener.decryptString(""), 
					MyApplication$VelsafenReaderInterfaceListener.decryptString("") + sql );
			
			db.execSQL( sql );
		}
		catch(SQLException e)
		{
			Log.e( MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
					e.getMessage() );
			flag = false;
		}
		return flag;
	}


	/**
	 * Looks up one record by transaction number and reference and returns it built through the map
	 * constructor, so its amounts get reformatted. Returns null when the query has no row. If the
	 * query throws an SQLException, the map stays null and a History with only transaction_mode
	 * set is returned instead. It does not use this instance's fields.
	 */
	public History getHistoryByReference(String transacNumber, String transacRef,
			SQLiteDatabase db) {

		Log.e(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt("") + transacRef);
		HashMap<String, String> history = null;

		try {

			// The number and reference are placed between helper pieces exactly as given.
			String selectQuery = StringDecryptor.decrypt("") + transacNumber
					+ StringDecryptor.decrypt("") + transacRef
					+ StringDecryptor.decrypt("");

			Log.e(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + selectQuery);
			
			Cursor cursor = db.rawQuery(selectQuery, null);
			Log.e(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + cursor.getCount());
			// Move to first row
			if (cursor.moveToFirst()) {
				// Always true once moveToFirst has succeeded; the following moveToFirst only
				// rewinds to row 0.
				if (cursor.getCount() != 0) {
					cursor.moveToFirst();

					// Only the first row is read; any further matching rows are ignored. Each
					// value is stored under a helper key, which the map constructor looks up
					// again.
					history = new HashMap<String, String>();
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));

					// Logs one column's value while the map is being filled; this does not change
					// the map.
					Log.e(StringDecryptor.decrypt(""),
							StringDecryptor.decrypt("")
							+ cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
					history.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));

					// Closed here before the map is turned into a History, so the record does not
					// depend on the cursor afterwards.
					cursor.close();
				} else {
					cursor.close();
					// An empty result gives null, which differs from the exception path that
					// returns an almost empty History.
					return null;
				}
			} else {
				cursor.close();
				return null;
			}

		} catch (SQLException e) {
			Log.e(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
		}
		Log.e(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		// A null map gives a History whose fields are all null except transaction_mode.
		return new History(history);
	}




    /**
     * Count the pending transactions
     *
     * @param db sqlite reference
     * @return number of pending transactions
     */
    public static int pendingTransactionCount(SQLiteDatabase db) {
        // Both the field and the filter value come from helper calls, so the count always uses the
        // same fixed condition; an SQLException inside getCount gives 0.
        return getCount(db, MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
                MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
    }

    /**
     * Check whether a transaction with the given order info exists
     *
     * @param db sqlite reference
     * @param order_info order info to look for
     * @return true if at least one matching transaction exists
     */
    public static boolean transactionExists(SQLiteDatabase db, String order_info) {
        boolean bExist = false;

        // A null or empty order_info returns false without touching the database.
        if (!TextUtils.isEmpty(order_info)) {
            int count = getCount(db, Decryptor.decrypt(""), order_info);
            if (count > 0)
                bExist = true;
        }
        return bExist;
    }

    /**
     * Counts rows where field matches filter and returns that count, or 0 on an SQLException. The
     * filter check picks one of two patterns depending on whether filter contains the helper
     * substring.
     */
    public static int getCount(SQLiteDatabase db, String field, String filter) {
        int count = 0;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
            sb.append(String.format(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), field));
            if (!TextUtils.isEmpty(filter) && filter.contains(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) {
                // Both patterns take filter through String.format, so the value is inserted as
                // text without escaping.
                sb.append(String.format(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), filter));
            } else {
                sb.append(String.format(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), filter));
            }

            // This builder is created and discarded, so the line has no effect on the query.
            new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
                    .append(sb.toString());

            Cursor c = db.rawQuery(sb.toString(), null);
            c.moveToFirst();
            // Column 0 of the first row holds the count; the statement must always yield one row.
            count = c.getInt(0);
            c.close();

        } catch (SQLException e) {
            Log.e(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
                    new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
                            .append(e.getMessage()).toString());
        }
        return count;
    }

    /**
     * Retrieve the pending list. The database is closed afterwards.
     *
     * @param db sqlite reference
     * @return the pending list, or null if it could not be read
     */
    public static ArrayList<String> getPendingList(SQLiteDatabase db) {
        // null is returned when the query throws or the cursor is null; an empty result gives an
        // empty list.
        ArrayList<String> list = null;
        try {
            Cursor c = db.rawQuery(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), null);
            if (c != null) {
                list = new ArrayList<String>();
                if (c.moveToFirst()) {
                    do {
                        // One entry per row, in query order; a null column value is added as a
                        // null entry.
                        list.add(c.getString(c.getColumnIndex(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))));
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (SQLException e) {
            Log.e(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
                    MyApplication$VelsafenReaderInterfaceListener.decryptString(""));

        } finally {
            // Closes the caller's database in every case, even after an exception, so the caller
            // must reopen it before further use.
            if (db != null)
                db.close();
        }

        return list;
    }

    /**
     * Runs a query shaped by bFirst, which picks one of two helper values. Returns the reference
     * from the last row read, or an empty string when there are no rows or an SQLException occurs.
     * Like getPendingList, it closes db before returning.
     */
    public static String getTransactionRefPos(SQLiteDatabase db, boolean bFirst) {

        String ref = "";
        try {
            String which = Decryptor.decrypt("");

            if (!bFirst)
                which = Decryptor.decrypt("");

            String sql = Decryptor.decrypt("") + which
                    + Decryptor.decrypt("");

            Cursor c = db.rawQuery(sql, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    // The loop keeps overwriting ref, so with rows A, B and C it returns C.
                    do {
                        ref = c.getString(c.getColumnIndex(Decryptor.decrypt("")));
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (SQLException e) {
            Log.e(Decryptor.decrypt(""),
                    Decryptor.decrypt(""));

        } finally {
            if (db != null)
                db.close();
        }

        return ref;
    }

    /**
     * Update the status, and optionally the response code and message, of the
     * transaction matching the order info and/or transaction reference.
     *
     * @return true if the update statement was executed
     */
    public static boolean updateStatus(SQLiteDatabase db, String order_info,
                                       String trans_ref, String status, String response_code,
                                       String response_msg) {
        // Builds one statement from status and optional response values, adds a filter chosen from
        // order_info and trans_ref, and runs it. Returns true only when a statement was executed.
        boolean bSuccess = false;
        try {
            // An empty or null status means no statement at all, and the method returns false.
            if (!TextUtils.isEmpty(status)) {
                StringBuilder xBuilder = new StringBuilder();
                xBuilder.append(String
                        .format(StringDecryptor.decrypt(""),
                                status));

                // The response code and message pieces are added only when they hold text, so
                // existing values are not replaced by blanks.
                if (!TextUtils.isEmpty(response_code)) {
                    xBuilder.append(String.format(StringDecryptor.decrypt(""),
                            response_code));
                }

                if (!TextUtils.isEmpty(response_msg)) {
                    xBuilder.append(String.format(StringDecryptor.decrypt(""),
                            response_msg));
                }

                xBuilder.append(StringDecryptor.decrypt(""));

                // Both identifiers use a combined pattern, otherwise whichever one is present is
                // used; with neither, no filter piece is appended. Example: order_info A1 with an
                // empty trans_ref takes the order_info-only branch.
                if (!TextUtils.isEmpty(order_info) && !TextUtils.isEmpty(trans_ref)) {
                    xBuilder.append(String
                            .format(StringDecryptor.decrypt(""),
                                    order_info, trans_ref));

                } else if (!TextUtils.isEmpty(order_info)) {
                    xBuilder.append(String
                            .format(StringDecryptor.decrypt(""),
                                    order_info));

                } else if (!TextUtils.isEmpty(trans_ref)) {
                    xBuilder.append(String.format(StringDecryptor.decrypt(""),
                            trans_ref));
                }

                // When status matches the helper value, one more fixed piece is appended after the
                // filter.
                if (status.equalsIgnoreCase(
                        StringDecryptor.decrypt(""))) {
                    xBuilder.append(String
                            .format(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("")));
                }

                Log.i(StringDecryptor.decrypt(""),
                        new StringBuilder(
                                StringDecryptor.decrypt(""))
                                .append(xBuilder.toString()).toString());
                // Runs only after the info log above, so the full statement is visible in the log
                // even if it fails.
                db.execSQL(xBuilder.toString());
                bSuccess = true;
            }
        } catch (SQLException e) {
            Log.e(StringDecryptor.decrypt(""),
                    e.getMessage());
        }
        return bSuccess;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors, only the String array.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 50 entries in the exact order History(Parcel) reads them by index; add new fields at the
        // end of both lists and change the array size there to match.
        String mArray[] = {type, status,
                response_code,
                response_msg,
                currency_code,
                amount, transaction_date, transaction_num,
                transaction_ref, transaction_mode, ccname, ccnum,
                order_info, auth_code, card_type,
                requireChargeSlip,

                tsi, tvr, cvm_result, application_label, aid, ref1_label,
                ref2_label, ref3_label, ref4_label, ref1_value,
                ref2_value, ref3_value, ref4_value, merchant_id,
                terminal_id, tip, initial_amount, user,

                exchange_rate, converted_amount, converted_initial_amount,
                converted_tip, foreign_currency,

                installment_months, installment_plan, require_signature,
                merchant_name, signature,

                cashback_amount, converted_cashback, cash_advance_amount,

                iad, arqc, tc,
        };
        // One writeStringArray call carries every field, null elements included.
        dest.writeStringArray(mArray);
    }
}
