/*
 * Drives a USB smart-card reader that exchanges CCID-style bulk messages, each with a 10-byte
 * header. start finds the device and requests permission, then setDevice opens it and records the
 * bulk IN and OUT endpoints. sendCmd and receiveData move packets while holding the instance lock,
 * and Transmit, SecTransmit, PowerOn and PowerOff build on them. Run as an AsyncTask, it powers
 * the card on in the background, reports READER_CONNECTED, and starts a thread that polls the slot
 * status. The connection, the endpoints and the polling flags are static, so every instance shares
 * them.
 */
package com.velsafen.sdk;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Iterator;

/**
 * USB CCID card reader access; as a task it powers the card on and
 * starts polling the slot status.
 */
@TargetApi(12)
public class EMVReader extends AsyncTask<String, Void, String[]> {

	public static final byte CCID_ICC_PRESENT_ACTIVE					= 0x00;
	public static final byte CCID_ICC_PRESENT_INACTIVE					= 0x01;
	public static final byte CCID_ICC_ABSENT							= 0x02;
	public static final byte CCID_DISCONNECTED							= 0x04;
	/**
	 * Only the low two bits of the status byte carry the slot state. CheckSlotStatus masks with
	 * the same 0x03, treating 0 and 1 as card present and 2 or 3 as absent.
	 */
	public static final byte CCID_ICC_STATUS_MASK						= 0x03;	
	
	public EMVReaderInterfaceListener callback;
	public String debugMessage = "";
	public Context context;
	// Action
	public static final String ACTION_USB_PERMISSION = MyApplication$VelsafenReaderInterfaceListener.decryptString("");

	// Device
	public static UsbDevice mDevice = null;
	public static UsbManager mUsbManager =null;

	/**
	 * Because these are static, a new instance uses whatever the last setDevice opened until close
	 * clears the connection.
	 */
	private static UsbDeviceConnection connection = null;
	private int timeout = 15000;
	// threadCount
	private static int threadCount = 0;
	/**
	 * checkCard keeps the poll loop running. pause makes the loop skip slot checks without ending,
	 * and connect sets it before powering the card.
	 */
	public static boolean checkCard;
	/**
	 * Starts true, but the poll thread's firstCheck flag forces a report on the first pass anyway.
	 */
	private static boolean cardPresent = true;	
	public static boolean pause = false;
	private static Thread checkCardThread = null;
	
	// endpoint 
	private UsbEndpoint interruptEndpoint;
	private static UsbEndpoint inEndpoint;
	private static UsbEndpoint outEndpoint;
	private byte configByte	= (byte)0xE0;
	
	/**
	 * Stops any running card check thread and gets the USB service.
	 * */
	public EMVReader(Context c,EMVReaderInterfaceListener _callback ) {
		// Joins any poll thread left by an earlier instance, so construction can block until that
		// loop sees checkCard false and finishes its current pass.
		stopCheckCardThread();
		context = c;
		
		callback = _callback;
		mUsbManager = (UsbManager) c.getSystemService( StringDecryptor.decrypt("")  );
	}

