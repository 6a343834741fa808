/*
 * Reads the wallet ID from the shared ServerResponse and, depending on its value, either reports a
 * failure to the listener that matches the constructor used or stores the value back and starts
 * the follow-up task passed in. Each of the six constructors sets one listener and at most two
 * pending tasks. onPostExecute chooses its route by checking which task fields are non-null in a
 * fixed order, so the constructor decides which listener is called. doInBackground does no network
 * work; it only reads walletId.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

final class VerifyFgsPinTask extends AsyncTask<Object, Object, Object> {
    private String passCode;
    private TransactionInterfaceListener transactionListener;
    private Context context;
    private CountryLookupTask countryLookupTask;
    private SendTransactionTask sendTransactionTask;
    private LinkDeviceInterfaceListener linkDeviceListener;
    private SettlementInterfaceListener settlementListener;
    private NetworkTaskInterfaceListener networkListener;
    private LinkDeviceTask linkDeviceTask;
    private SettlementTask settlementTask;
    private SocketTask socketTask;

    /**
     * With no follow-up task set, success ends in
     * transactionListener.onReceivePassVerifyFgsPin(true).
     */
    public VerifyFgsPinTask(Context paramContext, TransactionInterfaceListener paramITransactionInterfaceListener, String paramString) {
        this.context = paramContext;
        this.transactionListener = paramITransactionInterfaceListener;
        this.sendTransactionTask = null;
        this.passCode = paramString;
        this.countryLookupTask = null;
    }

    /**
     * Used when a transaction send should start once the wallet ID passes the check.
     */
    public VerifyFgsPinTask(Context paramContext, TransactionInterfaceListener paramITransactionInterfaceListener, SendTransactionTask sendTransactionTask, String paramString) {
        this.context = paramContext;
        this.transactionListener = paramITransactionInterfaceListener;
        this.sendTransactionTask = sendTransactionTask;
        this.passCode = paramString;
        this.countryLookupTask = null;
    }

    /**
     * On success this country lookup task is started; failures go to transactionListener because
     * no settlement, link or socket task is set.
     */
    public VerifyFgsPinTask(Context paramContext, TransactionInterfaceListener paramITransactionInterfaceListener, CountryLookupTask countryLookupTask, String paramString) {
        this.context = paramContext;
        this.transactionListener = paramITransactionInterfaceListener;
        this.countryLookupTask = countryLookupTask;
        this.passCode = paramString;
        this.sendTransactionTask = null;
    }

    /**
     * transactionListener stays null here, which works only because every failure branch checks
     * settlementTask before falling back to it.
     */
    public VerifyFgsPinTask(Context paramContext, SettlementInterfaceListener paramISettlementInterfaceListener, SettlementTask settlementTask, String paramString) {
        this.context = paramContext;
        this.settlementListener = paramISettlementInterfaceListener;
        this.countryLookupTask = null;
        this.passCode = paramString;
        this.sendTransactionTask = null;
        this.settlementTask = settlementTask;
    }

    /**
     * linkDeviceTask is non-null, so failures go to linkDeviceListener and success starts this
     * task.
     */
    public VerifyFgsPinTask(Context paramContext, LinkDeviceInterfaceListener paramILinkDeviceInterfaceListener, LinkDeviceTask linkDeviceTask, String paramString) {
        this.context = paramContext;
        this.linkDeviceListener = paramILinkDeviceInterfaceListener;
        this.countryLookupTask = null;
        this.sendTransactionTask = null;
        this.passCode = paramString;
        this.linkDeviceTask = linkDeviceTask;
    }

    /**
     * Both countryLookupTask and socketTask are set, so failures go to networkListener through the
     * socketTask check, but success starts countryLookupTask, because it is checked before
     * socketTask.
     */
    public VerifyFgsPinTask(Context paramContext, NetworkTaskInterfaceListener paramINetworkTaskInterfaceListener, CountryLookupTask countryLookupTask, SocketTask socketTask, String paramString) {
        this.context = paramContext;
        this.networkListener = paramINetworkTaskInterfaceListener;
        this.countryLookupTask = countryLookupTask;
        this.passCode = paramString;
        this.socketTask = socketTask;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object... paramVarArgs) {
        // The wallet ID is read on the background thread and becomes the String that onPostExecute
        // checks.
        return ServerResponse.getInstance().walletId;

    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        String str = (String) paramObject;
        new StringBuilder(Decryptor.decrypt("")).append(str);
        SettingSDK localSettingSDK = SettingSDK.getInstance(this.context);

        // Three cases follow: a blank value or one matching the first decrypted value fails with
        // ServerResponse's status, a value matching the second decrypted value fails with -1, and
        // any other value counts as success.
        if ((str.trim().equals("")) || (str.trim().equalsIgnoreCase(Decryptor.decrypt(""))))
            if (Constants.readerType.equals(Decryptor.decrypt(""))) {
                VelsafenController.getInstance().getReaderService().cr.continueCheckCardThread();
                int i = ServerResponse.getInstance().status;
                // For settlement, isMerchantCode decides the outcome: without it the settlement
                // listener gets the status, and with it the settlement task is started directly
                // with execute(...) instead of reporting a failure.
                if ((this.settlementTask != null) && (!VelsafenInterface.getInstance().isMerchantCode(this.context)))
                    this.settlementListener.onReceiveFailedVerifyFgsPin(i);
                else if ((this.settlementTask != null) && (VelsafenInterface.getInstance().isMerchantCode(this.context))) {
                    this.settlementTask.execute(new String[0]);
                } else if (this.linkDeviceTask != null)
                    this.linkDeviceListener.onReceiveFailedVerifyFgsPin(i);
                else if (this.socketTask != null)
                    this.networkListener.onReceiveFailedVerifyFgsPin(i);
                else
                    this.transactionListener.onReceiveFailedVerifyFgsPin(i);

            } else {
                // The same routing as the branch above, without resuming the reader's check-card
                // thread.
                int i = ServerResponse.getInstance().status;
                if ((this.settlementTask != null) && (!VelsafenInterface.getInstance().isMerchantCode(this.context))) {
                    this.settlementListener.onReceiveFailedVerifyFgsPin(i);
                } else if ((this.settlementTask != null) && (VelsafenInterface.getInstance().isMerchantCode(this.context))) {
                    this.settlementTask.execute(new String[0]);
                } else if (this.linkDeviceTask != null)
                    this.linkDeviceListener.onReceiveFailedVerifyFgsPin(i);
                else if (this.socketTask != null)
                    this.networkListener.onReceiveFailedVerifyFgsPin(i);
                else
                    this.transactionListener.onReceiveFailedVerifyFgsPin(i);

            }
        else if (str.trim().equals(Decryptor.decrypt(""))) {
            // The fixed code -1 goes to the first listener whose task is set, checked as
            // settlement, then link device, then socket, and otherwise to transactionListener.
            if (this.settlementTask != null)
                this.settlementListener.onReceiveFailedVerifyFgsPin(-1);
            else if (this.linkDeviceTask != null)
                this.linkDeviceListener.onReceiveFailedVerifyFgsPin(-1);
            else if (this.socketTask != null)
                this.networkListener.onReceiveFailedVerifyFgsPin(-1);
            else
                this.transactionListener.onReceiveFailedVerifyFgsPin(-1);

        } else {
            // The untrimmed value is written back to the shared singleton before any follow-up
            // task runs, so that task reads the same wallet ID.
            ServerResponse.getInstance().walletId = str;
            // The first non-null task in the order send transaction, country lookup, settlement,
            // link device, socket is started through SdkUtils.executeTask, and only one is
            // started.
            if (this.sendTransactionTask != null)
                SdkUtils.executeTask(this.sendTransactionTask);
            else if (this.countryLookupTask != null)
                SdkUtils.executeTask(this.countryLookupTask);
            else if (this.settlementTask != null)
                SdkUtils.executeTask(this.settlementTask);
            else if (this.linkDeviceTask != null)
                SdkUtils.executeTask(this.linkDeviceTask);
            else if (this.socketTask != null)
                SdkUtils.executeTask(this.socketTask);
            else
                this.transactionListener.onReceivePassVerifyFgsPin(true);

        }

    }
}
