package com.prirerio.android.sdk.settlement;

import com.prirerio.android.sdk.model.CLUser;

interface ICLSettlementPresenter {
    void doSettlement(CLUser adminUser);
}
