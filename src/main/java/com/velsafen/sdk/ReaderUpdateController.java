/*
 * Decides whether a Miura reader needs an OS, firmware or configuration update by comparing what
 * the reader reports with what the server supplies. start seeds the reader's versions and writes a
 * request, and reply frames are joined in onReceiveReaderData and parsed into
 * RTConfigVersion.ReaderConfig. GetReaderVersions is then started with this controller. Server
 * values passed to onReceiveServerData are normalised into RTConfigVersion.ServerConfig and
 * compared in buildUpdateRequest. RemoteTCListener.onReceiveTerminalStatus gets status 1 when an
 * update is needed, 2 when none is, and 0 on a malformed reply or a reported error.
 */
package com.velsafen.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

final class ReaderUpdateController implements BTReaderController {
	private Context context;
	private String receivedData = "";
	private String readerMode= StringDecryptor.decrypt("");

	private String osVersionKey =StringDecryptor.decrypt("");
	private String osFileKey = StringDecryptor.decrypt("");
	private String osConfigKey = StringDecryptor.decrypt("");
	private String osOtherKey = StringDecryptor.decrypt("");
	private String firmwareVersionKey = StringDecryptor.decrypt("");
	private String firmwareFileKey = StringDecryptor.decrypt("");
	private String ignoredKey = StringDecryptor.decrypt("");

	private RemoteTCListener listener;
	private RemoteTCListener.UPDATE_TYPE updateType;
	private String osUpdateValue;
	private String firmwareUpdateValue;
	/**
	 * Set when a differing key is none of the OS, firmware, OS config or other keys.
	 */
	private boolean otherChanged;

	private UpdateMode mode;
	
	private ReaderMiura reader;
	
	public ReaderUpdateController(Context context, ReaderMiura reader, RemoteTCListener listener) {
		this.context = context;
		this.listener = listener;
		this.reader = reader;
		this.mode = UpdateMode.FIRST;
		// Clearing these static maps discards anything a previous controller gathered.
		RTConfigVersion.ReaderConfig = new HashMap<String, String>();
		RTConfigVersion.ServerConfig = new HashMap<String, String>();
	}
	
	@Override
	public final void start() {
		reader.startController(this);
		// Seeds the reader config with the version pairs the reader object already holds, so they
		// are compared along with the parsed settings.
		RTConfigVersion.ReaderConfig.put(reader.FIRMWARE_VERSION[0], reader.FIRMWARE_VERSION[1]);
		RTConfigVersion.ReaderConfig.put(reader.OS_VERSION[0], reader.OS_VERSION[1]);
		String lastMode = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
		// The reader mode depends on whether the seeded config holds a given key. Both
		// onReceiveServerData and the GetReaderVersions request use this mode.
		if(RTConfigVersion.ReaderConfig.containsKey(lastMode)){
			readerMode= MyApplication$VelsafenReaderInterfaceListener.decryptString("");
		}else{
			readerMode= MyApplication$VelsafenReaderInterfaceListener.decryptString("");
		}
		// The mode must change before the write, so the reply is routed to parseConfigResponse.
		this.mode = UpdateMode.SECOND;
		byte[] message01 = APDU.generateCommand(new byte[] {});
		reader.write(message01);
	}
	
