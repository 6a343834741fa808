/*
 * Uploads files fetched from a server to a Miura reader one file at a time, each in chunks. start
 * reports status 1 and requests the files from GetReaderFiles, adding the requested config tags
 * for a config update. onReceiveServerData keeps the returned name-to-hex map and starts the first
 * file. Each file begins with a name command (state 2); each accepted reply sends the next chunk
 * (state 3), and after the last chunk the next file starts. When none remain the reader is reset,
 * a reconnect timer starts and status 4 is reported; a rejected reply clears the pending files and
 * reports 0.
 */
package com.velsafen.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class MiuraFileUploader implements BTReaderController {

	private String headerTag = Decryptor.decrypt("");
	private String lengthTag = Decryptor.decrypt("");
	private String addressTag = Decryptor.decrypt("");
	private String sizeTag = Decryptor.decrypt("");
	private String chunkTag = Decryptor.decrypt("");
	private String endTag = Decryptor.decrypt("");

	private RemoteTUInterfaceListener uploadListener;
	private ReaderMiura reader;
	private byte[] fileData;

	/**
	 * 16 * 1000 * 1024 is 16,384,000 bytes; a file up to that size goes in one chunk.
	 */
	private int chunkSize = 16 * 1000 * 1024;
	private int chunkCount = 0;
	private int chunkIndex = 0;
	private String currentFileName;
	private HashMap<String, String> pendingFiles;
	private Context context;
	private int[] chunkSizes;
	/**
	 * -1 before any file, 2 while awaiting the reply to a file's name command, 3 while awaiting a
	 * chunk reply; replies in other states are ignored.
	 */
	private int state;
	private long startTime = 0;

	public MiuraFileUploader(final Context context, final ReaderMiura reader, final RemoteTUInterfaceListener tu) {
		this.context = context;
		this.uploadListener = tu;
		this.reader = reader;
		this.state = -1;
		this.startTime = 0;
	}

	@Override
	public final void onReceiveReaderData(final byte[] data) {
		new String();
		final String resultStr = SdkUtils.bytesToHex(data);
		new StringBuilder(Decryptor.decrypt("")).append(resultStr);
		switch (this.state) {
			case 2:
				// Hex characters 6 to 8 are the reply's fourth byte.
				if (resultStr.substring(6, 8).equals(Decryptor.decrypt(""))) {
					this.sendNextChunk();
				} else {
					this.clearPendingFile();
					this.uploadListener.onReceiveStatus(0);
					this.reader.stopController();
				}
				break;
			case 3:
				if (resultStr.substring(6, 10).equals(Decryptor.decrypt(""))) {
					//successful write of individual chunk
					if (this.chunkIndex >= this.chunkCount) {
						// sendNextChunk already advanced chunkIndex, so reaching chunkCount means
						// the acknowledged chunk was the last one.
						this.startNextFile();
					} else {
						this.sendNextChunk();
					}
				} else {
					this.clearPendingFile();
					this.uploadListener.onReceiveStatus(0);
					this.reader.stopController();
				}
				break;
		}
	}

	@Override
	public final void start() {
		this.reader.startController(this);
		this.uploadListener.onReceiveStatus(1);

		//Get list of files to send

		final Context c = this.context;

		final HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put(Decryptor.decrypt(""), String.valueOf(RTConfigVersion.Reader_TYPE.miura.getValue()));
		parameters.put(Decryptor.decrypt(""), String.valueOf(RTConfigVersion.file_purpose.getValue()));
		//if config update add which files to update
		if (RTConfigVersion.file_purpose == RTConfigVersion.File_Purpose_TYPE.Config_File_Update) {
			// The tag set's bracketed, comma-separated toString form is rewritten by four
			// replacements before it is sent.
			parameters.put(Decryptor.decrypt(""), RTConfigVersion.RequestConfig.keySet().toString().replace(Decryptor.decrypt(""), "")
					.replace(Decryptor.decrypt(""), "").replace(Decryptor.decrypt(""), "").replace(Decryptor.decrypt(""), Decryptor.decrypt("")));
		}

		new GetReaderFiles(c, this, parameters).execute(new String[] {});
	}

	@Override
	public final void onReceiveServerData(final HashMap<String, String> allFilesToUpdate) {
		//Update UI - received update from server
		this.uploadListener.onReceiveStatus(3);
		// The server's map is held by reference, not copied; startNextFile removes each entry as
		// it starts it.
		this.pendingFiles = allFilesToUpdate;
		//Send one at a time to Miura
		this.startNextFile();
	}

	private void startNextFile() {
		String hex;
		boolean status = false;
		// A fresh iterator is taken on each call, so the next file is whichever entry HashMap
		// iteration yields first, not any fixed order.
		Iterator<Map.Entry<String, String>> i = this.pendingFiles.entrySet().iterator();
		if (i.hasNext()) {
			final Map.Entry<String, String> nextEntry = i.next();
			this.currentFileName = nextEntry.getKey();
			this.fileData = SdkUtils.hexToBytes(this.pendingFiles.remove(this.currentFileName));
			status = true;
		}

		if (status) {
			//Reset FW Upload Params
			this.chunkCount = 0;
			this.chunkIndex = 0;
			this.chunkSizes = null;
			final int size = this.fileData.length;
			new StringBuilder().append(size);

			// Ceiling division: a 20,000,000-byte file gives chunkCount 2 and chunk sizes
			// [16,384,000, 3,616,000].
			this.chunkCount = size / this.chunkSize;
			if (size % this.chunkSize != 0) {
				this.chunkCount += 1;
			}

			final int[] chunkArray = new int[this.chunkCount];
			int s;
			int t = 0;
			for (int i1 = 0; i1 < this.chunkCount; i1++) {

				if (i1 == this.chunkCount - 1) {
					s = size - t; // remain
				} else {
					s = this.chunkSize;
				}
				chunkArray[i1] = s;
				t = t + s;
			}
			this.chunkIndex = 0;
			this.chunkSizes = chunkArray;

			// start the sending routine
			this.state = 2;

			final String hexStringName = APDU.convertStringToHex(this.currentFileName);
			// The name's byte count is half its hex length, taken from that length's low 8 bits: a
			// 12-character hex name gives 6.
			final byte b = (byte) ((hexStringName.length() & 0xff) / 2);
			hex = SdkUtils.byteToHex(b);
			final String command = new StringBuilder(StringDecryptor.decrypt("")).append(hex).append(hexStringName).toString();
			final byte[] new_cmd = APDU.generateCommand(APDU.hexStringToByteArray(command));
			final String newCmdString = SdkUtils.bytesToHex(new_cmd);
			new StringBuilder(StringDecryptor.decrypt(""))
					.append(newCmdString);
			this.reader.write(new_cmd);
		} else {
			// End..
			this.clearPendingFile();
			//Terminal FW done have to re-init and auto detect the Miura
			this.reader.stopController();
			// After the last file the reader is stopped and hard-reset, then reconnection is
			// awaited 15 s for a config update or 120 s for firmware.
			this.reader.hardreset();
			if (RTConfigVersion.file_purpose == RTConfigVersion.File_Purpose_TYPE.Config_File_Update) {
				//Config File update
				this.reader.startConnectionTimer(15000L);
			} else {
				//FW update
				this.reader.startConnectionTimer(120000L);
			}
			this.uploadListener.onReceiveStatus(4);
		}

	}

	/**
	 * Emptying the pending map means a later startNextFile finds no file to start.
	 */
	private void clearPendingFile() {
		this.fileData = null;
		this.pendingFiles.clear();
		System.gc();
	}

	/**
	 * Writes a command carrying the chunk's offset and length as hex, then the raw slice; offset
	 * is chunkIndex times chunkSize since every chunk but the last is full size, so the second
	 * chunk above starts at 16,384,000 with length 3,616,000. Both values are masked to 24 bits
	 * before formatting.
	 */
	private void sendNextChunk() {
		// Previous was successful.
		// so, update the state
		this.state = 3;

		final byte[] data = this.fileData;

		// write the current slice
		final int offset = this.chunkIndex * this.chunkSize;
		final String headerStart = StringDecryptor.decrypt("");
		final String headerMiddle = StringDecryptor.decrypt("");
		final String headerEnd = StringDecryptor.decrypt("");
		final String offsetText = String.format(StringDecryptor.decrypt(""), offset & 0xFFFFFF).toUpperCase();
		final String lengthText = String.format(StringDecryptor.decrypt(""), this.chunkSizes[this.chunkIndex] & 0xFFFFFF).toUpperCase();
		final String commandSuffix = StringDecryptor.decrypt("");
		final byte[] writeStringBytes = APDU.generateCommand(APDU.hexStringToByteArray(headerStart + headerMiddle + headerEnd
				+ new StringBuilder(StringDecryptor.decrypt(""))
				.append(offsetText).append(StringDecryptor.decrypt("")).append(lengthText)
				.append(StringDecryptor.decrypt("")).append(commandSuffix).toString()));

		final String writeStringStr = SdkUtils.bytesToHex(writeStringBytes);
		new StringBuilder(StringDecryptor.decrypt(""))
				.append(writeStringStr);

		this.reader.write(writeStringBytes);

		// The slice is written right after its command, before any reply is handled, so one reply
		// acknowledges both.
		this.reader.write(data, offset, this.chunkSizes[this.chunkIndex]);

		// Advanced after writing, so in onReceiveReaderData it counts the chunks already sent.
		this.chunkIndex = this.chunkIndex + 1;
	}

	@Override
	public final void onReceiveError() {
		// Status 0 is reported, but the controller stays registered and the pending files are
		// kept.
		this.uploadListener.onReceiveStatus(0);
	}

}
