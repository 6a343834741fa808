package com.velsafen.sdk;

public class ErrorCodes {

	/**
	 * SDKで発生するエラーの一覧
	 */
	
	/**
	 * ローカルで発生するエラー
	 */  
	//-1 : GPSで現在の位置情報を取得することができない場合
	public static final int GEO_LOCATION = -1;
	
	//-2 : ジオフェンシング機能のエラーが発生した場合
	public static final int GEO_FENCING = -2;

	//-3 : 端末情報からMOCKの許可通知があれば -3を応答
	public static final int GEO_LOCATION_MOCK = -3;
	
	//-4 : 端末情報のGPS機能がOFFの場合、-4を応答
	public static final int GEO_LOCATION_DISABLE = -4;
	
	//-5 : Initが通知されていない場合は、エラーを応答
	public static final int INIT_FAILED = -5;	
	
	/**
	 * CERTIFICATE_ERROR(-6):SSL ピン付け
	 */
	public static final int CERTIFICATE_ERROR = -6;
	/**
	 * CONNECTION_ERROR(-7) インテルネッット接続が不可
	 */
	public static final  int CONNECTION_ERROR = -7;
	//マーチャント暗証番号ロックアウトエラー
	public static final int MERCHANT_INVALID_PIN = -801;	
	
	//タイムスタンプエラー
	public static final int FGS_ERROR_TIME_SYNC = 7;		
	
 	// 403 : device blocked
 	public static final int FGS_ERROR_DEVICE_BLOCKED = 403;
 	//307 PIN error
 	public static final int FGS_ERROR_INVALID_PIN = 307;
 	//700 : 認証エラーが発生した場合  
 	public static final int FGS_ERROR_AUTHENTICATE_FAIL = 700;
 	//311　ユーザーロックが発生した場合に311エラーが発生します。
 	public static final int FGS_ERROR_MEMBER_BLOCKED = 311;

	// SSL timeout
	public static final int SSL_TIMEOUT = -8;
	// Pinning token doesn't match.
	public static final int SSL_TOKEN_NOT_MATCH = -9;
	// Pinning token expired.
	public static final int SSL_TOKEN_EXPIRED = -10;
	//Pinning Others.
	public static final int SSL_ERROR_OTHERS = -11;
}
