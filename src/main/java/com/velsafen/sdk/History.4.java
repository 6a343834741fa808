package com.velsafen.sdk;
import android.os.Parcelable;

public class History implements Parcelable {

	public String transaction_mode;
	public String type;
	public String status;
	public String response_code;
	public String response_msg;
	public String currency_code;
	public String amount;
	public String transaction_date;
	public String transaction_num;
	public String transaction_ref;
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
	public String merchant_name;
	public String signature;
	public String cashback_amount;
	public String converted_cashback;
	public String cash_advance_amount;
	public String iad;
	public String arqc;
	public String tc;
	
	// Builds the record's text form from all of its fields.
	private String buildFieldString() {
		return MakeTransactionTask.StringCipher.decrypt("")
				+ type + MakeTransactionTask.StringCipher.decrypt("") 
				+ status + MakeTransactionTask.StringCipher.decrypt("") 
				+ response_code + MakeTransactionTask.StringCipher.decrypt("") 
				+ response_msg + MakeTransactionTask.StringCipher.decrypt("") 
				+ currency_code + MakeTransactionTask.StringCipher.decrypt("") 
				+ amount + MakeTransactionTask.StringCipher.decrypt("") 
				+ tip + MakeTransactionTask.StringCipher.decrypt("") 
				+ cashback_amount + MakeTransactionTask.StringCipher.decrypt("") 
				+ cash_advance_amount + MakeTransactionTask.StringCipher.decrypt("") 
				+ initial_amount + MakeTransactionTask.StringCipher.decrypt("") 
				+ exchange_rate + MakeTransactionTask.StringCipher.decrypt("") 
				+ converted_amount + MakeTransactionTask.StringCipher.decrypt("") 
				+ converted_initial_amount + MakeTransactionTask.StringCipher.decrypt("") 
				+ converted_tip + MakeTransactionTask.StringCipher.decrypt("") 
				+ converted_cashback + MakeTransactionTask.StringCipher.decrypt("") 
				+ foreign_currency + MakeTransactionTask.StringCipher.decrypt("") 
				+ transaction_date + MakeTransactionTask.StringCipher.decrypt("") 
				+ transaction_num + MakeTransactionTask.StringCipher.decrypt("") 
				+ transaction_ref + MakeTransactionTask.StringCipher.decrypt("") 
				+ ccname + MakeTransactionTask.StringCipher.decrypt("") 
				+ ccnum + MakeTransactionTask.StringCipher.decrypt("") 
				+ installment_months + MakeTransactionTask.StringCipher.decrypt("") 
				+ installment_plan + MakeTransactionTask.StringCipher.decrypt("") 
				+ order_info + MakeTransactionTask.StringCipher.decrypt("") 
				+ auth_code + MakeTransactionTask.StringCipher.decrypt("") 
				+ user + MakeTransactionTask.StringCipher.decrypt("") 
				+ transaction_mode + MakeTransactionTask.StringCipher.decrypt("") 
				+ card_type + MakeTransactionTask.StringCipher.decrypt("") 
				+ requireChargeSlip + MakeTransactionTask.StringCipher.decrypt("") 
				+ tsi + MakeTransactionTask.StringCipher.decrypt("") 
				+ tvr + MakeTransactionTask.StringCipher.decrypt("") 
				+ tc + MakeTransactionTask.StringCipher.decrypt("") 
				+ iad + MakeTransactionTask.StringCipher.decrypt("") 
				+ arqc + MakeTransactionTask.StringCipher.decrypt("") 
				+ cvm_result + MakeTransactionTask.StringCipher.decrypt("") 
				+ application_label + MakeTransactionTask.StringCipher.decrypt("") 
				+ aid + MakeTransactionTask.StringCipher.decrypt("") 
				+ merchant_id + MakeTransactionTask.StringCipher.decrypt("") 
				+ terminal_id + MakeTransactionTask.StringCipher.decrypt("") 
				+ ref1_label + MakeTransactionTask.StringCipher.decrypt("") 
				+ ref1_value + MakeTransactionTask.StringCipher.decrypt("") 
				+ ref2_label + MakeTransactionTask.StringCipher.decrypt("") 
				+ ref2_value + MakeTransactionTask.StringCipher.decrypt("") 
				+ ref3_label + MakeTransactionTask.StringCipher.decrypt("") 
				+ ref3_value + MakeTransactionTask.StringCipher.decrypt("") 
				+ ref4_label + MakeTransactionTask.StringCipher.decrypt("") 
				+ ref4_value + MakeTransactionTask.StringCipher.decrypt("") 
				+ merchant_name + MakeTransactionTask.StringCipher.decrypt("") 
				+ signature + MakeTransactionTask.StringCipher.decrypt("") 
				;
	}
}
