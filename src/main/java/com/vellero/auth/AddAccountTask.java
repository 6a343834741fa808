/*
 * Handles the add-account reply. Status 0 creates the account, adds it to the store, appends it to
 * the accounts file and reports success; other codes pass to the listener unchanged, and a null
 * reply is reported as -1.
 */
package com.vellero.auth;

import com.vellero.auth.otp.Crypto;
import com.vellero.auth.task.SessionRequestTask;

final class AddAccountTask extends SessionRequestTask {

	private final String accountName;
	private final String accountUid;
	private FgAuthManager authManager;

	AddAccountTask(FgAuthManager m, String val, String val2) {
		this.authManager = m;
		this.accountName = val;
		this.accountUid = val2;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String status = (String) result;
		if (status != null) {
			Crypto.getInstance();
			int ret = Crypto.decodeInt(status);
			if (ret == 0) {
				FGAccount a = new FGAccount(this.accountName, this.accountUid);
				try {
					// A store failure is only printed, and the account is still written to file.
					AccountStore.getInstance().addAccount(a);
				} catch (Exception e) {
					e.printStackTrace();
				}
				FgAuthManager.saveAccount(a);
				this.authManager.listener.addAccountSucceeded();
				this.authManager.sendStatus("CREATD_OK");
			} else {
				this.authManager.listener.addAccountFailed(ret);
			}
		} else {
			this.authManager.listener.addAccountFailed(-1);
		}
	}
}
