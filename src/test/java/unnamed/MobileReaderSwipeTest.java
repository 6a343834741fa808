package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.robolectric.RuntimeEnvironment;

import com.gdseed.mobilereader.MobileReader;
import com.gdseed.mobilereader.MobileReader.ReaderStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MobileReaderSwipeTest {
    private final LinkedBlockingQueue<ReaderStatus> events = new LinkedBlockingQueue<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private MobileReader reader;

    @Before
    public void open() {
        reader = new MobileReader(events::add);
        reader.open(context);
    }

    private List<ReaderStatus> drain() {
        List<ReaderStatus> l = new ArrayList<>();
        events.drainTo(l);
        return l;
    }

    @Test
    public void swipeDecodesToItsPayload() {
        byte[] payload = ";4111111111111111=2512?".getBytes();
        short[] pcm = SwipeSignal.of(SwipeSignal.frame(payload));
        reader.onAudio(pcm, pcm.length);
        assertEquals(Arrays.asList(ReaderStatus.BEGIN_RECEIVE, ReaderStatus.END_RECEIVE, ReaderStatus.DECODE_OK), drain());
        assertArrayEquals(payload, reader.getData());
    }

    @Test
    public void noiseGivesReceiveError() {
        short[] pcm = new short[20000];
        Random r = new Random(7);
        for (int i = 0; i < pcm.length; i++) pcm[i] = (short) (r.nextGaussian() * 3000);
        reader.onAudio(pcm, pcm.length);
        assertEquals(Arrays.asList(ReaderStatus.BEGIN_RECEIVE, ReaderStatus.END_RECEIVE, ReaderStatus.RECEIVE_ERROR), drain());
    }

    @Test
    public void plugOutAndTimeoutAreReported() throws Exception {
        reader.startTimer(20);
        assertEquals(ReaderStatus.TIMER_OUT, events.poll(5, TimeUnit.SECONDS));
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(ReaderStatus.DEVICE_PLUGOUT), drain());
        assertFalse(reader.isOpened());
    }
}
