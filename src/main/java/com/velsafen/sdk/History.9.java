package com.velsafen.sdk;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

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
    public String transaction_mode;
    public String ccname;
    public String ccnum;
    public String order_info;
    public String auth_code;
    public String card_type;
    public String requireChargeSlip;

    public String tsi;
    public String tvr;
    public String cvm_result;
    public String application_label;
    public String aid;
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


    /**
     * Count the pending transactions
     *
     * @param db sqlite reference
     * @return number of pending transactions
     */
    public static int pendingTransactionCount(SQLiteDatabase db) {
        return getCount(db, MyApplication.VelsafenReaderInterfaceListener.decrypt(""),
                MyApplication.VelsafenReaderInterfaceListener.decrypt(""));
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

        if (!TextUtils.isEmpty(order_info)) {
            int count = getCount(db, R.Decryptor.decrypt(""), order_info);
            if (count > 0)
                bExist = true;
        }
        return bExist;
    }

    public static int getCount(SQLiteDatabase db, String field, String filter) {
        int count = 0;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(MyApplication.VelsafenReaderInterfaceListener.decrypt(""));
            sb.append(String.format(MyApplication.VelsafenReaderInterfaceListener.decrypt(""), field));
            if (!TextUtils.isEmpty(filter) && filter.contains(MyApplication.VelsafenReaderInterfaceListener.decrypt(""))) {
                sb.append(String.format(MyApplication.VelsafenReaderInterfaceListener.decrypt(""), filter));
            } else {
                sb.append(String.format(MyApplication.VelsafenReaderInterfaceListener.decrypt(""), filter));
            }

            new StringBuilder(MyApplication.VelsafenReaderInterfaceListener.decrypt(""))
                    .append(sb.toString());

            Cursor c = db.rawQuery(sb.toString(), null);
            c.moveToFirst();
            count = c.getInt(0);
            c.close();

        } catch (SQLException e) {
            Log.e(MyApplication.VelsafenReaderInterfaceListener.decrypt(""),
                    new StringBuilder(MyApplication.VelsafenReaderInterfaceListener.decrypt(""))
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
        ArrayList<String> list = null;
        try {
            Cursor c = db.rawQuery(MyApplication.VelsafenReaderInterfaceListener.decrypt(""), null);
            if (c != null) {
                list = new ArrayList<String>();
                if (c.moveToFirst()) {
                    do {
                        list.add(c.getString(c.getColumnIndex(MyApplication.VelsafenReaderInterfaceListener.decrypt(""))));
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (SQLException e) {
            Log.e(MyApplication.VelsafenReaderInterfaceListener.decrypt(""),
                    MyApplication.VelsafenReaderInterfaceListener.decrypt(""));

        } finally {
            if (db != null)
                db.close();
        }

        return list;
    }

    public static String getTransactionRefPos(SQLiteDatabase db, boolean bFirst) {

        String ref = "";
        try {
            String which = R.Decryptor.decrypt("");

            if (!bFirst)
                which = R.Decryptor.decrypt("");

            String sql = R.Decryptor.decrypt("") + which
                    + R.Decryptor.decrypt("");

            Cursor c = db.rawQuery(sql, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        ref = c.getString(c.getColumnIndex(R.Decryptor.decrypt("")));
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (SQLException e) {
            Log.e(R.Decryptor.decrypt(""),
                    R.Decryptor.decrypt(""));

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
        boolean bSuccess = false;
        try {
            if (!TextUtils.isEmpty(status)) {
                StringBuilder xBuilder = new StringBuilder();
                xBuilder.append(String
                        .format(GetReaderFiles.StringDecryptor
                                        .decrypt(""),
                                status));

                if (!TextUtils.isEmpty(response_code)) {
                    xBuilder.append(String.format(GetReaderFiles.StringDecryptor
                                    .decrypt(""),
                            response_code));
                }

                if (!TextUtils.isEmpty(response_msg)) {
                    xBuilder.append(String.format(GetReaderFiles.StringDecryptor
                                    .decrypt(""),
                            response_msg));
                }

                xBuilder.append(GetReaderFiles.StringDecryptor
                        .decrypt(""));

                if (!TextUtils.isEmpty(order_info) && !TextUtils.isEmpty(trans_ref)) {
                    xBuilder.append(String
                            .format(GetReaderFiles.StringDecryptor
                                            .decrypt(""),
                                    order_info, trans_ref));

                } else if (!TextUtils.isEmpty(order_info)) {
                    xBuilder.append(String
                            .format(GetReaderFiles.StringDecryptor
                                            .decrypt(""),
                                    order_info));

                } else if (!TextUtils.isEmpty(trans_ref)) {
                    xBuilder.append(String.format(GetReaderFiles.StringDecryptor
                                    .decrypt(""),
                            trans_ref));
                }

                if (status.equalsIgnoreCase(
                        GetReaderFiles.StringDecryptor
                                .decrypt(""))) {
                    xBuilder.append(String
                            .format(GetReaderFiles.StringDecryptor
                                            .decrypt(""),
                                    GetReaderFiles.StringDecryptor
                                            .decrypt("")));
                }

                Log.i(GetReaderFiles.StringDecryptor
                                .decrypt(""),
                        new StringBuilder(
                                GetReaderFiles.StringDecryptor
                                        .decrypt(""))
                                .append(xBuilder.toString()).toString());
                db.execSQL(xBuilder.toString());
                bSuccess = true;
            }
        } catch (SQLException e) {
            Log.e(GetReaderFiles.StringDecryptor
                            .decrypt(""),
                    e.getMessage());
        }
        return bSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeStringArray(mArray);
    }


}
