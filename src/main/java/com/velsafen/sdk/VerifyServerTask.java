/*
 * Runs a verification exchange with the server and, when it succeeds, publishes session values
 * into Constants and initializes VelsafenController. The constructor builds a random hex
 * signingKey; doInBackground passes the hex payload to RsaCipher with exponent 65537 and
 * signingKey as modulus, then posts the hex result as JSON. onPostExecute parses the reply, checks
 * a session field, runs the payload through RsaCipher again using a modulus from the reply, and
 * compares the last 64 hex characters with a digest of signingKey and Constants.sdkKey. A mismatch
 * or an unusable reply is reported to the verify listener as -8, -9 or -11 instead.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.json.JSONException;
import org.json.JSONObject;

final class VerifyServerTask extends AsyncTask<Object, Object, Object> {
    private Context context;
    private final String tag = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
    private VerifyServerInterfaceListener verifyListener;
    private String signingKey;
    private String payload;
    private String merchantRef;
    private String baseUrl;
    private String deviceId;
    private String terminalId;
    private InitializeDeveloperInterfaceListener developerListener;
    private String sessionToken;

    public VerifyServerTask(Context paramContext, VerifyServerInterfaceListener paramIVerifyServerInterfaceListener, String paramString1, String paramString2, String paramString3, InitializeDeveloperInterfaceListener paramIInitializeDeveloperInterfaceListener, String paramString4, String paramString5, String paramString6, int paramInt) {
        this.context = paramContext;
        this.baseUrl = paramString4;
        // signingKey is built as one leading byte in hex followed by randomHex(paramInt - 1).
        String randomSuffix = SdkUtils.randomHex(paramInt - 1);
        byte[] randomBytes = SdkUtils.hexToBytes(SdkUtils.randomHex(1));
        int firstByte = randomBytes[0];
        // keep the leading byte non-negative
        if (randomBytes[0] < 0) {
            // Worked example: a byte of -100 becomes 28 and -128 becomes 0, so negative bytes map
            // to 0 through 127 while non-negative bytes are left unchanged.
            firstByte += 128;
            firstByte = (byte) firstByte;
            SdkUtils.byteToHex((byte) firstByte);
        }
        // The adjusted leading byte is prefixed to the random suffix, giving the hex string used
        // as the modulus in rsaEncrypt and in the digest check.
        this.signingKey = SdkUtils.byteToHex((byte) firstByte) + randomSuffix;

        // payload must be a hex string, because both postVerifyRequest and onPostExecute pass it
        // through hexToBytes.
        this.payload = paramString6;
        this.verifyListener = paramIVerifyServerInterfaceListener;
        this.merchantRef = paramString1;
        this.deviceId = paramString2;
        this.terminalId = paramString3;
        this.developerListener = paramIInitializeDeveloperInterfaceListener;
        this.sessionToken = paramString5;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... paramVarArgs) {
        return postVerifyRequest();
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        String paramHttpResponse = (String) paramObject;
        super.onPostExecute(paramHttpResponse);
        new StringBuilder(Decryptor.decrypt("")).append(paramHttpResponse);
        // This one reply string is answered with -8 before any JSON parsing is attempted.
        if (!TextUtils.isEmpty(paramHttpResponse) && paramHttpResponse.equals(Decryptor.decrypt(""))) {
            this.verifyListener.onReceiveVerifyServerResponse(-8);
            return;
        }

        JSONObject localJSONObject;
        String paramVelsafenSession;
        String paramString2;
        String str2;
        String paramString4;
        try {
            // A missing key, a reply that is not JSON or a third field that is not itself a JSON
            // object makes getString or the JSONObject constructor throw, and either catch reports
            // -11.
            localJSONObject = new JSONObject(paramHttpResponse);
            paramVelsafenSession = localJSONObject.getString(Decryptor.decrypt(""));
            localJSONObject.getString(Decryptor.decrypt(""));
            paramString2 = localJSONObject.getString(Decryptor.decrypt(""));
            // The third field holds a nested JSON string whose two values are the modulus in hex
            // and an ISO-8601 period used for the session expiry.
            JSONObject localJSONObject2 = new JSONObject(paramString2);
            str2 = localJSONObject2.getString(Decryptor.decrypt(""));
            paramString4 = localJSONObject2.getString(Decryptor.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
            verifyListener.onReceiveVerifyServerResponse(-11);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            verifyListener.onReceiveVerifyServerResponse(-11);
            return;
        }


        // Verification continues only when the session field equals the decrypted value, ignoring
        // case; otherwise -11 is reported.
        if (paramVelsafenSession.equalsIgnoreCase(Decryptor.decrypt(""))) {
            // The payload goes through rsaCrypt again with exponent 65537 and the server's
            // modulus, this time in mode 2, and the last 64 hex characters of the result are kept
            // for comparison.
            byte[] encryptedData = RsaCipher.rsaCrypt(SdkUtils.hexToBytes(payload), 65537, SdkUtils.hexToBytes(str2), 2);
            String signature = SdkUtils.bytesToHex(encryptedData);
            String signatureResult = signature.substring(signature.length() - 64, signature.length());
            String myRandom = signatureResult;

            // These statics are written before the digest check, so they stay set even when -9 is
            // reported.
            Constants.serverUrl = this.baseUrl;
            Constants.payload = this.payload;
            Constants.signingKey = this.signingKey;
            long expiryDate = System.currentTimeMillis();


            // For example, a period of PT30M adds 1,800,000 ms to the current time;
            // toStandardDuration throws for a period that contains years or months.
            Period period = ISOPeriodFormat.standard().parsePeriod(paramString4);
            Constants.sessionExpiry = (expiryDate + period.toStandardDuration().getMillis());


            // The expected value is the hex digest of signingKey concatenated with
            // Constants.sdkKey, compared without regard to case.
            byte[] tempDigest = SdkUtils.digestConcat(signingKey, Constants.sdkKey);
            String digestResult = SdkUtils.bytesToHex(tempDigest);
            if (digestResult.equalsIgnoreCase(myRandom)) {
                // verifiedSdkKey is set only on a match, and the verify listener is not called on
                // success because initialize takes over with developerListener and the constructor
                // arguments.
                Constants.verifiedSdkKey = Constants.sdkKey;
                VelsafenController velsafenController = VelsafenController.getInstance();
                velsafenController.initialize(context, merchantRef, deviceId, terminalId, developerListener, baseUrl, sessionToken);
            } else {
                verifyListener.onReceiveVerifyServerResponse(-9);
                return;
            }
        } else {
            verifyListener.onReceiveVerifyServerResponse(-11);
            return;
        }
    }

    private String postVerifyRequest() {
        // The URL is baseUrl followed by two decrypted path segments.
        String url = baseUrl + Decryptor.decrypt("") + Decryptor.decrypt("");
        // signingKey serves as the RSA modulus here, with mode 1, while onPostExecute uses the
        // server's modulus with mode 2.
        byte[] encryptedBytes = rsaEncrypt(payload, signingKey);
        String encryptedHex = SdkUtils.bytesToHex(encryptedBytes);
        JSONObject jsonPayload = new JSONObject();
        try {
            jsonPayload.put(Decryptor.decrypt(""), encryptedHex);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Context context = this.context;

        return HttpClient2.postJson(url, jsonPayload, 30000);
    }

    /**
     * Any exception from the hex conversion or rsaCrypt is caught and ignored, so the method
     * returns null instead of throwing.
     */
    private static byte[] rsaEncrypt(String plaintextHex, String publicKeyHex) {
        byte[] encryptedBytes = null;
        try {
            byte[] plaintext = SdkUtils.hexToBytes(plaintextHex);
            int e = 65537;
            byte[] n = SdkUtils.hexToBytes(publicKeyHex);
            int type = 1;
            encryptedBytes = RsaCipher.rsaCrypt(plaintext, e, n, type);
        } catch (Exception ex) {
        }
        return encryptedBytes;
    }
}
