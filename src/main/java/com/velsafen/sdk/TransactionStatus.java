/*
 * Holds one transaction result as plain strings copied out of a JSON response object. The
 * constructor reads each field from the JSONObject with optString, takes every key from
 * StringDecryptor and defaults absent keys to empty text. toHashMap later walks the same fields
 * and copies the ones worth keeping into a fresh map, under keys produced by StringCipher. The
 * fields are public and mutable, so whatever a caller assigns between construction and toHashMap
 * is what gets exported. compareTo orders instances by transaction_ref alone, which lets a list of
 * statuses be sorted by that reference.
 */
package com.velsafen.sdk;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Natural ordering uses transaction_ref only, so two statuses with the same reference compare as 0
 * even when their other fields differ. Because equals is inherited from Object, this ordering is
 * not consistent with equals.
 */
public class TransactionStatus implements Comparable<TransactionStatus>
{
	/**
	 * Every field is a String, amounts, counts and flags included. Nothing is parsed or validated,
	 * so each field holds the text the response carried, or empty text when its key was absent, or
	 * null if construction stopped early.
	 */
	public String pii;
	public String initial_amount;
	/**
	 * The minor-unit variants are read from keys of their own and are never computed from the
	 * matching plain amount, so the two can disagree if the response sends conflicting values.
	 */
	public String initial_amount_in_minor_unit;
	public String cash_advance_amount;
	public String cash_advance_amount_in_minor_unit;
	public String tip;
	public String tip_in_minor_unit;
	public String amount_in_minor_unit;
	public String installment_months;
	public String installment_plan;
	public String mode;


	/**
	 * ARC, auth_code, IAD, is_settled and IS are filled and exported the same way as the other
	 * fields, and this class attaches no meaning to their contents.
	 */
	public String ARC;
	public String auth_code;
	public String IAD;
	/**
	 * Kept as text rather than a boolean; toHashMap passes it through unchanged when it is
	 * non-empty and not the excluded value.
	 */
	public String is_settled;
	public String IS;

	// Transaction information
	public String amount;             // Total amount of transaction
	public String card_type;          // Type of Card
	public String cc_number;          // Card number
	public String cc_name;            // Cardholder Name
	public String order_info;         // Reference info
	public String customer_email;     // Email of the customer
	public String mobile;             // Mobile number of the customer
	public String currency;           // Currency
	public String merchant_id;        // Merchant id
	/**
	 * merchant_id, mid and pg_mid are filled from three separate keys and nothing here reconciles
	 * them, so do not assume they hold the same value.
	 */
	public String mid;                // Merchant id
	public String pg_setting1;
	public String pg_mid;             // Merchant id

	// Transaction result and reference
	public String status;             // Status of transaction
	public String transaction_id;     // Gateway transaction id
	public String history_id;         // History id
	public String batch_id;           // Batch id
	/**
	 * This is the only field compareTo looks at; transaction_id and transaction_number play no
	 * part in ordering.
	 */
	public String transaction_ref;    // Transaction reference
	public String transaction_number; // Transaction number
	public String transaction_time;   // Transaction time
	public String transaction_response_code; // Transaction response code
	public String transaction_message;       // Transaction message
	public String transaction_trailer_id;

	// User defined fields
	public String ref_1;              // Reference 1
	public String ref_2;              // Reference 2
	public String ref_3;              // Reference 3
	public String ref_4;              // Reference 4
	public String ref_5;              // Reference 5


	/**
	 * Both signature flags stay as raw text that no code in this class interprets, so callers
	 * decide which values mean a signature is needed.
	 */
	public String require_signature;
	public String require_pay_signature;

	public String BankAccountTypeCode;  // Bank account type code
	public String provider_name;

	public String command;


