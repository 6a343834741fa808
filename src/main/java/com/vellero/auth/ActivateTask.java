/*
 * Turns the activation reply into stored credentials: a status prefix is checked, the hex payload
 * is split with the activation ID as key, and on success the token is kept, the main account
 * registered, state saved and the listener told.
 */
package com.vellero.auth;

import com.vellero.auth.otp.Crypto;
import com.vellero.auth.otp.HexEncoder;
import com.vellero.auth.task.AuthRequestTask;
import com.vellero.config.FGConstants;

import java.util.Vector;

final class ActivateTask extends AuthRequestTask{

	private FgAuthManager authManager;
	private final String userId;

	ActivateTask(FgAuthManager m, String val) {
		this.authManager = m;
		this.userId = val;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The first seven characters carry the status code and the rest carries the hex payload.
		String val = (String) result;
		if (val != null) {
			Crypto.getInstance();
			int ret = Crypto.decodeInt(val.substring(0, 7));
			if (ret == 0) {
				FGConstants.qrcPin = userId;
				FGConstants.cipherIv = val.substring(7);
				byte[] ca = HexEncoder.decode(FGConstants.cipherIv);
				Vector v = Crypto.getInstance().splitPayload(FGConstants.qrcPin, ca);
				// Failure code 1 covers both a wrong part count and a provider mismatch.
				if (v.size() == 4) {
					if (new String((byte[]) v.elementAt(0))
							.equals(FGConstants.userAgent)) {
						FGConstants.authToken = new String(
								(byte[]) v.elementAt(1));
						FGConstants.storagePath = new String(
								(byte[]) v.elementAt(2));
						try{
							// The main account uses uid "-", which loadState and generateQrc look
							// for.
							AccountStore.getInstance().addAccount(
									new FGAccount("MAIN_ACCOUNT",
											"-"));
						}catch (Exception e) {
							e.printStackTrace();
						}
						FgAuthManager.saveState(this.authManager);
						FGConstants.debugEnabled = true;
						this.authManager.listener.activateSucceeded();
						this.authManager.sendStatus("ACTIVE_OK");
					} else {
						this.authManager.listener.activateFailed(1);
					}
				} else {
					this.authManager.listener.activateFailed(1);
				}

			} else {
				this.authManager.listener.activateFailed(-ret);
			}
		} else {
			this.authManager.listener.activateFailed(3);
		}
	}
}
