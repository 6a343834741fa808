/*
 * Wraps one of four card reader back ends behind one API and routes calls to it by a reader-type
 * string. The constructor creates a single back end from the type it is given, with
 * UniMagReaderHandler also serving as the fallback when no type matches; the other back-end fields
 * stay null. Calls that take a reader type dispatch by comparing it with fixed values. The many
 * EMV and Magtek methods call their field directly, so they need the matching back end to have
 * been built.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bbpos.emvswipe.EmvSwipeController;
import com.magtek.mobile.android.scra.MTSCRAException;

import java.io.FileInputStream;

public class VelsafenReader
{
	private Context							context;

	private VelsafenReaderInterfaceListener	listener;
	private String							readerType;
	private String							currency;

	private ReaderVelsafenMagtek				magtekReader;
	private ReaderVelsafenGoldenSeed			goldenSeedReader;

	private UniMagReaderHandler				defaultReader;

	private EmvSwipeController				emvController;
	private EmvReaderListener				emvHandler;

	public VelsafenReader(Context _context, VelsafenReaderInterfaceListener _callback, String _readerType)
	{
		this.context = _context;
		this.listener = _callback;
		this.readerType = _readerType;

		if (this.readerType.equals(StringCipher.decrypt("")))
		{
			this.defaultReader = new UniMagReaderHandler(_context, this.listener);
		}
		else if (this.readerType.equals(StringCipher.decrypt("")))
		{
			/* Initialise controller and assign listener to it */
			this.emvHandler = new EmvReaderListener(_context, listener,this);
			// The handler is built before the controller so it can be passed to getInstance, then
			// given the controller back below, so each holds the other.
			this.emvController = EmvSwipeController.getInstance(_context, this.emvHandler);
			
			/* Link the controller to the listener */
			this.emvHandler.setEmvController(this.emvController);

		}
		else if (this.readerType.equals(StringCipher.decrypt("")))
		{
			try
			{
				this.magtekReader = new ReaderVelsafenMagtek(_context, this.listener);
			}
			catch (MTSCRAException e)
			{
				// A failed Magtek set-up is only printed, leaving magtekReader null, so later
				// Magtek calls on this instance throw NullPointerException.
				e.printStackTrace();
			}
		}
		else if (this.readerType.equalsIgnoreCase(StringCipher.decrypt("")))
		{
			// Unlike the other branches, this type match ignores case.
			this.goldenSeedReader = new ReaderVelsafenGoldenSeed(_context, this.listener);
		}
		else this.defaultReader = new UniMagReaderHandler(_context, this.listener);
	}

	public void registerListen(String _readerType)
	{
		// Three branches also require the type to be listed in Constants.enabledReaders; the
		// branch that registers Magtek receivers does not.
		if (_readerType.equals(StringCipher.decrypt("")) && Constants.enabledReaders.contains(StringCipher.decrypt("")))
		{
			defaultReader.resume();
		}
		else if (_readerType.equals(StringCipher.decrypt("")) && Constants.enabledReaders.contains(StringCipher.decrypt("")))
		{
			/* 
			 * Enable audio jack 
			 * */
			this.emvController.startAudio();
			/* Enable device change detection */
			this.emvController.setDetectDeviceChange(true);
			
			/*
			 * Load the stored auto-config profile
			 */
			try
			{
				String filename = StringCipher.decrypt("");
				
			    // The stored profile is read one byte at a time, each byte becoming one char with
			    // the same 0–255 code, and passed whole to setAutoConfig.
			    FileInputStream fis = context.openFileInput(filename);
			    String temp = "";
			    for(int c = fis.read(); c != -1; c = fis.read()) {
			        temp += Character.toString((char)c);
			    }
			    fis.close();
			    
				this.emvController.setAutoConfig(new String(temp));
				
				Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_LONG).show();
			}
			catch(Exception ex) {
				ex.getMessage();
			}
		}
		else if (_readerType.equals(StringCipher.decrypt("")))
		{
			this.magtekReader.registerReceivers();
		}
		else if (_readerType.equals(StringCipher.decrypt("")) && Constants.enabledReaders.contains(StringCipher.decrypt("")))
		{
			this.goldenSeedReader.startCallStateService();
		}
		
	}

	public void stopListen(String _readerType)
	{
		if (_readerType.equals(Decryptor.decrypt("")))
		{
			if (defaultReader != null) defaultReader.suspend();
		}
		else if (_readerType.equals(Decryptor.decrypt("")))
		{
			if (emvController != null) emvController.stopAudio();
		}
		else if (_readerType.equals(Decryptor.decrypt("")))
		{
			// This branch needs magtekReader to exist; the others skip a missing back end.
			this.magtekReader.shutdown();
		}
		else if (_readerType.equals(Decryptor.decrypt("")))
		{
			if (goldenSeedReader != null) goldenSeedReader.endCallStateService();
		}
	}
	
	public void release(String _readerType)
	{		
		// Each back end is released only when it exists and the type matches; the EMV controller
		// has no step here, and exceptions from the Magtek destroy are dropped.
		if (defaultReader != null)
		{
			if (_readerType.equals(StringDecryptor.decrypt("")))
			{
				defaultReader.release();
			}
		}

		if (magtekReader != null)
		{
			if (_readerType.equals(StringDecryptor.decrypt("")))
			{
				try
				{
					magtekReader.destroy();
				}
				catch (Exception ex)
				{

				}
			}
		}

		if (goldenSeedReader != null)
		{
			if (_readerType.equals(StringDecryptor.decrypt("")))
			{
				goldenSeedReader.release();
			}
		}
	}
	
	public void stopSwipeCard(String _readerType)
	{
		if (defaultReader != null && _readerType.equals(StringCipher.decrypt("")))
		{
			defaultReader.stopSwipe();
		}
		else if (goldenSeedReader != null && _readerType.equals(StringCipher.decrypt("")))
		{
			goldenSeedReader.stopSwipeCard();
		}
		else if (emvController != null && _readerType.equals(StringCipher.decrypt("")))
		{
			// For the EMV controller, stopping a swipe means cancelling its pending card check.
			emvController.cancelCheckCard();
		}
		
	}

	public void startSwipeCard(String _readerType)
	{
		// Only the UniMag and GoldenSeed back ends have a start step; other types do nothing.
		if (defaultReader != null && _readerType.equals(StringDecryptor.decrypt("")))
		{
			defaultReader.startSwipe();
		}
		else if (goldenSeedReader != null && _readerType.equals(StringDecryptor.decrypt("")))
		{
			goldenSeedReader.startSwipeCard();
		}
		
	}
	
	/**
	 * Magtek only: this and the next two methods need magtekReader, which exists only for the
	 * Magtek type after a successful set-up.
	 */
	public boolean isConnected()
	{
		return magtekReader.isReaderConnected();
	}

	public void setDeviceType(int deviceType)
	{
		this.magtekReader.setDeviceType(deviceType);
	}

	public void setDeviceID(String address)
	{
		this.magtekReader.setDeviceId(address);
	}
	
	public void checkCard(String _readerType)
	{
		if (_readerType.equals(StringDecryptor.decrypt("")))
		{
			this.emvController.checkCard();
		}
	}
	
	public void startEmv(String _command)
	{		
		emvHandler.startEmvTransaction(_command);
	}

	public void sendTerminalTime(String _terminalTime)
	{
		this.emvController.sendTerminalTime(_terminalTime);
	}
	
		
	public void setAmount(String amount, String cashbackAmount, int currencyValue, EmvSwipeController.TransactionType transactionType)
	{		
		if (!TextUtils.isEmpty(cashbackAmount))
		{
			// The four fixed substrings are removed before parsing; anything else that is not a
			// digit makes Long.parseLong throw. A cashback of "0" keeps the given type, while
			// "500" switches it to CASHBACK.
			final long cashback = Long.parseLong(cashbackAmount.replace(StringCipher.decrypt(""), "").replace(StringCipher.decrypt(""), "").replace(StringCipher.decrypt(""), "").replace(StringCipher.decrypt(""), ""));
			
			if (cashback > 0) transactionType = EmvSwipeController.TransactionType.CASHBACK;
		}
		else cashbackAmount = StringCipher.decrypt("");
		
		// currencyValue is sent as its decimal text, so 840 becomes "840".
		this.emvController.setAmount(amount, cashbackAmount, String.valueOf(currencyValue), transactionType);
	}

	public void setAmount(String amount, String cashbackAmount, String currencyCode, EmvSwipeController.TransactionType transactionType)		
	{
		// Unlike the int overload, this one leaves cashback handling to the EMV handler.
		this.emvHandler.setTransactionAmount(amount, cashbackAmount, currencyCode, transactionType);
	}
	
	public void selectApplication(int index)
	{
		this.emvController.selectApplication(index);
	}
	
	public void sendFinalConfirm(boolean result)
	{
		this.emvController.sendFinalConfirmResult(result);
	}

	public void sendPinEntryResult(String pinEntry)
	{
		this.emvController.sendPinEntryResult(pinEntry);
	}

	public void bypassPinEntry()
	{
		this.emvController.bypassPinEntry();
	}

	public void cancelPinEntry()
	{
		this.emvController.cancelPinEntry();
	}
	
	public void sendServerConnectivity(boolean _hasConnectivity)
	{
		this.emvController.sendServerConnectivity(_hasConnectivity);
	}

	public void sendOnlineProcessResult(String _tlvResult)
	{
		this.emvController.sendOnlineProcessResult(_tlvResult);
	}
	
	public void sendOnlineProcessingResult(String _arpc, String _message, String _confirmString)
	{
		// Goes through the EMV handler with three parts, whereas sendOnlineProcessResult passes a
		// TLV string straight to the controller.
		this.emvHandler.sendOnlineResponse(_arpc, _message, _confirmString);
	}
	
	public void resetEmvSwipeController()
	{
		this.emvController.resetEmvSwipeController();
	}

	public void getDeviceInfo()
	{
		// Does nothing when the EMV controller was not built.
		if (emvController != null)
		{
			this.emvController.getDeviceInfo();
		}
	}
	
	public void openDevice()
	{
		this.magtekReader.connectReader();
	}
	
	public void startEmvLevelOne()
	{
		// Powers the chip card on for sendAPDUSecCommand; finishLvlOneTrans powers it off.
		this.emvController.powerOnIcc();
	}
	
	public void sendAPDUSecCommand(String _apduResult)
	{
		this.emvController.sendApduWithPkcs7Padding(_apduResult);
	}
	
	public void finishLvlOneTrans()
	{
		this.emvController.powerOffIcc();
	}
	
	public void setCurrency(String _currency)
	{
		this.currency = _currency;
	}

	public void startAutoconfig()
	{
		this.emvController.startAutoConfig();
	}
	
	public void cancelAutoConfig()
	{
		this.emvController.cancelAutoConfig();
	}
	
}