	/**
	 * Copies values out of rsp one field at a time. optString with an empty fallback turns a
	 * missing key into empty text rather than null, and toHashMap later skips that empty text. The
	 * assignment order differs from the declaration order, and it matters on failure: all reads
	 * sit in one try, so if a read throws partway, the fields assigned before it keep their values
	 * and the rest stay null.
	 */
	public TransactionStatus(JSONObject rsp)
	{
		// A null rsp throws on the first read, so every field of the object stays null. The
		// exception is only printed, so the caller gets back an empty or half-filled object with
		// no other signal.
		try {
			amount                = rsp.optString(StringDecryptor.decrypt(""), "");
			amount_in_minor_unit                = rsp.optString(StringDecryptor.decrypt(""), "");
			ARC                = rsp.optString(StringDecryptor.decrypt(""), "");
			auth_code                = rsp.optString(StringDecryptor.decrypt(""), "");
			BankAccountTypeCode                = rsp.optString(StringDecryptor.decrypt(""), "");
			batch_id                = rsp.optString(StringDecryptor.decrypt(""), "");
			card_type                = rsp.optString(StringDecryptor.decrypt(""), "");
			cash_advance_amount                = rsp.optString(StringDecryptor.decrypt(""), "");
			cash_advance_amount_in_minor_unit                = rsp.optString(StringDecryptor.decrypt(""), "");
			cc_name                = rsp.optString(StringDecryptor.decrypt(""), "");
			cc_number                = rsp.optString(StringDecryptor.decrypt(""), "");
			command                = rsp.optString(StringDecryptor.decrypt(""), "");
			currency                = rsp.optString(StringDecryptor.decrypt(""), "");
			customer_email                = rsp.optString(StringDecryptor.decrypt(""), "");
			history_id                = rsp.optString(StringDecryptor.decrypt(""), "");
			IAD                = rsp.optString(StringDecryptor.decrypt(""), "");
			initial_amount                = rsp.optString(StringDecryptor.decrypt(""), "");
			initial_amount_in_minor_unit                = rsp.optString(StringDecryptor.decrypt(""), "");
			installment_months                = rsp.optString(StringDecryptor.decrypt(""), "");
			installment_plan                = rsp.optString(StringDecryptor.decrypt(""), "");
			IS                = rsp.optString(StringDecryptor.decrypt(""), "");
			is_settled                = rsp.optString(StringDecryptor.decrypt(""), "");
			merchant_id                = rsp.optString(StringDecryptor.decrypt(""), "");
			mid                = rsp.optString(StringDecryptor.decrypt(""), "");
			mobile                = rsp.optString(StringDecryptor.decrypt(""), "");
			mode                = rsp.optString(StringDecryptor.decrypt(""), "");
			order_info                = rsp.optString(StringDecryptor.decrypt(""), "");
			pg_mid                = rsp.optString(StringDecryptor.decrypt(""), "");
			pg_setting1                = rsp.optString(StringDecryptor.decrypt(""), "");
			pii                = rsp.optString(StringDecryptor.decrypt(""), "");
			provider_name                = rsp.optString(StringDecryptor.decrypt(""), "");
			ref_1                = rsp.optString(StringDecryptor.decrypt(""), "");
			ref_2                = rsp.optString(StringDecryptor.decrypt(""), "");
			ref_3                = rsp.optString(StringDecryptor.decrypt(""), "");
			ref_4                = rsp.optString(StringDecryptor.decrypt(""), "");
			ref_5                = rsp.optString(StringDecryptor.decrypt(""), "");
			require_pay_signature                = rsp.optString(StringDecryptor.decrypt(""), "");
			require_signature                = rsp.optString(StringDecryptor.decrypt(""), "");
			tip                = rsp.optString(StringDecryptor.decrypt(""), "");
			tip_in_minor_unit                = rsp.optString(StringDecryptor.decrypt(""), "");
			transaction_id                = rsp.optString(StringDecryptor.decrypt(""), "");
			transaction_message                = rsp.optString(StringDecryptor.decrypt(""), "");
			transaction_number                = rsp.optString(StringDecryptor.decrypt(""), "");
			transaction_ref                = rsp.optString(StringDecryptor.decrypt(""), "");
			transaction_response_code                = rsp.optString(StringDecryptor.decrypt(""), "");
			status                = rsp.optString(StringDecryptor.decrypt(""), "");
			transaction_time                = rsp.optString(StringDecryptor.decrypt(""), "");
			transaction_trailer_id                = rsp.optString(StringDecryptor.decrypt(""), "");
		} catch (Exception e) {
			// Because the exception is swallowed here, construction never fails, and callers must
			// cope with null fields: toHashMap tolerates them, but compareTo does not.
			e.printStackTrace();
		}
	}


