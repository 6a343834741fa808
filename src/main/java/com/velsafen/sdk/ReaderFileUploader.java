/*
 * Uploads files fetched from a server to an ST100 reader, one file at a time, and reports progress
 * through status codes 1 (started), 3 (files received), 4 (all files sent) and 0 (failure). start
 * asks GetReaderFiles for the files, and the answer arrives in onReceiveServerData.
 * prepareNextFile takes one entry from the pending map and either picks a config-file type or
 * splits the data into chunks. sendNextChunk writes one command per call, and onReceiveReaderData
 * checks each reply before sending the next chunk, moving to the next file, or aborting.
 */
package com.velsafen.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

// Reader file uploader class
final class ReaderFileUploader implements BTReaderController {
    // Chunk sizing for file transfer
    private int chunkSize = 131060;
    /**
     * Number of chunks of the current firmware file and index of the next one to send;
     * sendNextChunk increments chunkIndex after each write.
     */
    private int chunkCount = 0;
    private int chunkIndex = 0;
    private String defaultText = Decryptor.decrypt("");
    // Fields for upload state
    private int state;
    private String fileData;
    private int[] chunkLengths;
    /**
     * The same map object handed to onReceiveServerData; each file is removed from it when taken,
     * so the caller's map shrinks too.
     */
    private HashMap<String, String> pendingFiles;
    private ReaderST100.CONFIG_FILE configFile;
    private Context context;
    private RemoteTUInterfaceListener listener;
    private ReaderST100 reader;

    public ReaderFileUploader(Context ctx, ReaderST100 st100,
                              RemoteTUInterfaceListener callback) {
        context = ctx;
        listener = callback;
        reader = st100;
        state = -1;
    }

    @Override
    public final void start() {
        // Registers this object with the reader and reports status 1 before the server request is
        // sent.
        reader.startController(this);
        listener.onReceiveStatus(1);
        Context ctx = context;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(Decryptor.decrypt(""),
                String.valueOf(RTConfigVersion.Reader_TYPE.ST100.getValue()));
        params.put(Decryptor.decrypt(""),
                String.valueOf(RTConfigVersion.file_purpose.getValue()));
        // Only a config-file update sends the RequestConfig key set, converted with toString and
        // rewritten by four replace calls.
        if (RTConfigVersion.file_purpose ==
                RTConfigVersion.File_Purpose_TYPE.Config_File_Update) {
            params.put(Decryptor.decrypt(""),
                    RTConfigVersion.RequestConfig.keySet().toString()
                    .replace(Decryptor.decrypt(""), "")
                    .replace(Decryptor.decrypt(""), "")
                    .replace(Decryptor.decrypt(""), "")
                    .replace(Decryptor.decrypt(""), Decryptor.decrypt("")));
        }
        new GetReaderFiles(ctx, this, params)
                .execute(new String[0]);
    }

    @Override
    public final void onReceiveServerData(HashMap<String, String> responseMap) {
        // The response counts as a failure only when this key is present and its value differs
        // from the expected one; a response without the key is treated as a file list.
        if (responseMap.containsKey(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
                && !responseMap.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
                .equalsIgnoreCase(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))) {
            reset();
            listener.onReceiveStatus(0);
            reader.stopController();
        } else {
            listener.onReceiveStatus(3);
            pendingFiles = responseMap;
            prepareNextFile();
        }
    }

    /**
     * Takes an arbitrary first entry, since HashMap order is unspecified; when the map is empty it
     * resets, stops the controller and reports status 4, which ends the upload.
     */
    private void prepareNextFile() {
        boolean hasNext = false;
        Iterator<Map.Entry<String, String>> it = pendingFiles.entrySet().iterator();
        if (it.hasNext()) {
            hasNext = true;
            String key = it.next().getKey();
            fileData = pendingFiles.remove(key);
            if (RTConfigVersion.file_purpose ==
                    RTConfigVersion.File_Purpose_TYPE.Config_File_Update) {
                // The key is matched case-insensitively against the three config file names; any
                // other key gives null, and sendNextChunk then skips the file and calls back here.
                configFile = key.equalsIgnoreCase(
                        ReaderST100.CONFIG_FILE.TERMINAL.toString())
                        ? ReaderST100.CONFIG_FILE.TERMINAL
                        : key.equalsIgnoreCase(ReaderST100.CONFIG_FILE.PROCESSING.toString())
                        ? ReaderST100.CONFIG_FILE.PROCESSING
                        : key.equalsIgnoreCase(ReaderST100.CONFIG_FILE.CAKeys.toString())
                        ? ReaderST100.CONFIG_FILE.CAKeys
                        : null;
            } else {
                chunkCount = 0;
                chunkIndex = 0;
                chunkLengths = null;
                int totalLen = fileData.length();
                // Ceiling division, e.g. 300000 characters give 300000 / 131060 = 2 with remainder
                // 37880, so 3 chunks.
                chunkCount = totalLen / chunkSize;
                if (totalLen % chunkSize != 0) {
                    chunkCount++;
                }
                int remaining = totalLen;
                int offset = 0;
                int[] lengths = new int[chunkCount];
                for (int i = 0; i < chunkCount; i++) {
                    // Every chunk except the last is full size; the last takes what is left, so
                    // for 300000 characters the lengths are 131060, 131060 and 37880.
                    int currentLen = (i == chunkCount - 1) ? remaining - offset : chunkSize;
                    lengths[i] = currentLen;
                    offset += currentLen;
                }
                chunkIndex = 0;
                chunkLengths = lengths;
            }
        }
        if (hasNext) {
            sendNextChunk();
        } else {
            reset();
            reader.stopController();
            listener.onReceiveStatus(4);
        }
    }

