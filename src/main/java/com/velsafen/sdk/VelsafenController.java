package com.velsafen.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds each flow's pending listener and task: starts the tasks VelsafenInterface hands it, runs a
 * task behind an FGS PIN check when the device is activated with FGS, and passes each task's
 * result on to the listener that asked for it.
 */
public class VelsafenController {

	private static VelsafenController instance;
	private static Handler mainHandler;

	private InitializeDeveloperInterfaceListener initializeListener;
	private ActivationInterfaceListener activationListener;
	private Activity activationActivity;
	private String activationCode;
	private VelsafenInterfaceListener requestListener;
	private VerifyFgsPinTask pendingPinTask;
	private VerifyStaffPinTask pendingStaffPinTask;
	private String transactionPin;
	private mUsbReceiver usbReceiver;
	private VelsafenReader velsafenReader;

	public static VelsafenController getInstance() {
		if (instance == null) {
			instance = new VelsafenController();
		}
		return instance;
	}

	/** Makes the controller and the main-thread handler the worker-thread entries post to. */
	public static void init() {
		getInstance();
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
	}

	private static void onMain(Runnable runnable) {
		init();
		mainHandler.post(runnable);
	}

	// ---- initialisation

	public void initialize(Context context, String developerId, String secret, String providerName,
			InitializeDeveloperInterfaceListener listener, String baseUrl, String authUrl) {
		initializeListener = listener;
		SdkUtils.executeTask(new LoginServerTask(context, loginParams(developerId, secret, providerName), providerName,
				listener, baseUrl, providerName, developerId, authUrl));
	}

	public void initializeWithLogin(Context context, String developerId, String secret, String providerName,
			InitializeDeveloperInterfaceListener listener) {
		initializeListener = listener;
		SdkUtils.executeTask(new SimpleLoginTask(context, loginParams(developerId, secret, providerName), providerName, listener));
	}

