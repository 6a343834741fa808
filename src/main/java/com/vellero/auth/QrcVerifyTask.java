/*
 * Handles the QR verification reply: status 0 passes the raw status string to the listener and
 * sends "QRC_OK". Other codes go to the listener unchanged, and a null reply is reported as -1.
 */
package com.vellero.auth;

import com.vellero.auth.otp.Crypto;
import com.vellero.auth.task.KeyRequestTask;

final class QrcVerifyTask extends KeyRequestTask {

	private FgAuthManager authManager;

	QrcVerifyTask(FgAuthManager m) {
		this.authManager = m;
	}

	@Override
	protected final void onPostExecute(Object res) {
		String status = (String) res;
		if (status != null) {
			Crypto.getInstance();
			int ret = Crypto.decodeInt(status);
			if (ret == 0) {
				this.authManager.listener.verifyQrcSucceeded(status);
				this.authManager.sendStatus("QRC_OK");
			} else {
				this.authManager.listener.verifyQrcFailed(ret);
			}
		} else {
			this.authManager.listener.verifyQrcFailed(-1);
		}
	}
}
