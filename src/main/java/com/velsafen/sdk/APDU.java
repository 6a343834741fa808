/*
 * Builds framed reader commands by appending an XOR checksum (LRC) and adding either a fixed
 * three-byte header or a hex-derived length prefix. It also parses reader responses and card data
 * fields back into hex strings. Static helpers convert between hex text, ASCII text and byte
 * arrays, and generateSerialCommand chains calculateLRC and hexStringToByteArray. The instance
 * from getInstance holds the command and response fields. parseResponseData overwrites those
 * fields on every call, so all users of that instance share the last parsed frame.
 */
package com.velsafen.sdk;

import java.util.Locale;

/**
 * APDU
 *
 * APDU command and response fields with helpers to build and parse them.
 *
 */
public class APDU
{
    private static APDU instance = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static APDU getInstance()
    {
        if(instance == null)
            instance = new APDU();
        return instance;
    }


    /* ---- Command ---- */
    public byte CLA;
    public byte INS;
    public byte P1;
    public byte P2;
    public byte Lc;
    public byte Le;
    public byte data[];

    /* ---- Response ---- */
    public byte NAD;
    public byte PCB;
    public byte LEN;
    public byte SW1;
    public byte SW2;
    public byte LRC;


    /**
     * XORs every byte together starting from 0, so an empty array gives 0, and {0x01, 0x00, 0x02}
     * gives 0x03. Appending this byte to a frame makes the XOR over the whole frame zero.
     */
    public static byte calculateLRC(byte[] ByteArray) {
        byte LRC = 0;
        for (int i = 0; i < ByteArray.length; i++) {
            LRC ^= ByteArray[i];
        }
        return LRC;
    }

    /**
     * Frames the payload as 0x01, 0x00, length, payload, LRC, where the LRC covers the header and
     * payload. The length byte is the payload length cast to byte, so lengths above 255 wrap. For
     * example, {0xA0, 0x01} becomes {0x01, 0x00, 0x02, 0xA0, 0x01, 0xA2}.
     */
    public static byte[] generateCommand(byte[] command) {
        byte[] apduHeader = new byte[] { 0x01, 0x00, (byte)command.length };
        byte[] dataToSend = new byte[apduHeader.length + command.length];
        System.arraycopy(apduHeader, 0, dataToSend, 0, apduHeader.length);
        System.arraycopy(command, 0, dataToSend, apduHeader.length, command.length);

        byte dataLrc[] = new byte[1];
        dataLrc[0] = calculateLRC(dataToSend);

        byte[] finalApduSend = new byte[dataToSend.length + dataLrc.length];
        System.arraycopy(dataToSend, 0, finalApduSend, 0, dataToSend.length);
        System.arraycopy(dataLrc, 0, finalApduSend, dataToSend.length, dataLrc.length);

        return finalApduSend;
    }

    /**
     * Appends the LRC of the input first and then prefixes a length header. The header's value
     * counts the payload plus the LRC, so a 4-byte input is announced as 5.
     */
    public static byte[] generateSerialCommand (byte[] serialCommand)
    {
        //Calculate LRC
        byte dataLrc[] = new byte[1];
        dataLrc[0] = calculateLRC(serialCommand);

        byte[] finalSerialCommand = new byte[serialCommand.length + dataLrc.length];
        System.arraycopy(serialCommand, 0, finalSerialCommand, 0, serialCommand.length);
        System.arraycopy(dataLrc, 0, finalSerialCommand, serialCommand.length, dataLrc.length);

        //Add serial header
        String sLen = String.format(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), finalSerialCommand.length & 0xffff);
        byte[] len = hexStringToByteArray(sLen.toUpperCase(Locale.US));

        byte[] dataToSend = new byte[len.length + finalSerialCommand.length];
        System.arraycopy(len, 0, dataToSend, 0, len.length);
        System.arraycopy(finalSerialCommand, 0, dataToSend, len.length, finalSerialCommand.length);

