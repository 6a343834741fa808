package com.prirerio.android.sdk;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.model.CLAWSS3Token;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;
import com.prirerio.android.sdk.model.CLUser;
import com.prirerio.android.sdk.service.CLJsonHttpUtil;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

/**
 * The one application state of the process. Handlers obtain it through getInstance(context),
 * which also makes the given context the current one.
 */
public class CLApplicationState implements ICLApplicationState {
    private static CLApplicationState instance;

    private Context currentContext;
    private ICLJsonHttpUtil jsonHttpUtil = new CLJsonHttpUtil();
    private CLPropertiesHolder propertyHolder = new CLPropertiesHolder();
    private String sessionKey;
    private CLKeyJCE keyJCE;
    private CLUser user;
    private CLMerchant merchant;
    private CLAWSS3Token awss3Token;
    private String oAuthToken;
    private CLPaymentCapability paymentCapability;
    private String aggregatorId;
    private CLReaderCompanion readerCompanion;
    private CLPrinterCompanion printerCompanion;
    private TransactionType transactionType;
    private CLTransactionNameEnum transactionName;

    private CLApplicationState() {
    }

    public static synchronized CLApplicationState getInstance(Context context) {
        if (instance == null) {
            instance = new CLApplicationState();
        }
        if (context != null) {
            instance.currentContext = context;
        }
        return instance;
    }

    @Override
    public Context getCurrentContext() {
        return currentContext;
    }

    @Override
    public ICLJsonHttpUtil getJsonHttpUtil() {
        return jsonHttpUtil;
    }

    @Override
    public CLPropertiesHolder getPropertyHolder() {
        return propertyHolder;
    }

    @Override
    public String getSessionKey() {
        return sessionKey;
    }

    @Override
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public CLKeyJCE getKeyJCE() {
        return keyJCE;
    }

    @Override
    public void setKeyJCE(CLKeyJCE keyJCE) {
        this.keyJCE = keyJCE;
    }

    @Override
    public CLUser getUser() {
        return user;
    }

    @Override
    public void setUser(CLUser user) {
        this.user = user;
    }

    @Override
    public CLMerchant getMerchant() {
        return merchant;
    }

    @Override
    public void setMerchant(CLMerchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public CLAWSS3Token getAWSS3Token() {
        return awss3Token;
    }

    @Override
    public void setAWSS3Token(CLAWSS3Token awss3Token) {
        this.awss3Token = awss3Token;
    }

    public String getOAuthToken() {
        return oAuthToken;
    }

    @Override
    public void setOAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }

    public CLPaymentCapability getPaymentCapability() {
        return paymentCapability;
    }

    @Override
    public void setPaymentCapability(CLPaymentCapability paymentCapability) {
        this.paymentCapability = paymentCapability;
    }

    public String getAggregatorId() {
        return aggregatorId;
    }

    @Override
    public void setAggregatorId(String aggregatorId) {
        this.aggregatorId = aggregatorId;
    }

    @Override
    public CLReaderCompanion getReaderCompanion() {
        return readerCompanion;
    }

    @Override
    public void setReaderCompanion(CLReaderCompanion readerCompanion) {
        this.readerCompanion = readerCompanion;
    }

    @Override
    public CLPrinterCompanion getPrinterCompanion() {
        return printerCompanion;
    }

    public void setPrinterCompanion(CLPrinterCompanion printerCompanion) {
        this.printerCompanion = printerCompanion;
    }

    @Override
    public TransactionType getTransactionType() {
        return transactionType;
    }

    @Override
    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public CLTransactionNameEnum getTransactionName() {
        return transactionName;
    }

    @Override
    public void setTransactionName(CLTransactionNameEnum transactionName) {
        this.transactionName = transactionName;
    }

    @Override
    public boolean isPlayServiceAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(currentContext)
                == ConnectionResult.SUCCESS;
    }
}
