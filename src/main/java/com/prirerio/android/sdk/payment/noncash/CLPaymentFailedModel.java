/*
 * Stores failed payment and void transactions in a local SQLite table, transaction_failed, so they
 * can be read back and tracked by status. The constructor opens the database through CLDataHelper.
 * create inserts a row, building the table first if it is missing, while readAll,
 * getStatusByTransactionId and delete read or remove rows through the same connection. Every new
 * row starts as PENDING, and the enums' names are the values stored in the type and status
 * columns. The SQL text is built here, and execution goes through CLDataHelper.
 */
package com.prirerio.android.sdk.payment.noncash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirerio.android.sdk.payment.CLDataHelper;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLLoggingHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CLPaymentFailedModel {

    private Context context;
    private CLDataHelper dataHelper;
    private SQLiteDatabase database;

    /**
     *
     * Constructor
     * @param _context, the context
     */
    public CLPaymentFailedModel(Context _context){
        context = _context;
        dataHelper = new CLDataHelper(context, "prirerio", null, 1);
        // The database named "prirerio", at version 1, is opened for writing as soon as the model
        // is built.
        database = dataHelper.getWritableDatabase();
    }

    /**
     *
     * returns the create table script for transaction failed
     */
    public String createTransactionFailedTable(){
        // id is the integer primary key; created_date and modified_date fall back to
        // CURRENT_TIMESTAMP when an insert leaves them out.
        return "CREATE TABLE " + "transaction_failed" + " ("
                + "id" + " INTEGER PRIMARY KEY, "
                + "mobile_user" + " VARCHAR, "
                + "transaction_id" + " VARCHAR,"
                + "transaction_type" + " VARCHAR, "
                + "transaction_status" + " VARCHAR, "
                + "created_date" + " DATETIME DEFAULT CURRENT_TIMESTAMP, "
                + "modified_date" + " DATETIME DEFAULT CURRENT_TIMESTAMP, "
                + "bill_id" + " VARCHAR)";
    }

    /**
     * insert data into table transaction failed
     * @param _data is object of CLPaymentFailed
     */
    public long create(CLPaymentFailed _data){
        long result = 0;
        ContentValues initValues = new ContentValues();
        // The id comes from the caller rather than being assigned by SQLite, so two records with
        // the same id conflict on the primary key.
        initValues.put("id", _data.getId());
        initValues.put("mobile_user", _data.getMobileUser());
        initValues.put("transaction_id", _data.getTransactionId());

        // Reversal mode S maps to PAYMENT and V to VOID, case-insensitively; any other mode leaves
        // transaction_type out of the insert, so that column stays NULL.
        if(_data.getReversalMode().equalsIgnoreCase("S")){
            initValues.put("transaction_type", FailedTransactionType.PAYMENT.toString());
        }else if(_data.getReversalMode().equalsIgnoreCase("V")){
            initValues.put("transaction_type", FailedTransactionType.VOID.toString());
        }

        initValues.put("transaction_status", FailedTransactionStatus.PENDING.toString());
        // created_date is set from CLDateUtil, while modified_date is left to its column default.
        initValues.put("created_date", CLDateUtil.getDateToday());
        initValues.put("bill_id", _data.getBillID());

        // When the table is missing, it is dropped if present and then created, so the first
        // insert on a fresh database also builds the schema.
        if(!dataHelper.isTableExists("transaction_failed", true)){
            dataHelper.executeQuery(database, dropTable("transaction_failed"));
            dataHelper.executeQuery(database, createTransactionFailedTable());
        }

        result = dataHelper.insertData(database, "transaction_failed", initValues);
        return result;
    }

    /**
     * delete transaction failed
     * @param _data to delete from the table
     */
    public int delete(CLPaymentFailed _data){
        // Rows are removed by the record's id alone.
        return dataHelper.deleteData(database, "transaction_failed", _data.getId());
    }

    /**
     *
     * reading transaction failed from table transaction failed
     * @return list transaction failed
     */
    public List<CLPaymentFailed> readAll(){
        Cursor cursor;
        List<CLPaymentFailed> transactionFaileds = new ArrayList<CLPaymentFailed>();

        // A missing table yields an empty list and only a log line, and a table with no rows also
        // gives an empty list.
        if(!dataHelper.isTableExists("transaction_failed", true)){
            CLLoggingHelper.verbose(CLPaymentFailedModel.class.getSimpleName(), "Table not exist");
        }else{
            cursor = database.rawQuery(selectTransactionFailed(), null);
            int getCount = cursor.getCount();
            if (getCount > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    int columnIndexID = cursor.getColumnIndex("id");
                    int columnIndexMobileUser = cursor.getColumnIndex("mobile_user");
                    int columnIndexTransactionId = cursor.getColumnIndex("transaction_id");
                    int columnIndexTransactionType = cursor.getColumnIndex("transaction_type");
                    int columnIndexTransactionStatus = cursor.getColumnIndex("transaction_status");
                    int columnIndexCreatedDate = cursor.getColumnIndex("created_date");
                    int columnIndexModifiedDate = cursor.getColumnIndex("modified_date");
                    int columnIndexBillID = cursor.getColumnIndex("bill_id");

                    int id = cursor.getInt(columnIndexID);
                    String mobileUser = cursor.getString(columnIndexMobileUser);
                    String transactionId = cursor.getString(columnIndexTransactionId);
                    String type = cursor.getString(columnIndexTransactionType);
                    String status = cursor.getString(columnIndexTransactionStatus);
                    String createdDate = cursor.getString(columnIndexCreatedDate);
                    String modifiedDate = cursor.getString(columnIndexModifiedDate);
                    String billId = cursor.getString(columnIndexBillID);

                    // created_date is read in the device's default time zone and modified_date in
                    // UTC; a value that fails to parse becomes a null Date.
                    transactionFaileds.add(
                            new CLPaymentFailed(id, mobileUser, transactionId, type, status,
                                    getParsingDate(createdDate, TimeZone.getDefault()),
                                    getParsingDate(modifiedDate, TimeZone.getTimeZone("UTC")), billId)
                    );

                    cursor.moveToNext();
                }
            }
            // The cursor is closed after the loop, including for an empty result.
            cursor.close();
        }
        return transactionFaileds;
    }

    private Date getParsingDate(String stringDate, TimeZone zone){
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // SQLite CURRENT_TIMESTAMP default is stored in UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(zone);
        Date date = null;
        try {
            date = dateFormat.parse(stringDate);
        } catch (ParseException e) {
            // A parse failure is printed and swallowed, so callers get null instead of an
            // exception.
            e.printStackTrace();
        }
        return date;
    }

    private String selectTransactionFailed(){
        return "SELECT * FROM " + "transaction_failed";
    }

    /**
     * returns the query to drop a table
     * @param tableName of the table you want to drop
     */
    public String dropTable(String tableName){
        // The table name is concatenated into the SQL rather than bound, so it must be a plain
        // identifier.
        return "DROP TABLE IF EXISTS " + tableName;
    }

    // transaction id and mobile user are bound as query arguments
    private String selectByTransactionId(){
        return "SELECT " + "transaction_status" + " FROM " + "transaction_failed" +
                " WHERE " + "transaction_id" + " = ?"
                + " AND " + "mobile_user" + " = ?";
    }

    /**
     * Get the status of a transaction by transaction id
     * @param transactionId is a transaction id
     * @return a status of transaction by transaction id
     */
    public String getStatusByTransactionId(String transactionId, String mobileUser){
        Cursor cursor;
        String status = "";

        // Returns an empty string when the table is missing or no row matches both the transaction
        // id and the mobile user. When several rows match, the loop keeps the status of the last
        // row read.
        if(dataHelper.isTableExists("transaction_failed", true)) {
            // String.valueOf turns a null argument into the literal text "null", which is then
            // matched as an ordinary value.
            cursor = database.rawQuery(selectByTransactionId(),
                    new String[]{String.valueOf(transactionId), String.valueOf(mobileUser)});
            int getCount = cursor.getCount();
            if (getCount > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int getColumnIndex = cursor.getColumnIndex("transaction_status");
                    status = cursor.getString(getColumnIndex);
                    cursor.moveToNext();
                }
            }
            cursor.close();

        }
        return status;
    }

    /**
     * Stored by name in transaction_status, and create always writes PENDING.
     */
    public enum FailedTransactionStatus{
        PENDING,
        RESOLVED
    }

    /**
     * Stored by name in transaction_type, chosen from reversal mode S or V.
     */
    public enum FailedTransactionType{
        PAYMENT,
        VOID
    }

}
