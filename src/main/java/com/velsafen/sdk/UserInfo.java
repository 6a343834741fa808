/*
 * Builds a user record from a JSON reply and picks one of two layouts by whether a certain key is
 * present. In the nested layout most fields come from the inner object, while user id and fgsid
 * come from the outer one. Otherwise only first name, last name and user id are read.
 */
package com.velsafen.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	public String firstname;
	public String lastname;
	public String userid;
	public boolean isblock = false;
	public String email;
	public String terminalsubid;
	public String sendInfoVia;
	public String sms;
	public String fgsid;
	
	public UserInfo(JSONObject jsonresponse)
	{
		// getString and getBoolean throw on a missing key, so the first absent key stops parsing.
		// Fields set before it keep their values, later ones stay null, isblock stays false, and
		// the exception is only printed.
		try {
			
			// Detailed response with a nested object; otherwise only the name and user id are read
			if(jsonresponse.has(MyApplication$VelsafenReaderInterfaceListener.decryptString("")))
			{
				
				JSONObject jsonData = jsonresponse.getJSONObject(MyApplication$VelsafenReaderInterfaceListener.decryptString("")); 
				email = jsonData.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
				firstname = jsonData.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));  
				isblock = jsonData.getBoolean(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));   
				lastname = jsonData.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString("")); 
				sms = jsonData.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
				sendInfoVia = jsonData.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));			
				terminalsubid = jsonData.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
	
				userid = jsonresponse.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
				fgsid = jsonresponse.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));

				String blockacc = String.valueOf(isblock);  
			} else {
				firstname = jsonresponse.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
				lastname = jsonresponse.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
				userid = jsonresponse.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
