// Stand-in for gdseed's MobileReaderPlayer: reports the reader being unplugged (audio becoming noisy).
package com.gdseed.mobilereader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MobileReaderPlayer {

    public interface onNoisyAudioStreamListener {
        void onReceiver();
    }

    private final Context context;
    private final BroadcastReceiver receiver;

    public MobileReaderPlayer(Context context, final onNoisyAudioStreamListener listener) {
        this.context = context;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    listener.onReceiver();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
    }

    void release() {
        context.unregisterReceiver(receiver);
    }
}
