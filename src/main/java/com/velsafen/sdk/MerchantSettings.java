package com.velsafen.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

/** The merchant's settings as the server sends them (ResultCallback). */
public class MerchantSettings {

	public enum OPTION { OFF, OPTIONAL, REQUIRED }

	public OPTION useLocation;
	public boolean PreAuthVoidCardPresent;
	public boolean InstallmentSupported;
	public boolean PlanSupported;
	public String PaymentGateway;
	public long MerchantId;
	public JSONArray InstalmentMonthArray;
	public JSONArray InstalmentPlanArray;

	public MerchantSettings(JSONObject json) {
		int option = json.optInt(StringCipher.decrypt(""), 0);
		useLocation = option >= 0 && option < OPTION.values().length ? OPTION.values()[option] : OPTION.OFF;
		PreAuthVoidCardPresent = json.optBoolean(StringCipher.decrypt(""));
		InstallmentSupported = json.optBoolean(StringCipher.decrypt(""));
		PlanSupported = json.optBoolean(StringCipher.decrypt(""));
		PaymentGateway = json.optString(StringCipher.decrypt(""));
		MerchantId = json.optLong(StringCipher.decrypt(""));
	}

	public void setInstalmentMonthArray(JSONArray months) {
		InstalmentMonthArray = months;
	}

	public void setInstalmentPlanArray(JSONArray plans) {
		InstalmentPlanArray = plans;
	}
}
