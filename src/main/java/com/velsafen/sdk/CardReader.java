/*
 * Parses raw card-swipe byte frames into public result fields, either from an encrypted reader
 * frame or from plain track bytes. readEncyrptedData checks a marker, the length, an XOR LRC and a
 * byte checksum. It then slices the tracks, the hex cipher text and the KSN, and splits track 1
 * into number, name and expiry. readPlainData turns every byte into a character and splits the
 * result the same way. Each method reports failure by returning false with swipeErrorMsg set, so
 * callers read the token fields only after a true return.
 */
package com.velsafen.sdk;

import java.util.Calendar;

public class CardReader {
	public String swipeErrorMsg="";
	
	public String tokenCCName = "";
	public String tokenCCNum = "";
	public String tokenExpDateYYYY = "";
	public String tokenExpDateMM = "";
	public String ksn = "";
	public String cipherText = "";
	/**
	 * Only readEncyrptedData in mode 0x80 sets this, to the padded track 1 length, so after a mode
	 * 0 call it keeps any earlier value.
	 */
	public int cipherTextSplitLength = 0;
	

	public CardReader() {
	}

    /**
     * Reads two hex digits at a time into one character, so "4142" gives "AB"; a trailing odd
     * digit is dropped because the loop stops at length-1.
     */
    public String hexToString(String hex) {
    	StringBuilder sb = new StringBuilder();
    	StringBuilder sb2 = new StringBuilder();
    	for( int i=0; i<hex.length()-1; i+=2 ){
    		String output = hex.substring(i, (i + 2));
    		int decimal = Integer.parseInt(output, 16);
    		sb.append((char)decimal);
    		sb2.append(decimal);
    	}
    	return sb.toString();
    }
    
    
    public boolean readEncyrptedData(byte flagOfCardData, byte[] cardData) {
    	String strVal =  new String(cardData);
    	// the raw data must contain this marker
    	int markerIndex = strVal.indexOf(StringCipher.decrypt(""));
    	if (markerIndex == -1)
    	{
    		swipeErrorMsg = StringCipher.decrypt("");
    		return false;
    	}
    	
    	
    	int cLen = cardData.length;
    	if (cLen < 13)
    	{
    		swipeErrorMsg = StringCipher.decrypt("");
    		return false;
    	}
    	// Bytes 1 and 2 hold the frame length low byte first; a 100-byte frame needs byte 1 = 94
    	// and byte 2 = 0, since six framing bytes are excluded.
    	int dataLen = (cardData[2] & 0xFF)*256 + (cardData[1] & 0xFF);
    	//verify the length
    	if (dataLen != cLen - 6)
    	{
    		swipeErrorMsg = StringCipher.decrypt("");
    		return false;
    	}
    	
    	//verify the LRC
    	byte t = 0;
    	// XOR of payload bytes 3 through cLen-4 must match the byte three from the end.
    	for(int i=3; i<cLen-3; i++)
    	{
    		t = (byte)(t ^ (cardData[i] & 0xFF));
    	}
    	if (t != cardData[cLen-3])
    	{
    		swipeErrorMsg = StringCipher.decrypt("");
    		return false;
    	}
    	
    	//verify the checksum
    	t = 0;
    	for(int i=3; i<cLen-3; i++)
    	{
    		// The sum wraps in a byte, so it is taken modulo 256 before it is compared with the
    		// byte two from the end.
    		t += (cardData[i] & 0xFF);
    	}
    	if (t != cardData[cLen-2])
    	{
    		swipeErrorMsg = StringCipher.decrypt("");
    		return false;
    	}
    	
    	// get the encryption mode
    	int encryptionMode = cardData[3] & 0xFF;
    	if (encryptionMode != 0 && encryptionMode != 0x80)
    	{
    		new StringBuilder(StringCipher.decrypt("")).append(encryptionMode);
    		swipeErrorMsg = StringCipher.decrypt("");
    		return false;
    	}
    	int dataOffset = 10;
   		// The track data starts at byte 10 in mode 0x80 and at byte 8 in mode 0.
   		if (encryptionMode == 0) dataOffset = 8;
    	
    	if (cardData[5] > 0)
    	{
    		if (dataOffset + cardData[5] > cLen)
    		{
    			swipeErrorMsg = StringCipher.decrypt("");
    			return false;
    		}
    		String track1 = "";
    		byte[] track1bytes = new byte[cardData[5]];
    		System.arraycopy(cardData, dataOffset, track1bytes, 0, cardData[5]);
    		track1 = new String(track1bytes);
    		
    		if (cardData[6] > 0)
    		{
    			if (dataOffset + cardData[5] + cardData[6] > cLen)
    			{
    				swipeErrorMsg = StringCipher.decrypt("");
    				return false;
    			}
    			int cipherTextOffset = 0;
    			int cipherTextLength = 0;
    			String track2 = "";
    			byte[] track2bytes = new byte[cardData[6]];	
    			System.arraycopy(cardData, dataOffset + cardData[5], track2bytes, 0, cardData[6]);
    			track2 = new String(track2bytes);
    			
    			
    			// separate the cipher text
    			if (encryptionMode == 0)
    			{
    				// In mode 0 the cipher text follows all three clear track lengths, and it is
    				// rounded up to whole 8-byte blocks: track lengths of 37 and 20 sum to 57,
    				// giving (57/8+1)*8 = 64.
    				cipherTextOffset = cardData[5] + cardData[6] + cardData[7];
    				if ((cardData[5]+cardData[6]) % 8 == 0)
    					cipherTextLength = cardData[5]+cardData[6];
    				else
    					cipherTextLength = ((cardData[5]+cardData[6])/8 + 1)*8;
    			}
    			else  // encryption mode 0x80
    			{
    				byte serviceCode = cardData[8];
    				// track 1 is always included
    				int sum1 = cardData[5];
    				// Service code bit 0x02 counts track 2 and bit 0x04 counts track 3 in the
    				// offset past the clear data, and track 1 is always counted.
    				if ((serviceCode & 0x02) != 0)
    				{
    					sum1 += cardData[6];
    				}
    				if ((serviceCode & 0x04) != 0)
    				{
    					sum1 += cardData[7];
    				}
    				
    				// track lengths padded to a multiple of 8
    				int track1Len = cardData[5];
    				if (track1Len % 8 != 0)
    					track1Len = (track1Len/8 + 1)*8;
    				int track2Len = cardData[6];
    				if (track2Len % 8 != 0)
    					track2Len = (track2Len/8 + 1)*8;
    				cipherTextOffset = sum1;
    				// Each track is padded on its own: lengths of 37 and 20 become 40 and 24,
    				// giving 64 cipher bytes split after 40.
    				cipherTextLength = track1Len + track2Len;
    				cipherTextSplitLength = track1Len;
    			}
    				
    			// Track lengths are signed bytes, so the offset sum can go negative; both that and
    			// an overrun reject the frame.
    			if (cipherTextOffset < 0 || cipherTextOffset + dataOffset + cipherTextLength > cLen)
    			{
    				swipeErrorMsg = StringCipher.decrypt("");
    				return false;
    			}
    			String cipherText = "";
    			for (int i = 0; i<cipherTextLength; i++)
    			{
    				// Bytes below 0x10 give a single hex digit, so they get the decrypted prefix
    				// before being appended.
    				String t2 = Integer.toHexString(cardData[i+cipherTextOffset+dataOffset] & 0xFF);
    				if (t2.length()==1)
    					t2 = new StringBuilder(StringCipher.decrypt("")).append(t2).toString();
   					cipherText = cipherText + t2;
    			}
    			// get KSN
    			String ksn = "";
    			// The KSN is the 10 bytes from cLen-13 to cLen-4, just before the LRC, checksum
    			// and last byte, and it becomes 20 hex characters.
    			for (int i = cardData.length - 13; i <= cardData.length - 4; i++)
    			{
    				String t3 = Integer.toHexString(cardData[i] & 0xFF);
    				if (t3.length()==1)
    					t3 = new StringBuilder(StringCipher.decrypt("")).append(t3).toString();
    				ksn = ksn + t3;
    			}
    			
    			String[] tracks = track1.split(StringCipher.decrypt(""));
    			if (tracks.length < 3) //account number & name & expire date
    			{
    				swipeErrorMsg = StringCipher.decrypt("");
    				return false;
    			}
    			
    			String ccStr = tracks[0];
    			String ccName = tracks[1];
    			
    			int prefixIndex = ccStr.indexOf(StringCipher.decrypt(""));
    			if (prefixIndex == -1)
    			{
    				swipeErrorMsg = StringCipher.decrypt("");
    				return false;
    			}
    			ccStr = ccStr.substring(prefixIndex);
    			// After the prefix marker the field must open with a two-character code, which is
    			// stripped to leave the card number.
    			if (ccStr.length() < 2 || !ccStr.substring(0, 2).equals(StringCipher.decrypt("")))
    			{
    				swipeErrorMsg = StringCipher.decrypt("");
    				return false;
    			}
    			ccStr = ccStr.substring(2);
    			ccName = ccName.trim();
    			
    			// A missing or short expiry field throws here, and the catch turns that into a
    			// false return. The expiry is read as YYMM: "2811" gives month "11" and the
    			// current year's first two digits followed by "28".
    			try
    			{ 
    				String t3 = tracks[2];
    				t3 = t3.substring(0, 4);
    				String YYYY = Integer.toString (Calendar.getInstance ().get (Calendar.YEAR));
    				YYYY = YYYY.substring(0, 2) + t3.substring(0, 2);
    				tokenExpDateYYYY = YYYY;
    				tokenExpDateMM = t3.substring(2);
    			}
    			catch (Exception e)
    			{
    				swipeErrorMsg = StringCipher.decrypt("");
    				return false;
    			}
    			
    			// Name, number, KSN and cipher text are stored only here, after every check has
    			// passed.
    			tokenCCName = ccName;
    			tokenCCNum = ccStr;
    			this.ksn = ksn;
    			this.cipherText = cipherText;
    			
    			return true; 
    		}
    		else
    		{
    			swipeErrorMsg = StringCipher.decrypt("");
    			return false;
    		}
    	}
    	else
    	{
    		swipeErrorMsg = StringCipher.decrypt("");
    		return false;
    	}
    	
    	
    }
    
