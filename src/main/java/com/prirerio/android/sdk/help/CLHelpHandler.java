/*
 * Checks a help message and hands it to a presenter, then passes each outcome on to the injected
 * help message service. Empty content is rejected at once with a HELP_MESSAGE_REQUIRED error.
 * Otherwise the base handler's isRequestValid decides whether the request goes ahead, and the
 * overrides for an invalid session or no network turn those cases into errors on the same service.
 */
package com.prirerio.android.sdk.help;

import android.content.Context;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLHelpHandler extends CLBaseRequestHandler
    implements CLHelpCallback, ICLHelpHandler {

  private ICLHelpMessageService helpMessageService;

  public CLHelpHandler(Context context, ICLHelpMessageService helpMessageService) {
    super(context);
    this.helpMessageService = helpMessageService;
  }

  @Override public void doSendMessage(String helpMessageContent) {
    // TextUtils.isEmpty is true for both null and "", so either one gets the required-message
    // error, while a message made only of spaces passes.
    if (TextUtils.isEmpty(helpMessageContent)) {
      CLErrorResponse errorResponse = new CLErrorResponse();
      errorResponse.setErrorCode(CLErrorStatus.HELP_MESSAGE_REQUIRED.getCode());
      errorResponse.setErrorMessage(context.getString(CLErrorStatus
          .getErrorMessageByCode(CLErrorStatus.HELP_MESSAGE_REQUIRED
              .getCode())));
      helpMessageService.onSendHelpError(errorResponse);
    } else {
      if (isRequestValid()) {
        // A new presenter is built for each send, with this handler as its callback, so its
        // results come back through onSendHelpSuccess and onSendHelpError.
        ICLHelpPresenter helpPresenter = new CLHelpPresenter(
            applicationState, this);
        helpPresenter.doSendMessage(helpMessageContent);
      }
    }
  }

  @Override public void onSendHelpSuccess(CLHelpResponse response) {
    helpMessageService.onSendHelpSuccess(response);
  }

  @Override public void onSendHelpError(CLErrorResponse errorResponse) {
    helpMessageService.onSendHelpError(errorResponse);
  }

  @Override protected void onHandleSessionNotValid() {
    helpMessageService.onSendHelpError(sessionNotValidResponse());
  }

  @Override protected void onHandleNoNetwork() {
    CLHelpHandler.this.helpMessageService
        .onSendHelpError(noNetworkResponse());
  }
}
