/*
 * Serves as the single entry point of a payment SDK, passing app calls on to background tasks, the
 * VelsafenController singleton and the SettingSDK store. Most state is global: static fields in
 * Constants, ServerResponse and this class's own static developerId and providerName. The instance
 * holds only the socket task, EMV reader task and printer. A typical order is
 * initializeWithDeveloperID or initializeWithDeveloperIDWithLogin, then
 * setProviderNameAndDeveloperId so that isInitialized passes, then activation and transactions.
 * Most request methods first check isSessionKeyExpired and, once the session has lapsed, report a
 * fixed negative code to a listener instead of running their task.
 */
package com.velsafen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.velsafen.sdk.print.VelsafenPrinter;
import com.velsafen.sdk.print.VelsafenPrinterDevice;
import com.velsafen.sdk.print.TransactionReceipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class VelsafenInterface {

	/**
	 * Static, so it is shared by every caller. The constructor empties it, and only
	 * setProviderNameAndDeveloperId fills it; isInitialized tests whether it is empty.
	 */
	private static String developerId;
	private static String providerName;
	/**
	 * Lazily created by getInstance. The check-then-create sequence has no synchronization, so
	 * first use should come from one thread.
	 */
	private static VelsafenInterface instance = null;
	/**
	 * Set only by NetworkTask. sendDataToNetwork and sendPlainDataToNetwork dereference it without
	 * a check, so NetworkTask must be called before them.
	 */
	private SocketTask networkTask;
	/**
	 * Replaced on each EMVReader call; earlier reader tasks are no longer referenced here.
	 */
	private EMVReader emvReader;
	/**
	 * Built with the instance, so print, registerPrinter and unregisterPrinter always have a
	 * printer object. Whether a device is attached depends on registerPrinter.
	 */
	private VelsafenPrinter printer = new VelsafenPrinter();

	/**
	 * Runs once per process, on the first getInstance call. It empties developerId, so the SDK
	 * reports uninitialized until setProviderNameAndDeveloperId runs, and it resets the shared
	 * ServerResponse state.
	 */
	private VelsafenInterface() {
		super();
		developerId = "";
		ServerResponse.getInstance().reset();
	}

	public static VelsafenInterface getInstance() {
		if (instance == null) {
			instance = new VelsafenInterface();

		}
		return instance;

	}

	public String getFgsLogin() {
		return Constants.fgsLogin;
	}

	public String getFgsPassword() {
		return Constants.fgsPassword;
	}

	public Vellero getFGS() {
		return Vellero.getInstance();
	}

	/**
	 * Starts an EMV card transaction without checking the session. It returns false, with no
	 * callback and no log, if the SDK is uninitialized or if the callback, context or payment data
	 * is null. Otherwise it returns true once the task has been handed to the controller. reader
	 * is not null-checked, yet reader.equals is called on it, so callers must pass a non-null
	 * reader.
	 */
	public boolean makeEmvTransaction(
			Context context,
			final NetworkTaskInterfaceListener _callback,
			final GeoLocationInterfaceListener _GeoFencingCallback,
			String paymentData, final String pin, final String reader) {
		boolean init = false;

		if (!isInitialized()) {
		} else if (_callback == null) {
		} else if (context == null) {
		} else if (paymentData == null) {
		} else {
			// Stored globally before the task is built, so other code reading Constants.reader
			// sees this transaction's reader.
			Constants.reader = reader;
			// For one particular reader value, a fixed suffix is appended to the payment data
			// before the task receives it. Every other reader passes the data through unchanged.
			if (reader.equals(Decryptor.decrypt(""))) {
				paymentData += Decryptor.decrypt("");
			}
			MakeEmvTransactionTask makeEmvTransactionTask = new MakeEmvTransactionTask(
					context, _callback, _GeoFencingCallback, paymentData,
					pin);
			VelsafenController.getInstance().runEmvTransaction(makeEmvTransactionTask, pin);
			init = true;
		}

		return init;
	}

	/**
	 * Same as the overload above, but it first checks the session key. If the session has expired,
	 * verifyServerCallback receives -10 and the task is never run, yet the method still returns
	 * true, so true means only that the inputs passed the guards.
	 */
	public boolean makeEmvTransaction(
			Context context,
			final NetworkTaskInterfaceListener _callback,
			final GeoLocationInterfaceListener _GeoFencingCallback,
			String paymentData, final String pin, final String reader,
			final VerifyServerInterfaceListener verifyServerCallback) {
		boolean init = false;
		if (!isInitialized()) {
		} else if (_callback == null) {
		} else if (context == null) {
		} else if (paymentData == null) {
		} else {
			Constants.reader = reader;

			if (reader.equals(StringDecryptor.decrypt(""))) {
				paymentData += StringDecryptor
						.decrypt("");
			}

			MakeEmvTransactionTask makeEmvTransactionTask = new MakeEmvTransactionTask(
					context, _callback, _GeoFencingCallback, paymentData,
					pin);
			// The task is built before this check, so on expiry it is simply dropped.
			// verifyServerCallback is dereferenced only on this branch, so it can be null while
			// the session is valid.
			if (isSessionKeyExpired()) {
				verifyServerCallback
						.onReceiveVerifyServerResponse(-10);
			} else {
				VelsafenController.getInstance().runEmvTransaction(makeEmvTransactionTask, pin);
			}

			init = true;
		}

		return init;
	}

	/**
	 * Configures the SDK and starts server verification on a background task. It always returns
	 * true; the outcome arrives later through _callBack and _callback. It does not set
	 * developerId, so isInitialized stays false until setProviderNameAndDeveloperId is called.
	 */
	public boolean initializeWithDeveloperID(Context context,
			final String developer_id, final String secret,
			final String provider_name, final InitializeDeveloperInterfaceListener _callback,
			final String url, String authurl, boolean isProduction,
			VerifyServerInterfaceListener _callBack, String modulus, int _keyLength) {

		// The reader object is constructed and not kept, and AssetConfig.getInstance is called for
		// its effect on the shared singleton, before the configuration is read.
		new ReaderWisepad2(context, "");
		AssetConfig.getInstance(context);
		ConfigStore config = ConfigStore.getInstance(context, isProduction);
		// values from the configuration properties take precedence over the arguments
		config.developerId = config.properties.getProperty(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), developer_id);
		// Properties.getProperty(key, default) returns the argument when the key is missing. For
		// example, with no matching property the secret passed in is used; with a property
		// present, the stored value wins.
		config.secret = config.properties.getProperty(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), secret);
		config.providerName = config.properties.getProperty(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), provider_name);
		config.url = config.properties.getProperty(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), url);
		config.authUrl = config.properties.getProperty(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), authurl);
		config.modulus = config.properties.getProperty(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), modulus);
		// Compares the authurl argument, not the possibly overridden config.authUrl, with a fixed
		// value. On a match the auth URL is cleared to null even if a property supplied one.
		// authurl must be non-null for equals to be called.
		if (authurl.equals(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) {
			config.authUrl = null;
		}
		
		// The task gets the resolved config values rather than the raw arguments, together with
		// both listeners and the key length.
		SdkUtils.executeTask(new VerifyServerTask(context, _callBack, config.developerId, config.secret, config.providerName, _callback, config.url, config.authUrl, config.modulus, _keyLength));

		return true;
	}

	/**
	 * Stores the fingerprint globally before delegating, so the controller's login flow can read
	 * Constants.fingerprint. It always returns true regardless of the login outcome.
	 */
	public boolean initializeWithDeveloperIDWithLogin(final Context context,
			final String developer_id, final String secret,
			final String provider_name,
			final InitializeDeveloperInterfaceListener _callback, String fingerprint) {

		Constants.fingerprint = fingerprint;
		VelsafenController.getInstance().initializeWithLogin(context, developer_id, secret, provider_name, _callback);
		return true;
	}

	public String getProviderName() {
		return providerName;
	}

	/**
	 * True only after setProviderNameAndDeveloperId has copied a non-empty developer ID.
	 * TextUtils.isEmpty treats both null and "" as uninitialized.
	 */
	public boolean isInitialized() {
		return !TextUtils.isEmpty(developerId);
	}

	public boolean isActivated(Context context) {
		SettingSDK sdk = SettingSDK.getInstance(context);
		return sdk.isActivated();
	}

	public void setUserAccountWithIndex(int index) {
		Constants.userAccountIndex = index;
	}

	public int getUserAccountIndex() {
		return Constants.userAccountIndex;
	}

	/**
	 * Reports rooted if either helper check succeeds, and SdkUtils.hasSpecialFile is not called
	 * when the first check already returned true.
	 */
	public boolean isDeviceRooted() {
		return SdkUtils.hasTestKeys() || SdkUtils.hasSpecialFile();
	}

	public HashMap<String, String> getMerchantList() {
		return SettingSDK.getInstance(null).getMerchantPartnerList();
	}

	/**
	 * Requires activation and a device ID that differs, ignoring case, from one fixed value, so an
	 * activated device holding that value still counts as not activated with FGS.
	 */
	public boolean isActivatedWithFGS(Context context) {
		return isActivated(context)
				&& !SettingSDK.getInstance(context).getDeviceID()
						.equalsIgnoreCase(StringDecryptor.decrypt(""));
	}

	public String getDeviceId(Context context) {
		return SettingSDK.getInstance(context).getDeviceID();
	}

	public String getMerchantName(Context context) {
		return SettingSDK.getInstance(context).getMerchantName();
	}

	/**
	 * Unlike the EMV methods, each rejected guard here writes an error log before returning false.
	 * A device that is already activated is also rejected, so activation runs at most once per
	 * stored activation state.
	 */
	public boolean verifyActivationCode(Activity activity,
			ActivationInterfaceListener _callback, String activation_code,
			VerifyServerInterfaceListener verifyServerCallback) {

		boolean init = false;
		if (!isInitialized()) {
			Log.e(Decryptor.decrypt(""),
					Decryptor.decrypt(""));
		} else if (_callback == null) {
			Log.e(Decryptor.decrypt(""),
					Decryptor.decrypt(""));
		} else if (activity == null) {
			Log.e(Decryptor.decrypt(""),
					Decryptor.decrypt(""));
		} else if (TextUtils.isEmpty(activation_code)) {
			Log.e(Decryptor.decrypt(""),
					Decryptor.decrypt(""));
		} else if (SettingSDK.getInstance(activity).isActivated()) {
			Log.e(Decryptor.decrypt(""),
					Decryptor.decrypt(""));
		} else {

			// On expiry the activation code is never sent, but the method still returns true.
			// verifyServerCallback must be non-null in that case.
			if(isSessionKeyExpired()){
				verifyServerCallback
				.onReceiveVerifyServerResponse(-10);
			}else{
				VelsafenController.getInstance().verifyActivationCode(activity, _callback, activation_code);
			}
			init = true;
		}
		return init;
	}

	public boolean UseRef1(Context context) {
		return SettingSDK.getInstance(context).UseRef1();
	}

	public boolean UseRef2(Context context) {
		return SettingSDK.getInstance(context).UseRef2();
	}

	public boolean UseRef3(Context context) {
		return SettingSDK.getInstance(context).UseRef3();
	}

	public boolean UseRef4(Context context) {
		return SettingSDK.getInstance(context).UseRef4();
	}

	public String getRef1Name(Context context) {
		return SettingSDK.getInstance(context).getRef1Name();

	}

	public String getRef2Name(Context context) {
		return SettingSDK.getInstance(context).getRef2Name();
	}

	public String getRef3Name(Context context) {
		return SettingSDK.getInstance(context).getRef3Name();
	}

	public String getRef4Name(Context context) {
		return SettingSDK.getInstance(context).getRef4Name();
	}

	public boolean verifySettingPinCode(Context context, String pin) {
		SettingSDK sdk = SettingSDK.getInstance(context);
		return sdk.verifyPin(pin);
	}

	public String getRef1Value(Context context) {
		return SettingSDK.getInstance(context).getRef1Value();
	}

	public String getRef2Value(Context context) {
		return SettingSDK.getInstance(context).getRef2Value();
	}

	public String getRef3Value(Context context) {
		return SettingSDK.getInstance(context).getRef3Value();
	}

	public String getRef4Value(Context context) {
		return SettingSDK.getInstance(context).getRef4Value();
	}

	/**
	 * Starts a country lookup task and always returns true; the result is not delivered through
	 * this method.
	 */
	public boolean geoLocation(Activity activity) {

		CountryLookupTask task = new CountryLookupTask(activity);
		task.execute();
		return true;
	}
	
	public String getCardPresentVoid() {
		return Constants.cardPresentVoid;
	}
	
	/**
	 * Returns true unconditionally; no setting or server value is consulted.
	 */
	public boolean getRefundEnable() {
		return true;
	}
	
	/**
	 * Unlike makeEmvTransaction, this does not require isInitialized. It returns false on a null
	 * callback, activity or data map, and true otherwise, including when the session has expired
	 * and only verifyServerCallback is notified with -10.
	 */
	public boolean CheckAutoSettlement(Activity activity, CheckAutoSettlementInterfaceListener _callback, HashMap<String, String> checkAutoSettlementData,VerifyServerInterfaceListener verifyServerCallback){
		boolean init = false;
		if (_callback == null) {
			
		} else if (activity == null) {
			
		} else if (checkAutoSettlementData == null) {
			
		} else {
			if(isSessionKeyExpired()){
				verifyServerCallback
				.onReceiveVerifyServerResponse(-10);
			}else{
				SdkUtils.executeTask(new CheckAutoSettlementTask(activity, _callback, checkAutoSettlementData));
				
			}
			init = true;
		}
		return init;
	}
	
	/**
	 * Runs without any session check and without initialization. On a failed guard it shows an
	 * alert on the given activity and returns false.
	 */
	public boolean UpdateOSVersion(Activity activity, InitializeDeveloperInterfaceListener _callback, HashMap<String, String> updateOSVersionData, VerifyServerInterfaceListener verifyServerCallback){
		boolean init = false;
		if (_callback != null && activity != null && updateOSVersionData != null) {
			
			SdkUtils.executeTask(new UpdateOSVersionTask(activity, updateOSVersionData, _callback));
			init = true;
		} else {
			SdkUtils.showAlertDialog(
					activity,
					"",
					StringDecryptor.decrypt(""));
		}
		return init;
	}

	
	
	/**
	 * Delegates straight to the controller with no session or initialization check. It returns
	 * false only for null arguments.
	 */
	public boolean LinkDevice(Activity activity, LinkDeviceInterfaceListener _callback, HashMap<String, String> linkDeviceData){
		boolean init = false;
		if (_callback == null) {
			
		} else if (activity == null) {

		} else if (linkDeviceData == null) {

		} else {
			
			VelsafenController.getInstance().linkDevice(activity, _callback, linkDeviceData);
			init = true;
		}
		return init;
	}
	
	/**
	 * Same guard pattern as CheckAutoSettlement, but it runs the LinkDeviceAllowed task through
	 * SdkUtils.executeTask instead of the controller.
	 */
	public boolean LinkDeviceAllowed(Activity activity, LinkDeviceAllowedInterfaceListener _callback, HashMap<String, String> linkDeviceData,
		VerifyServerInterfaceListener verifyServerCallback){
		boolean init = false;
		if (_callback == null) {
			
		} else if (activity == null) {

		} else if (linkDeviceData == null) {

		} else {
			
			if(isSessionKeyExpired()){
				verifyServerCallback
				.onReceiveVerifyServerResponse(-10);
			}else{
				SdkUtils.executeTask(new LinkDeviceAllowed(activity, _callback, linkDeviceData));
				
			}
			init = true;
		}
		return init;
	}
	
	/**
	 * Writes a global flag, so the setting applies to every later operation that reads
	 * Constants.verifyPin, not only to the next one.
	 */
	public void setVerifyPin(boolean set){
		Constants.verifyPin = set;
	}
	
	/**
	 * Has no null checks and no return value. Apart from the expiry path, the only gate is the
	 * session check, so callback and inquiryData go to the task as given.
	 */
	public void makeRateInquiry(final Context context,
			final TransactionInterfaceListener callback, HashMap<String, String> inquiryData,
			VerifyServerInterfaceListener verifyServerCallback){
		
		if(isSessionKeyExpired()){
			verifyServerCallback
			.onReceiveVerifyServerResponse(-10);
		}else{
			RateInquiryTask rateInquiryTask = new RateInquiryTask(context, callback, inquiryData);
			SdkUtils.executeTask(rateInquiryTask);
		}
	}

	/**
	 * Requires initialization and non-null callback, activity and data. A failed guard shows an
	 * alert and returns false. A session expiry notifies verifyServerCallback with -10 and still
	 * returns true.
	 */
	public boolean makeTransaction(Activity activity,
			TransactionInterfaceListener _callback,
			GeoLocationInterfaceListener _GeoFencingCallback,
			VerifyServerInterfaceListener verifyServerCallback, HashMap<String, String> paymentData) {

		boolean init = false;

		if (isInitialized() && _callback != null && activity != null && paymentData != null) {

			MakeTransactionTask makeTransactionTask = new MakeTransactionTask(
					activity, _callback, _GeoFencingCallback, paymentData);
			if(isSessionKeyExpired()){
				verifyServerCallback
				.onReceiveVerifyServerResponse(-10);
			}else{
				// The PIN defaults to "" and is taken from the payment map only when the map has
				// that key, so a transaction without a PIN entry reaches the controller with an
				// empty PIN rather than null.
				String pin = "";
				if (paymentData
						.containsKey(Decryptor.decrypt(""))) {
					pin = paymentData.get(Decryptor.decrypt(""));
				}
				VelsafenController.getInstance().runTransaction(makeTransactionTask, pin);
			}
			init = true;
		} else {
			SdkUtils.showAlertDialog(
					activity,
					"",
					Decryptor.decrypt(""));
		}

		return init;

	}
	
	/**
	 * Unlike makeTransaction, this path has no session-expiry check. It also follows the same
	 * alert-and-false behaviour when a guard fails.
	 */
	public boolean makeCashChequeTransactionTask(Activity activity,
			CashChequeTransactionInterfaceListener _callback,
			GeoLocationInterfaceListener _GeoFencingCallback,
			HashMap<String, String> paymentData) {

		boolean init = false;

		StringBuilder log = new StringBuilder(StringDecryptor.decrypt(""));
		log.append(String.valueOf(paymentData));

		if (isInitialized() && _callback != null && activity != null && paymentData != null) {
			MakeCashChequeTransactionTask makeCashChequeTransactionTask = new MakeCashChequeTransactionTask(
					activity, _callback, _GeoFencingCallback, paymentData);
			VelsafenController.getInstance().runCashChequeTransaction(makeCashChequeTransactionTask);
			init = true;
		} else {
			SdkUtils.showAlertDialog(
					activity,
					"",
					StringDecryptor.decrypt(""));
		}

		return init;

	}

	/**
	 * Only initialization is checked; context, callback and pin go to the task and the controller
	 * as given.
	 */
	public boolean verifyFgsPin(Context context,
			TransactionInterfaceListener _callback, String pin) {

		boolean init = false;

		if (!isInitialized()) {
		} else {
			VerifyFgsPinTask verifyFgsPinTask = new VerifyFgsPinTask(context,
					_callback, pin);
			VelsafenController.getInstance().verifyFgsPin(verifyFgsPinTask, pin);
			init = true;
		}
		return init;
	}

	/**
	 * The settlement does not run directly. It is wrapped in a VerifyFgsPinTask together with a
	 * PIN read from settlementData, and both are passed to runPinVerifiedTask. If the map lacks
	 * that key, HashMap.get yields null for the PIN.
	 */
	public boolean makeSettlement(Context context,
			SettlementInterfaceListener _callback,
			VerifyServerInterfaceListener verifyServerCallback, HashMap<String, String> settlementData) {

		boolean init = false;

		if (_callback == null) {
		} else if (context == null) {
		} else if (settlementData == null) {
		} else {
			SettlementTask settlementTask = new SettlementTask(context,
					_callback, settlementData);
			if(isSessionKeyExpired()){
				verifyServerCallback
				.onReceiveVerifyServerResponse(-10);
			}else{
				VerifyFgsPinTask verifyFgsPinTask = new VerifyFgsPinTask(context,
						_callback, settlementTask, settlementData.get(StringDecryptor.decrypt("")));
				VelsafenController.getInstance().runPinVerifiedTask(verifyFgsPinTask, settlementData.get(StringDecryptor.decrypt("")));
				
			}
			init = true;

			
		}
		return init;
	}

	/**
	 * For one particular reader value, a fixed suffix is appended to the command, matching the
	 * rule in makeEmvTransaction. reader must be non-null, and NetworkTask must have been called
	 * so that networkTask exists. It always returns true.
	 */
	public boolean sendDataToNetwork(String command, String reader){
		
		if (reader.equals(StringDecryptor.decrypt(""))) {
			command += StringDecryptor.decrypt("");
		}
		
		networkTask.sendRequest(command);
		
		return true;
	}
	
	/**
	 * Sends the bytes unchanged, with no reader-specific suffix. It needs networkTask to have been
	 * created by NetworkTask.
	 */
	public boolean sendPlainDataToNetwork(byte[] command){
		
		networkTask.sendBytes(command);
		return true;
	}
	
	/**
	 * Safe to call before NetworkTask, since a null task is skipped. The field keeps the cancelled
	 * task, so later sends still target that same object until NetworkTask replaces it.
	 */
	public boolean disconnectNetworkTask(){
		
		if(networkTask != null){
			networkTask.cancel(true);
		}
		
		return true;
	}
	
	public void setUsbReceiver(mUsbReceiver usbreceiver){
		VelsafenController.getInstance().setUsbReceiver(usbreceiver);
	}
	
	public void setVelsafenReader(VelsafenReader velsafenReader) {
		VelsafenController.getInstance().setVelsafenReader(velsafenReader);
	}
	
	/**
	 * Each call creates and starts a new reader task and overwrites the field. It always returns
	 * true.
	 */
	public boolean EMVReader(Context context,
			EMVReaderInterfaceListener _callback){
		emvReader = new EMVReader(context, _callback);
		emvReader.execute();
		return true;
	}
	
	SocketTask getNetworkTask() {
		return networkTask;
	}

	/**
	 * Replaces any previous socket task without cancelling it and starts the new one. Later send
	 * and disconnect calls act on this instance.
	 */
	public SocketTask NetworkTask(Context context, NetworkTaskInterfaceListener _callback){
		
		networkTask = new SocketTask(context, _callback);
		SdkUtils.executeTask(networkTask);
		
		return networkTask;
	}
	
	/**
	 * The message is stored in ServerResponse's walletId field, so it is shared with any code
	 * reading ServerResponse.
	 */
	public void setFgsMessage(String fgs_message) {
		ServerResponse.getInstance().walletId = fgs_message;
	}
	
	public void saveUIDAndUserName(String uid, String userName){
		Constants.uid = uid;
		Constants.userName = userName;
	}
	
	/**
	 * Resets both values to "" rather than null, so readers see an empty string after logout-style
	 * clearing.
	 */
	public void clearUIDAndUserName(){
		Constants.uid = "";
		Constants.userName = "";
	}
	
	public void editLastLinkStatus(String status){
		Constants.lastLinkStatus = status;
	}

	public String getLastLinkStatus() {
		return Constants.lastLinkStatus;
	}

	/**
	 * Follows the common guard pattern: false for null arguments; otherwise true, with either the
	 * task executed or -10 sent to verifyServerCallback on expiry.
	 */
	public boolean requestChargeSlip(final Context context,
			final ChargeSlipInterfaceListener _callback, final HashMap<String, String> requestChargeSlipData,
			VerifyServerInterfaceListener verifyServerCallback){
		
		boolean init = false;
		if(_callback == null){
			
		}else if(context == null){
			
		}else if(requestChargeSlipData == null){
			
		}else{
			if(isSessionKeyExpired()){
				verifyServerCallback
				.onReceiveVerifyServerResponse(-10);
			}else{
				SdkUtils.executeTask(new ChargeSlipTask(context, _callback, requestChargeSlipData));
				
			}
			init = true;
		}
		return init;
	}
	
	/**
	 * The task is built before the expiry check, so on expiry it is discarded unexecuted. The
	 * method still returns true.
	 */
	public boolean getMerchantPin(final Context context,
			final GetMerchantPinInterfaceListener _callback, final VerifyServerInterfaceListener verifyServerCallback, final HashMap<String, String> getMerchantPinData){
		
		boolean init = false;
		if(_callback == null){
			
		}else if(context == null){
			
		}else if(getMerchantPinData == null){
			
		}else{
			GetMerchantPinTask merchantPinTask = new GetMerchantPinTask(context, _callback, getMerchantPinData);
			if(isSessionKeyExpired()){
				verifyServerCallback
				.onReceiveVerifyServerResponse(-10);
			}else{
				SdkUtils.executeTask(merchantPinTask);	
			}
			init = true;
		}
		return init;
	}
	
	/**
	 * Same flow as getMerchantPin: the guards return false, and otherwise true with either
	 * execution or a -10 expiry notice.
	 */
	public boolean sendSignature(final Context context,
			final sendSignatureInterfaceListener _callback, final VerifyServerInterfaceListener verifyServerCallback, final HashMap<String, String> sendSignatureData){
		boolean init = false;
		if(_callback == null){
			
		}else if(context == null){
			
		}else if(sendSignatureData == null){
			
		}else{
			SendSignatureTask sendSignatureTask = new SendSignatureTask(context, _callback, sendSignatureData);
			if(isSessionKeyExpired()){
				verifyServerCallback
				.onReceiveVerifyServerResponse(-10);
			}else{				
				SdkUtils.executeTask(sendSignatureTask);
			}
			init = true;
		}
		return init;
	}
	
	/**
	 * This is the step that makes isInitialized pass. It copies the values the initialization flow
	 * stored in Constants into this class's static fields, so it must run after
	 * Constants.developerId has been filled.
	 */
	public void setProviderNameAndDeveloperId(){
		developerId = Constants.developerId;
		providerName = Constants.providerName;
	}

	public boolean isSDKInitialized() {
		return Constants.sdkInitialized;
	}
	
	/**
	 * The comparison is strict. For example, with sessionExpiry 1000 the session counts as valid
	 * at time 1000 and expired at 1001; with sessionExpiry 0 it is expired at any current time.
	 */
	public boolean isSessionKeyExpired(){
		// sessionExpiry holds the expiry time in milliseconds
		return (System.currentTimeMillis() > Constants.sessionExpiry);
	}
	
	public boolean isMobileEnabled(){
		return Constants.mobileEnabled;
	}
	
	public String getMID(){
		return Constants.mid;
	}
	
	public String getLastTransactionRef(){
		return Constants.lastTransactionRef;
	}
	
	public void setLastTransactionRef(String transaction_ref){
		Constants.lastTransactionRef = transaction_ref;
	}
	
	/**
	 * Reads one secure setting and reports mock settings as on whenever its value differs from one
	 * fixed value.
	 */
	public boolean isMockSettingsON(Context context) {
        return !(Settings.Secure.getString(context.getContentResolver(),
        		Decryptor.decrypt(""))
                .equals(Decryptor.decrypt("")));
		
	}
	
	/**
	 * Scans every installed package for one requested permission name, leaving out this app's own
	 * package. A package that requests the same name twice is added twice, but only whether the
	 * list is non-empty matters.
	 */
	public boolean areThereMockPermissionApps(Context context) {
		
	    List<String> mockAppList = new ArrayList<>();
	    PackageManager pm = context.getPackageManager();
	    List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

	    for (ApplicationInfo applicationInfo : packages) {
	        try {
	            PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName,
	                    PackageManager.GET_PERMISSIONS);

	            // Get Permissions
	            String[] requestedPermissions = packageInfo.requestedPermissions;

	            if(requestedPermissions != null) {
	                for (int i = 0; i < requestedPermissions.length; i++) {
	                    if (requestedPermissions[i]
	                            .equals(StringDecryptor.decrypt(""))
	                            && !applicationInfo.packageName.equals(context.getPackageName())) {
	                        mockAppList.add(applicationInfo.packageName);
	                    }
	                }
	            }
	        } catch (PackageManager.NameNotFoundException e) {
	            Log.e(StringDecryptor.decrypt(""), e.getMessage());
	        }
	    }
	    if(mockAppList.size() > 0) {
	        return true;
	    }
	    return false;
	}

	
	/**
	 * A missing active network yields false, as does one that is present but not connected.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(StringCipher.decrypt(""));
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Only the type of the active network is compared. With no active network the result is false,
	 * and mobile or other types also give false.
	 */
	public boolean isNetworkWifi(Context context){
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null) {
			return network.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return false;
	}
	
	/**
	 * Returns ServerResponse.yearCode as it stands; nothing here converts or checks it.
	 */
	public String getGeoInfo(){
		return ServerResponse.getInstance().yearCode;
	}
	
	public boolean containsEmvReader(){
		return Constants.containsEmvReader;
	}
	
	public void createMerchant(Context context, CreateMerchantInterfaceListener callback, HashMap<String, String> data){
		SdkUtils.executeTask(new CreateMerchant(context, callback, data));
	}
	
	/**
	 * Rejects a null callback or context, and an exactly empty PIN, silently. A null staffpin
	 * passes the "".equals check and reaches the task. There is no session check and no return
	 * value.
	 */
	public void verifyStaffPin(final Context context,
			final TransactionInterfaceListener _callback, String staffpin) {

		if (!isInitialized()) {
			
		} else if (_callback == null) {

		} else if (context == null) {

		} else if ("".equals(staffpin)) {

		} else {
			VerifyStaffPinTask verifyStaffPinTask = new VerifyStaffPinTask(
					context, _callback, staffpin);
			VelsafenController.getInstance().runStaffPinVerification(verifyStaffPinTask);
		}
	}
	
	public boolean isMerchantCreated(Context context){
		return SettingSDK.getInstance(context).isMerchantCreated();
	}

	/**
	 * In this family of request methods, expiry is reported through onReceiveSSLError(-8) on the
	 * same listener that would get the result, not through a separate verify-server listener with
	 * -10. Otherwise each one builds one task and hands it with the listener to runRequest.
	 */
	public void getUserDetail(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			UserInfoRequestTask task = new UserInfoRequestTask(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void getLinkedUserList(Context context, VelsafenInterfaceListener velsafenInterfaceListener, String nonce){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			GetUserIdListTask task = new GetUserIdListTask(context, nonce);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void getUserList(Context context, VelsafenInterfaceListener velsafenInterfaceListener, String nonce){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			UserListTask task = new UserListTask(context, nonce);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void getUsersLinkedWithDevice(Context context, VelsafenInterfaceListener velsafenInterfaceListener, String nonce){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			GetUsersLinkedWithDevice task = new GetUsersLinkedWithDevice(context, nonce);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void getDeviceDetail(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			GetDeviceInfoTask task = new GetDeviceInfoTask(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void getDeviceList(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			GetDeviceListTask task = new GetDeviceListTask(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void createDevice(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			TransactionRequestTask2 task = new TransactionRequestTask2(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void editDevice(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			LoginRequestTask task = new LoginRequestTask(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void createUser(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			TokenRequestTask task = new TokenRequestTask(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void editUser(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			ReportRequestTask task = new ReportRequestTask(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void resendUserPin(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			JsonPostTask task = new JsonPostTask(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	/**
	 * Like the rest of this family, it is refused with -8 once the session has expired.
	 */
	public void resendUserPinWithoutSession(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			ResendUserPinWithoutSession task = new ResendUserPinWithoutSession(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void changeUserPin(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			SessionRequestTask task = new SessionRequestTask(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void changeUserPinWithoutSession(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			ChangeUserPinWithoutSession task = new ChangeUserPinWithoutSession(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}

	public void changeMerchantPin(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			TransactionSubmitTask task = new TransactionSubmitTask(context, request);
			VelsafenController.getInstance().runRequest(velsafenInterfaceListener, task);
		}
	}


	/**
	 * Executes the task directly with execute() rather than through SdkUtils.executeTask. It
	 * performs no session check and does not clear the stored UID or user name.
	 */
	public void Logout(Context context){

		NonceRequestTask task = new NonceRequestTask(context);
		task.execute();
	}

	public void checkMerchantPin(Context context, VelsafenInterfaceListener velsafenInterfaceListener, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			velsafenInterfaceListener.onReceiveSSLError(-8);
		}else {
			VelsafenController.getInstance().checkMerchantPin(context, velsafenInterfaceListener, request);
		}
	}

	/**
	 * Does the same work as the overload above, but it reports expiry to verifyServerCallback with
	 * -10 instead of onReceiveSSLError(-8).
	 */
	public void checkMerchantPin(Context context, VelsafenInterfaceListener velsafenInterfaceListener, VerifyServerInterfaceListener verifyServerCallback, HashMap<String, String> request){
		if(isSessionKeyExpired()){
			verifyServerCallback.onReceiveVerifyServerResponse(-10);
		}else {
			VelsafenController.getInstance().checkMerchantPin(context, velsafenInterfaceListener, request);
		}
	}
	
	public void getMerchantSettings(final Context context, final InitializeDeveloperInterfaceListener initializeListener,
									final String DeviceNonce){
		SdkUtils.executeTask(new ResultCallback(context, DeviceNonce, initializeListener));
	}
	
	public void getMerchantList(Context context, GetUserSettingListener listener){
		GetUserSettings getMerchantListTask = new GetUserSettings(context, listener);
		SdkUtils.executeTask(getMerchantListTask);
	}
	
	public ArrayList<String> getReaderSupportList(){
		return Constants.readerSupportList;
	}
	
	public LinkedHashMap<String, String> getBankAccountList(){
		return Constants.bankAccountList;
	}
	
	public boolean isMerchantCode(Context context){
		return SettingSDK.getInstance(context).isMerchantCode();
	}
	
	 
	 /**
	  * The reader-maintenance methods below are overloaded on the reader class: each picks a
	  * different session, updater or uploader type for the Miura and ST100 devices. All of them
	  * report expiry with -10 and otherwise start the object they create.
	  */
	 public void startRKI(Context context, ReaderMiura miuraDevice, RemoteKeyInterfaceListener listener, VerifyServerInterfaceListener verifyServerCallback) {
		 if (isSessionKeyExpired()) {
				verifyServerCallback
						.onReceiveVerifyServerResponse(-10);
			} else {
			MiuraReaderSession _MiuraReaderSession = new MiuraReaderSession(context, miuraDevice, listener);
			_MiuraReaderSession.start();
			}
	 }
	 
	 /**
	  * Expiry goes to the same listener that would receive the version result, unlike startRKI,
	  * which uses a separate verifyServerCallback.
	  */
	 public void checkRTUVersion(Context context, ReaderMiura miuraDevice, RemoteTCListener listener){
		 
		 if (isSessionKeyExpired()) {
				listener
						.onReceiveVerifyServerResponse(-10);
			} else {
				ReaderUpdateController _ReaderUpdateController = new ReaderUpdateController(
						context, miuraDevice, listener);
				_ReaderUpdateController.start();
			}
	 }
	 
	 public void checkRTUVersion(Context context, ReaderST100 st100Device, RemoteTCListener listener){
		 
		 if (isSessionKeyExpired()) {
				listener
						.onReceiveVerifyServerResponse(-10);
			} else {
				ConfigUpdateController _ConfigUpdateController = new ConfigUpdateController(
						context, st100Device, listener);
				_ConfigUpdateController.start();
			}
	 }
	 
	 public void startRTU(Context context, ReaderMiura miuraDevice, RemoteTUInterfaceListener listener){
		 
		 if (isSessionKeyExpired()) {
				listener
						.onReceiveVerifyServerResponse(-10);
			} else {
				MiuraFileUploader _MiuraFileUploader  = new MiuraFileUploader(context, miuraDevice, listener);
				_MiuraFileUploader.start();
			}
	 }
	 
	 public void startRTU(Context context, ReaderST100 st100Device, RemoteTUInterfaceListener listener){
		 
		 if (isSessionKeyExpired()) {
				listener
						.onReceiveVerifyServerResponse(-10);
			} else {
				ReaderFileUploader _ReaderFileUploader  = new ReaderFileUploader(context, st100Device, listener);
				_ReaderFileUploader.start();
			}
	 }
	 
	 public void startRKI(Context context, ReaderST100 st100Device, RemoteKeyInterfaceListener listener, VerifyServerInterfaceListener verifyServerCallback) {
		 if (isSessionKeyExpired()) {
				verifyServerCallback
						.onReceiveVerifyServerResponse(-10);
			} else {
			ReaderSessionController _ReaderSessionController = new ReaderSessionController(context, st100Device, listener);
			_ReaderSessionController.start();
			}
	 }
	 
	 public MerchantSettings.OPTION getLocationOption(Context context){		
	 	   return SettingSDK.getInstance(context).getLocationOption(); 
	 }

	/**
	 * Runs without a session check and forwards the nonce and order list to the task unchanged.
	 */
	public void getTransactionStatus(Context context,
									 TransactionStatusListener transactionStatusListener,
									 String DeviceNonce,
									 final ArrayList<String> orderInfoList) {
		SdkUtils.executeTask(new GetTransactionStatus(context, DeviceNonce,
				transactionStatusListener, orderInfoList));
	}

	/**
	 * The device ID is not taken from the caller: it is read from SettingSDK through getDeviceId
	 * at call time and added to the request.
	 */
	public void getTransactionHistoryByTransRef(Context context, 
			TransactionStatusListener transactionStatusListener, String DeviceNonce,  String mid,
			String last_transaction_ref) {
		SdkUtils.executeTask(new GetTransactionHistoryByTransRef(context, DeviceNonce, 
				transactionStatusListener, mid, getDeviceId(context), last_transaction_ref));
	}

	public void getSettledTransactionInfoByTransRef(Context context, 
			TransactionStatusListener transactionStatusListener, String DeviceNonce,
			String last_settled_tranx_ref) {
		SdkUtils.executeTask(new GetSettledTransactionInfoByTransRef(context
				, DeviceNonce, transactionStatusListener,last_settled_tranx_ref));
		
	}

	/**
	 * Same guard and expiry pattern as sendSignature. It returns false for null arguments and true
	 * otherwise, whether the task ran or -10 was reported.
	 */
	public boolean sendAcknowledge(Context context,
			final SendAcknowledgementListener  _callback,
			VerifyServerInterfaceListener verifyServerCallback,
			HashMap<String, String> sendAcknowledgementData) {
		
		boolean init = false;
		
		if(_callback == null){
			
		}else if(context == null){
			
		}else if(sendAcknowledgementData == null){
			
		}else{
			SendAcknowledgementTask sendAcknowledgementTask = new SendAcknowledgementTask(context, _callback, sendAcknowledgementData);
			if(isSessionKeyExpired()){
				verifyServerCallback
				.onReceiveVerifyServerResponse(-10);
			}else{				
				SdkUtils.executeTask(sendAcknowledgementTask);
			}
			init = true;
		}
		return init;
	}

	public void print(TransactionReceipt receipt) {
		printer.print(receipt);
	}

	/**
	 * The parameter shadows the field, so this.printer is needed to reach the VelsafenPrinter that
	 * print later uses.
	 */
	public void registerPrinter(VelsafenPrinterDevice printer) {
		this.printer.registerPrinter(printer);
	}

	public void unregisterPrinter() {
		this.printer.unregisterPrinter();
	}

}