        return dataToSend;
    }

    /*
     * @brief   Parse Response Data Structure
     * @param   1. data
     * @return  None
     */
    public void parseResponseData (byte[] data)
    {
        // 0. Parsing
        NAD = data[0];
        PCB = data[1];
        LEN = data[2];
        this.data = new byte[data[2]+3];
        for (int i=0; i<this.data.length; i++)
            this.data[i]=data[i];
    }

    /*
         * @brief   Get data to parse from ICC
         * @param   data
         * @return  parsed data
         */
    public static String valueForKey(byte[] data) {
        int startIndex;
        int lengthIndex;
        String v1;
        String v2;
        boolean isValid = true;
        int length;

        // v1 | v2을 체크한다.
        v1 = SdkUtils.byteToHex(data[5]);
        v2 = SdkUtils.byteToHex(data[6]);


        new StringBuilder(StringCipher.decrypt("")).append(v1);
        new StringBuilder(StringCipher.decrypt("")).append(v2);


        if(v1.equals(StringCipher.decrypt("")))
        {
            startIndex = 5;
        }
        else if(v2.equals(StringCipher.decrypt("")))
        {
            startIndex = 6;
        }
        else
        {
            isValid = false;
            startIndex = 5;
        }


        String value=null;
        if(isValid == true) { // vaild하면

            // With the tag at index 5 and data[6] = 2, bytes 7 and 8 are hex-encoded into four
            // characters. A negative length byte skips the loop and returns an empty string.
            lengthIndex = startIndex + 1;

            length = (int)data[lengthIndex];

            value = new String();
            for (int i = startIndex + 2; i < startIndex + 2 + length; i++) { // length 만큼
                value += SdkUtils.byteToHex(data[i]);
            }
        } else { // 둘 다 아닐 때
            value = StringCipher.decrypt("");
        }

        return value;
    }

    /**
     * Splits the text on a separator and uses the second field, so the input needs at least two
     * fields. The numeric value of that field's first byte, in the default charset, sets how many
     * bytes are hex-encoded, counting from that first byte itself.
     */
    public static String getMagSwipeCardInfo (String str)
    {
        String cardInfo[] = str.split(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        byte data[] = cardInfo[1].getBytes();

        String encBuffer = new String();
        for (int i=0; i<data[0]; i++) {
            encBuffer += SdkUtils.byteToHex(data[i]);
        }

        return encBuffer;
    }

    /*
        ASCII format string -> Hex format string
     */
    public static String convertStringToHex(String str){

        char[] chars = str.toCharArray();

        StringBuffer hex = new StringBuffer();
        for(int i = 0; i < chars.length; i++){
            hex.append(Integer.toHexString((int)chars[i]));
        }

        return hex.toString();
    }

    /*
        Hex format string -> ASCII foramt string
     */
    public static String convertHexToString(String hex){

        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        for( int i=0; i<hex.length()-1; i+=2 ){

            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);

            sb.append((char)decimal);
            temp.append(decimal);
        }

        return sb.toString();
    }

    /**
     * Expects an even number of hex digits, because an odd length makes charAt(i+1) throw. For
     * example, "0A1f" gives {0x0A, 0x1F}.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * Removes two given substrings, parses the rest as a long and formats it. If the result is
     * longer than two characters, the last two are placed after a separator, and the leading part
     * is reformatted when it is longer than three characters. Shorter values get a fixed prefix
     * instead. Non-numeric input leaves the result empty.
     */
    public static CharSequence formatNumberToCurrency (String string)
    {
        CharSequence charSequence = "";
        String numberTemp = string.replace(StringCipher.decrypt(""), "");
        numberTemp = numberTemp.replace(StringCipher.decrypt(""), "");

        try { // 입력값 숫자 예외처리
            numberTemp = String.format(StringCipher.decrypt(""), Long.parseLong(numberTemp));

            if(numberTemp.length() > 2) {

                String last3digits = numberTemp.substring(numberTemp.length() - 2);
                String otherDigits = numberTemp.substring(0, numberTemp.length() - 2);
                if (otherDigits.length() > 3) {
                    otherDigits = String.format(StringCipher.decrypt(""), Long.parseLong(otherDigits));
                }
                charSequence = otherDigits + StringCipher.decrypt("") + last3digits;
            }else{
                String endNumber = String.format(StringCipher.decrypt(""), Integer.parseInt(numberTemp));
                charSequence = new StringBuilder(StringCipher.decrypt("")).append(endNumber).toString();
            }

        } catch(Exception e){
            new StringBuilder(StringCipher.decrypt("")).append(numberTemp).append(StringCipher.decrypt("")).append(e.getMessage());
        }

        return charSequence;
    }

    /**
     * Splits the formatted number like formatNumberToCurrency, but without removing characters
     * first or reformatting the leading part. Any exception, including null or non-numeric input,
     * returns an empty sequence.
     */
    public static CharSequence formatNumberWithDecimal (String string)
    {
        CharSequence charSequence = "";
        try { // 입력값 숫자 예외처리

            String numberTemp = String.format(StringCipher.decrypt(""), Long.parseLong(string));
            new StringBuilder(StringCipher.decrypt("")).append(numberTemp);
            if(numberTemp.length() > 2) {

                String last3digits = numberTemp.substring(numberTemp.length() - 2);
                String otherDigits = numberTemp.substring(0, numberTemp.length() - 2);
                charSequence = otherDigits + StringCipher.decrypt("") + last3digits;
                new StringBuilder(StringCipher.decrypt("")).append(charSequence);
            }else{
                String endNumber = String.format(StringCipher.decrypt(""), Integer.parseInt(numberTemp));
                charSequence = new StringBuilder(StringCipher.decrypt("")).append(endNumber).toString();
                new StringBuilder(StringCipher.decrypt("")).append(charSequence);
            }

        } catch(Exception e){
            new StringBuilder(StringCipher.decrypt("")).append(e.getMessage());
        }
        charSequence.toString();

        return charSequence;
    }
}