    private void sendNextChunk() {
        // Set before each write so the reply is checked in onReceiveReaderData.
        state = 3;
        if (RTConfigVersion.file_purpose ==
                RTConfigVersion.File_Purpose_TYPE.Firmware_Update) {
            String fileContent = fileData;
            String chunk = "";
            int startIndex = chunkIndex * chunkSize;
            int endIndex = startIndex + chunkLengths[chunkIndex];
            // If the computed end passes the data length the chunk stays empty, and the header
            // then carries a length of 0.
            if (endIndex <= fileContent.length()) {
                chunk = fileContent.substring(startIndex, endIndex);
            }
            // 0xFF marks the last chunk, 0x00 a single-chunk transfer
            int next = (chunkCount > 1)
                    ? ((chunkIndex + 1 < chunkCount) ? chunkIndex + 1 : 0xFF)
                    : 0x00;
            String nextChunkIndex = String.format(
                    StringDecryptor.decrypt(""), Integer.valueOf(next & 0xFF)
            ).toUpperCase(Locale.US);
            // The header holds the next-chunk marker and the chunk's byte count (characters / 2,
            // cut to 16 bits), followed by the chunk itself, e.g. for 3 chunks the markers are 1,
            // 2 and 0xFF.
            String payload = StringDecryptor.decrypt("")
                    + nextChunkIndex
                    + String.format(StringDecryptor.decrypt(""),
                    Integer.valueOf((chunk.length() / 2) & 0xFFFF)).toUpperCase(Locale.US)
                    + chunk;
            byte[] command = APDU.generateSerialCommand(
                    SdkUtils.hexToBytes(payload));
            reader.write(command);
            // Incremented after the write, so when the reply arrives chunkIndex equal to
            // chunkCount means the last chunk was sent.
            chunkIndex++;
        } else if (configFile != null && fileData != null) {
            ReaderST100.CONFIG_FILE config = configFile;
            String data = fileData;
            // A config file goes in one command whose header carries the enum's ordinal, so its
            // value follows the declaration order of CONFIG_FILE.
            String cmd = StringDecryptor.decrypt("")
                    + String.format(StringDecryptor.decrypt(""), Integer.valueOf(config.ordinal()))
                    + data;
            byte[] commandBytes = APDU.generateSerialCommand(
                    SdkUtils.hexToBytes(cmd));
            SdkUtils.bytesToHex(commandBytes);
            reader.write(commandBytes);
        } else {
            // Reached when no config type matched or fileData is null; the file is dropped and the
            // next one is taken.
            prepareNextFile();
        }
    }

    /**
     * Clears the file data and the pending map, but leaves state and the chunk counters as they
     * are; prepareNextFile sets the counters again for the next firmware file.
     */
    private void reset() {
        fileData = null;
        configFile = null;
        if (pendingFiles != null) {
            pendingFiles.clear();
        }
        // Only a request to the JVM; collection may not happen at once.
        System.gc();
    }

    @Override
    public final void onReceiveReaderData(byte[] data) {
        String dataStr = new String();
        String hexString = SdkUtils.bytesToHex(data);
        switch (state) {
            case 3:
                String expectSegment = StringDecryptor.decrypt("");
                // Characters 4 to 7 of the hex reply are compared with the expected status
                // segment.
                String status = hexString.substring(4, 8);
                String expectedStatus = expectSegment;
                if (status.equals(expectedStatus)) {
                    // The counters move only on the firmware path; in the config path both stay
                    // equal (0 unless set earlier), so a good reply moves straight to the next
                    // file.
                    if (chunkIndex < chunkCount) {
                        sendNextChunk();
                        return;
                    } else {
                        prepareNextFile();
                        return;
                    }
                } else {
                    // Any other status aborts the whole upload: the remaining files are dropped,
                    // status 0 is reported and the controller is stopped.
                    reset();
                    listener.onReceiveStatus(0);
                    reader.stopController();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onReceiveError() {
        // Reports failure only; the controller is not stopped and the upload state is not cleared
        // here.
        listener.onReceiveStatus(0);
    }
}
