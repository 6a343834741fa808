package com.velsafen.sdk;

import com.bbpos.emvswipe.EmvSwipeController;

import java.util.ArrayList;
import java.util.HashMap;

public interface VelsafenReaderInterfaceListener
{
	int	READER_READY	= 0;		/* Reader was connected */
	int	READER_ERROR	= 1;		/* There was a problem connecting or controlling the reader */
	int	READER_OFF		= 2;		/* Reader was disconnected */
	int	READER_SYNCH	= 3;		/* Reader was synchronised */
	int	READER_TIMEOUT	= 4;		/* Time out error */
	int	CARD_EXISTS		= 5;		/* Card exists */
	int	CARD_NOT_EXISTS	= 6;		/* Card not exists */
	int	BBPOS			= 7;		/* BBPOS device mounted */
	int	BBPOSError		= 8;		/* There was a problem performing EMV transaction through BBPOS */
	int	BBPOSBatteryLow	= 9;		/* Reader's battery was too low */
	int	CHIP_ERROR		= 10;		/* There was a problem reading the chip*/
	int	FORCE_FALLBACK	= 11;		/* Chip failed, fallback swipe is suggested */
	int	CARD_BLOCKED	= 12;		/* Card is blocked */
	int	READER_COMM_ERROR	= 13;	/* Communication Reader Error */

	
	void onReceiveReaderStatus(int readerStatus);

	void onReceiveDeviceInfo(HashMap<String, String> deviceInfo);

	void onReceiveResponseReadCard(HashMap<String, String> cardInfo);

	void onRequestFinalConfirm();

	void onRequestSelectApplication(ArrayList<String> al);

	void onRequestPinEntry();

	void onReceiveEmvTransactionResult(HashMap<String, String> cardTransactionData, String token); 

	void onRequestServerConnectivity();

	void onRequestOnlineProcess(HashMap<String, String> onlineRequestDataMap);

	void onReceiveSetAmount();

	void onReceiveRequestTerminalTime();

	void onReturnPowerOnIccResult(boolean nulls, String cardUid, String atrData);

	void onRecieveBBPosAPDUCommand(String requestedAPDUCommand);

	void onAutoConfigProgressUpdate(double velsafenPrecent);

	void onAutoConfigCompleted();

	void onAutoConfigError(EmvSwipeController.AutoConfigError velsafenAutoconfigError);

}
