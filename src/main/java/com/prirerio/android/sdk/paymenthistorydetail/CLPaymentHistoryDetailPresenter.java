/*
 * Connects the handler to the model. It builds the request from application state (user id,
 * service name, transaction id) and hands it to a new model with itself as the callback. It then
 * converts the model's outcomes into handler callbacks. On success, the session is updated and the
 * response gets its bank setting, message and success flag before it is passed on with the item
 * image. A body error, an unauthorized status or a failure each becomes a CLErrorResponse; the
 * unauthorized case also revokes the session.
 */
package com.prirerio.android.sdk.paymenthistorydetail;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.model.CLBankSetting;
import com.prirerio.android.sdk.service.CLErrorStatus;

class CLPaymentHistoryDetailPresenter extends CLBasePresenter implements CLServiceCallback<JSONServiceDTO, CLPaymentHistoryDetailResponse>, ICLPaymentHistoryDetailPresenter {

    private CLPaymentHistoryDetailHandlerCallback transHistoryHandlerCallback;

    CLPaymentHistoryDetailPresenter(ICLApplicationState applicationState, CLPaymentHistoryDetailHandlerCallback transHistoryHandlerCallback) {
        super(applicationState);
        this.transHistoryHandlerCallback = transHistoryHandlerCallback;
    }

    /**
     * Returns null when the reply has no bank setting. Otherwise it sets derived fields on the
     * object returned by getBankSetting and returns it.
     */
    private CLBankSetting getBankSetting(JSONServiceDTO jsonServiceDTO) {
        CLBankSetting bankSetting = null;
        if (jsonServiceDTO.getBankSetting() != null) {
            bankSetting = jsonServiceDTO.getBankSetting();

            // The logo name is resolved as a drawable resource in the current package; Android's
            // getIdentifier gives 0 when no such drawable exists.
            int rId = applicationState.getCurrentContext().getResources().getIdentifier(jsonServiceDTO.getBankSetting().getBankLogo(), "drawable", applicationState.getCurrentContext().getPackageName());
            bankSetting.setbLogo(rId);
            // The print logo name gets ".png" appended; for example, "abc" becomes "abc.png".
            bankSetting.setbLForPrint(jsonServiceDTO.getBankSetting().getBankLogoForPrint() + ".png");
            bankSetting.setBankCode(jsonServiceDTO.getBankSetting().getBankCode());
        }
        return bankSetting;
    }

    @Override
    public void doGetSalesHistoryDetail(String transactionId) {
        // A new model is made for each request, so its stored responses are never shared between
        // calls.
        ICLServiceModel transHistoryDetailModel = new CLPaymentHistoryDetailModel(this);
        String host = applicationState.getPropertyHolder().getHostUrl();
        JSONServiceDTO request = new JSONServiceDTO();
        request.setUserID(applicationState.getUser().getUserId());
        // The service is identified by the enum constant's name.
        request.setServiceName(ServiceName.SALES_HISTORY_DETAIL.name());
        request.setTransactionID(transactionId);
        transHistoryDetailModel.doProceedRequest(applicationState.getJsonHttpUtil(), applicationState.getSessionKey(), host, request, applicationState.getKeyJCE());
    }

    @Override
    public void onServiceError(JSONServiceDTO jsonServiceDTO, CLPaymentHistoryDetailResponse historyDetailResponse) {
        CLErrorResponse errorResponse = new CLErrorResponse();
        // Code and message come straight from the server's error object; the response argument is
        // not used for the result.
        errorResponse.setErrorCode(jsonServiceDTO.getError().getCode());
        errorResponse.setErrorMessage(jsonServiceDTO.getError().getMessage());
        transHistoryHandlerCallback.onTransHistoryDetailError(errorResponse);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO jsonServiceDTO, CLPaymentHistoryDetailResponse historyDetailResponse) {
        // The session is refreshed from the reply only on success, before the response is
        // completed.
        super.updateSession(jsonServiceDTO);
        // This depends on the model having attached a payment response before calling back.
        historyDetailResponse.getPaymentResponse().setBankSetting(getBankSetting(jsonServiceDTO));
        historyDetailResponse.setMessage(applicationState.getCurrentContext().getResources().getString(R.string.get_history__detail_success_info));
        historyDetailResponse.setSuccess(true);

        // The item image is passed separately so the handler can decide whether to start a
        // download.
        transHistoryHandlerCallback.onTransHistoryDetailSuccess(jsonServiceDTO.getItemImage(), historyDetailResponse);
    }

    @Override
    public void onServiceUnauthorized(CLPaymentHistoryDetailResponse historyDetailResponse) {
        // The session is revoked before the error is reported. Every unauthorized status maps to
        // UNAUTHORIZED_USER, whatever its code.
        super.revokeSession();
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getString(
                CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));
        transHistoryHandlerCallback.onTransHistoryDetailError(errorResponse);
    }

    @Override
    public void onServiceFailed(CLPaymentHistoryDetailResponse historyDetailResponse) {
        // Every transport failure maps to REQUEST_FAILED; the HTTP status in the response is not
        // passed on.
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
        errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(
                CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));
        transHistoryHandlerCallback.onTransHistoryDetailError(errorResponse);
    }
}