	private static List<NameValuePair> loginParams(String developerId, String secret, String providerName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(StringDecryptor.decrypt(""), developerId));
		params.add(new BasicNameValuePair(StringDecryptor.decrypt(""), secret));
		params.add(new BasicNameValuePair(StringDecryptor.decrypt(""), providerName));
		return params;
	}

	public void onInitResult(boolean success) {
		if (initializeListener != null) {
			initializeListener.onReceiveFGSLoginServerResponse(success);
		}
	}

	// ---- activation

	public void verifyActivationCode(Activity activity, ActivationInterfaceListener listener, String code) {
		activationListener = listener;
		activationActivity = activity;
		activationCode = code;
		Vellero.getInstance().checkFgsActivation(code);
	}

	public void onActivationResult(boolean activated) {
		if (activated) {
			SdkUtils.executeTask(new DeviceRegistrationTask(activationActivity, activationCode, false));
		} else if (activationListener != null) {
			activationListener.onReceiveActivationResponse(null);
		}
	}

	public void onRegisterResult(HashMap<String, String> result) {
		if (activationListener != null) {
			activationListener.onReceiveActivationResponse(result);
		}
	}

	// ---- FGS PIN

	public void verifyFgsPin(VerifyFgsPinTask task, String pin) {
		pendingPinTask = task;
		Vellero.getInstance().verifyFgsPin(pin);
	}

	public void runPinVerifiedTask(VerifyFgsPinTask task, String pin) {
		verifyFgsPin(task, pin);
	}

	public void runStaffPinVerification(VerifyStaffPinTask task) {
		pendingStaffPinTask = task;
		SdkUtils.executeTask(task);
	}

	public void onVerifyQrcResult() {
		final VerifyFgsPinTask pinTask = pendingPinTask;
		final VerifyStaffPinTask staffTask = pendingStaffPinTask;
		pendingPinTask = null;
		pendingStaffPinTask = null;
		onMain(new Runnable() {
			public void run() {
				if (pinTask != null) {
					SdkUtils.executeTask(pinTask);
				}
				if (staffTask != null) {
					staffTask.processWithResult();
				}
			}
		});
	}

	// ---- link device

	public void linkDevice(Activity activity, LinkDeviceInterfaceListener listener, HashMap<String, String> data) {
		LinkDeviceTask task = new LinkDeviceTask(activity, listener, data);
		String pin = ServerResponse.getInstance().pinBlock;
		runPinVerifiedTask(new VerifyFgsPinTask(activity, listener, task, pin), pin);
	}

	// ---- transactions

	public void runTransaction(MakeTransactionTask task, String pin) {
		transactionPin = pin;
		SdkUtils.executeTask(task);
	}

	public void runEmvTransaction(MakeEmvTransactionTask task, String pin) {
		transactionPin = pin;
		SdkUtils.executeTask(task);
	}

	public void runCashChequeTransaction(MakeCashChequeTransactionTask task) {
		SdkUtils.executeTask(task);
	}

	private static boolean usesFgs(Context context) {
		return VelsafenInterface.getInstance().isActivatedWithFGS(context);
	}

	/** Called on MakeTransactionTask's worker thread: sends the transaction from the main thread. */
	public static void makeTransaction(final Context context, final TransactionInterfaceListener listener,
			final HashMap<String, String> data) {
		onMain(new Runnable() {
			public void run() {
				CountryLookupTask lookup = new CountryLookupTask(context, new SendTransactionTask(context, listener, data));
				if (usesFgs(context)) {
					String pin = getInstance().transactionPin;
					getInstance().verifyFgsPin(new VerifyFgsPinTask(context, listener, lookup, pin), pin);
				} else {
					SdkUtils.executeTask(lookup);
				}
			}
		});
	}

	/** Called on MakeEmvTransactionTask's worker thread: sends the request over the network task's socket. */
	public static void makeEmvTransaction(final Context context, final NetworkTaskInterfaceListener listener,
			final String paymentData, final String pin) {
		onMain(new Runnable() {
			public void run() {
				SocketTask socketTask = VelsafenInterface.getInstance().getNetworkTask();
				CountryLookupTask lookup = new CountryLookupTask(context, socketTask, paymentData);
				if (usesFgs(context)) {
					getInstance().verifyFgsPin(new VerifyFgsPinTask(context, listener, lookup, socketTask, pin), pin);
				} else {
					SdkUtils.executeTask(lookup);
				}
			}
		});
	}

	/** Called on MakeCashChequeTransactionTask's worker thread. */
	public static void makeCashChequeTransaction(final Context context, final CashChequeTransactionInterfaceListener listener,
			final HashMap<String, String> data) {
		onMain(new Runnable() {
			public void run() {
				SdkUtils.executeTask(new CountryLookupTask(context, new CashChequeTransaction(context, listener, data)));
			}
		});
	}

	// ---- readers

	public void setUsbReceiver(mUsbReceiver receiver) {
		usbReceiver = receiver;
	}

	public mUsbReceiver getReaderHandler() {
		return usbReceiver;
	}

	public mUsbReceiver getReaderService() {
		return usbReceiver;
	}

	public void setVelsafenReader(VelsafenReader reader) {
		velsafenReader = reader;
	}

	public VelsafenReader getVelsafenReader() {
		return velsafenReader;
	}

	// ---- user and device requests

	public void runRequest(VelsafenInterfaceListener listener, AsyncTask task) {
		requestListener = listener;
		SdkUtils.executeTask(task);
	}

	public void checkMerchantPin(Context context, VelsafenInterfaceListener listener, HashMap<String, String> request) {
		runRequest(listener, new TransactionRequestTask(context, request));
	}

	public void onDeviceInfoReceived(String code, String message, DeviceInfo device) {
		requestListener.onReceiveDeviceDetail(code, message, device);
	}

	public void onDeviceListReceived(String code, String message, ArrayList<DeviceInfo> devices) {
		requestListener.onReceiveDeviceList(code, message, devices);
	}

	public void onLinkedUsersReceived(String code, String message, ArrayList<UserInfo> users) {
		requestListener.onReceiveUserList(code, message, users);
	}

	public void onUserIdListReceived(String code, String message, ArrayList<String> userIds) {
		requestListener.onReceiveLinkedUserList(code, message, userIds);
	}

	public void onReceiveUserInfo(String code, String message, UserInfo user) {
		requestListener.onReceiveUserDetail(code, message, user);
	}

	public void onReceiveUserList(String code, String message, ArrayList<UserInfo> users) {
		requestListener.onReceiveUserList(code, message, users);
	}

	public void handleResponse(String code, String message) {
		requestListener.onReceiveCreateDevice(code, message);
	}

	public void onLoginResponse(String code, String message) {
		requestListener.onReceiveEditDevice(code, message);
	}

	public void onTokenResponse(String code, String message, String userCode, String merchantCode) {
		requestListener.onReceiveCreateUser(code, message, userCode, merchantCode);
	}

	public void onReportResponse(String code, String message) {
		requestListener.onReceiveEditUser(code, message);
	}

	public void onReceiveJsonPostResult(String code, String message) {
		requestListener.onReceiveResendUserPin(code, message);
	}

	public void onResendUserPinResponse(String code, String message) {
		requestListener.onReceiveResendUserPin(code, message);
	}

	public void onSessionResult(String code, String message) {
		requestListener.onReceiveChangeUserPin(code, message);
	}

	public void onChangePinResult(String code, String message) {
		requestListener.onReceiveChangeUserPin(code, message);
	}

	public void onSubmitResult(String code, String message) {
		requestListener.onReceiveChangeMerchantPin(code, message);
	}

	public void onTransactionResult(String code, String message) {
		requestListener.onReceiveCheckMerchantResult(code, message);
	}
}
