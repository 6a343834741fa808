/*
 * Bridges a card reader controller's callbacks to the SDK listener and drives one EMV transaction
 * at a time. The caller injects the controller with setEmvController, then calls
 * startEmvTransaction, and calls setTransactionAmount when the reader asks for an amount.
 * Online-process and transaction-result callbacks decode hex BerParser data into maps that are
 * handed to the listener. Three fields carry state between callbacks: transactionType picks the
 * result path, onlineStarted records an automatic online reply, and batchData keeps the last batch
 * for the result callback. Device setup is a chain: device info requests the KSN, the KSN callback
 * may read the terminal setting, and that read may write the configured server URL back.
 */
package com.velsafen.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bbpos.emvswipe.CAPK;
import com.bbpos.emvswipe.EmvSwipeController;
import com.bbpos.emvswipe.EmvSwipeController.AutoConfigError;
import com.bbpos.emvswipe.EmvSwipeController.BatteryStatus;
import com.bbpos.emvswipe.EmvSwipeController.CheckCardMode;
import com.bbpos.emvswipe.EmvSwipeController.CheckCardResult;
import com.bbpos.emvswipe.EmvSwipeController.DisplayText;
import com.bbpos.emvswipe.EmvSwipeController.EmvSwipeControllerListener;
import com.bbpos.emvswipe.EmvSwipeController.Error;
import com.bbpos.emvswipe.EmvSwipeController.NfcDataExchangeStatus;
import com.bbpos.emvswipe.EmvSwipeController.StartEmvResult;
import com.bbpos.emvswipe.EmvSwipeController.TerminalSettingStatus;
import com.bbpos.emvswipe.EmvSwipeController.TransactionResult;
import com.bbpos.emvswipe.EmvSwipeController.TransactionType;
import com.velsafen.sdk.TransactionInterfaceListener.TRANXPROGRESS;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Implements the controller's callback interface and NetworkTaskInterfaceListener. Only callbacks
 * that forward to listener, emvController or the network carry behaviour; the rest have empty
 * bodies.
 */
final class EmvReaderListener implements EmvSwipeControllerListener,NetworkTaskInterfaceListener{

	private VelsafenReader reader;
	private Context context;
	/**
	 * Static, so it is shared by every instance. It is set by plug and unplug callbacks;
	 * onDeviceUnplugged and onError report only while it is true.
	 */
	public static boolean devicePlugged = false;
	/**
	 * Null until startEmvTransaction runs. onRequestOnlineProcess and onReturnTransactionResult
	 * call equals on it, so startEmvTransaction must come before either callback.
	 */
	private String transactionType;
	/**
	 * Starts empty and is replaced on each onReturnBatchData; onReturnTransactionResult decodes it
	 * as hex.
	 */
	private String batchData="";
	private VelsafenReaderInterfaceListener listener;
	private SettingSDK settings;
	private EmvSwipeController emvController;
	/**
	 * Cleared by setTransactionAmount and set only by the automatic online reply in
	 * onRequestOnlineProcess. It stops onReturnTransactionResult from forwarding the same data
	 * twice.
	 */
	private boolean onlineStarted;
	
	/**
	 * The context is cast to Activity for SettingSDK, so passing any other Context type throws
	 * ClassCastException.
	 */
	public EmvReaderListener(Context _context, VelsafenReaderInterfaceListener _listener,VelsafenReader readerInstance) {
		
		reader = readerInstance;
		context = _context;
		settings = SettingSDK.getInstance((Activity) context);
		listener = _listener;
	}
	/**
	 * Must be called before any method or callback that uses emvController: startEmvTransaction,
	 * setTransactionAmount, sendOnlineResponse, onReturnDeviceInfo, onReturnKsn and the
	 * terminal-setting callbacks.
	 */
	public void setEmvController(EmvSwipeController controller){
		emvController = controller;
	}
	/**
	 * Records the type that later decides how results are routed, then starts EMV processing,
	 * passing the current device time as a formatted string.
	 */
	public void startEmvTransaction(String type) {
		transactionType=type;
		// The date pattern comes from StringCipher; the clock is read once, so the reader receives
		// the time at which the call is made.
		String format = StringCipher.decrypt("");
        Date date = new Date();

        SimpleDateFormat sf = new SimpleDateFormat(format);
        String formattedDate = sf.format(date);
        emvController.startEmv(EmvSwipeController.EmvOption.START, formattedDate);
        
	}
	@Override
	public void onBatteryLow(BatteryStatus arg0) {
		 // Every BatteryStatus value is reported as status 9; the argument is ignored.
		 listener.onReceiveReaderStatus(9);
	}

