/*
 * Thin facade over ReaderVelsafenMagtek. The constructor builds the reader from the activity and
 * the reader listener, and most other methods pass listening, connection checks, device type and
 * ID, opening and release straight through to it.
 */
package com.velsafen.sdk;

import android.app.Activity;
import android.os.Handler;

import com.magtek.mobile.android.scra.MTSCRAException;

public class VelsafenMagtekReader
{
    private Activity activity;
    private VelsafenReaderInterfaceListener listener;
    private ReaderVelsafenMagtek reader;

    /**
     * Creating the reader can throw MTSCRAException, which goes to the caller instead of being
     * handled here.
     */
    public VelsafenMagtekReader( Activity act, VelsafenReaderInterfaceListener inf, Handler rfidHandler )
            throws MTSCRAException
    {
        activity = act;
        listener = inf;

        reader = new ReaderVelsafenMagtek(activity, inf);
    }

    public void registerListen()
    {
        reader.registerListen();
    }

    public void stopListen()
    {
        reader.stopListen();
    }

    public void release()
    {
        reader.release();
    }

    public void stopSwipeCard()
    {

    }

    public void startSwipeCard()
    {

    }

    public boolean isConnected()
    {
        boolean isConnected = false;

        isConnected = reader.isConnected();

        return isConnected;
    }

    public void setDeviceType( int deviceType )
    {
        reader.setDeviceType(deviceType);
    }

    public void setDeviceID( String value )
    {
        reader.setDeviceID(value);
    }

    public void openDevice()
    {
        reader.openDevice();
    }
}
