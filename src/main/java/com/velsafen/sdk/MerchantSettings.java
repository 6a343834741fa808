package com.velsafen.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

/** The merchant's settings as the server sends them (ResultCallback); keys are the field names. */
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
		int option = json.optInt("useLocation", 0);
		useLocation = option >= 0 && option < OPTION.values().length ? OPTION.values()[option] : OPTION.OFF;
		PreAuthVoidCardPresent = json.optBoolean("PreAuthVoidCardPresent");
		InstallmentSupported = json.optBoolean("InstallmentSupported");
		PlanSupported = json.optBoolean("PlanSupported");
		PaymentGateway = json.optString("PaymentGateway");
		MerchantId = json.optLong("MerchantId");
	}

	public void setInstalmentMonthArray(JSONArray months) {
		InstalmentMonthArray = months;
	}

	public void setInstalmentPlanArray(JSONArray plans) {
		InstalmentPlanArray = plans;
	}
}
