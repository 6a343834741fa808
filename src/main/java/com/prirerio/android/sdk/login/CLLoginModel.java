/*
 * Sends login requests as JSON objects and turns each asynchronous reply into a CLLoginResponse
 * for the CLLoginServiceCallback given at construction. doLogin and doGetRequestParam post in the
 * same way with this object as receiver, so onJsonHttpResult can tell their replies apart only by
 * content. A 200 reply is split by whether it carries an error, has the REQUEST_TOKEN service
 * name, or neither; other statuses go to onLoginServiceNotOk with the real status code. Replies
 * that succeed get a merchant built from the parameter list by position.
 */
package com.prirerio.android.sdk.login;

import android.support.annotation.NonNull;

import com.prirerio.android.sdk.CLBaseModel;
import com.prirerio.android.sdk.CLMerchant;
import com.prirerio.android.sdk.bean.JSONParameter;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.CLJsonHttpResult;
import com.prirerio.android.sdk.service.ICLJsonHttpReceiver;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

import java.util.ArrayList;

class CLLoginModel extends CLBaseModel implements ICLJsonHttpReceiver<JSONServiceDTO>{
    private CLLoginServiceCallback clLoginServiceCallback;
    private CLLoginResponse clLoginResponse;

    CLLoginModel(CLLoginServiceCallback clLoginServiceCallback) {
        this.clLoginServiceCallback = clLoginServiceCallback;
    }

    public void doLogin(String session, ICLJsonHttpUtil iclJsonHttpUtil, String url, JSONServiceDTO dto, CLKeyJCE keyJCE){
        iclJsonHttpUtil.postAsObjectAsync(session, url, dto, keyJCE, this);
    }

    public void doGetRequestParam(String session, ICLJsonHttpUtil util, String url, JSONServiceDTO dto, CLKeyJCE keyJCE) {
        // Same request as doLogin; the reply goes through the same dispatch in onJsonHttpResult.
        util.postAsObjectAsync(session, url, dto, keyJCE, this);
    }

    @Override
    public void onJsonHttpResult(CLJsonHttpResult<JSONServiceDTO> result) {
        if (result.getHttpStatusCode() == 200){
            // The error check comes before the service-name check, so a reply carrying an error is
            // reported as an error whatever its service name.
            if (result.getContent().getError() != null) {
                clLoginResponse = new CLLoginResponse();
                clLoginResponse.setSuccess(isFalse());
                clLoginResponse.setHttpStatusCode(okHttpStatus());
                int errorCode = result.getContent().getError().getCode();
                // An inactive mobile user goes to activation rather than the error callback, with
                // the same unsuccessful response.
                if (errorCode == CLErrorStatus.APPLICATION_MOBILE_USER_IS_NOT_ACTIVE.getCode()){
                    clLoginServiceCallback.onLoginServiceStartActivation(result.getContent(), clLoginResponse);
                }else {
                    clLoginServiceCallback.onLoginServiceError(result.getContent(), clLoginResponse);
                }
            }
            else if (result.getContent().getServiceName().equals(ServiceName.REQUEST_TOKEN.name())) {
                // Token replies are forwarded as the whole HTTP result, without building a login
                // response.
                clLoginServiceCallback.onLoginServiceRequestToken(result);
            }
            else{
                CLLoginResponse clLoginResponse = getClLoginResponse(result);
                clLoginResponse.setSuccess(isTrue());
                clLoginResponse.setHttpStatusCode(okHttpStatus());
                clLoginServiceCallback.onLoginServiceSuccess(result.getContent(), clLoginResponse);
            }
        }else{
            clLoginResponse = new CLLoginResponse();
            // The real status, for example 401 or 500, is kept rather than the value from
            // okHttpStatus used on 200 replies.
            clLoginResponse.setHttpStatusCode(result.getHttpStatusCode());
            clLoginResponse.setSuccess(isFalse());
            clLoginServiceCallback.onLoginServiceNotOk(clLoginResponse);
        }
    }

    @NonNull
    private CLLoginResponse getClLoginResponse(CLJsonHttpResult<JSONServiceDTO> result) {
        CLLoginResponse clLoginResponse = new CLLoginResponse();
        clLoginResponse.setUserName(result.getContent().getUserID());
        String merchantName = "";
        String merchantAddress1 = "";
        String merchantAddress2 = "";
        String merchantAddress3 = "";
        String merchantLogPath;
        ArrayList<JSONParameter> values = result.getContent().getParameterList();
        if (values.get(0).getParamValue() != null) {
            merchantName = values.get(0).getParamValue();
        }
        if (values.get(1).getParamValue() != null){
            merchantAddress1 = values.get(1).getParamValue();
        }
        if (values.get(2).getParamValue() != null){
            merchantAddress2 = values.get(2).getParamValue();
        }
        if (values.get(3).getParamValue() != null){
            merchantAddress3 = values.get(3).getParamValue();
        }
        merchantLogPath = values.get(4).getParamValue();
        CLMerchant merchant = new CLMerchant(merchantName, merchantAddress1, merchantAddress2, merchantAddress3, merchantLogPath);
        clLoginResponse.setMerchant(merchant);
        // The caller sets success again and adds the status from okHttpStatus.
        clLoginResponse.setSuccess(isTrue());
        clLoginResponse.setPaymentCapability(result.getContent().getPaymentCapability());
        return clLoginResponse;
    }
}
