/*
 * Drives a card reader through a step-by-step key exchange. After initP2PE, it requests four
 * records from the reader, sends them to a server through ReaderRequestTask, then writes seven
 * server-supplied values back to the reader and sends a closing command. Each reader reply arrives
 * in onReceiveReaderData, which dispatches on the state set by whichever send method ran last. As
 * a result, state, step, pendingData and the chunk counters are shared by all methods, and each
 * write expects one reply before the next step. Data longer than one command moves in chunks sized
 * by splitIntoChunks or splitIntoChunksAlt, and progress is reported to the listener as status
 * codes 0 to 4.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

final class MiuraReaderSession implements BTReaderController
{
    private Context             context;
    /**
     * Which reply is awaited: -1 after initP2PE, 1 after a record header request, 5 while reading
     * record chunks, 6 after a value header, 3 while writing value chunks, 7 after the closing
     * command.
     */
    private int                 state;
    private RemoteKeyInterfaceListener    listener            = null;
    private ReaderMiura      controller              = null;
    /**
     * Position in the current phase: 0 to 3 picks a record to read, then after the server round 0
     * to 6 picks a value to write; each phase resets it to 0 when it passes its end.
     */
    private int                 step                = 0;
    /**
     * Commands sent by sendHeaderOrNext at steps 0 to 3, hex-encoded with APDU.convertStringToHex
     * before sending.
     */
    private String              part0               = StringDecryptor.decrypt("");
    private String              part1               = StringDecryptor.decrypt("");
    private String              part2               = StringDecryptor.decrypt("");
    private String              part3               = StringDecryptor.decrypt("");
    /**
     * Reader data assembled in case 5 for steps 0 to 3 and sent to the server together in one map
     * at step 4.
     */
    private String              recordA             = "";
    private String              recordB             = "";
    private String              recordC             = "";
    private String              recordD             = "";
    /**
     * Tags sent by sendTlvStep at steps 0 to 6, each paired with the value of the same letter.
     */
    private String              tagA                = StringDecryptor.decrypt("");
    private String              tagB                = StringDecryptor.decrypt("");
    private String              tagC                = StringDecryptor.decrypt("");
    private String              tagD                = StringDecryptor.decrypt("");
    private String              tagE                = StringDecryptor.decrypt("");
    private String              tagF                = StringDecryptor.decrypt("");
    private String              tagG                = StringDecryptor.decrypt("");
    /**
     * Filled by onReceiveServerData; a value is replaced only when the server entry is non-empty,
     * so an earlier value survives an empty entry.
     */
    private String              valueA              = "";
    private String              valueB              = "";
    private String              valueC              = "";
    private String              valueD              = "";
    private String              valueE              = "";
    private String              valueF              = "";
    private String              valueG              = "";
    /**
     * Hex text: the gathered chunk payloads while reading a record, or the whole value being cut
     * into chunks while writing.
     */
    private String              pendingData         = "";
    /**
     * After a split, holds the index of the last chunk, so chunkIndex > chunkCount means every
     * chunk has been sent.
     */
    private int                 chunkCount          = 0;
    private int                 chunkIndex          = 0;
    /**
     * Running sum of sent chunk sizes modulo 256, starting from the reader's value when reading
     * and from 0 when writing; with 252 and 4 byte chunks starting at 0 it goes 0, 252, 0.
     */
    private int                 checksum            = 0;
    private int[]               chunkSizes;

    public MiuraReaderSession(Context context, ReaderMiura ms, RemoteKeyInterfaceListener callback) 
    {
        this.context = context;
        this.state = -1;
        this.listener = callback;
        this.controller = ms;
    }

    @Override
    public final void start() 
    {
        // The session registers itself first so the reply to initP2PE reaches onReceiveReaderData.
        controller.startController(this);
        controller.initP2PE();
    }

    @Override
    public final void onReceiveError() 
    {
    }

    @Override
    public final void onReceiveReaderData(byte[] data) 
    {
        String hexResp = "";
        String prev = "";

        // Offsets below count hex characters, two per byte: substring(6, 10) is bytes 3 and 4, and
        // substring(6, length - 6) drops three leading and three trailing bytes.
        hexResp = SdkUtils.bytesToHex(data);
        new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(hexResp);
        new StringBuilder().append(state);

        switch (state) 
        {
            case -1: 
            {
                // A matching init reply leads to status 1 and the first record request; any other
                // reply reports 0 and stops the controller.
                if (hexResp.substring(6, 10).equals(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) 
                {
                    listener.onReceiveStatus(1);
                    sendHeaderOrNext();
                }
                else  
                {
                    listener.onReceiveStatus(0);
                    controller.stopController();
                }
            }
            break;
            case 1: 
            case 6: 
            {
                handleResponse(hexResp);
            }
            break;
            case 5: 
            {
                // All chunks are read, so the joined payload becomes the record for this step and
                // the next record is requested; at step 4 sendHeaderOrNext sends the records to
                // the server instead.
                if (chunkIndex > chunkCount) 
                {
                    prev = hexResp.substring(6, hexResp.length() - 6);
                    pendingData += prev;
                    prev = pendingData;

                    if (step == 0)      recordA = prev;
                    else if (step == 1) recordB = prev;
                    else if (step == 2) recordC = prev;
                    else if (step == 3) recordD = prev;
                    step++;

                    resetState();
                    sendHeaderOrNext();
                }
                else 
                {
                    // More chunks remain, so the payload is appended and the next chunk is
                    // requested.
                    prev = hexResp.substring(6, hexResp.length() - 6);
                    pendingData += prev;
                    sendDataChunk();
                }
            }
            break;
            case 3: 
            {
                // The value is fully written; counters are cleared before step advances so the
                // next value starts again at chunk 0.
                if (chunkIndex > chunkCount) 
                {
                    resetState();
                    step++;
                    sendTlvStep();
                }
                else 
                {
                    sendLastChunk();
                }
            }
            break;
            case 7: 
            {
                controller.stopController();
                // The controller stops whatever the reply; a match reports status 4, anything else
                // reports 0.
                if (hexResp.substring(6, 10).equals(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) listener.onReceiveStatus(4);
                else  listener.onReceiveStatus(0);
            }
            break;
        }
    }

    /**
     * Requests the next record chunk, with no payload. The header carries the block number
     * chunkIndex / 2, the checksum as it stood before this chunk, and the chunk size. Checksum and
     * index advance before the write so that case 5 sees the updated counters when the reply
     * comes.
     */
    private void sendDataChunk() 
    {
        state = 5;

        // With sizes 252, 4, 44 the block numbers sent are 0, 0, 1, because each pair of chunks
        // covers one 256-byte block.
        String indexHex = String.format(StringDecryptor.decrypt(""), chunkIndex / 2 & 0xFF).toUpperCase(Locale.US);
        String checksumHex = String.format(StringDecryptor.decrypt(""), checksum & 0xFF).toUpperCase(Locale.US);
        String sizeHex = String.format(StringDecryptor.decrypt(""), chunkSizes[chunkIndex] & 0xFF).toUpperCase(Locale.US);
        checksum = (checksum + chunkSizes[chunkIndex]) % 256;
        chunkIndex++;

        String prefix = StringDecryptor.decrypt("");
        byte[] apduBytes = APDU.generateCommand(APDU.hexStringToByteArray(prefix + indexHex + checksumHex + sizeHex));
        String hexOut = SdkUtils.bytesToHex(apduBytes);
        new StringBuilder(StringDecryptor.decrypt("")).append(hexOut);
        controller.write(apduBytes);
    }

    /**
     * Writes the next slice of pendingData to the reader. cnt and end are this chunk's start and
     * end byte offsets, found by summing the earlier sizes, and are doubled to index the hex text.
     * For example, sizes 247, 9, 44 give chunk 2 the bytes 256 to 300, which are hex characters
     * 512 to 600.
     */
    private void sendLastChunk() 
    {
        state = 3;

        String indexHex = String.format(Decryptor.decrypt(""), chunkIndex / 2 & 0xFF).toUpperCase();
        String checksumHex = String.format(Decryptor.decrypt(""), checksum & 0xFF).toUpperCase();
        String sizeHex = String.format(Decryptor.decrypt(""), chunkSizes[chunkIndex] & 0xFF).toUpperCase();

        int cnt = 0;
        for (int i = 0; i < chunkIndex; i++) cnt += chunkSizes[i];

        int end = 0;

        for (int i = 0; i <= chunkIndex; i++) end += chunkSizes[i];

        String chunkData = pendingData.substring(cnt * 2, end * 2);
        checksum = (checksum + chunkSizes[chunkIndex]) % 256;
        chunkIndex++;

        byte[] apduBytes;
        apduBytes = APDU.generateCommand(APDU.hexStringToByteArray(Decryptor.decrypt("") + indexHex + checksumHex + sizeHex + chunkData));

        String hexOut;
        hexOut = SdkUtils.bytesToHex(apduBytes);
        new StringBuilder(Decryptor.decrypt("")).append(hexOut);
        controller.write(apduBytes);
    }

    /**
     * Clears chunk progress between records or values; step and state are left to the caller.
     */
    private void resetState() 
    {
        pendingData = "";
        chunkCount = 0;
        chunkIndex = 0;
        checksum = 0;
    }

    /**
     * Requests record step from the reader, or at step 4 sends the four records to the server. The
     * command is a fixed prefix, one length byte and the hex of the part. The length is the hex
     * character count masked to 8 bits and halved, so 20 hex characters give 10.
     */
    private void sendHeaderOrNext() 
    {
        state = 1;
        pendingData = "";

        String cmdHex = "";
        if (step == 0) 
        {
            final String cmd1 = part0;
            cmdHex = APDU.convertStringToHex(cmd1);
        } 
        else if (step == 1) 
        {
            final String cmd2 = part1;
            cmdHex = APDU.convertStringToHex(cmd2);
        } 
        else if (step == 2) 
        {
            final String cmd3 = part2;
            cmdHex = APDU.convertStringToHex(cmd3);
        } 
        else if (step == 3) 
        {
            final String cmd4 = part3;
            cmdHex = APDU.convertStringToHex(cmd4);
        }
        else if (step == 4) 
        {
            // step returns to 0 so the write phase in sendTlvStep starts with the first tag.
            step = 0;
            final HashMap<String, String> m = new HashMap<>();
            m.put(StringDecryptor.decrypt(""), this.recordA);
            m.put(StringDecryptor.decrypt(""), this.recordB);
            m.put(StringDecryptor.decrypt(""), this.recordC);
            m.put(StringDecryptor.decrypt(""), this.recordD);
            
            listener.onReceiveStatus(2);
            // The session passes itself to the task along with the records; status 2 marks the
            // records as handed off.
            new ReaderRequestTask(context, this, m).execute();
            return;
        }
        
        String lengthHex = SdkUtils.byteToHex((byte)((cmdHex.length() & 0xFF) / 2));
        String final1 = StringDecryptor.decrypt("") + lengthHex + cmdHex;
        byte[] cmdBytes = APDU.generateCommand(APDU.hexStringToByteArray(final1));
        String hexOut = SdkUtils.bytesToHex(cmdBytes);
        new StringBuilder(StringDecryptor.decrypt("")).append(hexOut);
        controller.write(cmdBytes);
    }

    /**
     * Announces tag step to the reader and loads its value into pendingData, to be written in
     * chunks once the reader answers. At step 7 it sends the closing command instead, after a
     * one-second pause on the calling thread.
     */
    private void sendTlvStep() 
    {
        state = 6;
        pendingData = "";
        String cmdHex = "";
        
        
        if (step == 0)      { cmdHex = APDU.convertStringToHex(tagA); pendingData = valueA; }
        else if (step == 1) { cmdHex = APDU.convertStringToHex(tagB); pendingData = valueB; }
        else if (step == 2) { cmdHex = APDU.convertStringToHex(tagC); pendingData = valueC; }
        else if (step == 3) { cmdHex = APDU.convertStringToHex(tagD); pendingData = valueD; }
        else if (step == 4) { cmdHex = APDU.convertStringToHex(tagE); pendingData = valueE; }
        else if (step == 5) { cmdHex = APDU.convertStringToHex(tagF); pendingData = valueF; }
        else if (step == 6) { cmdHex = APDU.convertStringToHex(tagG); pendingData = valueG; }
        else if (step == 7)
        {
            step = 0;
            state = 7;
            byte[] finish;
            final String m = SdkUtils.bytesToHex(finish = APDU.generateCommand(APDU.hexStringToByteArray(StringCipher.decrypt(""))));
            new StringBuilder(StringCipher.decrypt("")).append(m);
            try { Thread.sleep(1000L); } catch (InterruptedException e) { e.printStackTrace(); }
            
            controller.write(finish);
            return;
        }

        String lengthHex = SdkUtils.byteToHex((byte)((cmdHex.length() & 0xFF) / 2));
        String final1 = StringCipher.decrypt("") + lengthHex + cmdHex;
        byte[] cmdBytes = APDU.generateCommand(APDU.hexStringToByteArray(final1));
        String hexOut = SdkUtils.bytesToHex(cmdBytes);
        new StringBuilder(StringCipher.decrypt("")).append(hexOut);
        controller.write(cmdBytes);
    }

    /**
     * Acts on a header reply only when the byte at hex offset 6 matches the expected code;
     * otherwise nothing is written and state stays as it was. In state 1 the body is parsed as BER
     * into a map that gives the record's total size in hex and its starting checksum in decimal.
     * In state 6 the size comes from the value already held in pendingData.
     */
    private void handleResponse(String hexPayload) 
    {
        final String seq = hexPayload.substring(6, 8);

        if (seq.equals(StringCipher.decrypt("")) )
        {
            if (state == 1) 
            {
                HashMap<String, String> m = new HashMap<>();
                byte[] body = SdkUtils.hexToBytes(hexPayload.substring(6, hexPayload.length() - 6));
                // If parsing throws, the map stays empty, m.get returns null and Integer.parseInt
                // then throws NumberFormatException.
                try { m = BerParser.parseMap(body);  m.toString(); } 
                catch (Exception e) { e.printStackTrace(); }
                int total = Integer.parseInt(m.get(StringCipher.decrypt("")), 16);
                checksum    = Integer.parseInt(m.get(StringCipher.decrypt("")));
                splitIntoChunksAlt(total);
                sendDataChunk();
            } 
            else if (state == 6) 
            {
                splitIntoChunks(pendingData.length() / 2);
                sendLastChunk();
            }
        } 
    }
    
    /**
     * Cuts a byte count into alternating 247 and 9 byte chunks for writing values, so each pair
     * fills one 256-byte block. The array gets two slots per started block, the loop stops at the
     * first short chunk, and a zero-size last slot is dropped. For 300 bytes there are two blocks
     * and four slots with sizes 247, 9, 44, 0; the zero slot is dropped and chunkCount ends as 2,
     * the last index. A size of 0 gives an empty array, and chunks[chunkCount - 1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private void splitIntoChunks(int totalDataSize) 
    {
        int full = totalDataSize / 256;
        int remainder = totalDataSize % 256;
        if (remainder != 0) full++;
        chunkCount = full * 2;
        int[] chunks = new int[chunkCount];
        
        for (int i = 0; i < chunkCount; i++) 
        {
            if (i % 2 == 0) 
            {
                if (totalDataSize < 247) 
                {
                    chunks[i] = totalDataSize; break;
                } 
                totalDataSize = totalDataSize - 247;
                chunks[i] = 247;
            }
            else 
            {
                if (totalDataSize < 9) 
                {
                    chunks[i] = totalDataSize;
                    break;
                }
                totalDataSize = totalDataSize - 9;
                chunks[i] = 9;
            }
        }
        
        if (chunks[chunkCount - 1] == 0) chunkCount--;
        chunkCount--;
        chunkIndex = 0;
        chunkSizes = chunks;
    }
    
    /**
     * Same layout as splitIntoChunks but with 252 and 4 byte chunks, used when reading records.
     * For 252 bytes the sizes are 252, 0; the zero slot is dropped and chunkCount ends as 0,
     * meaning a single chunk.
     */
    private void splitIntoChunksAlt(int totalDataSize) 
    {
        int full = totalDataSize / 256;
        int remainder = totalDataSize % 256;
        if (remainder != 0) full++;
        chunkCount = full * 2;
        int[] chunks = new int[chunkCount];
        for (int i = 0; i < chunkCount; i++) 
        {
            if (i % 2 == 0) 
            {
                if (totalDataSize < 252) 
                {
                    chunks[i] = totalDataSize; break;
                } 
                totalDataSize = totalDataSize - 252;
                chunks[i] = 252;
            }
            else 
            {
                if (totalDataSize < 4) 
                {
                    chunks[i] = totalDataSize; break;
                }
                totalDataSize = totalDataSize - 4;
                chunks[i] = 4;
            }
        }
        
        if (chunks[chunkCount - 1] == 0) chunkCount--;
        chunkCount--;
        chunkIndex = 0;
        chunkSizes = chunks;
    }

    /**
     * Takes the server's reply, keeps each non-empty entry as the matching value, and reports
     * status 3. The write phase starts only if all seven values are non-empty; otherwise the
     * controller stops and status 0 is reported. step is already 0 here, because sendHeaderOrNext
     * reset it before starting the server request.
     */
    @Override
    public final void onReceiveServerData(HashMap<String, String> serverData) 
    {
        if (!TextUtils.isEmpty(serverData.get(StringCipher.decrypt("")))) 
            valueB = serverData.get(StringCipher.decrypt("")) ;
        
        if (!TextUtils.isEmpty(serverData.get(StringCipher.decrypt("")))) 
            valueC = serverData.get(StringCipher.decrypt("")) ;

        if (!TextUtils.isEmpty(serverData.get(StringCipher.decrypt("")))) 
            valueA = serverData.get(StringCipher.decrypt("")) ;

        if (!TextUtils.isEmpty(serverData.get(StringCipher.decrypt("")))) 
            valueE = serverData.get(StringCipher.decrypt(""));

        if (!TextUtils.isEmpty(serverData.get(StringCipher.decrypt("")))) 
            valueD = serverData.get(StringCipher.decrypt("")) ;

        if (!TextUtils.isEmpty(serverData.get(StringCipher.decrypt("")))) 
            valueG = serverData.get(StringCipher.decrypt(""));

        if (!TextUtils.isEmpty(serverData.get(StringCipher.decrypt("")))) 
            valueF = serverData.get(StringCipher.decrypt("")) ;
        
        listener.onReceiveStatus(3);
        boolean allPresent = !TextUtils.isEmpty(valueA) && 
                           !TextUtils.isEmpty(valueB) && 
                           !TextUtils.isEmpty(valueC) &&
                           !TextUtils.isEmpty(valueD) && 
                           !TextUtils.isEmpty(valueE) && 
                           !TextUtils.isEmpty(valueF) &&
                           !TextUtils.isEmpty(valueG);
        
        if (allPresent) sendTlvStep();
        else
        {
            controller.stopController();
            listener.onReceiveStatus(0);
        }
    }
}
