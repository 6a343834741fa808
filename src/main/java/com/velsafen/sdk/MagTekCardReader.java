/*
 * Extracts a card swipe from a MagTekSCRA reader into public fields. readEncyrptedData checks
 * track 1 and splits the masked track into name and number fields. It then masks the number and
 * stores the encrypted tracks with their KSN. hexToString is a standalone hex-to-text helper.
 * After a false result only swipeErrorMsg is written, and the other fields keep their earlier
 * values.
 */
package com.velsafen.sdk;

import com.magtek.mobile.android.scra.MagTekSCRA;

public class MagTekCardReader {
  public String swipeErrorMsg = "";
  public String tokenCCName = "";
  public String tokenCCNum = "";
  public String tokenExpDateYYYY = "";
  public String tokenExpDateMM = "";
  public String ksn = "";
  public String cipherText = "";
  public int cipherTextSplitLength = 0;
  
  /**
   * Reads the string two hex digits at a time, so "4142" gives "AB". An odd final digit is
   * dropped, and a non-hex pair throws NumberFormatException.
   */
  public String hexToString(String hex) {
    StringBuilder text = new StringBuilder();
    StringBuilder codes = new StringBuilder();
    for (int index = 0; index < hex.length() - 1; index += 2) {
      String pair = hex.substring(index, (index + 2));
      int code = Integer.parseInt(pair, 16);
      text.append((char)code);
      codes.append(code);
    } 
    return text.toString();
  }
  
    public boolean readEncyrptedData(MagTekSCRA SCRA) {
        boolean isSuccess = false;
        if (SCRA.getTrack1().length() > 0) {
            SCRA.getTrack1();
            // Records the length of track 1, so the boundary between the two tracks inside
            // cipherText stays known.
            cipherTextSplitLength = SCRA.getTrack1().length();
            String encryptedTrack = SCRA.getTrack1() + SCRA.getTrack2();
            String KSN = SCRA.getKSN();

            String[] track1ToArr = SCRA.getTrack1Masked().split(StringDecryptor.decrypt(""));
            // The masked track must split into at least three fields before the name (field 1) and
            // the number (field 0) are taken.
            if (track1ToArr.length < 3) {
                swipeErrorMsg = StringDecryptor.decrypt("");
            } else {
                String cardName = track1ToArr[1];
                String actualCreditCardNumber = track1ToArr[0].substring(track1ToArr[0].indexOf(StringDecryptor.decrypt("")));
                String cardTypeDetermined = actualCreditCardNumber.substring(0, 2);
                if (!cardTypeDetermined.equals(StringDecryptor.decrypt(""))) {
                    swipeErrorMsg = StringDecryptor.decrypt("");
                } else {
                    // Drops the two-character prefix checked above. The masking below needs at
                    // least ten digits here and a mask string at least ten characters shorter than
                    // the number. For example, 16 digits keep 6, use 6 mask characters and keep 4.
                    String ccnum = actualCreditCardNumber.substring(2);
                    String frontdigits = ccnum.substring(0, 6);
                    String lastdigits = ccnum.substring(ccnum.length() - 4);
                    String maskedcardNum = StringDecryptor.decrypt("");
                    // first six and last four digits stay, the middle is masked
                    maskedcardNum = frontdigits + maskedcardNum.substring(0, ccnum.length() - 10) + lastdigits;
                    tokenCCName = cardName;
                    tokenCCNum = maskedcardNum;

                    ksn = KSN;
                    cipherText = encryptedTrack;
                    // The expiry fields are set from fixed strings, not from the track data.
                    tokenExpDateYYYY = StringDecryptor.decrypt("");
                    tokenExpDateMM = StringDecryptor.decrypt("");
                    isSuccess = true;
                }
            }
        } else {
            swipeErrorMsg = StringDecryptor.decrypt("");
        }
        return isSuccess;
    }

  
}
