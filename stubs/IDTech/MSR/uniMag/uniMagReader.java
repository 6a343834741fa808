// Stand-in for the IDTech UniMag SDK's uniMagReader (audio-jack magnetic stripe reader; the SDK is
// not on Maven Central). The reader counts as plugged in while a wired headset is on the audio
// route; headset plug broadcasts connect and disconnect it once a configuration file is loaded.
// No card ever reaches it, so a swipe ends in the swipe timeout.
package IDTech.MSR.uniMag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class uniMagReader {

    public enum ReaderType { SHUTTLE }

    public static final int COMMAND_GET_SERIAL_NUMBER = 0x07;
    private static final long SWIPE_TIMEOUT = 20000L;

    private final uniMagReaderMsg callback;
    private final Context context;
    private final ReaderType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean verbose;
    private String xmlPath;
    private boolean configLoaded;
    private boolean listening;
    private boolean connected;
    private boolean swiping;

    private final BroadcastReceiver plugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            updateConnection(intent.getIntExtra("state", 0) == 1);
        }
    };

    private final Runnable swipeTimeout = new Runnable() {
        @Override
        public void run() {
            swiping = false;
            callback.onReceiveMsgTimeout("swipe card timeout");
        }
    };

    public uniMagReader(uniMagReaderMsg callback, Context context, ReaderType type) {
        this.callback = callback;
        this.context = context;
        this.type = type;
    }

    public void setVerboseLoggingEnable(boolean enable) {
        verbose = enable;
    }

    public void registerListen() {
        if (!listening) {
            context.registerReceiver(plugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            listening = true;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        updateConnection(audio != null && audio.isWiredHeadsetOn());
    }

    public void unregisterListen() {
        if (listening) {
            context.unregisterReceiver(plugReceiver);
            listening = false;
        }
    }

    public void release() {
        stopSwipeCard();
        unregisterListen();
        updateConnection(false);
    }

    public void setXMLFileNameWithPath(String path) {
        xmlPath = path;
    }

    /** Loads the audio configuration file; without one the reader cannot talk to the device. */
    public boolean loadingConfigurationXMLFile(boolean update) {
        configLoaded = xmlPath != null && new File(xmlPath).isFile();
        if (!configLoaded) {
            callback.onReceiveMsgFailureInfo(1, "configuration file not found: " + xmlPath);
        } else if (listening) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            updateConnection(audio != null && audio.isWiredHeadsetOn());
        }
        return configLoaded;
    }

    private void updateConnection(boolean plugged) {
        boolean nowConnected = plugged && configLoaded;
        if (nowConnected && !connected) {
            connected = true;
            callback.onReceiveMsgToConnect();
            callback.onReceiveMsgConnected();
        } else if (!nowConnected && connected) {
            connected = false;
            stopSwipeCard();
            callback.onReceiveMsgDisconnected();
        }
    }

    public boolean startSwipeCard() {
        if (!connected) {
            callback.onReceiveMsgFailureInfo(2, "reader not connected");
            return false;
        }
        swiping = true;
        callback.onReceiveMsgToSwipeCard();
        handler.postDelayed(swipeTimeout, SWIPE_TIMEOUT);
        return true;
    }

    public void stopSwipeCard() {
        swiping = false;
        handler.removeCallbacks(swipeTimeout);
    }

    /** The stand-in device has no serial number to report, so the result is the empty answer. */
    public boolean sendCommandGetSerialNumber() {
        if (!connected) {
            return false;
        }
        callback.onReceiveMsgCommandResult(COMMAND_GET_SERIAL_NUMBER, new byte[] { 0 });
        return true;
    }
}
