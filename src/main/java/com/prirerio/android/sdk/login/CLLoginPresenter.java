/*
 * Drives an encrypted login. A handshake sends a freshly generated RSA public key to the host's
 * init endpoint, and the reply is split, RSA-decrypted and handed back to the handshake model. A
 * login request then goes to the process endpoint. Results come back through the
 * CLLoginServiceCallback methods: they write session data into applicationState and report to
 * loginHandlerCallback as success, activation start or a CLErrorResponse. The user and keyJCE
 * fields carry state between these calls, so doLogin and onLoginServiceRequestToken depend on a
 * user already set by doHandshake(String, String) or doLoginAggregator.
 */
package com.prirerio.android.sdk.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONFactory;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.PlatformTypeEnum;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.model.CLAWSS3Token;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.model.CLUser;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.CLJsonHttpResult;
import com.prirerio.android.sdk.util.encryption.CLEncryptionUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CLLoginPresenter extends CLBasePresenter implements CLLoginServiceCallback, ICLLoginPresenter {
	private CLLoginHandlerCallback loginHandlerCallback;
	
	/**
	 * Created once in the constructor and reused for every handshake. loginModel, by contrast, is
	 * replaced on each doLogin or doLoginAggregator call.
	 */
	private CLHandShakeModel handshakeModel;
	private CLLoginModel loginModel;
	
	/**
	 * Key material for the current session. onGetPublicKey adds to whichever instance
	 * getHandshakeDTO or doLoginAggregator last created.
	 */
	private CLKeyJCE keyJCE;
	/**
	 * Null until doHandshake(String, String) or doLoginAggregator runs; while it is null, doLogin
	 * answers USERNAME_PIN_REQUIRED.
	 */
	private CLUser user;
	
	public CLLoginPresenter(ICLApplicationState applicationState, CLLoginHandlerCallback loginHandlerCallback) {
		super(applicationState);
		this.loginHandlerCallback = loginHandlerCallback;
		this.handshakeModel = new CLHandShakeModel(this);
	}
	
	/**
	 * Uses whatever user is already stored. Each call makes a new key pair, replacing the one held
	 * in applicationState.
	 */
	public void doHandshake() {
		JSONServiceDTO dto = getHandshakeDTO();
		String doAESEncrypt = getEncryptedPK(dto);
		// The format inserts no separator, so for a host URL ending in "/api/" the result ends in
		// "/api/init".
		String url = String.format("%sinit" , applicationState.getPropertyHolder().getHostUrl());
		handshakeModel.doPostEncrypted(jsonHttpUtil, url, doAESEncrypt);
	}
	
	@Override
	public void doHandshake(String userName, String pin) {
		user = createUser(userName, pin);
		doHandshake();
	}

	/**
	 * Stores the user in the field as well as returning it. The user ID is lowercased, so "ABC"
	 * and "abc" become the same ID; the PIN is kept as given.
	 */
	private CLUser createUser(String userName, String pin){
		user = new CLUser();
		user.setUserId(userName.toLowerCase());
		user.setPin(pin);
		return user;
	}

	/**
	 * Records the new key pair in keyJCE and applicationState before building the request, so that
	 * onHandshakeSuccess can decrypt the server's reply with the matching private key.
	 */
	@NonNull
	private JSONServiceDTO getHandshakeDTO() {
		JSONServiceDTO dto = new JSONServiceDTO();
		
		KeyPair pair = null;
		try {
			pair = CLEncryptionUtil.genNewRSAKeyPair();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		keyJCE = new CLKeyJCE();
		keyJCE.setKeyPair(pair);
		applicationState.setKeyJCE(keyJCE);
		
		dto.setPkXML(CLEncryptionUtil.toPkXML((RSAPublicKey) pair.getPublic()));
		dto.setPlatformTypeEnum(PlatformTypeEnum.ANDROID);
		dto.setAppVersionNo("1.5.3.1");
		dto.setVersionNo("1.5.0");
		return dto;
	}
	
	/**
	 * Serializes the DTO to JSON and AES-encrypts it with a constant key from the code; returns
	 * null if any encryption step throws.
	 */
	@Nullable
	private String getEncryptedPK(JSONServiceDTO dto) {
		String doAESEncrypt2 = null;
		try {
			doAESEncrypt2 = CLEncryptionUtil.doAESEncrypt2(JSONFactory.toJson(dto),
					"0000000000000000000000000000000000000000000000000000000000000000");
		} catch ( NoSuchPaddingException | 
				NoSuchAlgorithmException | 
				InvalidAlgorithmParameterException | 
				InvalidKeyException | 
				BadPaddingException | 
				IllegalBlockSizeException | 
				UnsupportedEncodingException e ) {
			e.printStackTrace();
		}
		return doAESEncrypt2;
	}
	
	/**
	 * Any decryption exception, or a reply without a pipe, reports HANDSHAKE_FAILED.
	 */
	@Override
	public void onHandshakeSuccess(String result) {
		// result is "<RSA-encrypted AES key>|<AES-encrypted message>"
		String[] param = result.split("[|]");
		// A reply with no pipe splits to one element and takes the failure branch. With extra
		// pipes, as in "K|M|X", only the first two parts are used. The pattern uses a character
		// class because a bare | means regex alternation.
		if(param.length > 1){
			String aesKeyEncryptWithPublicKey = param[0];
			String aesEncryptedMsg = param[1];
			try {
				// Uses the private key stored in applicationState, so only the key pair from the
				// latest handshake can decrypt.
				String decryptedAesKey = CLEncryptionUtil.decryptRSA(aesKeyEncryptWithPublicKey, applicationState.getKeyJCE());
				handshakeModel.decryptKey(decryptedAesKey, aesEncryptedMsg);
			} catch (Exception e) {
				e.printStackTrace();
				loginHandlerCallback.onLoginError(getFailedLoginResponse());
			}
		}else{
			loginHandlerCallback.onLoginError(getFailedLoginResponse());
		}
	}
	
	/**
	 * Sends the stored user's ID and PIN as a LOGIN request, with the session key and key material
	 * from applicationState. The outcome arrives through one of the onLoginService callbacks.
	 */
	@Override
	public void doLogin() {
		if(user == null){
			CLErrorResponse errorResponse = new CLErrorResponse();
			errorResponse.setErrorCode(CLErrorStatus.USERNAME_PIN_REQUIRED.getCode());
			errorResponse.setErrorMessage(applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_PIN_REQUIRED.getCode())));
			loginHandlerCallback.onLoginError(errorResponse);
			return;
		}
		
		// Kept in the field so onLoginServiceRequestToken can issue its follow-up request through
		// the same model.
		this.loginModel = new CLLoginModel(this);
		String url = String.format("%sprocess" , applicationState.getPropertyHolder().getHostUrl());
		JSONServiceDTO dto = new JSONServiceDTO();
		dto.setUserID(user.getUserId());
		dto.setUserPIN(user.getPin());
		dto.setServiceName(ServiceName.LOGIN.name());
		loginModel.doLogin(applicationState.getSessionKey(), jsonHttpUtil, url, dto, applicationState.getKeyJCE());
	}
	
	/**
	 * Logs in without a handshake. The caller supplies the server public key and the client
	 * private key as XML, and the user gets an empty PIN. If either key fails to parse,
	 * HANDSHAKE_FAILED is reported and nothing is sent.
	 */
	@Override
	public void doLoginAggregator(String serverPublicKey, String clientPrivateKey, String mobileUserId, String aggregatorId) {
		user = createUser(mobileUserId, "");
		keyJCE = new CLKeyJCE();
		try {
			keyJCE.setRsaPublicKey(CLEncryptionUtil.loadXMLToRSAPublic(serverPublicKey));
			keyJCE.setClientPrivateKey(CLEncryptionUtil.loadXMLToRSAPrivateKey(clientPrivateKey));
		} catch (NoSuchAlgorithmException | InvalidKeySpecException | UnsupportedEncodingException e) {
			e.printStackTrace();
			loginHandlerCallback.onLoginError(getFailedLoginResponse());
			return;
		}
		keyJCE.setMobileUserId(mobileUserId);
		keyJCE.setAggregatorId(aggregatorId);
		// Replaces any key material from an earlier handshake.
		applicationState.setKeyJCE(keyJCE);
		
		loginModel = new CLLoginModel(this);
		String url = String.format("%sprocess" , applicationState.getPropertyHolder().getHostUrl());
		JSONServiceDTO dto = new JSONServiceDTO();
		dto.setUserID(mobileUserId);
		dto.setServiceName(ServiceName.AGGREGATOR_LOGIN.name());
		// Unlike doLogin, no session key is passed and the DTO carries no PIN.
		loginModel.doLogin(null, jsonHttpUtil, url, dto, applicationState.getKeyJCE());
	}

	/**
	 * Shared failure for parse, handshake and decryption errors. The text is the resource string
	 * mapped to the HANDSHAKE_FAILED code.
	 */
	@NonNull
	private CLErrorResponse getFailedLoginResponse() {
		CLErrorResponse errorResponse = new CLErrorResponse();
		errorResponse.setErrorCode(CLErrorStatus.HANDSHAKE_FAILED.getCode());
		errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.HANDSHAKE_FAILED.getCode())));
		return errorResponse;
	}

	@Override
	public void onHandshakeError() {
		loginHandlerCallback.onLoginError(getFailedLoginResponse());
	}
	
	@Override
	public void onDecryptFailed() {
		CLErrorResponse errorResponse = new CLErrorResponse();
		errorResponse.setErrorCode(CLErrorStatus.DECRYPT_PROCESS_FAILED.getCode());
		errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.DECRYPT_PROCESS_FAILED.getCode())));
		loginHandlerCallback.onLoginError(errorResponse);
	}
	
	/**
	 * Stores the returned OAuth token, session key and user before reporting. The message is taken
	 * from the resource mapped to the server's error code.
	 */
	@Override
	public void onLoginServiceStartActivation(JSONServiceDTO serviceDTO, CLLoginResponse loginResponse) {
		applicationState.setOAuthToken(serviceDTO.getoAuthToken());
		applicationState.setSessionKey(serviceDTO.getSessionKey());
		applicationState.setUser(user);
		loginResponse.setMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(serviceDTO.getError().getCode())));
		loginHandlerCallback.onStartActivation(loginResponse);
		
	}
	
	/**
	 * Passes the server's own code and message through unchanged; the other error paths look up a
	 * local resource string instead.
	 */
	@Override
	public void onLoginServiceError(JSONServiceDTO content, CLLoginResponse loginResponse) {
		CLErrorResponse errorResponse = new CLErrorResponse();
		errorResponse.setErrorCode(content.getError().getCode());
		errorResponse.setErrorMessage(content.getError().getMessage());
		loginHandlerCallback.onLoginError(errorResponse);
	}
	
	@Override
	public void onApplicationExpired(JSONServiceDTO response, CLLoginResponse clLoginResponse) {
		CLErrorResponse errorResponse = new CLErrorResponse();
		errorResponse.setErrorCode(CLErrorStatus.APPLICATION_EXPIRED.getCode());
		errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.APPLICATION_EXPIRED.getCode())));
		loginHandlerCallback.onLoginError(errorResponse);
	}
	
	@Override
	public void onNewVersionAvailable(JSONServiceDTO response, CLLoginResponse clLoginResponse) {
		CLErrorResponse errorResponse = new CLErrorResponse();
		errorResponse.setErrorCode(CLErrorStatus.APPLICATION_NEW_VERSION.getCode());
		errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.APPLICATION_NEW_VERSION.getCode())));
		loginHandlerCallback.onLoginError(errorResponse);
	}

	/**
	 * Runs the base session update, then stores the user, the payment capability from the DTO and
	 * the merchant from loginResponse.
	 */
	@Override
	public void onLoginServiceSuccess(JSONServiceDTO result, CLLoginResponse loginResponse) {
		super.updateSession(result);
		
		applicationState.setUser(user);
		applicationState.setPaymentCapability(result.getPaymentCapability());
		applicationState.setMerchant(loginResponse.getMerchant());

		CLAWSS3Token awss3Token = result.getAwss3Token();
		// Tags the S3 token with the lowercased user ID before storing it.
		awss3Token.setUserId(user.getUserId());
		applicationState.setAWSS3Token(awss3Token);
		
		loginResponse.setMessage(applicationState.getCurrentContext().getResources().getString(R.string.login_success_info));
		
		loginHandlerCallback.onLoginSuccess(loginResponse);
	}
	
	/**
	 * Saves the token and session key from the reply. It then sends a QUERY_LOGIN_PARAM request to
	 * the bare host URL, using loginModel from the preceding login call and the session key just
	 * saved.
	 */
	@Override
	public void onLoginServiceRequestToken(CLJsonHttpResult<JSONServiceDTO> result) {
		applicationState.setOAuthToken(result.getContent().getoAuthToken());
		applicationState.setSessionKey(result.getContent().getSessionKey());
		JSONServiceDTO dto = new JSONServiceDTO();
		dto.setUserID(user.getUserId());
		dto.setServiceName(ServiceName.QUERY_LOGIN_PARAM.name());
		String url = applicationState.getPropertyHolder().getHostUrl();
		loginModel.doGetRequestParam(applicationState.getSessionKey(), jsonHttpUtil, url, dto, applicationState.getKeyJCE());
	}
	
	@Override
	public void onLoginServiceNotOk(CLLoginResponse loginResponse) {
		CLErrorResponse errorResponse = new CLErrorResponse();
		errorResponse.setErrorCode(CLErrorStatus.ERROR_LOGIN_FAILED.getCode());
		errorResponse.setErrorMessage(applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.ERROR_LOGIN_FAILED.getCode())));
		loginHandlerCallback.onLoginError(errorResponse);
	}
	
	/**
	 * Adds the server's public key and the client ID and secret to the keyJCE instance made
	 * earlier by getHandshakeDTO or doLoginAggregator.
	 */
	@Override
	public void onGetPublicKey(JSONServiceDTO response, RSAPublicKey serverPublicKey) {
		keyJCE.setRsaPublicKey(serverPublicKey);
		keyJCE.setClientId(response.getClientID());
		keyJCE.setSecretKey(response.getClientSecret());
		applicationState.setKeyJCE(keyJCE);
	}
	
}
