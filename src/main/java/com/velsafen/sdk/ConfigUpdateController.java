/*
 * Reads three configuration-file versions from an ST100 reader one after another, fetches the
 * server's current versions, and tells a listener whether an update is needed. start seeds
 * ReaderConfig with the firmware entry and requests the terminal file. Each reply in
 * onReceiveReaderData stores a value and requests the next file, and the last reply releases the
 * reader and starts GetReaderVersions. onReceiveServerData maps server keys onto the same tags,
 * and computeUpdates compares each pair, filling RequestConfig and file_purpose. These static
 * RTConfigVersion maps are also read by MiuraFileUploader.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

final class ConfigUpdateController implements BTReaderController {

	/**
	 * Step values start at 1 and go up by one each; state holds one of them.
	 */
	static final class UpdateStep {
		public final static int IDLE = 1;
		public final static int READ_TERMINAL = IDLE + 1;
		public final static int READ_PROCESSING = READ_TERMINAL + 1;
		public final static int READ_CA_KEYS = READ_PROCESSING + 1;
		@SuppressWarnings("unused")
		private final static int steps[] = { IDLE, READ_TERMINAL, READ_PROCESSING, READ_CA_KEYS };
	}

	private final String firmwareKey = Decryptor.decrypt("");
	private final String terminalKey = Decryptor.decrypt("");
	private final String processingKey = Decryptor.decrypt("");
	private final String caKeysKey = Decryptor.decrypt("");
	private final String readerKey = Decryptor.decrypt("");
	private final String exclusionKey = Decryptor.decrypt("");

	/**
	 * Names the reply onReceiveReaderData expects next; it is IDLE until start, then moves from
	 * terminal to processing to CA keys.
	 */
	private int state;
	/**
	 * Holds the server's firmware version only when a firmware tag is found older on the device;
	 * otherwise it stays null and is passed to the listener as null.
	 */
	private String firmwareVersion;
	/**
	 * Set when any tag other than the firmware one needs an update, so the listener can tell that
	 * configuration files changed as well.
	 */
	private boolean configChanged;
	private RemoteTCListener updateListener;
	private Context context;
	private RemoteTCListener.UPDATE_TYPE updateType;
	private ReaderST100 reader;

	public ConfigUpdateController(final Context context, final ReaderST100 reader, final RemoteTCListener tu) {
		this.context = context;
		this.updateListener = tu;
		this.reader = reader;
		this.state = UpdateStep.IDLE;
		this.configChanged = false;
		// Both shared maps are replaced here, so versions from an earlier controller are not
		// compared in this run.
		RTConfigVersion.ReaderConfig = new HashMap<String, String>();
		RTConfigVersion.ServerConfig = new HashMap<String, String>();

	}

	@Override
	public final void start() {
		// The controller is registered with the reader before the first request is written.
		reader.startController(this);
		// Pre-populate the Reader Config
		RTConfigVersion.ReaderConfig.put(reader.FIRMWARE_VERSION[0], reader.FIRMWARE_VERSION[1]);
		// Now we're reading configs
		this.state = UpdateStep.READ_TERMINAL;
		this.requestConfigFile(ReaderST100.CONFIG_FILE.TERMINAL);
	}

	private void requestConfigFile(final ReaderST100.CONFIG_FILE configId) {
		// The command is a fixed hex prefix followed by the file's enum ordinal formatted by a
		// second pattern, converted to bytes and wrapped as a serial command.
		final byte[] command = APDU.generateSerialCommand(SdkUtils.hexToBytes(Decryptor.decrypt("") + String.format(Decryptor.decrypt(""), configId.ordinal())));
		reader.write(command);
	}

	/**
	 * Returns an empty string for null, empty or shorter-than-42 input; for an 84-character reply
	 * it returns substring(42, 82), and for exactly 42 characters it returns substring(0, 40).
	 */
	private final static String extractValue(final String data) {

		// Take the 40 characters that precede the last 2 characters
		String value = "";
		if (TextUtils.isEmpty(data) == false) {
			final int len = data.length();
			if (len >= 42) {
				final int begin = len - 42;
				value = data.substring(begin, len - 2);
			}
		}

		return value;
	}

	@Override
	public final void onReceiveReaderData(final byte[] data) {
		new String();
		final String resultStr = SdkUtils.bytesToHex(data);
		switch (this.state) {
			case UpdateStep.READ_TERMINAL:
			case UpdateStep.READ_PROCESSING:
			case UpdateStep.READ_CA_KEYS:
				// An empty reply is ignored and the state does not advance, so the same file is
				// still awaited.
				if (TextUtils.isEmpty(resultStr)) {
					break;
				}
				String value;
				// Each branch stores the value under its file's tag and moves state on before
				// requesting the next file, so the next reply is matched to the right step.
				if (this.state == UpdateStep.READ_TERMINAL) {

					value = extractValue(resultStr);
					RTConfigVersion.ReaderConfig.put(ReaderST100.CONFIG_FILE.TERMINAL.toString(), value);
					this.state = UpdateStep.READ_PROCESSING;
					this.requestConfigFile(ReaderST100.CONFIG_FILE.PROCESSING);
				} else if (this.state == UpdateStep.READ_PROCESSING) {
					value = extractValue(resultStr);
					RTConfigVersion.ReaderConfig.put(ReaderST100.CONFIG_FILE.PROCESSING.toString(), value);
					this.state = UpdateStep.READ_CA_KEYS;
					this.requestConfigFile(ReaderST100.CONFIG_FILE.CAKeys);
				} else if (this.state == UpdateStep.READ_CA_KEYS) {

					value = extractValue(resultStr);
					RTConfigVersion.ReaderConfig.put(ReaderST100.CONFIG_FILE.CAKeys.toString(), value);
					// The reader is released once all three values are stored, before the server
					// request begins.
					reader.stopController();
					// Fetch config versions from server
					final Context context = this.context;
					final HashMap<String, String> parameters = new HashMap<String, String>();
					parameters.put(StringDecryptor.decrypt(""), String.valueOf(RTConfigVersion.Reader_TYPE.ST100.getValue()));
					parameters.put(StringDecryptor.decrypt(""), this.firmwareKey);

					// This controller is passed to the task along with the reader type and
					// firmware key.
					new GetReaderVersions(context, this, parameters).execute(new String[] {});
				}
				break;
		}
	}

	@Override
	public final void onReceiveServerData(final HashMap<String, String> serverConfig) {
		// Keys are matched by substring in this order: reader key (unless it also holds the
		// exclusion key), terminal, processing, CA keys; a key matching none is dropped, and if
		// two keys map to one tag, the one iterated last wins.
		final HashMap<String, String> parsedMap = new HashMap<String, String>();
		for (final Map.Entry<String, String> entry : serverConfig.entrySet()) {
			final String key = entry.getKey();
			if (key.contains(this.readerKey) && !key.contains(this.exclusionKey)) {
				parsedMap.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), serverConfig.get(key));
			} else if (key.contains(this.terminalKey)) {
				parsedMap.put(ReaderST100.CONFIG_FILE.TERMINAL.toString(), serverConfig.get(key));
			} else if (key.contains(this.processingKey)) {
				parsedMap.put(ReaderST100.CONFIG_FILE.PROCESSING.toString(), serverConfig.get(key));
			} else if (key.contains(this.caKeysKey)) {
				parsedMap.put(ReaderST100.CONFIG_FILE.CAKeys.toString(), serverConfig.get(key));
			}
		}

		// The whole parsed map replaces ServerConfig before the comparison runs.
		RTConfigVersion.ServerConfig = parsedMap;
		this.computeUpdates();
	}

	// Compares the parts as hexadecimal numbers; a part that is empty or not hex is older when it
	// differs, as in the Miura check; a version that is a prefix of the other is older
	private static boolean isVersionOlder(final String version1, final String version2) {
		// Parts are compared pairwise until they differ; for parts [1, A] and [1, B] the loop
		// stops at index 1 and 0xA < 0xB gives true.
		final String tok = Decryptor.decrypt("");
		final String[] oneArray = version1.split(tok);
		final String[] twoArray = version2.split(tok);
		int i;
		for (i = 0; i < oneArray.length && i < twoArray.length && oneArray[i].equals(twoArray[i]); i++) {
		}
		if (i < oneArray.length && i < twoArray.length) {
			try {
				return Integer.parseInt(oneArray[i], 16) < Integer.parseInt(twoArray[i], 16);
			} catch (NumberFormatException e) {
				return true;
			}
		}
		// All shared parts are equal here, so the first version is older only if the second has
		// more parts: [1, 2] against [1, 2, 0] gives true, and equal versions give false.
		return Integer.signum(twoArray.length - oneArray.length) > 0;
	}

	private void computeUpdates() {
		// A new RequestConfig is built on every call, holding each tag to update mapped to the
		// server's version.
		RTConfigVersion.RequestConfig = new HashMap<String, String>();

		final HashMap<String, String> deviceConfig = RTConfigVersion.ReaderConfig;
		final HashMap<String, String> serverConfig = RTConfigVersion.ServerConfig;

		for (final String tag : deviceConfig.keySet()) {
			final String deviceVersionString = deviceConfig.get(tag);
			// Only tags present in both maps are compared; a tag the server has but the device
			// lacks is never requested.
			if (serverConfig.containsKey(tag)) {

				final String serverVersionString = serverConfig.get(tag);

				new StringBuilder(StringDecryptor.decrypt("")).append(serverVersionString);
				new StringBuilder(StringDecryptor.decrypt("")).append(deviceVersionString);
				if (isVersionOlder(deviceVersionString, serverConfig.get(tag))) {
					RTConfigVersion.RequestConfig.put(tag, serverVersionString);
					// A tag containing this marker is treated as the firmware entry; all others
					// count as configuration files.
					if (tag.contains(StringDecryptor.decrypt(""))) {
						this.firmwareVersion = serverVersionString;
					} else {
						this.configChanged = true;
					}
				}
			}
		}

		// Status 1 means an update is needed and 2 means already current; firmware outranks
		// config, so the type is FIRMWARE whenever a firmware tag is requested, even if
		// configChanged is also true.
		if (!RTConfigVersion.RequestConfig.isEmpty()) {
			// We have something to update!
			if (RTConfigVersion.RequestConfig.containsKey(StringDecryptor.decrypt(""))) {
				this.updateType = RemoteTCListener.UPDATE_TYPE.FIRMWARE;
			} else {
				this.updateType = RemoteTCListener.UPDATE_TYPE.CONFIG;
			}

			// file_purpose chosen here decides the parameters MiuraFileUploader.start sends.
			switch (this.updateType) {
				case FIRMWARE:
					RTConfigVersion.file_purpose = RTConfigVersion.File_Purpose_TYPE.Firmware_Update;
					break;
				case CONFIG:
					RTConfigVersion.file_purpose = RTConfigVersion.File_Purpose_TYPE.Config_File_Update;
					break;
				default:
					RTConfigVersion.file_purpose = RTConfigVersion.File_Purpose_TYPE.Config_File_Update;
					break;
			}
			// Report back
			this.updateListener.onReceiveTerminalStatus(1, this.updateType, "", this.firmwareVersion, this.configChanged);
		} else {
			// Already up to date
			this.updateListener.onReceiveTerminalStatus(2, RemoteTCListener.UPDATE_TYPE.NONE, "", "", false);
		}
	}

	@Override
	public final void onReceiveError() {
		// Errors report status 0 with no update type and empty versions.
		this.updateListener.onReceiveTerminalStatus(0, RemoteTCListener.UPDATE_TYPE.NONE, "", "", false);
	}

}
