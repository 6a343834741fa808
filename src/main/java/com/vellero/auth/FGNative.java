/*
 * Declares static native entry points whose bodies live in a library loaded once by the static
 * initializer, before any native method here can run.
 */
package com.vellero.auth;

public class FGNative
{
	static
	{
		// If the library cannot be found, loading throws UnsatisfiedLinkError and the class cannot
		// be used.
		System.loadLibrary("fgs-android-sdk");
	};

	public static native int init(String first, String second);

	public static native byte[] ReadPublicPem();

	public static native String getWithKey(String key);

	public static native void Initpath(String path);

	public static native String generateId(String source, int value, char symbol);

	public static native void getList();

	public static native String Parse4GSData();

	public static native boolean GetDataVersionOK(String version);

	public static native int UpdateNativefiles(String first, String second, String third);

	public static native byte[] extractStatistics(byte[] data);
}
