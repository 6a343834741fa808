package com.prirerio.android.sdk.checkcompanion;

import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;

public interface ICLCheckCompanionHandler {
    void doCheckCompanion(CLReaderCompanion readerCompanion);
}
