package com.velsafen.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

	public boolean enableSms;
	public boolean isblock;
	public String name;
	public String sendinfovia;
	public String terminalsubid;
	public String deviceid;
	
	public DeviceInfo(JSONObject obj) {
		try {
			if(obj.has(MakeTransactionTask.StringCipher.decrypt(""))) {
				JSONObject deviceInfo = obj.getJSONObject(MakeTransactionTask.StringCipher.decrypt(""));
				
				this.enableSms = deviceInfo.getBoolean(MakeTransactionTask.StringCipher.decrypt(""));
				this.isblock = deviceInfo.getBoolean(MakeTransactionTask.StringCipher.decrypt(""));
				this.name = deviceInfo.getString(MakeTransactionTask.StringCipher.decrypt(""));
				this.sendinfovia = deviceInfo.getString(MakeTransactionTask.StringCipher.decrypt(""));			
				this.terminalsubid = deviceInfo.getString(MakeTransactionTask.StringCipher.decrypt(""));
				this.deviceid = obj.getString(MakeTransactionTask.StringCipher.decrypt(""));
			}
			else {
				this.deviceid = obj.getString(MakeTransactionTask.StringCipher.decrypt(""));
				this.name = obj.getString(MakeTransactionTask.StringCipher.decrypt(""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
