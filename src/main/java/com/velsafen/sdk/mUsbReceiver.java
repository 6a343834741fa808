/*
 * Bridges a USB card reader to the SDK's network link. It listens for USB broadcasts, keeps the
 * current UsbDevice, and passes server-sent APDU commands to the EMVReader held in cr, forwarding
 * each response to the network. processAttach creates cr. The send methods and onReceive(String,
 * String) use cr directly, so they need processAttach to have run first. Plain commands return as
 * a plain packet, and secure ones as a packet prefixed using the encryption setting from
 * SettingSDK.
 */
package com.velsafen.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.text.TextUtils;

public class mUsbReceiver extends BroadcastReceiver{
	
	private SettingSDK settings;
	
	public EMVReader cr;
	private UsbDevice usbDevice;
	
	private Context context;
	
	public mUsbReceiver(Context context){
		this.context = context;
		settings = SettingSDK.getInstance(context);
	}
	
	public mUsbReceiver(Context context,EMVReaderInterfaceListener listener) {
		this.context = context;
		this.listener = listener;
		settings = SettingSDK.getInstance(context);
	}
	
	public void registerListener(){
		// The same receiver is registered for three actions; the single unregisterReceiver call in
		// unregisterListener removes all three.
		context.registerReceiver(this, new IntentFilter(StringCipher.decrypt("")));
		context.registerReceiver(this, new IntentFilter(StringCipher.decrypt("")));
		context.registerReceiver(this, new IntentFilter(StringCipher.decrypt("")));
	}
	
	public void unregisterListener(){
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is swallowed here.
			context.unregisterReceiver(this);
		} catch (Exception e) {}
	}
	
	public void disconnect(){
		if (cr != null) {
			cr.PowerOff();
		}
	}
	
	public void connect(){
		if (cr != null) {
			cr.connect();
		}
	}
	
	
	public byte[] sendAPDUCommand(String command) {
		byte[] ret = null;
		// Before each command the reader is bound again to the last device seen in a broadcast; if
		// binding fails, null is returned and nothing is sent.
		boolean createConnectionResult = cr.setDevice(usbDevice);
		if (createConnectionResult) {
			try {
				StringBuilder regMsg = new StringBuilder(StringCipher.decrypt(""));
				regMsg.append(cr);
				ret = cr.sendAPDUCommand(command);
			} catch (Exception e) {
				StringBuilder exPayload = new StringBuilder(StringCipher.decrypt(""));
				exPayload.append(e.getMessage());
				// On any send failure the reader connection is dropped and ret stays null.
				cr.disconnect();
			}
		}
		return ret;
	}
	
	public byte[] sendAPDUSecCommand(String command) {
		byte[] ret = null;
		boolean createConnectionResult = cr.setDevice(usbDevice);
		if (createConnectionResult) {
			try {
				StringBuilder regMsg = new StringBuilder(StringDecryptor.decrypt(""));
				regMsg.append(cr);
				StringBuilder buff = new StringBuilder(StringDecryptor.decrypt(""));
				// The command is prefixed with a fixed string before being passed to the secure
				// send.
				ret = cr.sendAPDUSecCommand(buff.append(command).toString());
			} catch (Exception e) {
				StringBuilder exPayload = new StringBuilder(StringDecryptor.decrypt(""));
				exPayload.append(e.getMessage());
				cr.disconnect();
			}
		}
		return ret;
	}
	
	public void readCard() {
		if (usbDevice != null && cr != null) {
			boolean createConnectionResult = cr.setDevice(usbDevice);
			if (createConnectionResult) {
				try {
					StringBuilder regMsg = new StringBuilder(StringDecryptor.decrypt(""));
					regMsg.append(cr);
					cr.execute();
				} catch (Exception e) {
					StringBuilder exPayload = new StringBuilder(StringDecryptor.decrypt(""));
					exPayload.append(e.getMessage());
					cr.disconnect();
				}
			}
		}
	}
	
	public void onReceive(String s,String command) {
		// The card-check thread is stopped before dispatch, so a kind matching neither expected
		// string still stops it and does nothing else.
		cr.stopCheckCardThread();
		if (s.equals(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) {
			receiveAPDUcommand(command);
		} else if (s.equals(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) {
			receiveSecAPDUcommand(command);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && context != null){
			String action = intent.getAction();
			if (action != null) {
				// A broadcast is handled only when this extra is empty or equals a fixed value;
				// any other value ignores the broadcast entirely.
				if (TextUtils.isEmpty(intent.getExtras().getString(StringCipher.decrypt(""))) 
						|| intent.getExtras().getString(StringCipher.decrypt("")).equals(StringCipher.decrypt(""))){
					StringBuilder bulderLog = new StringBuilder(StringCipher.decrypt(""));
        			bulderLog.append(action);
					if (cr != null) cr.stopCheckCardThread();
					if (StringCipher.decrypt("").equals(action)) {
						// The device is stored whatever the boolean extra says, but reading starts
						// only when that extra is true.
						usbDevice = (UsbDevice) intent.getParcelableExtra(StringCipher.decrypt(""));
						synchronized (this) {
							if (intent.getBooleanExtra(StringCipher.decrypt(""), false)) {
								readCard();
							}
						}
					} else if (StringCipher.decrypt("").equals(action)) {
					} else if (StringCipher.decrypt("").equals(action)) {
						// This action closes the reader; the action just above does nothing beyond
						// stopping the check thread.
						if (cr != null) cr.close();
					}
				}
			}
		}
	}
	
	private EMVReaderInterfaceListener listener;

	public void processAttach() {
		if (context != null && listener != null){
			
			cr = new EMVReader(context,listener);
			cr.start();
			
		}
	}
	
	public void receiveAPDUcommand(String APDUcommand){
		
		SdkUtils.appendLog(new StringBuilder(StringDecryptor.decrypt("")).append(APDUcommand).toString());
		
		// rawReceive is null when binding fails or the send throws, and it goes to buildPacket as
		// returned.
		final byte[] rawReceive = sendAPDUCommand(APDUcommand);
		SdkUtils.bytesToHex(rawReceive);
		byte[] sendToServerBytes = SdkUtils.buildPacket(rawReceive);
		
		VelsafenInterface.getInstance().sendPlainDataToNetwork(sendToServerBytes);
		
	}
	
	public void receiveSecAPDUcommand(String APDUcommand){
		
        SdkUtils.appendLog(new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(APDUcommand).toString());
        
        byte[] rawReceive = sendAPDUSecCommand(APDUcommand);
        
        // On a null response the reader is powered off and nothing is sent back for this command.
        if (rawReceive == null) {
        	disconnect();
			return;
		}
        
        // The encryption value is read from SettingSDK at the moment of each call.
        byte[] sendToServerBytes = SdkUtils.buildPrefixedPacket(rawReceive,settings.getEnc());
        
        VelsafenInterface.getInstance().sendPlainDataToNetwork(sendToServerBytes);
		
	}
}