	private final void parseConfigResponse(String message) {
		String endTag =StringDecryptor.decrypt("");
		// Works on hex text: the last four characters (two bytes) must be the end tag, otherwise
		// the reply counts as failed with status 0.
		if(message.substring(message.length() - 4, message.length()).equals(endTag)) {
			String startTag =StringDecryptor.decrypt("");
			String resultStr = message.substring(message.indexOf(startTag), message.length() - 4);
			// Inserts text before each start tag, drops the first character and splits the result
			// into chunks that are parsed one by one below.
			String[] resultArrUnusable = resultStr.replace( startTag, 
					StringDecryptor.decrypt("")+ startTag).substring(1).split(StringDecryptor.decrypt(""));	
			for (int i = 0; i< resultArrUnusable.length; i++) {
				try {
					String prefix = StringDecryptor.decrypt("");
					(new StringBuilder( prefix)).append( i ).append( StringDecryptor.decrypt(""));

					// a too short chunk belongs to the next one
					if(resultArrUnusable[i].length()<10){
						// The merged chunk is parsed in place of both. For a short last chunk, i+1
						// is out of range and the catch below skips it.
						resultArrUnusable[i+1] = (resultArrUnusable[i]+resultArrUnusable[i+1]);
						i=i+1;
					}

					// Each chunk is BER-TLV decoded into a tag-to-value map, and two tags give the
					// setting's label and value as hex text.
					HashMap<String, String> resMap =  BerParser.parseMap(com.velsafen.sdk.SdkUtils.hexToBytes(resultArrUnusable[i]));
					String label = com.velsafen.sdk.SdkUtils.decodeHexString(resMap.get(StringDecryptor.decrypt("")));
					String value = com.velsafen.sdk.SdkUtils.decodeHexString(resMap.get(StringDecryptor.decrypt("")));
					String firstPattern = StringDecryptor.decrypt("");
					String secondPattern = StringDecryptor.decrypt("");
					String thirdPattern = StringDecryptor.decrypt("");
					String replacement= StringDecryptor.decrypt("");

					value = value.replace(firstPattern, "");
					value = value.replace(secondPattern, "");
					value = value.replace(thirdPattern, replacement);
					// The cleaned value overwrites any earlier entry with the same label,
					// including the seeded version pairs.
					RTConfigVersion.ReaderConfig.put(label, value);
				} catch (Exception e) {
					// A failure in one chunk is printed, and only that chunk is skipped.
					e.printStackTrace();
				}
			} 

			RTConfigVersion.ReaderConfig.toString();
			// Reader traffic stops before the server request. GetReaderVersions gets the reader
			// type, the reader mode and this controller.
			reader.stopController();
			HashMap<String, String> paymentData = new HashMap<String, String>();
			paymentData.put( StringDecryptor.decrypt(""), String.valueOf(RTConfigVersion.Reader_TYPE.miura.getValue()));
			paymentData.put( StringDecryptor.decrypt(""),  readerMode);
			new GetReaderVersions(this.context, this,paymentData).execute(new String[0]);
		} else {
			this.listener.onReceiveTerminalStatus(0, RemoteTCListener.UPDATE_TYPE.NONE, "", "", false);
		}
	}

	
	@Override
	public final void onReceiveReaderData(byte[] data) {
		String message = "";
		String returnData = new String();
		returnData = com.velsafen.sdk.SdkUtils.bytesToHex(data);
		String tmp = (new StringBuilder(Decryptor.decrypt(""))).append(returnData).toString();

		// The first four hex characters (two bytes) classify the frame: one kind is ignored, one
		// is an intermediate part, and one ends the message. Payloads drop the first six and last
		// two hex characters, so a 20-character frame contributes characters 6 to 17.
		tmp= returnData.substring(0, 4);
		String ignoredPrefix=Decryptor.decrypt("");
		if(tmp.equals(ignoredPrefix) || returnData.equals(Decryptor.decrypt(""))){
		}else if(tmp.equals(Decryptor.decrypt(""))){
			if(!receivedData.isEmpty()){
				receivedData = (new StringBuilder(receivedData)).append(returnData.substring(6, returnData.length() - 2)).toString();
			}else{
				receivedData = returnData.substring(6, returnData.length() - 2); 
			}
		}else if(tmp.equals(Decryptor.decrypt(""))){
			if(!receivedData.isEmpty()){
				receivedData = (new StringBuilder(receivedData)).append(returnData.substring(6, returnData.length() - 2)).toString();
			}else{
				receivedData =returnData.substring(6, returnData.length() - 2); 
			}
			// Only the final frame sets message, so parsing waits until the whole reply is
			// buffered.
			message = receivedData;
		}

		if(!message.isEmpty()){
			switch(this.mode) {
			case FIRST:    break; // data received before start() is ignored
			case SECOND : parseConfigResponse(message);
			}
			// The buffer is cleared after each complete message, in either mode.
			receivedData ="";
		}
	}

	
	@Override
	public final void onReceiveServerData(HashMap<String, String> data) {
		// Keys are read from data while edits go to the copy, so the map being iterated is never
		// modified.
		HashMap<String, String> resultMap = new HashMap<String, String>(data);
		Set<String> keys = data.keySet();
		Iterator<String> iteratorKey = keys.iterator();
		while(iteratorKey.hasNext()) {
			String key = (String)iteratorKey.next();
			// The ignored key is checked first, so a matching key is dropped even when it also
			// contains a version or file key.
			if(key.contains(this.ignoredKey)) {
				resultMap.remove(key);
			} else if(readerMode.equals(StringDecryptor.decrypt(""))) {
				if(key.contains(this.osVersionKey + StringDecryptor.decrypt(""))) {
					resultMap.put(this.osVersionKey, (String)data.get(key));
					resultMap.remove(key);
				} else if(key.contains(this.osConfigKey)) {
					resultMap.put(this.osConfigKey, (String)data.get(key));
					resultMap.remove(key);
				} else if(key.contains(this.firmwareVersionKey)) {
					resultMap.put(this.firmwareFileKey, (String)data.get(key));
					resultMap.remove(key);
				} 
			} else if(key.contains(this.osFileKey+ StringDecryptor.decrypt(""))) {
				resultMap.put(osFileKey, (String)data.get(key));
				resultMap.remove(key);
			} else if(key.contains(this.osOtherKey)) {
				resultMap.put(this.osOtherKey, (String)data.get(key));
				resultMap.remove(key);
			} else if(key.contains(this.firmwareFileKey)) {
				resultMap.put(this.firmwareFileKey, (String)data.get(key));
				resultMap.remove(key);
			} 
		}

		RTConfigVersion.ServerConfig = resultMap;
		RTConfigVersion.ServerConfig.toString();
		// Comparison starts as soon as the server map is in place.
		buildUpdateRequest();
	}

