package com.prirerio.android.sdk;

import android.content.Context;

import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.model.CLAWSS3Token;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;
import com.prirerio.android.sdk.model.CLUser;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

/**
 * Process-wide state shared by handlers and presenters: the logged-in user, session key, keys,
 * merchant, S3 token, property holder and HTTP helper.
 */
public interface ICLApplicationState {
    Context getCurrentContext();

    ICLJsonHttpUtil getJsonHttpUtil();

    CLPropertiesHolder getPropertyHolder();

    String getSessionKey();

    void setSessionKey(String sessionKey);

    CLKeyJCE getKeyJCE();

    void setKeyJCE(CLKeyJCE keyJCE);

    CLUser getUser();

    void setUser(CLUser user);

    CLMerchant getMerchant();

    void setMerchant(CLMerchant merchant);

    CLAWSS3Token getAWSS3Token();

    void setAWSS3Token(CLAWSS3Token awss3Token);

    void setOAuthToken(String oAuthToken);

    void setPaymentCapability(CLPaymentCapability paymentCapability);

    void setAggregatorId(String aggregatorId);

    CLReaderCompanion getReaderCompanion();

    void setReaderCompanion(CLReaderCompanion readerCompanion);

    CLPrinterCompanion getPrinterCompanion();

    TransactionType getTransactionType();

    void setTransactionType(TransactionType transactionType);

    void setTransactionName(CLTransactionNameEnum transactionName);

    boolean isPlayServiceAvailable();
}
