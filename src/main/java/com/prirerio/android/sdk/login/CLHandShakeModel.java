/*
 * Runs the asynchronous handshake step of login and interprets its answer, reporting every outcome
 * through the CLLoginServiceCallback given at construction. doPostEncrypted sends a string payload
 * and registers this object as the receiver, so the reply arrives in onJsonHttpResult, which hands
 * the raw body on or reports a handshake error. decryptKey handles an encrypted answer: it
 * AES-decrypts it, parses a JSONServiceDTO, loads the RSA public key the DTO carries, and then
 * either asks for login or reports the server error.
 */
package com.prirerio.android.sdk.login;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.bean.JSONFactory;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.CLJsonHttpResult;
import com.prirerio.android.sdk.service.ICLJsonHttpReceiver;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;
import com.prirerio.android.sdk.util.CLLoggingHelper;
import com.prirerio.android.sdk.util.encryption.CLEncryptionUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class CLHandShakeModel extends CLBaseModel implements ICLJsonHttpReceiver<String> {
    private CLLoginServiceCallback clLoginServiceCallback;
    /**
     * Rebuilt on each server error in decryptKey and handed to the callback; it is never read back
     * in this class.
     */
    private CLLoginResponse clLoginResponse;

    CLHandShakeModel(CLLoginServiceCallback clLoginServiceCallback){
        this.clLoginServiceCallback = clLoginServiceCallback;
    }

    /**
     * Returns at once; the reply comes later through onJsonHttpResult because this object is
     * passed as the receiver.
     */
    public void doPostEncrypted(ICLJsonHttpUtil util, String url, String encryptedPK){
        util.postAsStringAsync(url, encryptedPK, this);
    }

    @Override
    public void onJsonHttpResult(CLJsonHttpResult<String> result) {
        // The body is logged whenever it exists, including on non-200 replies, so failed
        // handshakes are traced too.
        if (result.getContent() != null) {
            CLLoggingHelper.verbose("CLHandShakeModel", "Handshake result: " + result.getContent());
        }
        // Success needs both status 200 and a body: a 200 with null content, or any other status
        // such as 500 even with a body, goes to onHandshakeError.
        if (result.getHttpStatusCode() == 200 && result.getContent() != null) {
            clLoginServiceCallback.onHandshakeSuccess(result.getContent());
        }else {
            clLoginServiceCallback.onHandshakeError();
        }
    }

    /**
     * Decrypts the handshake answer with the given AES key and parses it as a service DTO. A DTO
     * without public key XML is a handshake error. IllegalBlockSizeException is thrown to
     * the caller rather than mapped to onDecryptFailed.
     */
    public void decryptKey(String decryptedAESKey, String encryptedText) throws IllegalBlockSizeException {
        try {
            // Any of the checked exceptions caught below, raised here or while parsing, ends in
            // onDecryptFailed instead of propagating.
            String resultJson = CLEncryptionUtil.doAESDecrypt2(decryptedAESKey, encryptedText);

            JSONServiceDTO dto = JSONFactory.fromJSON(resultJson, JSONServiceDTO.class);

            if (dto.getPkXML() != null){
                try {
                    // The key is loaded before onGetPublicKey, so malformed key XML throws
                    // InvalidKeySpecException and the callback never gets a key. onGetPublicKey
                    // runs before the error check, so the callback receives the key even when the
                    // DTO also carries a server error.
                    RSAPublicKey pkee = CLEncryptionUtil.loadXMLToRSAPublic(dto.getPkXML());
                    clLoginServiceCallback.onGetPublicKey(dto, pkee);

                    // A server error stops the login here: expired and new-version codes get their
                    // own callbacks, any other code the handshake error.
                    if (dto.getError() != null){
                        // The response is flagged unsuccessful with the status from okHttpStatus;
                        // the expired and new-version callbacks receive it, while the plain
                        // handshake-error path does not.
                        clLoginResponse = new CLLoginResponse();
                        clLoginResponse.setSuccess(isFalse());
                        clLoginResponse.setHttpStatusCode(okHttpStatus());
                        if (dto.getError().getCode() == CLErrorStatus.APPLICATION_EXPIRED.getCode()) {
                            clLoginServiceCallback.onApplicationExpired(dto, clLoginResponse);
                        }
                        else if (dto.getError().getCode() == CLErrorStatus.APPLICATION_NEW_VERSION.getCode()) {
                            clLoginServiceCallback.onNewVersionAvailable(dto, clLoginResponse);
                        }
                        else {
                            clLoginServiceCallback.onHandshakeError();
                        }
                    }
                    else {
                        // Only a DTO that has key XML and no error goes on to the login call.
                        clLoginServiceCallback.doLogin();
                    }

                } catch (InvalidKeySpecException e) {
                    e.printStackTrace();
                    clLoginServiceCallback.onDecryptFailed();
                }
            } else {
                clLoginServiceCallback.onHandshakeError();
            }

        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | BadPaddingException | InvalidKeyException | UnsupportedEncodingException e) {
            e.printStackTrace();
            clLoginServiceCallback.onDecryptFailed();
        }
    }
}