	/**
	 * True when Float.parseFloat accepts the text, as with "1.2" or "3"; "v1" gives false.
	 */
	private static final boolean isNumeric(String str)
	{
		try
		{
			float num = Float.parseFloat(str);
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}

	/**
	 * Builds RTConfigVersion.RequestConfig from keys present in both the reader and server maps,
	 * using the server's value. Keys found only on the server are never requested.
	 */
	private void buildUpdateRequest()
	{
		RTConfigVersion.RequestConfig = new HashMap<String, String>();
		HashMap<String, String> compareFrom = RTConfigVersion.ReaderConfig;
		HashMap<String, String> compareTo = RTConfigVersion.ServerConfig;
		Iterator<String> keys = compareFrom.keySet().iterator();
		while(keys.hasNext()) {
			String key = (String)keys.next();
			String val = (String)compareFrom.get(key);
			if(compareTo.containsKey(key)) {
				String valTo = (String)compareTo.get(key);
				boolean doUpdate = false;
				// Numbers update only upward: reader "1.2" with server "1.3" requests an update,
				// while reader "2" with server "1.9" does not. Any other pair updates on any
				// difference.
				if(isNumeric(val) && isNumeric(valTo)) {
					float thisVal = Float.parseFloat(val);
					float toVal = Float.parseFloat(valTo);
					if(thisVal < toVal) {
						doUpdate = true;
					}
				} else if(!val.equals(valTo)){
					doUpdate = true;
				}

				if(doUpdate) {
					RTConfigVersion.RequestConfig.put(key, (String)compareTo.get(key));
					// OS and firmware keys record the server value for the listener, OS config and
					// other keys record nothing, and any remaining key sets otherChanged.
					if((key.equals(osVersionKey)) || (key.equals(osFileKey))){
						this.osUpdateValue = ((String)compareTo.get(key));
					}else if((key.equals(firmwareVersionKey))||(key.equals(firmwareFileKey))){
						this.firmwareUpdateValue = ((String)compareTo.get(key));				  
					}else if((key.equals(osConfigKey))||(key.equals(osOtherKey))){
						// these keys set neither a value nor the flag
					} else {
						this.otherChanged = true;
					}
				}
			}
		}
		RTConfigVersion.RequestConfig.toString();
		if(!RTConfigVersion.RequestConfig.isEmpty()) {
			HashMap<String, String> temPMap = RTConfigVersion.RequestConfig;
			// The type follows a fixed priority: any OS version, file, config or other key makes
			// it OS, then firmware keys make it FIRMWARE, otherwise CONFIG. For example, a request
			// with only a firmware file and one setting is FIRMWARE.
			if(temPMap.containsKey(this.osVersionKey) || temPMap.containsKey(this.osFileKey)){
				this.updateType = RemoteTCListener.UPDATE_TYPE.OS;
			}else if(temPMap.containsKey(this.osConfigKey) || temPMap.containsKey(this.osOtherKey)){
				this.updateType = RemoteTCListener.UPDATE_TYPE.OS;
			}else if(temPMap.containsKey(firmwareVersionKey) || temPMap.containsKey(firmwareFileKey)){
				this.updateType = RemoteTCListener.UPDATE_TYPE.FIRMWARE;
			}else{
				this.updateType = RemoteTCListener.UPDATE_TYPE.CONFIG;
			}
			
			// The chosen type selects the file purpose stored in the shared RTConfigVersion.
			switch(this.updateType) {
			case OS: RTConfigVersion.file_purpose = RTConfigVersion.File_Purpose_TYPE.OS_Update; break;
			case FIRMWARE: RTConfigVersion.file_purpose = RTConfigVersion.File_Purpose_TYPE.Firmware_Update; break;
			case CONFIG: RTConfigVersion.file_purpose = RTConfigVersion.File_Purpose_TYPE.Config_File_Update; break;
			default: RTConfigVersion.file_purpose = RTConfigVersion.File_Purpose_TYPE.Config_File_Update;	
			}
			// Status 1 means an update is needed, while 2 below means reader and server already
			// agree.
			this.listener.onReceiveTerminalStatus(1, this.updateType, this.osUpdateValue, this.firmwareUpdateValue, this.otherChanged);
		} else {
			this.listener.onReceiveTerminalStatus(2, RemoteTCListener.UPDATE_TYPE.NONE, "", "", false);
		}
	}

	
	@Override
	public final void onReceiveError() {
		// A reported error gives status 0 with no update type, the same as a malformed reply.
		this.listener.onReceiveTerminalStatus(0, RemoteTCListener.UPDATE_TYPE.NONE, "", "", false);
	}

	/**
	 * FIRST until start writes its request, SECOND afterwards; only SECOND lets a complete reply
	 * reach parseConfigResponse.
	 */
	static enum UpdateMode {
		FIRST, SECOND;

		private UpdateMode() {}
	}
}