	@Override
	public void onDevicePlugged() {
		devicePlugged = true;
		listener.onReceiveReaderStatus(7);
	}

	@Override
	public void onDeviceUnplugged() {
		// Unplug is reported as status 2 only after a plug has been seen, so repeated unplug
		// events produce a single report.
		if(devicePlugged){
			devicePlugged = false;
			
			listener.onReceiveReaderStatus(2);
		}
		
	}

	/**
	 * This callback and the empty ones after it take no action, so those events reach neither the
	 * listener nor the controller.
	 */
	@Override
	public void onNoDeviceDetected() {
		
		
	}

	@Override
	public void onPowerDown() {
		
		
	}

	@Override
	public void onRequestAdviceProcess(String arg0) {
		
		
	}

	@Override
	public void onRequestCheckServerConnectivity() {

		listener.onRequestServerConnectivity();
	}

	@Override
	public void onRequestClearDisplay() {
		
		
	}

	@Override
	public void onRequestDisplayText(DisplayText arg0) {
		
		
	}

	@Override
	public void onRequestFinalConfirm() {
		
		listener.onRequestFinalConfirm();
	}

	@Override
	public void onRequestOnlineProcess(String TempbatchData) {

		// For the one type matched here, the online stage is answered at once with empty fields,
		// and sendOnlineResponse substitutes its default response. onlineStarted is then set so
		// the later transaction result does not forward the batch data again. The data below is
		// forwarded on both paths.
		if (transactionType.equals(Decryptor.decrypt(""))){
			onlineStarted=true;
			sendOnlineResponse("","","");
		}

		
		handleOnlineData(TempbatchData);
		
	}
	/**
	 * Decodes the hex string into a tag map and copies selected entries into emvData under keys
	 * from StringDecryptor. It then resolves two pairs of alternative keys and passes emvData to
	 * listener.onRequestOnlineProcess. If parsing throws, decodeData is still the empty map
	 * created above, so the listener gets an empty map. A throw partway through the copies leaves
	 * only the entries copied before it.
	 */
	private void handleOnlineData(String TempbatchData){
		final byte[] dataBuffer = SdkUtils.hexToBytes(TempbatchData);
		  HashMap<String, String> decodeData = new HashMap<String, String>();
		  HashMap<String, String> emvData = new HashMap<String, String>();
		  
		try {
		    decodeData = BerParser.parseMap(dataBuffer);
		    if(decodeData.containsKey(StringDecryptor.decrypt(""))){
		    	emvData.put(StringDecryptor.decrypt(""), decodeData.get(StringDecryptor.decrypt("")));
		    }
		    if(decodeData.containsKey(StringDecryptor.decrypt(""))){
		    	emvData.put(StringDecryptor.decrypt(""), decodeData.get(StringDecryptor.decrypt("")));
		    }
		    if(decodeData.containsKey(StringDecryptor.decrypt(""))){
		    	emvData.put(StringDecryptor.decrypt(""), decodeData.get(StringDecryptor.decrypt("")));
		    }
		    if(decodeData.containsKey(StringDecryptor.decrypt(""))){
		    	emvData.put(StringDecryptor.decrypt(""), decodeData.get(StringDecryptor.decrypt("")));
		    }
		    if(decodeData.containsKey(StringDecryptor.decrypt(""))){
		    	emvData.put(StringDecryptor.decrypt(""), decodeData.get(StringDecryptor.decrypt("")));
		    }
		    if(decodeData.containsKey(StringDecryptor.decrypt(""))){
		    	emvData.put(StringDecryptor.decrypt(""), decodeData.get(StringDecryptor.decrypt("")));
		    }
		    if(decodeData.containsKey(StringDecryptor.decrypt(""))){
		    	// Only this entry is converted from hex to ASCII before it is stored; the others
		    	// keep their hex text.
		    	emvData.put(StringDecryptor.decrypt(""), SdkUtils.hexToAscii(decodeData.get(StringDecryptor.decrypt(""))));
		    }

		} catch (Exception e) {
		    e.printStackTrace();
		}
		  
		  // The first key present wins; the else branch is used only when it is absent. If neither
		  // key exists, nothing is added for that pair.
		  if(decodeData.containsKey(StringDecryptor.decrypt(""))){
		    	emvData.put(StringDecryptor.decrypt(""), decodeData.get(StringDecryptor.decrypt("")));
		    }
		  else if(decodeData.containsKey(StringDecryptor.decrypt(""))){
		    	emvData.put(StringDecryptor.decrypt(""), decodeData.get(StringDecryptor.decrypt("")));
		    }
		  
		  // Second pair, same rule: the earlier key takes precedence over the alternative.
		  if(decodeData.containsKey(StringDecryptor.decrypt(""))){
		    	emvData.put(StringDecryptor.decrypt(""), decodeData.get(StringDecryptor.decrypt("")));
		    }
		  else if (decodeData.containsKey(StringDecryptor.decrypt(""))){
		    	emvData.put(StringDecryptor.decrypt(""), decodeData.get(StringDecryptor.decrypt("")));
		    }
		  
		  listener.onRequestOnlineProcess(emvData);

		    }

