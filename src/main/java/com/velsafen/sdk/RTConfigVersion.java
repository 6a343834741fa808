package com.velsafen.sdk;

import java.util.HashMap;

/**
 * Shared state of a reader update: the versions the reader reports, the versions the server
 * offers, the ones to request, and what kind of files the next upload carries.
 */
public class RTConfigVersion {

	public enum File_Purpose_TYPE {
		OS_Update(1), Firmware_Update(2), Config_File_Update(3);

		private final int value;

		File_Purpose_TYPE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum Reader_TYPE {
		ST100(1), miura(2);

		private final int value;

		Reader_TYPE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static HashMap<String, String> ReaderConfig = new HashMap<String, String>();
	public static HashMap<String, String> ServerConfig = new HashMap<String, String>();
	public static HashMap<String, String> RequestConfig = new HashMap<String, String>();
	public static File_Purpose_TYPE file_purpose = File_Purpose_TYPE.Config_File_Update;
}
