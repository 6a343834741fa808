package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;

public interface ICLTCAdvicePresenter {

    void doTCAdvice(CLReaderCompanion readerCompanion, String transactionId);
}
