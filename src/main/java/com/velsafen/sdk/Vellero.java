/*
 * Process-wide singleton that wraps FGInterface and FGAccountList. During init it registers itself
 * as their listener, then issues activation, PIN verification and account-add requests and
 * receives their outcomes through the FGInterfaceListener callbacks. Init, activation and
 * verification results go to VelsafenController. Verification also records its status, response
 * and wallet id both here and in ServerResponse, and getVerifyStatus and getVerifyResponse expose
 * them. Account-add results go to the listener given to the latest addAccount call.
 */
package com.velsafen.sdk;

import android.app.Activity;

import com.vellero.auth.FGAccountList;
import com.vellero.auth.FGInterface;
import com.vellero.auth.FGInterfaceListener;

public class Vellero implements FGInterfaceListener {

    private static Vellero instance = null;

    private LinkDeviceInterfaceListener accountListener = null;

    private boolean verifyStatus=false;

    private String verifyResponse="";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Vellero getInstance()
    {
        if(instance == null)
            instance = new Vellero();
        return instance;
    }

    public void init(Activity activity,String authurl)
    {
        // Registration comes before init so this object is already the listener when init reports
        // its outcome through initSucceeded or initFailed.
        FGInterface.getInstance().registerListener(this);
        FGInterface.getInstance().init(activity, Constants.fgsAppId, Constants.fgsAppKey, authurl);
    }

    public void checkFgsActivation(String activation_key){
        try {
            // The outcome comes back through activateSucceeded or activateFailed; if this call
            // throws, the exception is caught and no controller callback is made from here.
            FGInterface.getInstance().activateWithCode(activation_key);
        } catch (Exception e) {
            new StringBuilder(StringCipher.decrypt("")).append(e.getMessage());
        }
    }

    public void verifyFgsPin(String fgs_pin){
        // Selects the configured account index before verifying, so the PIN is checked against
        // that account.
        setUserAccount(Constants.fgsAccountIndex);
        FGInterface.getInstance().verifyQRC(fgs_pin, Decryptor.decrypt(""));
    }

    public boolean getVerifyStatus(){
        return verifyStatus;
    }

    public String getVerifyResponse() {
        return verifyResponse;
    }

    @Override
    public void verifyQrcFailed(int errorCode) {
        new StringBuilder().append(errorCode);
        verifyStatus=false;
        verifyResponse=MyApplication$VelsafenReaderInterfaceListener.decryptString("");
        // On failure the wallet id is cleared and the error code stored as status, so
        // ServerResponse keeps no wallet id from an earlier success.
        ServerResponse.getInstance().walletId="";
        ServerResponse.getInstance().status=errorCode;
        VelsafenController.getInstance().onVerifyQrcResult();
    }

    @Override
    public void verifyQrcSucceeded(String fgsMessage) {
        verifyStatus=true;
        verifyResponse=fgsMessage;
        // On success the message serves as both the verify response and the wallet id; status is
        // left unchanged here.
        ServerResponse.getInstance().walletId=fgsMessage;
        VelsafenController.getInstance().onVerifyQrcResult();
    }

    @Override
    public void activateFailed(int errorCode) {
        new StringBuilder().append(errorCode);
        VelsafenController.getInstance().onActivationResult(false);
    }

    @Override
    public void activateSucceeded() {
        VelsafenController.getInstance().onActivationResult(true);
    }

    @Override
    public void addAccountFailed(int errorCode) {
        // Relies on addAccount having run first, because that is the only place accountListener is
        // set.
        accountListener.onReceiveAddFailed(errorCode);
    }

    @Override
    public void addAccountSucceeded() {
        accountListener.onReceiveAddAccountSuccessful();
    }

    @Override
    public void initFailed(int errorCode) {
        new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(errorCode);
        VelsafenController.getInstance().onInitResult(false);
    }

    @Override
    public void initSucceeded() {
        VelsafenController.getInstance().onInitResult(true);
    }

    public void addAccount(LinkDeviceInterfaceListener listener,String accName,String uid,String newPin){
        // The listener is stored before the request so the add result reaches it; each call
        // replaces the previous listener.
        accountListener = listener;
        FGInterface.getInstance().addAccount(accName,uid,newPin);
    }

    public int getNumberOfAccounts(){
        // Stays 0 if FGAccountList throws, so an error reads the same as having no accounts.
        int numberOfaccount =0;
        try {
            numberOfaccount = FGAccountList.getInstance().getNumberOfAccounts();
            new StringBuilder(StringCipher.decrypt("")).append(numberOfaccount);
        } catch (Exception e) {
            new StringBuilder(StringCipher.decrypt("")).append(e.getMessage());
        }
        return numberOfaccount;
    }

    public void setUserAccount(int index){
        FGAccountList.getInstance().setSelectedAccountIndex(index);
    }
    public String getSelectedUserAccount(){
        return FGAccountList.getInstance().getSelectedAccountName();
    }
}