	/**
	 * Builds a new map on each call with only the fields that are neither null nor empty
	 * (TextUtils.isEmpty covers both) and that do not equal, ignoring case, a value returned by
	 * StringCipher.decrypt. For example, a field left null by a failed constructor and one set to
	 * empty text by an absent key are both skipped, while any other text is stored as is. A
	 * HashMap has no defined iteration order, so callers must look values up by key rather than
	 * rely on the order of the puts below.
	 */
	public HashMap<String, String> toHashMap()
	{

		// Every put in this method goes into this local map; the object's own fields are only
		// read, never changed.
		HashMap<String, String> map = new HashMap<String, String>();

		// The same pattern repeats for each field. The empty check runs first, so equalsIgnoreCase
		// is never called on null; then the comparison filters out the excluded value; then the
		// key is fetched and the value stored. If two keys ever came out equal, the later put
		// would overwrite the earlier one.
		if(!TextUtils.isEmpty(amount) && !amount.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  amount);

		if(!TextUtils.isEmpty(amount_in_minor_unit) && !amount_in_minor_unit.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  amount_in_minor_unit);

		if(!TextUtils.isEmpty(ARC) && !ARC.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  ARC);

		if(!TextUtils.isEmpty(auth_code) && !auth_code.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  auth_code);

		if(!TextUtils.isEmpty(BankAccountTypeCode) && !BankAccountTypeCode.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  BankAccountTypeCode);

		if(!TextUtils.isEmpty(batch_id) && !batch_id.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  batch_id);

		if(!TextUtils.isEmpty(card_type) && !card_type.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  card_type);

		if(!TextUtils.isEmpty(cash_advance_amount) && !cash_advance_amount.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  cash_advance_amount);

		if(!TextUtils.isEmpty(cash_advance_amount_in_minor_unit) && !cash_advance_amount_in_minor_unit.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  cash_advance_amount_in_minor_unit);

		if(!TextUtils.isEmpty(cc_name) && !cc_name.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  cc_name);

		if(!TextUtils.isEmpty(cc_number) && !cc_number.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  cc_number);

		if(!TextUtils.isEmpty(command) && !command.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  command);

		if(!TextUtils.isEmpty(currency) && !currency.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  currency);

		if(!TextUtils.isEmpty(customer_email) && !customer_email.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  customer_email);

		if(!TextUtils.isEmpty(history_id) && !history_id.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  history_id);

		if(!TextUtils.isEmpty(IAD) && !IAD.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  IAD);

		if(!TextUtils.isEmpty(initial_amount) && !initial_amount.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  initial_amount);

		if(!TextUtils.isEmpty(initial_amount_in_minor_unit) && !initial_amount_in_minor_unit.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  initial_amount_in_minor_unit);

		if(!TextUtils.isEmpty(installment_months) && !installment_months.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  installment_months);

		if(!TextUtils.isEmpty(installment_plan) && !installment_plan.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  installment_plan);

		if(!TextUtils.isEmpty(IS) && !IS.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  IS);

		if(!TextUtils.isEmpty(is_settled) && !is_settled.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  is_settled);

		if(!TextUtils.isEmpty(merchant_id) && !merchant_id.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  merchant_id);

		if(!TextUtils.isEmpty(mid) && !mid.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  mid);

		if(!TextUtils.isEmpty(mobile) && !mobile.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  mobile);

		if(!TextUtils.isEmpty(mode) && !mode.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  mode);

		if(!TextUtils.isEmpty(order_info) && !order_info.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  order_info);

		if(!TextUtils.isEmpty(pg_mid) && !pg_mid.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  pg_mid);

		if(!TextUtils.isEmpty(pg_setting1) && !pg_setting1.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  pg_setting1);

		if(!TextUtils.isEmpty(pii) && !pii.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  pii);

		if(!TextUtils.isEmpty(provider_name) && !provider_name.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  provider_name);

		if(!TextUtils.isEmpty(ref_1) && !ref_1.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  ref_1);

		if(!TextUtils.isEmpty(ref_2) && !ref_2.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  ref_2);

		if(!TextUtils.isEmpty(ref_3) && !ref_3.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  ref_3);

		if(!TextUtils.isEmpty(ref_4) && !ref_4.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  ref_4);

		if(!TextUtils.isEmpty(ref_5) && !ref_5.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  ref_5);

		if(!TextUtils.isEmpty(require_pay_signature) && !require_pay_signature.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  require_pay_signature);

		if(!TextUtils.isEmpty(require_signature) && !require_signature.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  require_signature);

		if(!TextUtils.isEmpty(tip) && !tip.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  tip);

		if(!TextUtils.isEmpty(tip_in_minor_unit) && !tip_in_minor_unit.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  tip_in_minor_unit);

		if(!TextUtils.isEmpty(transaction_id) && !transaction_id.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  transaction_id);

		if(!TextUtils.isEmpty(transaction_message) && !transaction_message.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  transaction_message);

		if(!TextUtils.isEmpty(transaction_number) && !transaction_number.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  transaction_number);

		if(!TextUtils.isEmpty(transaction_ref) && !transaction_ref.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  transaction_ref);

		if(!TextUtils.isEmpty(transaction_response_code) && !transaction_response_code.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  transaction_response_code);

		if(!TextUtils.isEmpty(status) && !status.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  status);

		if(!TextUtils.isEmpty(transaction_time) && !transaction_time.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  transaction_time);

		if(!TextUtils.isEmpty(transaction_trailer_id) && !transaction_trailer_id.equalsIgnoreCase(StringCipher.decrypt(""))) map.put(StringCipher.decrypt(""),  transaction_trailer_id);

		// The map holds the same String objects as the fields, and Strings are immutable, so
		// assigning new values to this object's fields afterwards does not change a map already
		// returned.
		return map;
	}
	@Override
	public int compareTo(TransactionStatus t)
	{
		// String.compareTo compares character by character, so references that look numeric sort
		// as text: "10" comes before "9" because '1' is less than '9'. A null transaction_ref on
		// either side throws NullPointerException, which happens when construction failed before
		// that field was read.
		return this.transaction_ref.compareTo(t.transaction_ref);
	}

}
