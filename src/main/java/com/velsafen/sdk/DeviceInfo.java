/*
 * Builds device fields from a server JSON reply. If the reply holds a nested device object, five
 * fields come from it and the id from the outer object. Otherwise only the id and name are read.
 */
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
			if(obj.has(StringCipher.decrypt(""))) {
				JSONObject deviceInfo = obj.getJSONObject(StringCipher.decrypt(""));
				
				this.enableSms = deviceInfo.getBoolean(StringCipher.decrypt(""));
				this.isblock = deviceInfo.getBoolean(StringCipher.decrypt(""));
				this.name = deviceInfo.getString(StringCipher.decrypt(""));
				this.sendinfovia = deviceInfo.getString(StringCipher.decrypt(""));			
				this.terminalsubid = deviceInfo.getString(StringCipher.decrypt(""));
				this.deviceid = obj.getString(StringCipher.decrypt(""));
			}
			else {
				this.deviceid = obj.getString(StringCipher.decrypt(""));
				this.name = obj.getString(StringCipher.decrypt(""));
			}
		} catch (JSONException e) {
			// On a missing key or wrong type, any fields not yet set keep false or null, and the
			// caller sees no error.
			e.printStackTrace();
		}
	}
}
