package com.velsafen.sdk;

import android.content.Context;

/**
 * BBPOS WisePad 2 reader. The SDK only creates it (with the reader's address) when a developer
 * initialises; nothing else is called on it.
 */
public class ReaderWisepad2 {

	private final Context context;
	private final String address;

	public ReaderWisepad2(Context context, String address) {
		this.context = context;
		this.address = address;
	}
}
