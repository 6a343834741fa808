package com.vellero.auth;

import com.vellero.auth.task.ReportTask;

final class AuthBaseCallback extends ReportTask {
    AuthBaseCallback(FgAuthManager authenticator) {
    }
}
