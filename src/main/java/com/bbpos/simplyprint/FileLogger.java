/*
 * Appends timestamped lines to log.txt under a fixed folder on external storage, echoes each
 * message to the Android debug log, and can delete every entry in that folder; both methods do
 * nothing while the shared enabled flag is false.
 */
package com.bbpos.simplyprint;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This class provides helper methods for logging to a file.
 */
final class FileLogger {

	/**
	 * Checked at the start of both methods; when false they return at once without touching the
	 * disk or the debug log.
	 */
	private static boolean enabled = true;

	public static void deleteLogs() {
		if (enabled) {
			String folderLocation = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/Android/data/com.example.audioprinter/";
			try {
				File folder = new File(folderLocation);
				File[] files = folder.listFiles();
				for (File file : files) {
					file.delete();
				}
			} catch (Exception e) {
			}
		}
	}

	protected static void writeLog(String message) {
		if (enabled) {
			Log.d("testing", message);
			Calendar c = Calendar.getInstance();
			message = "(" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()) + ") " + message + "\n";
			String folderLocation = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/Android/data/com.example.audioprinter/";
			try {
				File folder = new File(folderLocation);
				if (!folder.isDirectory()) {
					folder.mkdirs();
				}
				// Passing true opens the file in append mode, so each call adds a line instead of
				// replacing the file; the stream is opened and closed once per message.
				FileOutputStream fos = new FileOutputStream(folderLocation + "log.txt", true);
				try {
					fos.write(message.getBytes());
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