	/**
	 * Requests USB permission for the reader with PID 0x0001 and VID 6518.
	 *    @return true if the reader is connected, false otherwise
	 * */
	public boolean start() { 
		if (!Constants.supportedReaders.contains( StringCipher.decrypt("") )  )
			return false;

		PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context,
				0,new Intent(StringCipher.decrypt("")), 0);			
		HashMap<String,UsbDevice> deviceList = mUsbManager.getDeviceList();
		try {
			// Only the first matching device is taken. A true result means permission was
			// requested; the grant arrives later through the broadcast PendingIntent.
			for (UsbDevice device: deviceList.values() ) {
					if( 0x0001 == device.getProductId() && 
						6518 == device.getVendorId() ) {
						mDevice = device;
						mUsbManager.requestPermission(device,mPermissionIntent);
						return true;
					}
			}
		}
		catch (Exception e) {
			new StringBuilder( StringCipher.decrypt("") ).append( e.getMessage()  );
		}
		return false;
	}
	
	/**
	 * Opens the given device and picks up its endpoints.
	 * 
	 * @param device
	 * @return true if a bulk IN endpoint was found, false otherwise
	 */
	public boolean setDevice(UsbDevice device) {
		// A null device clears the shared connection but leaves the static endpoints as they were.
		if(device == null)
		{
			connection = null;
			return false;
		}
		device.getDeviceClass();

		mDevice = device;
		if(mDevice != null) {
			UsbDeviceConnection connz = mUsbManager.openDevice(mDevice);
			if(connz != null) {
				connection = connz;
				// Only interface 0 is scanned. Types 3 and 2 are Android's interrupt and bulk
				// endpoint types, and the interface is claimed only when an interrupt endpoint is
				// seen.
				UsbInterface usbif = mDevice.getInterface(0);
				boolean forceClaim = true;
				boolean hasInEndpoint = false;
				for(int j = 0; j < usbif.getEndpointCount(); j++) {
					UsbEndpoint ep = usbif.getEndpoint(j);		    	
					switch(ep.getType()) {
					case 3: // interrupt
						interruptEndpoint = ep;
						connz.claimInterface(usbif, forceClaim);
						break;
					case 2: // bulk
						if(ep.getDirection() == UsbConstants.USB_DIR_IN) {
							inEndpoint = ep;
							hasInEndpoint = true;
						}
						else
							outEndpoint = ep;
						break;
					default:
						break;
					}
				}
				// True needs a bulk IN endpoint only. If no OUT endpoint exists, the result is
				// still true, and sendCmd then returns 0 without sending.
				return hasInEndpoint;
			}else {
				// If openDevice fails, close also reports READER_OFF to the listener.
				this.close();
			}
		}
		// Return false.
		return false;
	}

	public void close() {
		if(connection != null){
			connection.close();
			connection = null;
		}
		
		checkCard = false;
		// This runs even with no open connection, so callback must be non-null. Clearing checkCard
		// ends the poll thread after its current pass.
		callback.onReceiveEMVReaderStatus(EMVReaderInterfaceListener.READER_OFF);	
	}

	
	public UsbInterface getUsbInterface( UsbEndpoint ep){
		for(int i =0 ;i < mDevice.getInterfaceCount();++i){
			UsbInterface ui = mDevice.getInterface(i);
			for(int j =0 ;j < ui.getEndpointCount(); ++j){
				// Endpoints are matched by object identity, so ep must come from mDevice's own
				// interfaces.
				if(ui.getEndpoint(j) == ep)
					return ui;				
			}
		}
		return null;
	}
	
	public int sendCmd(byte[] buffer)  {
		if( connection == null ||outEndpoint == null)
			return 0;
		// Each transfer holds the instance lock, so the poll thread and callers never run two
		// transfers on this instance at once.
		synchronized(this) {
            if (!connection.claimInterface( getUsbInterface(outEndpoint), true)) {
                return 0;
            }			
			// Returns bulkTransfer's byte count, which is negative on failure. Returns 0 when the
			// claim fails or nothing is open.
			return connection.bulkTransfer(outEndpoint, buffer, buffer.length , timeout);
		}
	}
	
	public int receiveData(byte[] buffer)  {
		if(mDevice == null || inEndpoint == null || connection ==null )
			return 0;
		
		synchronized(this) {
            if (!connection.claimInterface( getUsbInterface(inEndpoint), true)) {
            	return 0;            	
	        }else { // claim ok
	        	// Failures and empty reads both come back as 0.
	        	int ret =  connection.bulkTransfer(inEndpoint, buffer, buffer.length , timeout );
	        	if(ret > 0) {
	        		return ret;
		        }else { // bulkTransfer err
		        	return 0;
		        }
	        }
		}
	}

	public int receiveDataForTransmit(byte[] buffer)  {
		if(mDevice == null || inEndpoint == null || connection ==null )
			return 0;
		
		// Makes up to three tries with a 5-second wait each. A reply is kept if it is a 0x80 block
		// longer than the 10-byte header or any 0x83 reply; otherwise the loop sleeps 100 ms. A
		// failed claim moves to the next try without sleeping.
		int transmit_timeout = 5000;
		synchronized(this) {	
			for( int i=0; i < 3 ; i++ ){
				
				if (!connection.claimInterface( getUsbInterface(inEndpoint), true)) {
					continue;            	
				}else { // claim ok
					int ret =  connection.bulkTransfer(inEndpoint, buffer, buffer.length , transmit_timeout );
					SdkUtils.bytesToHex(buffer);
					if(ret > 10 && buffer[0] == (byte)0x80) 
						return ret;
					else if(buffer[0] == (byte)0x83) 
						return ret;
					else {	// bulkTransfer err
						try { Thread.sleep(100); } 
						catch(Exception e) {}
					}
				}
			}
		}
		return 0;		
	}	
	/**
	 * Check Slot status
	 * 
	 * @return true if a card is present in the slot, false otherwise
	 */
	public boolean CheckSlotStatus() {
		// inEndpoint must already be set by setDevice. The reply buffer holds one maximum-size
		// packet.
		int packetSize = inEndpoint.getMaxPacketSize();
		byte[] buffer = new byte[packetSize];
		boolean result = true;
		final byte PC_TO_RDR_GETSLOTSTATUS = 0x65;
		byte[] header = new byte[10];
		header[0] = PC_TO_RDR_GETSLOTSTATUS;	// Message type 0x65
		header[1] = 0x00;			// Length	
		header[2] = 0x00;			// Length	
		header[3] = 0x00;			// Length
		header[4] = 0x00;			// Length
		header[5] = 0x00;			// Slot Num
		header[6] = 0x00;			// Sequence
		header[7] = 0x00;			// Reserved
		header[8] = 0x00;			// Reserved
		header[9] = 0x00;			// Reserved
		
		// Send command
		sendCmd(header);
	
		 try { Thread.sleep(10); } 
		 catch(Exception e) {}		 
		// If no reply arrives, the buffer stays zeroed, so the status reads 0 and the result is
		// true.
		receiveData(buffer);
		
		// Check response packet for errors
		switch(buffer[7] & 0x03) {
			case (byte)0x00:
				result = true;
				break;
			case (byte)0x01:
				result = true;
				break;
			case (byte)0x02:
				result = false;
				break;
			default:
				result = false;
				break;
		} 
		return result;
	}	

	public byte[] checkKSN()  {
		/*RDR_to_PC_DataBlock
		 * MessageType		8-bit  	Offset 0  	Message type = 80h
		 * Length 			32-bit	Offset 1 	Size of abData field of this message in bytes.
		 * slot 			8-bit 	Offset 5 	Ignored
		 * Sequence 		8-bit 	Offset 6 	Echo the Sequence field of the corresponding command
		 * Status 			8-bit 	Offset 7 	bits7-6 :bmICCstatus , bits5-0 : RFU
		 * Error 			8-bit 	Offset 8  	bmCommandStatus
		 * ChainParameter 	8-bit 	Offset 9 	Only applicable for T=0 asynchronous protocol
		 * Data  			N bytes 	Offset 10 	If bmCommandStatus = 1, there is an error, return of length 0.*/
		byte[] buffer = new byte[inEndpoint.getMaxPacketSize()];
		byte[] header = { };
		sendCmd(header);
		   
		  try { Thread.sleep(10); } 
		  catch(Exception e) {}
		  
		  receiveData(buffer);
		  return buffer;
	}
	
	public int Transmit(int len,byte[] apdu,byte[] result) {
		return this.Transmit( len, apdu, result,  -1) ;
	}
	
	public int SecTransmit(byte[] apdu, byte[] result) {
		byte[] buf  = new byte[1024];
		int ret, i = 0;
		int len = apdu.length;
		byte[] cmd = new byte[ 10 + len ];
		
		// 0x6B is the CCID escape message type, followed by a 32-bit little-endian length. For
		// example, a 300-byte apdu gives length bytes 2C 01 00 00.
		cmd[0] = 0x6B;
		cmd[1] = (byte) (len & 0xFF);
		cmd[2] = (byte) ((len>>8) & 0XFF);
		cmd[3] = (byte) ((len>>16) & 0XFF);
		cmd[4] = (byte) ((len>>24) & 0XFF);
		cmd[5] = (byte) 0x00;
		cmd[6] = (byte) 0x00;
		cmd[7] = (byte) 0x00;
		cmd[8] = (byte) 0x00;
		cmd[9] = (byte) 0x00;
		for(int j = 0; j < apdu.length; j++) { // package apdu up to data
			cmd[j+10] = (byte)apdu[j];
		}
		SdkUtils.bytesToHex(cmd);			
		sendCmd(cmd);
		 try { Thread.sleep(100); } 
		  catch(Exception e) {}		 
		// A zero return here leaves result untouched, and the method returns 0.
		ret = receiveDataForTransmit(buf);

			if(ret > 0) {
				// Check the packet header for an error
				if(buf[0] == (byte)0x80) {
					// Grab total packet length
					int rdrLen = (buf[1] & 0xFF) + (buf[2] & 0xFF)*256;
					// The payload length uses only the low two length bytes and is capped at 1014,
					// the 1024-byte buffer minus the header. For example, 2C 01 gives 300 bytes
					// copied from offset 10, so result must hold that many.
					if(rdrLen > 1014) {
						rdrLen = 1014;
					}

					for(i = 0; i < rdrLen; i++){
						result[i] = buf[i + 10];
					}

				} else if(buf[0] == (byte)0x83) {
					// Grab total packet length
					int rdrLen = (buf[1] & 0xFF) + (buf[2] & 0xFF)*256;
					if(rdrLen > 1014) {
						rdrLen = 1014;
					}

					for(i = 0; i < rdrLen; i++){
						result[i] = buf[i + 10];
					}
					
				}
			}		
		
		return i;
	}
	
	public int Transmit(int len, byte[] apdu, byte[] result, int _sdelay) {
		byte[] buf  = new byte[1024];
		int i = 0;
		byte[] cmd = new byte[ 10 + len ];
		// 0x6F is the CCID XfrBlock message type. len sets both the header length and the command
		// size, so apdu must not be longer than len.
		cmd[0] = 0x6F; //0x6F
		
		cmd[1] = (byte) (len & 0xFF);
		cmd[2] = (byte) ((len>>8) & 0XFF);
		cmd[3] = (byte) ((len>>16) & 0XFF);
		cmd[4] = (byte) ((len>>24) & 0XFF);
		cmd[5] = (byte) 0x00;
		cmd[6] = (byte) 0x00;
		cmd[7] = (byte) 0x00;
		cmd[8] = (byte) 0x00;
		cmd[9] = (byte) 0x00;

		for(int j = 0; j < apdu.length; j++) { // package apdu up to data
			cmd[j+10] = (byte)apdu[j];
		}		
		
		sendCmd(cmd);

			receiveDataForTransmit(buf);

			// Only a 0x80 data block is copied out. Any other reply, including a 0x83 reply the
			// read accepted, returns 0.
			if(buf[0] == (byte)0x80) {
				// Grab total packet length
				int rdrLen = (buf[1] & 0xFF) + (buf[2] & 0xFF)*256;
				
				
				if(rdrLen > 1014) {
					rdrLen = 1014;
				}
				// output data
				for(i = 0; i < rdrLen; i++){
					result[i] = buf[i + 10];
				}
			}
		return i;
	}	 
	
	public int PowerOn(byte[] result) {
		int i = 0,packetSize = inEndpoint.getMaxPacketSize();
		byte[] buf = new byte[packetSize];
		int rdrLen = 0;
		// 98 is 0x62, the CCID power-on message type, sent with a zeroed header for slot 0.
		byte[] pp = {(byte)98, (byte)0x00,(byte)0x00,(byte)0x00, (byte)0x00, (byte)0x00,(byte)0x00, (byte)0x00,(byte)0x00, (byte)0x00 };
		sendCmd(pp);		
		 try { Thread.sleep(10); } 
		 catch(Exception e) {}

		 receiveData(buf);
		 
			// Check the packet header for an error
			if(buf[0] == (byte)0x80) {
				// Grab total packet length
				rdrLen = buf[1];					
				// The ATR length comes from byte 1 alone, and result must hold that many bytes.
				// Callers pass 33 bytes, the ISO 7816 maximum ATR size.
				for(i = 0; i < rdrLen; i++){
					result[i] = buf[i + 10];
				}
			}
			
		return rdrLen;
	}
	
	public boolean PowerOff() {
		  // Clearing checkCard and waiting 500 ms lets the poll thread leave its loop before the
		  // 0x63 power-off message goes out.
		  checkCard = false;

		  try { Thread.sleep(500); } 
		  catch (InterruptedException e) { e.printStackTrace();}
		  
		  if(inEndpoint != null){
			  int packetSize = inEndpoint.getMaxPacketSize();
			  byte[] buf = new byte[packetSize];
			  byte[] cmd = {(byte)0x63,(byte) 0x00, (byte)0x00,(byte)0x00, (byte)0x00, (byte)0x00,(byte)0x00, (byte)0x00,(byte)0x00, (byte)0x00 };
			  sendCmd(cmd);
			   
			  try { Thread.sleep(10); } 
			  catch(Exception e) {
				  return true;
			  }
			  receiveData(buf);
		  }	  
		  
		return true;
	}
	
	public String connect()  {
		// Pausing and waiting 500 ms stops the poll thread's slot checks before power-on. pause
		// stays set until continueCheckCardThread clears it.
		pause = true;
		try { Thread.sleep(500); } 
		catch (InterruptedException e) {e.printStackTrace();} 
		
		int i = 0,atr_len = 0;
		byte[] atr = new byte[33];
		// Makes up to five power-on attempts, stopping at the first nonzero ATR length.
		do {	i++;
			atr_len = PowerOn(atr);
		}
		while ((atr_len == 0) && (i < 5));

		byte[] atr_response = new byte[atr_len];
		for( i = 0; i < atr_len; i++ ) 
			atr_response[i] = (byte)atr[i];
		// Returns the ATR in hex, or the hex of an empty array if every attempt fails.
		return SdkUtils.bytesToHex(atr_response);
	}

	@Override
	protected void onPreExecute (){
	}
	
	public String connectInternal(){
			byte[] atr = new byte[33];
			// Makes a single attempt and does not pause polling; doInBackground calls it before
			// onPostExecute creates the poll thread.
			int size = PowerOn(atr);
			byte[] atr_response = new byte[size];
			for(int i = 0; i < size; i++)
				atr_response[i] = (byte)atr[i];
			
			String atr_message = SdkUtils.bytesToHex(atr_response);
		return atr_message;
	}
	
	public void disconnect(){
		try {
			PowerOff();
		}catch(Exception e){}
	}	
	
    /**
     * Reads the reader's KSN.
     * @return a one-element array holding the KSN in hex
     */	
	public String[] readCardData() {
		String[] slotsstate = {SdkUtils.bytesToHex(getKSN())};
		return slotsstate;
	}

    /**
     * Call this function to get the KSN.
     * @return KSN, or an empty array if the reader did not answer with 90 00
     */
	public byte[] getKSN() {
		
		byte[] cmd = sendAPDUSecCommand( StringCipher.decrypt("") );
		if (cmd.length < 2)
			return new byte[0];
		// The last two bytes are the status words. For example, a 12-byte reply ending 90 00
		// yields a 10-byte KSN; any other status yields an empty array.
		byte[] ksn = new byte[cmd.length-2];
		System.arraycopy(cmd, 0, ksn, 0, cmd.length-2);
		byte sw1 = cmd[cmd.length-2];
		byte sw2 = cmd[cmd.length-1];
		if (sw1==(byte)0x90 && sw2==(byte)0x00)
			return  ksn;
		else
			return new byte[0];
	}	
	
	public byte[] sendAPDUCommand(String hexCmd) {
		
		new StringBuilder( Decryptor.decrypt("")).append( hexCmd );
		return sendAPDUCommand( SdkUtils.hexToBytes(hexCmd), -1 );
	}

	 
	public byte[] sendAPDUCommand(byte[] message, int _delay) {
		
		byte[] finalOutBuffer = new byte[0];
		byte[] outBuffer = new byte[1024];
		// Transmit fills at most 1024 bytes, and the copy trims the reply to the count actually
		// returned.
		int outBufferLength = this.Transmit(message.length, message, outBuffer, _delay);
		finalOutBuffer = new byte[outBufferLength];
		for (int i=0; i<finalOutBuffer.length; i++)
			finalOutBuffer[i] = outBuffer[i];

			return finalOutBuffer;
	}
	
	
	public byte[] sendAPDUSecCommand(String hexCmd) {
		return sendAPDUSecCommand( SdkUtils.hexToBytes(hexCmd), -1 );
	}
	 
	public byte[] sendAPDUSecCommand(byte[] message, int _delay) {
		
		byte[] finalOutBuffer = new byte[0];
		byte[] outBuffer = new byte[1024];
		int outBufferLength = this.SecTransmit(message, outBuffer);
		finalOutBuffer = new byte[outBufferLength];
		for (int i=0; i<finalOutBuffer.length; i++)
			finalOutBuffer[i] = outBuffer[i];

			return finalOutBuffer;
	}
	
	@Override
	protected String[] doInBackground(String... arg0) {
		// The returned array has one element whatever power-on gave, so onPostExecute reports
		// READER_CONNECTED.
		String[] result = {Decryptor.decrypt("")};
		String output = this.connectInternal();
		new StringBuilder(Decryptor.decrypt(""))
		.append(output);
		
		return result;
	} 
	 
	public void continueCheckCardThread(){
		checkCard = true;
		pause = false;
	}
	
	public void stopCheckCardThread() {
		checkCard = false;
		try {
			// join has no timeout, so the caller blocks while the current poll pass finishes,
			// including any transfer timeouts.
			if(checkCardThread != null)
				checkCardThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	
	}
	
	public void createCheckCardThread(){		
		checkCard = true;
		pause = false;
		checkCardThread = new Thread() {
			boolean firstCheck = true;

			@Override
			public void run() {
				try {

					threadCount++;
					int threadId = threadCount;
					new StringBuilder( StringCipher.decrypt("") ).append(threadId);
					// Polls every 50 ms while checkCard is set, skipping checks while paused. It
					// reports CARD_INSERTED or READER_CONNECTED only when presence changes or on
					// the first pass.
					while(checkCard == true) {
						if (pause==false) {
							boolean newCardPresent = CheckSlotStatus();
							if ((cardPresent!=newCardPresent) || (firstCheck)) {
								if (newCardPresent) {
									callback
											.onReceiveEMVReaderStatus(EMVReaderInterfaceListener.CARD_INSERTED);
									firstCheck = false;
								}
								else {
									callback
											.onReceiveEMVReaderStatus(EMVReaderInterfaceListener.READER_CONNECTED);								
									firstCheck = false;
								}
							}
							cardPresent = newCardPresent;
						}
						Thread.sleep(50);
					}
					
					new StringBuilder( StringCipher.decrypt("") ).append(threadId);
				} catch (InterruptedException e) {
				}
			}
		};
		
		
		checkCardThread.start();
	}
	 
	@Override
	protected void onPostExecute(String[] result) {
		// Lengths 4 and 1 count as success; the other branch reports CARD_NOT_INSERTED.
		if ((result.length==4) || (result.length==1)) {
			callback.onReceiveEMVReaderStatus(EMVReaderInterfaceListener.READER_CONNECTED);

			createCheckCardThread();
		}
		else {
			callback.onReceiveEMVReaderStatus(EMVReaderInterfaceListener.CARD_NOT_INSERTED);
		}
		
	}

}
