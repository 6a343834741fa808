package com.velsafen.sdk;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The current request's and reply's fields, shared by the tasks. parseFields takes a request or
 * reply map: every entry goes into values, and an entry named like a field sets that field.
 */
public class ServerResponse {

	private static ServerResponse instance;

	public int status;
	public int resultCode;
	public Map<String, String> values = new HashMap<String, String>();
	public String accountName = "";
	public String amountType = "";
	public String approvalCode = "";
	public String authCode = "";
	public String balance = "";
	public String billingCode = "";
	public String cardNumber = "";
	public String cashBack = "";
	public String clientId = "";
	public String customerRef = "";
	public String deviceId = "";
	public String deviceStatus = "";
	public String errorText = "";
	public String firstName = "";
	public String gatewayUrl = "";
	public String hashValue = "";
	public String homeAddress = "";
	public String installId = "";
	public String invoiceId = "";
	public String jobId = "";
	public String keyValue = "";
	public String lastName = "";
	public String licenseCode = "";
	public String licenseKey = "";
	public String logMessage = "";
	public String merchantCode = "";
	public String merchantId = "";
	public String merchantName = "";
	public String nonce = "";
	public String order = "";
	public String outputText = "";
	public String pinBlock = "";
	public String providerName = "";
	public String queryString = "";
	public String receiptId = "";
	public String referenceNumber = "";
	public String response = "";
	public String responseCode = "";
	public String responseMessage = "";
	public String sessionId = "";
	public String terminalId = "";
	public String timestamp = "";
	public String transactionId = "";
	public String transactionTime = "";
	public String userText = "";
	public String versionCode = "";
	public String walletId = "";
	public String yearCode = "";
	public String zipCode = "";

	public static ServerResponse getInstance() {
		if (instance == null) {
			instance = new ServerResponse();
		}
		return instance;
	}

	public void reset() {
		status = 0;
		resultCode = 0;
		values = new HashMap<String, String>();
		for (Field field : stringFields()) {
			set(field, "");
		}
	}

	public void parseFields(HashMap<String, String> fields) {
		if (fields == null) {
			return;
		}
		values.putAll(fields);
		for (Field field : stringFields()) {
			String value = fields.get(field.getName());
			if (value != null) {
				set(field, value);
			}
		}
	}

	private static java.util.List<Field> stringFields() {
		java.util.List<Field> list = new java.util.ArrayList<Field>();
		for (Field field : ServerResponse.class.getDeclaredFields()) {
			if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
				list.add(field);
			}
		}
		return list;
	}

	private void set(Field field, String value) {
		try {
			field.set(this, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
