/*
 * Drives the SDK: initialize and initNative load device identity, server settings and the public
 * key, then loadState restores saved activation data and accounts. activate, addAccount and
 * verifyQrc start tasks that report through the listener field, while generateQrc and the OTP
 * methods build codes from the restored values. State is shared through static FGConstants fields
 * and the static activity, so initialize must run before any file or network helper. setListener
 * must come before initialize, whose error paths already call the listener.
 */
package com.vellero.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.vellero.auth.otp.Crypto;
import com.vellero.auth.otp.HexEncoder;
import com.vellero.auth.otp.OtpGenerator;
import com.vellero.auth.otp.StreamCipher;
import com.vellero.config.FGConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class FgAuthManager {
	private static FgAuthManager instance = null;
	/**
	 * Package-private so the task classes can report results through it; null until setListener.
	 */
	FGInterfaceListener listener;

	static Activity activity;

	private FgAuthManager() {
	}

	public static FgAuthManager getInstance() {
		if (instance == null) {
			instance = new FgAuthManager();
		}
		return instance;
	}

	// Stores the encrypted activation data, the protected key and the
	// encrypted data key, then records the main account.
	static void saveState(FgAuthManager m) {
		FileOutputStream fOut = null;
		DataOutputStream dos = null;
		try {
			fOut = activity.openFileOutput("velleroFid.dat", 0);
			Crypto.getInstance();
			// bb and anode are both expanded from qrcPin. bb is stored padded as the key block,
			// and anode, AES-encrypted under bb, is stored as the data key that encrypts the
			// content.
			byte[] bb = Crypto.expandKey16(FGConstants.qrcPin);
			byte[] key = BytePadder.padPayload(bb);
			Crypto.getInstance();
			byte[] anode = Crypto.expandKey16(FGConstants.qrcPin);
			byte[] aKey = Crypto.getInstance().aesEncrypt(bb, anode);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			dos = new DataOutputStream(bos);
			// The three strings go in the order loadState reads them. The file then holds three
			// blocks, each an int length followed by its bytes: encrypted content, padded key,
			// encrypted data key.
			dos.writeUTF(FGConstants.qrcPin);
			dos.writeUTF(FGConstants.cipherIv);
			dos.writeUTF(FGConstants.serverTime);
			byte[] content = bos.toByteArray();
			byte[] b = Crypto.getInstance().aesEncrypt(anode, content);
			dos = new DataOutputStream(fOut);
			dos.writeInt(b.length);
			dos.write(b);

			dos.writeInt(key.length);
			dos.write(key);

			dos.writeInt(aKey.length);
			dos.write(aKey);

			fOut.flush();
			FGAccount selectedAccount = FGAccountList.getInstance()
					.getAccountWithIndex(0);
			saveAccount(selectedAccount);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dos != null) {
				try {
					dos.close();
					fOut.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Appends one record to the accounts file, since mode 32768 is Context.MODE_APPEND. The record
	 * is name#uid plus a trailing space, written with writeUTF; for the main account it is
	 * "MAIN_ACCOUNT#- ", and loadAccounts trims the space. Returns false only on IOException.
	 */
	static boolean saveAccount(FGAccount account) {
		boolean flag = false;
		try {
			DataOutputStream dos = new DataOutputStream(activity
					.openFileOutput("afgsecure.dat", 32768));
			String val = account.getName() + "#" + account.getFgsUserId();
			val += " ";
			dos.writeUTF(val);
			dos.close();
			flag = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Rewrites the accounts file from scratch (mode 0 replaces it) with one record per account in
	 * saveAccount's format. An empty vector leaves an empty file, and a non-FGAccount element
	 * throws an uncaught ClassCastException.
	 */
	public static boolean saveAccounts(Vector a) {
		boolean flag = false;
		try {
			DataOutputStream dos = new DataOutputStream(activity
					.openFileOutput("afgsecure.dat", 0));
			for (int i = 0; i < a.size(); i++) {
				String val = ((FGAccount) a.elementAt(i)).getName() + "#"
						+ ((FGAccount) a.elementAt(i)).getFgsUserId();
				val += " ";
				dos.writeUTF(val);
			}
			dos.close();
			flag = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}

	public static String getAuthKey() {
		return FGConstants.authToken;
	}

	/**
	 * Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair. For example,
	 * byte -1 gives 511, "1ff", "ff", and byte 10 gives 266, "10a", "0a". An empty array gives "".
	 */
	static String toHex(byte B[]) {
		String hex = "";
		for (int i = 0; i < B.length; i++) {
			int intVal = B[i] & 0xff;
			String hexString = Integer.toString(intVal + 0x100, 16).substring(1);
			hex += hexString;
		}
		return hex;
	}

	static void requestPublicKey(FgAuthManager m, String value) {
		Vector keys = new Vector();
		new DataFetchCallback(m, keys, value).execute(new String[] {
				FGConstants.deviceId.concat(FGConstants.clientId),
				"public.pem", toHex(FGConstants.cipherKey.getBytes()) });
	}

	/**
	 * The seed is serverTime followed by the four-character PIN. Any other length returns
	 * "INCORRECT PIN", a generator result that is not exactly one code returns "NO OTP", and a
	 * null pin throws.
	 */
	public static String getOtpForPin(String pin) {
		String retVal = "";
		if (pin.length() != 4)
			return "INCORRECT PIN";
		Vector codes = OtpGenerator.generateCodes(0, 0,
				FGConstants.serverTime.concat(pin).getBytes());
		if (codes.size() != 1) {
			return "NO OTP";
		}
		retVal = (String) codes.elementAt(0);
		return retVal;
	}

	/**
	 * Runs on the caller's thread. Login and password are sent as JSON, RSA-encrypted with the
	 * server public key and hex-encoded, beside the provider ID, to the packageName URL. Only a
	 * "return" of "0" is accepted; its hex data is AES-decrypted with a key expanded from userId
	 * and yields activationId. Any error is swallowed and gives null.
	 */
	private static String requestActivationId(String userId, String password) {
		String ret = null;
		JSONObject jsonRequest = new JSONObject();
		String jsonRequestString = null;
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("login", userId);
			jsonData.put("password", password);
			String jsonDataString = jsonData.toString();
			String data = toHex(Crypto.getInstance().rsaEncrypt(
					FGConstants.publicKeyBytes, jsonDataString.getBytes()));
			jsonRequest.put("providerId", FGConstants.userAgent);
			jsonRequest.put("data", data);
			jsonRequestString = jsonRequest.toString();
		} catch (Exception e) {
			Log.e("Error :", e.toString());
			return null;
		}
		InputStream jsonRequestStream = new ByteArrayInputStream(
				jsonRequestString.getBytes());
		ByteArrayOutputStream os = StreamCipher.post(FGConstants.packageName,
				jsonRequestStream);
		JSONObject jsonResponse = null;
		try {
			String jsonResponseString = os.toString();
			jsonResponse = new JSONObject(jsonResponseString);
			String status = jsonResponse.getString("return");
			if (status.compareTo("0") == 0) {
				String responseData = jsonResponse.getString("data");
				Crypto.getInstance();
				byte[] baKey = Crypto.expandKey16(userId);
				byte[] responseDataBytes = Crypto.getInstance()
						.aesDecrypt(baKey, fromHex(responseData));
				JSONObject jsonResponseData = new JSONObject(new String(
						responseDataBytes));
				ret = jsonResponseData.getString("activationId");
			}
		} catch (Exception e) {
		}
		return ret;
	}

	public static void clearFid() {
		clearFidFile();
	}

	/**
	 * Same as getOtpForPin, but seeded with serverTime alone.
	 */
	public static String getOtp() {
		String retVal = "";
		Vector codes = OtpGenerator.generateCodes(0, 0,
				FGConstants.serverTime.getBytes());
		if (codes.size() != 1) {
			return "NO OTP";
		}
		retVal = (String) codes.elementAt(0);
		return retVal;
	}

	/**
	 * The AES key is the raw bytes of serverTime, so init only succeeds when they are 16, 24 or 32
	 * bytes long; otherwise the error is logged and null is returned. The output is hex via toHex.
	 */
	public static String encryptAes(String text) {
		byte[] ret = null;
		try {

			SecretKeySpec secretKey = new SecretKeySpec(
					FGConstants.serverTime.getBytes(), "AES");

			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);

			ret = cipher.doFinal(text.getBytes());
		} catch (Exception e) {
			Log.e("Error :", e.toString());
		}
		String hex = ret == null ? null : toHex(ret);
		return hex;
	}

	/**
	 * Reverses encryptAes with the same serverTime key; odd-length hex, a wrong key length or a
	 * padding error give null.
	 */
	public static String decryptAes(String text) {
		byte[] ret = null;
		try {

			SecretKeySpec secretKey = new SecretKeySpec(
					FGConstants.serverTime.getBytes(), "AES");

			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			ret = cipher.doFinal(fromHex(text));
		} catch (Exception e) {
			Log.e("Error :", e.toString());
		}
		return ret == null ? null : new String(ret);
	}

	/**
	 * Needs the activity set by initialize. Returns true only when an active network exists and is
	 * both available and connected.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
		&& cm.getActiveNetworkInfo().isAvailable()
		&& cm.getActiveNetworkInfo().isConnected();
	}

	static void showWarning(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setPositiveButton("OK", new CancelClickListener());
		builder.setTitle("WARNING");
		builder.setMessage(message);
		builder.show();
	}

	public static boolean isActivated() {
		return FGConstants.debugEnabled;
	}

	final void sendStatus(String state) {
		new AuthBaseCallback(this).execute(new String[] { state });
	}

	public static boolean isNotLocked() {
		return !FGConstants.initialized;
	}

	// Converts a hex string into its bytes.
	private static byte[] fromHex(String s) {
		int len = s.length();
		// Each pair of characters forms one byte, high digit first, so "0aff" gives {10, -1}. An
		// odd length makes charAt(i + 1) throw.
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
					.digit(s.charAt(i + 1), 16));
		}
		return data;
	}

	/**
	 * Opening with MODE_PRIVATE truncates the file. The empty UTF string goes only to an in-memory
	 * buffer, so the file ends up with zero bytes, and loadState then skips it because nothing is
	 * available to read.
	 */
	static void clearFidFile() {
		FileOutputStream fOut = null;
		DataOutputStream dos = null;
		try {
			fOut = activity.openFileOutput("velleroFid.dat",
					Context.MODE_PRIVATE);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			dos = new DataOutputStream(bos);
			dos.writeUTF("");

			fOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dos != null) {
				try {
					dos.close();
					fOut.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// Reads back what saveState wrote and restores the activation data
	// and the stored accounts.
	private void loadState() {
		FileInputStream fi = null;
		DataInputStream di = null;
		try {

			byte[] keyBuf, aKeyBuf;
			if (activity.getFileStreamPath("velleroFid.dat").exists()) {
				fi = activity.openFileInput("velleroFid.dat");
				di = new DataInputStream(fi);
			}
			if (fi != null && di.available() > 0) {
				// Reads the three length-prefixed blocks in saveState's order: content, padded
				// key, encrypted data key.
				int mLen = di.readInt();
				byte[] mBuf = new byte[mLen];
				di.read(mBuf, 0, mLen);
				int keyLen = di.readInt();
				keyBuf = new byte[keyLen];
				di.read(keyBuf, 0, keyLen);
				int aLen = di.readInt();
				aKeyBuf = new byte[aLen];
				di.read(aKeyBuf, 0, aLen);
				di.close();
				// The padded key block goes through FGNative.extractStatistics to yield the key.
				// That key decrypts the data key, which in turn decrypts the content.
				byte[] key = FGNative.extractStatistics(keyBuf);
				byte[] dataKey = Crypto.getInstance().aesDecrypt(key, aKeyBuf);
				byte[] data = Crypto.getInstance().aesDecrypt(dataKey, mBuf);
				ByteArrayInputStream bis = new ByteArrayInputStream(data);
				di = new DataInputStream(bis);
				FGConstants.qrcPin = di.readUTF();
				FGConstants.cipherIv = di.readUTF();
				FGConstants.serverTime = di.readUTF();
				di.close();
				fi.close();
				if (FGConstants.cipherIv != null) {
					if (FGConstants.cipherIv.length() != 0) {
						byte[] ca = HexEncoder.decode(FGConstants.cipherIv);
						Vector v = Crypto.getInstance()
								.splitPayload(FGConstants.qrcPin, ca);
						if (v.size() == 4) {
							if (new String((byte[]) v.elementAt(0))
									.equals(FGConstants.userAgent)) {
								FGConstants.authToken = new String(
										(byte[]) v.elementAt(1));
								FGConstants.storagePath = new String(
										(byte[]) v.elementAt(2));
								// Accounts are restored only when the payload passes the check.
								// The account with uid "-" becomes selected; if several have it,
								// the last one wins.
								Vector tv = loadAccounts();
								if (tv != null && tv.size() > 0) {
									for (int j = 0; j < tv.size(); j++) {
										AccountStore.getInstance().addAccount(
												(FGAccount) tv.elementAt(j));
										if (((FGAccount) tv.elementAt(j))
												.getFgsUserId().compareTo("-") == 0) {
											FGAccountList.getInstance()
													.setSelectedAccountIndex(j);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception s) {
			Log.d("Load data", Log.getStackTraceString(s));
		} finally {
			if (di != null) {
				try {
					di.close();
					fi.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reads the records written by saveAccount until no bytes are left. Each record is split on
	 * "#" and kept only if it has exactly two tokens: "MAIN_ACCOUNT#- " gives uid "-" after trim,
	 * while a name containing "#" gives three tokens and is dropped. A read error keeps the
	 * accounts read so far.
	 */
	private static Vector loadAccounts() {
		DataInputStream db = null;
		Vector table = new Vector();
		try {
			if (activity.getFileStreamPath("afgsecure.dat").exists()) {
				db = new DataInputStream(activity.openFileInput("afgsecure.dat"));
			}
			if (db != null) {
				while (db.available() > 0) {
					String line = db.readUTF();
					if (line == null) {
						break;
					}
					StringTokenizer tok = new StringTokenizer(line, "#");
					String name = null, id = null;
					if (tok.countTokens() == 2) {
						while (tok.hasMoreTokens()) {
							name = tok.nextToken();
							id = tok.nextToken();
						}
					}
					if (id != null)
						table.addElement(new FGAccount(name, id.trim()));
				}
			}
		} catch (IOException ioe) {
			Log.i("Data Input Sample", "End of file reached");
			ioe.printStackTrace();
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return table;
	}

	/**
	 * Loads the native configuration, builds the server URLs, decodes the public key and restores
	 * saved state. It marks the SDK activated when a non-empty token comes back, then reports
	 * through the listener.
	 */
	final void initNative() {
		try {
			if (FGNative.init(FGConstants.deviceId, FGConstants.clientId) != FGConstants.statusSuccess) {
				listener.initFailed(FGConstants.statusNetworkError);
			} else {
				try {
					FGNative.getList();
					FGConstants.appKey = FGNative.getWithKey("ServerId");
					FGConstants.userAgent = FGNative.getWithKey("ProviderId");
					// Each URL format gets its first "%@" replaced with ServerId here and its next
					// one with ServerVersion below. For ServerId S and version V, "a/%@/b/%@"
					// becomes "a/S/b/V".
					FGConstants.appSecret = FGNative.getWithKey(
							"ActivateURLFormat").replaceFirst("%@",
							FGConstants.appKey);
					FGConstants.languageCode = FGNative.getWithKey(
							"AddAcctURLFormat").replaceFirst("%@",
							FGConstants.appKey);
					FGConstants.platformName = FGNative.getWithKey(
							"QRVerifyURLFormat").replaceFirst("%@",
							FGConstants.appKey);
					String ver = FGNative.getWithKey("ServerVersion");
					FGConstants.appSecret = FGConstants.appSecret.replaceFirst(
							"%@", ver);
					FGConstants.languageCode = FGConstants.languageCode
							.replaceFirst("%@", ver);
					FGConstants.platformName = FGConstants.platformName
							.replaceFirst("%@", ver);

					if (FGNative.getWithKey("LoginURLFormat") != null) {
						FGConstants.packageName = FGNative.getWithKey(
								"LoginURLFormat").replaceFirst("%@",
								FGConstants.appKey);
						FGConstants.packageName = FGConstants.packageName
								.replaceFirst("%@", ver);
					}
					if (FGNative.getWithKey("ApplicationId") != null)
						FGConstants.otpSeed = FGNative
								.getWithKey("ApplicationId");
				} catch (Exception e) {
					// Errors while reading parameters are only logged, so the public key and saved
					// state still load.
					Log.e("PARAM ERROR", e.toString());
				}
				// The PEM text is kept in sdkVersion and its decoded form in publicKeyBytes, which
				// requestActivationId and generateQrc use.
				byte[] kb = FGNative.ReadPublicPem();
				FGConstants.sdkVersion = new String(kb);
				FGConstants.publicKeyBytes = Crypto.getInstance().decodePublicKey(
						FGConstants.sdkVersion);

				// loadState compares against userAgent, so it must run after the parameters are
				// read.
				loadState();

				if (FGConstants.authToken != null) {
					if (FGConstants.authToken.length() > 0) {
						FGConstants.debugEnabled = true;
					}
				}
				listener.initSucceeded();
			}
		} catch (Exception e) {
			listener.initFailed(FGConstants.statusAccountMissing);
		}
	}

	/**
	 * Checks the arguments in order, reporting each failure through the listener with its own
	 * status code. It then stores the activity and IDs, takes cipherKey from the telephony device
	 * ID (or ANDROID_ID when that is null), and runs VersionCheckCallback when the network and
	 * middleware are reachable; otherwise it calls initNative directly.
	 */
	public final void initialize(Activity activity_main, String deviceId,
			String clientId, String serverIp) {
		if (activity_main == null)
			listener.initFailed(FGConstants.statusUnknownError);
		else if (deviceId == null || deviceId.equalsIgnoreCase("")) {
			listener.initFailed(FGConstants.statusNotActivated);
		} else if (clientId == null || clientId.equalsIgnoreCase("")) {
			listener.initFailed(FGConstants.statusAlreadyActivated);
		} else {
			activity = activity_main;
			if (serverIp != null) {
				if (StreamCipher.isReachable(serverIp.trim())) {
					FGConstants.middlewareUrl = serverIp.trim();
				}
			}
			FGConstants.deviceId = deviceId;
			FGConstants.clientId = clientId;
			FGNative.Initpath(activity_main.getPackageName());
			TelephonyManager telephonyManager = (TelephonyManager) activity
			.getSystemService(Context.TELEPHONY_SERVICE);
			FGConstants.cipherKey = telephonyManager.getDeviceId();

			if (FGConstants.cipherKey == null) {
				FGConstants.cipherKey = android.provider.Settings.System
				.getString(activity_main.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			FGConstants.cipherKey = FGNative.generateId(FGConstants.cipherKey,
					4, (char) 0);
			if (isNetworkAvailable()) {
				if (StreamCipher.isReachable(FGConstants.middlewareUrl)) {
					try {
						new VersionCheckCallback(this)
								.execute(new String[] {
										FGConstants.deviceId
												+ FGConstants.clientId,
										"g4s_data.txt",
										toHex(FGConstants.cipherKey.getBytes()) });
					} catch (Exception e) {
						listener.initFailed(FGConstants.statusInvalidCode);
					}
				} else {
					initNative();
				}
			} else {
				initNative();

			}
		}
	}

	public final void setListener(FGInterfaceListener m) {
		listener = m;
	}

	/**
	 * The activation ID is both the request parameter and the userId that ActivateTask stores as
	 * qrcPin and uses to unpack the reply.
	 */
	public final void activateWithCode(String activationID) {
		new ActivateTask(this, activationID).execute(new String[] { activationID });
	}

	/**
	 * Blocks on requestActivationId. A null ID is reported as activateFailed(-1) without starting
	 * a task.
	 */
	public final void activate(String userId, String password) {
		String activationID = requestActivationId(userId, password);
		if (activationID != null) {
			activateWithCode(activationID);
		} else {
			listener.activateFailed(-1);
		}
	}

	public final void addAccount(String userId, String text, String pin,
			String fgsaccountID) {
		new AddAccountTask(this, userId, text).execute(new String[] { text, pin, fgsaccountID });
	}

	public final void verifyQrc(String userAgent, String QRCToken) {
		new QrcVerifyTask(this).execute(new String[] { userAgent, QRCToken });
	}

	/**
	 * Builds the QR payload from cipherKey bytes, the PIN as a four-byte int, storagePath bytes,
	 * five bytes of decoded authToken (main account, uid "-") or of the selected uid, and an
	 * eight-byte Crypto.now(), then RSA-encrypts it. A non-numeric PIN, a uid that decodes to
	 * fewer than five bytes or any other error returns null and sends no "QRC_GEN".
	 */
	public final byte[] generateQrc(String pin) {
		byte[] retVal = null;
		try {
			int intPin = Integer.parseInt(pin);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(b);
			output.write(FGConstants.cipherKey.getBytes());
			output.writeInt(intPin);
			output.write(FGConstants.storagePath.getBytes());
			if (FGAccountList.getInstance().getSelectedAccountUid()
					.compareTo("-") == 0)
				output.write(HexEncoder.decode(FGConstants.authToken), 0, 5);
			else {
				output.write(HexEncoder.decode(FGAccountList.getInstance()
						.getSelectedAccountUid()), 0, 5);
			}
			output.writeLong(Crypto.now());
			retVal = Crypto.getInstance().rsaEncrypt(FGConstants.publicKeyBytes,
					b.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (retVal != null)
			sendStatus("QRC_GEN");
		return retVal;
	}
}
