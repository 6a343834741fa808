/*
 * Keeps one application-wide object that holds a ReaderMiura and a ReaderST100 supplied by
 * callers, and forwards callback registration and state queries to them. onCreate records the
 * instance and its application context, and getInstance hands it out. The reader fields start null
 * and are set only through the two setters, so each forwarding method needs its setter called
 * first.
 */
package com.velsafen.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

public class MyApplication extends Application {
    
    private static MyApplication instance = null;
    public Context context;
    public ReaderMiura mChatService;
    public ReaderST100 mConnectedService;
    public Handler mHandler;

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
    public void onCreate() {
        // Set before super.onCreate, so getInstance returns this system-created object from here
        // on.
        instance = this;
        context = getApplicationContext();
        super.onCreate();
    }	

    /**
     * Returns the application object registered in onCreate; creates one only if called before that.
     */
    public static MyApplication getInstance() {
        if(instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }
    
    public void setCallback(MiuraInterfaceListener miuraInterface){

    	// mChatService is null until setBluetoothConnectedThread runs; calling earlier throws
    	// NullPointerException.
    	mChatService.setCallback(miuraInterface);
    }
    
    /**
     * Same precondition: setVelsafenConnectedThread must have set mConnectedService first.
     */
    public void setSerialCallback(SerialInterfaceListener serialInterface){

    	mConnectedService.setSerialCallback(serialInterface);
    }
    
    public ReaderMiura getMiuraConnectedThread(){
    	
    	return mChatService;
    }

    public ReaderST100 getVelsafenConnectedThread(){
    	
    	return mConnectedService;
    }
    
    public void setBluetoothConnectedThread(ReaderMiura mBluetoothConnectedThread){
    	mChatService = mBluetoothConnectedThread;
    }
    
    public void setVelsafenConnectedThread(ReaderST100 mBluetoothConnectedThread){
    	mConnectedService = mBluetoothConnectedThread;
    }
    
    public int getBluetoothConnectionStatus(){
    	
    	// Needs setBluetoothConnectedThread first, as setCallback does.
    	return mChatService.getState();
    }
    
    public int getVelsafenConnectionStatus(){
    	
    	return mConnectedService.getState();
    }

	@Override
	public void onTerminate() {
		super.onTerminate();

	
	}

}