	@Override
	public void onRequestPinEntry() {
		
		listener.onRequestPinEntry();
	}

	@Override
	public void onRequestReferProcess(String arg0) {
		
		
	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> applications) {
		
		listener.onRequestSelectApplication(applications);
	}

	@Override
	public void onRequestSetAmount() {
		
		listener.onReceiveSetAmount();
	}

	@Override
	public void onRequestTerminalTime() {
		
		listener.onReceiveRequestTerminalTime();
	}

	@Override
	public void onReturnCheckCardResult(CheckCardResult result,
			Hashtable<String, String> cardInfo) {
		// Becomes true only in the MCR and TRACK2_ONLY branches; every other result gets the
		// single failure entry below.
		boolean returnSwipe = false;
		 String cardRawData = "";
		 String encTrk2="";
		 String serviceCode = "";
		 String jobId = "";
		 String expiryDate ="";
		 String encryptedPinBlock = "";
	        // NONE, ICC and NOT_ICC report status codes 6, 5 and 10. They send no card map,
	        // because of the check before onReceiveResponseReadCard.
	        if(result == CheckCardResult.NONE) {

	        	listener.onReceiveReaderStatus(6);
	        
	        }
	        else if (result == CheckCardResult.ICC){
	        	listener.onReceiveReaderStatus(5);
	        }
	        else if (result == CheckCardResult.NOT_ICC){
	        	listener.onReceiveReaderStatus(10);
	        }
	        else if (result == CheckCardResult.BAD_SWIPE){
	        	
	        }
	          else if (result == CheckCardResult.MCR){
	                                // Each field falls back to an empty string when its key is
	                                // missing, so the length checks and substring calls below
	                                // never see null.
	                                String ksn=cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	                                cardRawData=cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	                                encTrk2=cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	                                // A regex from StringDecryptor is stripped from the service
	                                // code before it is stored.
	                                serviceCode = (cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""))).replaceAll(StringDecryptor.decrypt(""),"");
	                                jobId=cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	                                expiryDate = cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
                                    String maskTrk3 = cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
							    	encryptedPinBlock=cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
                                    String nameEncoding = cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));

                                    // summary of the swiped card, built but not used further
                                    String cardLog=StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+ ksn+ StringDecryptor.decrypt("");
                                    cardLog+=StringDecryptor.decrypt("")+ cardRawData+ StringDecryptor.decrypt("");
                                    cardLog+=StringDecryptor.decrypt("")+ encTrk2+ StringDecryptor.decrypt("");
                                    cardLog+=StringDecryptor.decrypt("")+ serviceCode +StringDecryptor.decrypt("");
                                    cardLog+=StringDecryptor.decrypt("")+ jobId+ StringDecryptor.decrypt("");
                                    cardLog+=StringDecryptor.decrypt("")+ expiryDate + StringDecryptor.decrypt("");
                                    cardLog+=StringDecryptor.decrypt("")+ maskTrk3 +StringDecryptor.decrypt("");
                                    cardLog+=StringDecryptor.decrypt("")+ encryptedPinBlock +StringDecryptor.decrypt("");
                                    cardLog+=StringDecryptor.decrypt("")+ nameEncoding +StringDecryptor.decrypt("");
					    			  returnSwipe = true;
	            }
	                  else if (result == CheckCardResult.NO_RESPONSE ){
	                  }
	                	  
	                	else if(result  == CheckCardResult.TRACK2_ONLY){
	      					  String ksn=cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	      					  cardRawData=cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	      				      encTrk2= cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	      					  serviceCode=cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	      					  jobId=cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	      					  expiryDate = cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	                          String maskTrk3 = cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	      					  encryptedPinBlock=cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));
	                          String nameEncoding = cardInfo.get(StringDecryptor.decrypt(""))==null?"":cardInfo.get(StringDecryptor.decrypt(""));

	                          // summary of the swiped card, built but not used further
	                          String cardLog=StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+ ksn+ StringDecryptor.decrypt("");
	                          cardLog+=StringDecryptor.decrypt("")+ cardRawData+ StringDecryptor.decrypt("");
	                          cardLog+=StringDecryptor.decrypt("")+ encTrk2+ StringDecryptor.decrypt("");
	      					  cardLog+=StringDecryptor.decrypt("")+ serviceCode +StringDecryptor.decrypt("");
	      					  cardLog+=StringDecryptor.decrypt("")+ jobId+ StringDecryptor.decrypt("");
	      					  cardLog+=StringDecryptor.decrypt("")+ expiryDate + StringDecryptor.decrypt("");
	      					  cardLog+=StringDecryptor.decrypt("")+ maskTrk3 +StringDecryptor.decrypt("");
	      					  cardLog+=StringDecryptor.decrypt("")+ encryptedPinBlock +StringDecryptor.decrypt("");
	      					  cardLog+=StringDecryptor.decrypt("")+ nameEncoding +StringDecryptor.decrypt("");
	          				  returnSwipe = true;
	                	}
	                		    		
	               // The shared ServerResponse is reset on every check-card result, including
	               // failures, so fields from an earlier swipe are not carried into this one.
	               ServerResponse call = ServerResponse.getInstance();
	               call.reset();
	            	HashMap<String,String> returnInfo = new HashMap<String, String>();
	               if(returnSwipe ){
	              	
	            	// Swipe data is rejected when cardRawData is longer than 25 characters or
	            	// encTrk2 has fewer than 2. The 2-character minimum keeps substring(0,2) and
	            	// substring(2) in range. Example: encTrk2 "AB1234" gives order = prefix + "AB"
	            	// and cashBack "1234".
	            	if(cardRawData.length()>25 || encTrk2.length()<2)
	        			returnInfo.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
	              	else{
	                	call.deviceStatus = serviceCode;
	                    // Only the middle-masked form of cardRawData is stored and returned; the
	                    // unmasked value stays in the local variable.
	                    call.amountType = SdkUtils.maskMiddle(cardRawData);
	                    call.response = jobId;
	                    // jobId and the PIN block are kept only on ServerResponse and are not put
	                    // into the listener's map.
	                    call.pinBlock = encryptedPinBlock;
	                    call.order = StringDecryptor.decrypt("") + encTrk2.substring(0,2);
	                    call.cashBack = encTrk2.substring(2);
	                    returnInfo.put(StringDecryptor.decrypt(""), call.deviceStatus);
						returnInfo.put(StringDecryptor.decrypt(""), call.amountType);
						returnInfo.put(StringDecryptor.decrypt(""), call.order);
						returnInfo.put(StringDecryptor.decrypt(""), call.cashBack);
	                  
						
						// expiryDate goes into the map only and is not stored on ServerResponse.
						returnInfo.put(StringDecryptor.decrypt(""), expiryDate);

									
	      			}
	                
	               }else{
	            	  // BAD_SWIPE and NO_RESPONSE reach this branch and produce a map with one
	            	  // entry.
	            	  returnInfo.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	               }
	               // The listener gets the card map for every result except the three that were
	               // already reported as a status code.
	               if (result != CheckCardResult.ICC
	       				&& result != CheckCardResult.NOT_ICC
	       				&& result != CheckCardResult.NONE) {
	               listener.onReceiveResponseReadCard(returnInfo);
	               }

		
	}
	/**
	 * Clears onlineStarted so a new transaction starts unanswered. A non-empty cashback has four
	 * substrings removed and is parsed as a long; anything that is not a number after that throws
	 * NumberFormatException. Example: if "150" remains, 150 > 0 and the type becomes CASHBACK,
	 * while "0" leaves the caller's type unchanged. An empty or null cashback is replaced by a
	 * default string. The currency code is converted to its numeric form before setAmount.
	 */
	public void setTransactionAmount(String amount,String cashbackAmount,String ccyCode,TransactionType type)
	{
		onlineStarted=false;
		if(!TextUtils.isEmpty(cashbackAmount)){
  long cashbackLongValue = Long.parseLong(cashbackAmount.replace(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), "")
                .replace(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),"").replace(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),"")
			.replace(MyApplication$VelsafenReaderInterfaceListener.decryptString(""),""));
  if(cashbackLongValue > 0){
  		type = TransactionType.CASHBACK;
  }
		}else{
			cashbackAmount = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
		}
		emvController.setAmount(amount, cashbackAmount, CurrencyCode.getNumericCode(ccyCode), type);
	}
	/**
	 * Builds the hex reply for the reader: a prefix, a one-byte length (hex characters divided by
	 * 2), then the data. An optional second field uses the same layout, and batchDataCode is
	 * appended unchanged. Example: data "3030" has 4 hex characters, giving length byte "02". The
	 * masked length byte holds values from 0 to 255.
	 */
	public void sendOnlineResponse(String referResponseData,String referId,String batchDataCode){
		// referResponseData must not be null, because isEmpty is called on it directly; an empty
		// value is replaced by a default from StringDecryptor.
		if(referResponseData.isEmpty()){
			referResponseData = StringDecryptor.decrypt("");
		}
		String data = SdkUtils.byteToHex((byte) ((referResponseData.length()/2) & 0xff));
		data=StringDecryptor.decrypt("")+data+referResponseData;

			String referData = null;

		    // The second field is added only when referId is non-empty; TextUtils.isEmpty also
		    // treats null as empty.
		    if (!TextUtils.isEmpty(referId)){
		        referData = SdkUtils.byteToHex((byte)((referId.length() /2) & 0xff));
		        data+=StringDecryptor.decrypt("")+referData+referId;
		    }
		    if(!TextUtils.isEmpty(batchDataCode)){
		    	data+=batchDataCode;
		    }
		    emvController.sendOnlineProcessResult(data);
		
	}
	@Override
	public void onReturnReversalData(String arg0) {
		
		
	}

	@Override
	public void onReturnStartEmvResult(StartEmvResult arg0,
			String arg1) {
		
		
	}

	@Override
	public void onReturnTransactionLog(String arg0) {
		
		
	}

	@Override
	public void onReturnBatchData(String arg0) {
		
		arg0.toUpperCase();
		// Stored exactly as received; onReturnTransactionResult upper-cases it only when handing
		// it to the listener.
		batchData=arg0;

	}

	@Override
	public void onReturnTransactionResult(TransactionResult arg0,
			Hashtable<String, String> arg1) {
		onReturnTransactionResult(arg0);
		
	}

	@Override
	public void onReturnTransactionResult(TransactionResult transactionResult) {
		transactionResult.toString();
		// For the type matched here, the result only forwards batchData as online data, and only
		// when no automatic online reply was sent. This path never calls
		// onReceiveEmvTransactionResult.
		if(transactionType.equals(Decryptor.decrypt("")))
		{
			if(onlineStarted==false)
			handleOnlineData(batchData);
		}
		else
		{ String EMVStatus = "";
        // APPROVED maps to one status string and every other result to a second one.
        EMVStatus = (transactionResult == TransactionResult.APPROVED) ? Decryptor.decrypt("") :Decryptor.decrypt("");
        HashMap<String, String> decodeData = new HashMap<String, String>();
        if (batchData != null) {
        final byte[] dataBuffer = SdkUtils.hexToBytes(batchData);

        try {
            decodeData = BerParser.parseMap(dataBuffer);
            // Each block copies the value under one key to another key in the same map. decodeData
            // therefore keeps its original tags plus these extra entries, and the last one is
            // converted from hex to ASCII.
            if (decodeData.containsKey(Decryptor.decrypt(""))) {
                decodeData.put(Decryptor.decrypt(""), decodeData.get(Decryptor.decrypt("")));
            }
            if (decodeData.containsKey(Decryptor.decrypt(""))) {
                decodeData.put(Decryptor.decrypt(""), decodeData.get(Decryptor.decrypt("")));
            }
            if (decodeData.containsKey(Decryptor.decrypt(""))) {
                decodeData.put(Decryptor.decrypt(""), decodeData.get(Decryptor.decrypt("")));
            }
            if (decodeData.containsKey(Decryptor.decrypt(""))) {
                decodeData.put(Decryptor.decrypt(""), decodeData.get(Decryptor.decrypt("")));
            }
            if (decodeData.containsKey(Decryptor.decrypt(""))) {
                decodeData.put(Decryptor.decrypt(""), decodeData.get(Decryptor.decrypt("")));
            }
            if (decodeData.containsKey(Decryptor.decrypt(""))) {
                decodeData.put(Decryptor.decrypt(""), decodeData.get(Decryptor.decrypt("")));
            }
            if (decodeData.containsKey(Decryptor.decrypt(""))) {
                decodeData.put(Decryptor.decrypt(""), SdkUtils.hexToAscii(decodeData.get(Decryptor.decrypt(""))));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        }
		// NOT_ICC and NO_EMV_APPS report status 11, and CARD_BLOCKED reports status 12; neither
		// sends decoded data. Every other result, declines included, sends the decoded map with
		// the status entry added.
		if(transactionResult==TransactionResult.NOT_ICC||transactionResult==TransactionResult.NO_EMV_APPS){

			listener.onReceiveReaderStatus(11);
		}
		else if(transactionResult==TransactionResult.CARD_BLOCKED){

			listener.onReceiveReaderStatus(12);
		}
		else{
			decodeData.put(Decryptor.decrypt(""), EMVStatus);
			// Upper-casing with Locale.US keeps the hex letters the same whatever the device
			// locale is.
			listener.onReceiveEmvTransactionResult(decodeData,batchData.toUpperCase(Locale.US));
		}
		
		}
		
	}

	@Override
	public void onReturnApduResult(boolean isSuccess, String apduResponse,
			int apduResponseLength) {
		String.valueOf(isSuccess);
		// A successful APDU forwards the raw response hex; a failure reports status 8.
		if(isSuccess){
			String.valueOf(apduResponseLength);
		listener.onRecieveBBPosAPDUCommand(apduResponse);
		}else{
			listener.onReceiveReaderStatus(8);
		}
	}

	@Override
	public void onReturnPowerOnIccResult(boolean isSuccess, String ksn,
			String atr, int atrLength) {
		String.valueOf(isSuccess);
		// A failed ICC power-on reports status 6, the same code used for CheckCardResult.NONE.
		if(isSuccess){
			listener.onReturnPowerOnIccResult(isSuccess,ksn,atr);
		}else{
			listener.onReceiveReaderStatus(6);
		}
	}

	@Override
	public void onReturnPowerOffIccResult(boolean arg0) {
		
		
	}

	    @Override
	    public void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData) {
	    
	    	deviceInfoData.toString();
	        // Missing keys become empty strings, so the listener map and Constants never hold
	        // null.
	        String readerFWVersion = deviceInfoData.get(Decryptor.decrypt(""))== null ? "" :
	                deviceInfoData.get(Decryptor.decrypt(""));
	        String readerSerialNumber = deviceInfoData.get(Decryptor.decrypt(""))== null ? "" :
	                deviceInfoData.get(Decryptor.decrypt(""));
	      
	        HashMap<String,String> returnInfo = new HashMap<String, String>(); 
	        returnInfo.put(Decryptor.decrypt(""), readerFWVersion);
	        returnInfo.put(Decryptor.decrypt(""), readerSerialNumber);
	        // The serial number is also kept in a static field on Constants for use elsewhere.
	        Constants.readerSerialNumber =  readerSerialNumber;
	        
	        // Requests the KSN and continues the setup chain in onReturnKsn. The listener is
	        // notified straight away, without waiting for that reply.
	        emvController.getKsn();
	        listener.onReceiveDeviceInfo(returnInfo);
	       
	    }

	@Override
	public void onReturnEmvCardDataResult(boolean arg0, String arg1) {
		
		
	}

	@Override
	public void onReturnKsn(Hashtable<String, String> ksn) {
		ksn.toString();
		// Keeps the first 16 characters of the KSN entry; a missing entry or one shorter than 16
		// characters throws. The terminal setting is read only when the configured serverUrl is
		// not blank.
		Constants.ksn=  ksn.get(StringCipher.decrypt("")).substring(0,16);

		if(!AssetConfig.getInstance(context).serverUrl.trim().isEmpty())
			emvController.readTerminalSetting(StringCipher.decrypt(""));
	}

	@Override
	public void onReturnPowerOffNfcResult(boolean arg0) {
		
		
	}

	@Override
	public void onReturnPowerOnNfcResult(boolean arg0, String arg1, int arg2) {
		
		
	}
	
	@Override
	public void onReceiveNetworkStatus(int arg0, HashMap<String, String> arg1) {
		
		
	}
	

	@Override
	public void onDeviceHere(boolean arg0) {
		
		
	}

	@Override
	public void onError(Error arg0, String errorMessage) {
		arg0.name();
		// Errors are reported only while a device is plugged: COMM_ERROR reports status 13 and
		// every other error reports status 1.
		if(devicePlugged)
		{
			if (arg0==Error.COMM_ERROR)
			{
				listener.onReceiveReaderStatus(13);
			}
			else
				listener.onReceiveReaderStatus(1);
		}
		
	}
	@Override
	public void onReceiveParsedTransactionResponse(HashMap<String,String>arg0)
	{
		
		
	}
	@Override
	public void onReceiveSelectAIDCommand(List<String> listAID) {
		
	}
	@Override
	public void onReceiveFailedVerifyFgsPin(int count) {
		
	}
	@Override
	public void onReturnCancelCheckCardResult(boolean arg0) {
		
	}
	@Override
	public void onReturnApduResultWithPkcs7Padding(boolean isSuccess,
			String apduResponse) {
	
		String.valueOf(isSuccess);
		if(isSuccess){
			settings.getEnc();
			byte[] apdu=SdkUtils.hexToBytes(apduResponse);
			
			// The APDU bytes are wrapped with settings.getEnc() and sent through the singleton
			// network interface instead of to the listener; a failure reports status 8.
			byte[] result=SdkUtils.buildPrefixedPacket(apdu,settings.getEnc());
			
			VelsafenInterface.getInstance().sendPlainDataToNetwork(result);
		}else{
			listener.onReceiveReaderStatus(8);
		}
	}
	@Override
	public void onReturnNfcDataResult(NfcDataExchangeStatus arg0, String arg1,
			int arg2) {
		
	}
	@Override
	public void onRequestVerifyID(String arg0) {
		
	}
	@Override
	public void onAutoConfigCompleted(boolean isDefaultSettings, String autoConfigSettings) 
	{
		 // The file is opened in private mode before the default check, which creates or truncates
		 // it. Default settings then delete it; otherwise the new settings are written and the
		 // stream closed.
		 String fileName=MyApplication$VelsafenReaderInterfaceListener.decryptString("");
		        FileOutputStream fos = null;
		        try {
		            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		            if (isDefaultSettings)
		                context.deleteFile(fileName);
		            else {
		                fos.write(autoConfigSettings.getBytes());
		                fos.close();
		            }
		        } catch (Exception e) {
		            // Write failures are only printed, so listener.onAutoConfigCompleted still
		            // runs after a failed save.
		            e.printStackTrace();
		        }
		      listener.onAutoConfigCompleted();
	}
	@Override
	public void onReturnEmvCardNumber(String arg0) {
		
	}
	@Override
	public void onReturnReadTerminalSettingResult(TerminalSettingStatus arg0,
			String arg1) {
		// On a successful read, the first character of the returned value is skipped before
		// comparing it with the configured serverUrl. An update, with a Decryptor prefix added, is
		// sent only when they differ, so a matching setting is not rewritten.
		if(arg0.equals(TerminalSettingStatus.SUCCESS)){
			if(!arg1.substring(1).equals(AssetConfig.getInstance(context).serverUrl)){
				emvController.updateTerminalSetting(Decryptor.decrypt("") + AssetConfig.getInstance(context).serverUrl);
			}
		}
	}
	@Override
	public void onAutoConfigError(AutoConfigError arg0) {
		// Auto-config errors and progress are passed straight to the listener unchanged.
		listener.onAutoConfigError(arg0);
	}
	@Override
	public void onAutoConfigProgressUpdate(double arg0) {
		listener.onAutoConfigProgressUpdate(arg0);
	}
	@Override
	public void onReturnUpdateTerminalSettingResult(TerminalSettingStatus arg0) {
		new StringBuilder(Decryptor.decrypt("")).append(arg0.toString());
		
	}
	@Override
	public void onReturnViposBatchExchangeApduResult(Hashtable<Integer, String> arg0) {
		
	}
	@Override
	public void onReturnViposExchangeApduResult(String arg0) {
		
	}
	/**
	 * The remaining callbacks take no action, so progress, detection, CAPK, log, report,
	 * encryption and reversal events stop here.
	 */
	@Override
	public void onProgressUpdate(TRANXPROGRESS arg0) {
		
	}
	@Override
	public void onWaitingForCard(CheckCardMode arg0) {
		
	}
	@Override
	public void onBatchDataDetected() {
		
	}
	@Override
	public void onOnlineProcessDataDetected() {
		
	}
	@Override
	public void onReturnCAPKDetail(CAPK arg0) {
		
	}
	@Override
	public void onReturnCAPKList(List<CAPK> arg0) {
		
	}
	@Override
	public void onReturnCAPKLocation(String arg0) {
		
	}
	@Override
	public void onReturnEmvCardBalance(boolean arg0, String arg1) {
		
	}
	@Override
	public void onReturnEmvLoadLog(String[] arg0) {
		
	}
	@Override
	public void onReturnEmvReport(String arg0) {
		
	}
	@Override
	public void onReturnEmvReportList(Hashtable<String, String> arg0) {
		
	}
	@Override
	public void onReturnEmvTransactionLog(String[] arg0) {
		
	}
	@Override
	public void onReturnEncryptDataResult(boolean arg0,
			Hashtable<String, String> arg1) {
		
	}
	@Override
	public void onReturnEncryptPinResult(Hashtable<String, String> arg0) {
		
	}
	@Override
	public void onReturnUpdateCAPKResult(boolean arg0) {
		
	}
	@Override
	public void onReversalDataDetected() {
		
	}
}
