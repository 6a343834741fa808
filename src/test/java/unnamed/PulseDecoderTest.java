package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class PulseDecoderTest {
    @Test
    public void decodesAFramedSwipeAndRejectsABadCrc() {
        byte[] frame = SwipeSignal.frame("4111111111111111=2512".getBytes());
        short[] pcm = SwipeSignal.of(frame);
        byte[] out = new byte[2048];
        assertEquals(frame.length, PulseDecoder.decode(pcm, pcm.length, out));
        assertArrayEquals(frame, Arrays.copyOf(out, frame.length));

        frame[frame.length - 1] ^= 0x10;
        short[] bad = SwipeSignal.of(frame);
        assertEquals(0, PulseDecoder.decode(bad, bad.length, new byte[2048]));
    }
}
