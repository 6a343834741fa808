package com.prirerio.android.sdk.settlement;

public interface ICLSettlementHandler {
    void doSettlement(String adminUser, String adminPin);
}