    /*
     * Read plain text card data (no encryption).
     * @param flagOfCardData not used
     * @param cardData raw card data bytes
     * @return true if the card data was read
     *
    */

    public boolean readPlainData(byte flagOfCardData, byte[] cardData) {
    	String ccStr = "";
    	String ccExpDate = "";
    	
    	// Bytes go to hex and back through hexToString, so each byte becomes one character.
    	for (int i = 0; i<cardData.length; i++)
    	{
    		String t=Integer.toHexString(cardData[i] & 0xFF);
    		if (t.length()== 1) t = new StringBuilder(StringCipher.decrypt("")).append(t).toString();
    		ccStr = ccStr+t;
    	}
    	
    	String[] tracks = hexToString(ccStr).split(StringCipher.decrypt(""));
    	boolean success = false;
    	if (tracks.length < 2)
    	{
    		swipeErrorMsg = StringCipher.decrypt("");
    	}
    	else
    	{	
    		if (tracks[0].length() > 2)
    		{	
    			// The first two characters of the first field are dropped to leave the number, and
    			// the name and number are stored before the expiry is parsed, so they stay set if
    			// the expiry fails.
    			tokenCCNum = tracks[0].substring(2);
    			tokenCCName = tracks[1].trim();
    			try
    			{
	    			ccExpDate = tracks[2];	
	    			ccExpDate = ccExpDate.substring(0, 4);
	    			
	    			String YYYY = Integer.toString (Calendar.getInstance ().get (Calendar.YEAR));
	    			YYYY = YYYY.substring(0, 2) + ccExpDate.substring(0, 2);
	    			tokenExpDateYYYY = YYYY;
	    			tokenExpDateMM = ccExpDate.substring(2);
    			}
    			catch (Exception e)
    			{
    				swipeErrorMsg = StringCipher.decrypt("");
    				return success;
    			}
    			
    			// The unmasked number goes to the shared ServerResponse instance before tokenCCNum
    			// is masked.
    			ServerResponse.getInstance().licenseCode = tokenCCNum;
    			
    			// keep only the last four digits of the number after the prefix
    			tokenCCNum = StringCipher.decrypt("").substring(0, tokenCCNum.length() - 4) + tokenCCNum.substring(tokenCCNum.length() - 4);
    			
    			new StringBuilder(StringCipher.decrypt("")).append(tokenCCNum);
    			new StringBuilder(StringCipher.decrypt("")).append(tokenCCName);
    			new StringBuilder(StringCipher.decrypt("")).append(tokenExpDateMM).append(tokenExpDateYYYY);
    			
    			success = true;
    			
    		}
    		else
    		{
    			swipeErrorMsg = StringCipher.decrypt("");
    		}
    	}
    	return success;
    }
}
