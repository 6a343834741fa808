package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

final class VerifyFgsPinTask extends AsyncTask<Object, Object, Object> {
    private String passCode;
    private TransactionInterfaceListener transactionListener;
    private Context context;
    private CountryLookupTask oTask;
    private SendTransactionTask acTask;
    private LinkDeviceInterfaceListener linkDeviceListener;
    private SettlementInterfaceListener settlementListener;
    private NetworkTaskInterfaceListener networkListener;
    private LinkDeviceTask eTask;
    private SettlementTask wTask;
    private SocketTask hTask;

    public VerifyFgsPinTask(Context paramContext, TransactionInterfaceListener paramITransactionInterfaceListener, String paramString) {
        this.context = paramContext;
        this.transactionListener = paramITransactionInterfaceListener;
        this.acTask = null;
        this.passCode = paramString;
        this.oTask = null;
    }

    public VerifyFgsPinTask(Context paramContext, TransactionInterfaceListener paramITransactionInterfaceListener, SendTransactionTask paramAC, String paramString) {
        this.context = paramContext;
        this.transactionListener = paramITransactionInterfaceListener;
        this.acTask = paramAC;
        this.passCode = paramString;
        this.oTask = null;
    }

    public VerifyFgsPinTask(Context paramContext, TransactionInterfaceListener paramITransactionInterfaceListener, CountryLookupTask paramO, String paramString) {
        this.context = paramContext;
        this.transactionListener = paramITransactionInterfaceListener;
        this.oTask = paramO;
        this.passCode = paramString;
        this.acTask = null;
    }

    public VerifyFgsPinTask(Context paramContext, SettlementInterfaceListener paramISettlementInterfaceListener, SettlementTask paramWTask, String paramString) {
        this.context = paramContext;
        this.settlementListener = paramISettlementInterfaceListener;
        this.oTask = null;
        this.passCode = paramString;
        this.acTask = null;
        this.wTask = paramWTask;
    }

    public VerifyFgsPinTask(Context paramContext, LinkDeviceInterfaceListener paramILinkDeviceInterfaceListener, LinkDeviceTask paramE, String paramString) {
        this.context = paramContext;
        this.linkDeviceListener = paramILinkDeviceInterfaceListener;
        this.oTask = null;
        this.acTask = null;
        this.passCode = paramString;
        this.eTask = paramE;
    }

    public VerifyFgsPinTask(Context paramContext, NetworkTaskInterfaceListener paramINetworkTaskInterfaceListener, CountryLookupTask paramO, SocketTask paramHSocketTask, String paramString) {
        this.context = paramContext;
        this.networkListener = paramINetworkTaskInterfaceListener;
        this.oTask = paramO;
        this.passCode = paramString;
        this.hTask = paramHSocketTask;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object... paramVarArgs) {
        return ServerResponse.getInstance().walletId;

    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        String str = (String) paramObject;
        new StringBuilder(Decryptor.decrypt("")).append(str);
        SettingSDK localSettingSDK = SettingSDK.getInstance(this.context);

        if ((str.trim().equals("")) || (str.trim().equalsIgnoreCase(Decryptor.decrypt(""))))
            if (Constants.readerType.equals(Decryptor.decrypt(""))) {
                VelsafenController localP = VelsafenController.getInstance();
                localP.getReaderService().cr.continueCheckCardThread();
                int i = ServerResponse.getInstance().status;
                if ((this.wTask != null) && (!VelsafenInterface.getInstance().isMerchantCode(this.context)))
                    this.settlementListener.onReceiveFailedVerifyFgsPin(i);
                else if ((this.wTask != null) && (VelsafenInterface.getInstance().isMerchantCode(this.context))) {
                    SettlementTask localWTask = this.wTask;
                    String[] arrayOfString = new String[0];
                    localWTask.execute(arrayOfString);
                } else if (this.eTask != null)
                    this.linkDeviceListener.onReceiveFailedVerifyFgsPin(i);
                else if (this.hTask != null)
                    this.networkListener.onReceiveFailedVerifyFgsPin(i);
                else
                    this.transactionListener.onReceiveFailedVerifyFgsPin(i);

            } else {
                int i = ServerResponse.getInstance().status;
                if ((this.wTask != null) && (!VelsafenInterface.getInstance().isMerchantCode(this.context))) {
                    this.settlementListener.onReceiveFailedVerifyFgsPin(i);
                } else if ((this.wTask != null) && (VelsafenInterface.getInstance().isMerchantCode(this.context))) {
                    SettlementTask localWTask = this.wTask;
                    String[] arrayOfString = new String[0];
                    localWTask.execute(arrayOfString);
                } else if (this.eTask != null)
                    this.linkDeviceListener.onReceiveFailedVerifyFgsPin(i);
                else if (this.hTask != null)
                    this.networkListener.onReceiveFailedVerifyFgsPin(i);
                else
                    this.transactionListener.onReceiveFailedVerifyFgsPin(i);

            }
        else if (str.trim().equals(Decryptor.decrypt(""))) {
            if (this.wTask != null)
                this.settlementListener.onReceiveFailedVerifyFgsPin(-1);
            else if (this.eTask != null)
                this.linkDeviceListener.onReceiveFailedVerifyFgsPin(-1);
            else if (this.hTask != null)
                this.networkListener.onReceiveFailedVerifyFgsPin(-1);
            else
                this.transactionListener.onReceiveFailedVerifyFgsPin(-1);

        } else {
            ServerResponse.getInstance().walletId = str;
            if (this.acTask != null)
                SdkUtils.executeTask(this.acTask);
            else if (this.oTask != null)
                SdkUtils.executeTask(this.oTask);
            else if (this.wTask != null)
                SdkUtils.executeTask(this.wTask);
            else if (this.eTask != null)
                SdkUtils.executeTask(this.eTask);
            else if (this.hTask != null)
                SdkUtils.executeTask(this.hTask);
            else
                this.transactionListener.onReceivePassVerifyFgsPin(true);

        }

    }
}
