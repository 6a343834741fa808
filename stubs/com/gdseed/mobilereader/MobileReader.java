// Stand-in for gdseed's audio-jack card reader SDK (com.gdseed.mobilereader.MobileReader): the
// recorder takes the audio samples the host hands to onAudio, and the unnamed/ decoder classes
// report through the status listener.
package com.gdseed.mobilereader;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Timer;

public class MobileReader {

    public interface CallInterface {
        void call(ReaderStatus status);
    }

    public enum ReaderStatus {
        BEGIN_RECEIVE, BUF_OVERFLOW, RECORDER_ERROR, END_RECEIVE, DECODE_ERROR, DECODE_OK, RECEIVE_ERROR, DEVICE_PLUGOUT, TIMER_OUT
    }

    private final CallInterface listener;
    private final MobileReaderRecorder recorder = new MobileReaderRecorder();
    private final byte[] data = new byte[1024];
    private int decodedLength;
    private boolean opened;
    private boolean receiving;
    private MobileReaderPlayer player;
    private Timer timer;

    public MobileReader(CallInterface listener) {
        this.listener = listener;
    }

    public void open(Context context) {
        opened = true;
        receiving = true;
        recorder.setCallback(new unnamed.RecorderCallback(this));
        player = new MobileReaderPlayer(context, new unnamed.DevicePlugoutListener(this));
    }

    public void close() {
        opened = false;
        receiving = false;
        stopTimer();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void startTimer(long delay) {
        stopTimer();
        timer = new Timer("MobileReaderTimer", true);
        timer.schedule(new unnamed.TimeoutTask(this), delay);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** The device side: audio samples from the jack. */
    public void onAudio(short[] samples, int count) {
        if (!opened) {
            return;
        }
        stopTimer();
        recorder.record(samples, count);
    }

    public boolean isOpened() {
        return opened;
    }

    public byte[] getData() {
        return Arrays.copyOf(data, decodedLength);
    }

    public void log(String message) {
        Log.d("MobileReader", message);
    }

    public static int a(MobileReader reader) {
        return reader.decodedLength;
    }

    public static int a(MobileReader reader, int length) {
        reader.decodedLength = length;
        return length;
    }

    public static boolean a(MobileReader reader, boolean open) {
        reader.opened = open;
        return open;
    }

    public static CallInterface a_4(MobileReader reader) {
        return reader.listener;
    }

    public static MobileReaderRecorder a_5(MobileReader reader) {
        return reader.recorder;
    }

    public static boolean a_6(MobileReader reader) {
        return reader.receiving;
    }

    public static byte[] a_7(MobileReader reader) {
        return reader.data;
    }

    public static boolean b(MobileReader reader) {
        return reader.opened;
    }
}
