/*
 * Decodes byte packets from a buffer of signed 16-bit samples by timing the intervals between
 * successive level changes of alternating polarity. decode tries each entry of decode_types in
 * turn through decodeBits, which measures each interval with one of four strategies, waits for a
 * preamble of short intervals ended by a medium one, then turns short and long intervals into bits
 * and bytes until a long gap, where isValidFrame checks framing and the CRC. findPulseStart,
 * findStart and findStartCentered look for the same preamble on their own, and findEndPulse looks
 * for a long gap. Shared state is limited to the logging flag and tag set by setDebug; decodeBits
 * writes into the caller's packet array.
 */
package unnamed;

import android.util.Log;

public final class PulseDecoder {

    // First byte of a fixed-length (131 byte) packet
    private static final int TYPE_STA = 0x60;

    /**
     * decode tries these in this order and stops at the first valid frame; decodeBits returns 0
     * for any value above 3, so only the first four entries can yield a packet.
     */
    private static final int[] decode_types = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9
    };

    // CRC-8, polynomial 0x07
    private static byte crc8(byte[] x, int len) {

        // Bitwise MSB-first CRC with zero initial value and no final XOR, so running it over a
        // frame that ends with its own CRC byte gives 0, which is the test isValidFrame uses.
        byte crc = 0 ;

        for (int i = 0 ;i < len; i++ ){
            crc ^= x[i];
            for (int j = 0; j < 8; j++){
                // crc is promoted to int here, so the mask yields 0 or 128 and the test picks out
                // the top bit even though byte is signed.
                if ((crc & 0x80) > 0){
                    crc = (byte)(crc << 1);
                    crc ^= 0x07;
                }else{
                    crc = (byte)(crc << 1);
                }
            }
        }
        return crc ;
    }

    /*
     * Scans for the pulse header. Returns the sample index where a medium interval
     * follows more than ten short ones, or 0 if not found.
     */
    public static int findStart(short[] buffer, int begin, int max_index) {
        int xsize = 0;
        boolean pflag = true;
        int pulse_count = 0;

        // Each step takes a 176-sample window from begin, sets the threshold to two thirds of its
        // mean absolute level (at least 333, given meanAbs's floor of 500), and measures the
        // distance to the next crossing of the alternating polarity.
        while (begin < (max_index - PULSE_HEADER_SIZE)) {
            int width = meanAbs(buffer, begin, begin + PULSE_HEADER_SIZE);
            int sensitivity = width * 2 / 3;

            xsize = measureSpan(buffer, begin, begin + PULSE_HEADER_SIZE, sensitivity, pflag);
            pflag = !pflag;

            // Intervals of 8–15 samples count as preamble, under 8 or over 26 reset the count, and
            // 16–26 ends the preamble if at least 11 short ones came before; e.g. 12 intervals of
            // 12 samples then one of 20 returns the start of the 20-sample interval.
            if (xsize < 8) {
                pulse_count = 0;
            } else if (xsize < 16) {
                ++pulse_count;
            } else if (xsize > 26) {
                pulse_count = 0;
            } else {
                if (pulse_count > 10) {
                    return begin;
                }
                pulse_count = 0;
            }

            begin += xsize;
        }

        // 0 doubles as not found, and findPulseStart treats it so.
        return 0;
    }

    /**
     * Returns the index i in [Start+Size-1, End-5] with the largest rise buffer[i] -
     * buffer[i-(Size-1)] where buffer[i] exceeds 500 and the next four samples are positive;
     * strict > keeps the earliest of equal rises, End is returned when none qualifies, and reads
     * reach buffer[End-1].
     */
    private static int findRisingPeak(short [] Buffcopy,int Start,int End,int Size)
    {
        int Kosuu,Ans,APhase;

        APhase = End;
        Ans = 0;
        Kosuu = (Size - 1);

        for(int i = (Start + Kosuu); i < (End - 4); i++){
            if( (Buffcopy[i] - Buffcopy[i - Kosuu]) > Ans &&
                Buffcopy[i] > 500 &&
                Buffcopy[i + 1] > 0 &&
                Buffcopy[i + 2] > 0 &&
                Buffcopy[i + 3] > 0 &&
                Buffcopy[i + 4] > 0 ){
                Ans = (Buffcopy[i] - Buffcopy[i - Kosuu]);
                APhase = i;
            }
        }
        return APhase;
    }


    /**
     * Mirror of findRisingPeak: the largest drop ending below -500 and followed by four negative
     * samples, or End if none.
     */
    private static int findNegativePeak(short[] Buffcopy,int Start,int End,int Size)
    {
        int Kosuu,Ans,APhase;
        APhase = End;
        Ans = 0;
        Kosuu = (Size - 1);

        for(int i = Start + Kosuu; i < (End - 4); i++){
            if( (Buffcopy[i - Kosuu] - Buffcopy[i]) > Ans &&
                Buffcopy[i] < -500 &&
                Buffcopy[i + 1] < 0 &&
                Buffcopy[i + 2] < 0 &&
                Buffcopy[i + 3] < 0 &&
                Buffcopy[i + 4] < 0 ){
                Ans = (Buffcopy[i - Kosuu] - Buffcopy[i]);
                APhase = i;
            }
        }
        return APhase;
    }

    /**
     * Works like measureInterval except for the peak searches: the low side looks for the largest
     * drop from above 500 to below zero, the high side for the largest rise from below -500 to
     * above zero.
     */
    private static int measureIntervalCentered(short[] buffer, int begin, int max_index, boolean polar, int length) {
        int xsize = 0;
        if (polar) {
            // low level
            max_index = trimPositiveEnd(buffer, trimNegativeEnd(buffer, begin, max_index), max_index);
            // With the limit of begin + PULSE_HEADER_SIZE that decodeBits passes, the span can't
            // be larger, so there the peak search below runs.
            if ((max_index - begin) > PULSE_HEADER_SIZE) {
                xsize = max_index - begin;
            } else {
                int xpoint = max_index;

                xpoint = findFallingPeakPositive(buffer, begin, xpoint, length);
                xsize = xpoint - begin;
            }
        } else {
            // high level
            max_index = trimNegativeEnd(buffer, trimPositiveEnd(buffer, begin, max_index), max_index);
            if ((max_index - begin) > PULSE_HEADER_SIZE) {
                xsize = max_index - begin;
            } else {
                int xpoint = max_index;
                xpoint = findFallingPeak(buffer, begin, xpoint, length);
                xsize = xpoint - begin;
            }
        }
        return xsize;
    }

    private static int findFallingPeak(short[] buffer, int begin, int max_index, int length) {

        int xpoint = max_index;
        int Value2;
        // With length 3 the increase is taken between samples two apart.
        int base_count = length - 1;
        int sub_value1 = 0;
        int EnvelopeMax = 0;

        for (int i = begin + base_count; i < (max_index - 4); ++i) {
            Value2 = buffer[i];
            int Value1 = buffer[i - base_count];
            sub_value1 = Value2 - Value1;
            // Keeps the largest increase across base_count samples that starts below -500 and ends
            // above zero. xpoint stays max_index if none qualifies.
            if (sub_value1 > EnvelopeMax && buffer[i - base_count] < -500 && buffer[i] > 0) {
                EnvelopeMax = Value2 - Value1;
                xpoint = i;
            }
        }
        return xpoint;
    }

    /**
     * Returns the distance from begin to the first sample beyond auto_level in the chosen
     * direction, or max_index - begin when none crosses; 0 means buffer[begin] already crosses.
     */
    private static int measureSpan(short[] buffer, int begin, int max_index, int auto_level, boolean polar) {
        int xpoint = max_index;

        if (polar) {
            // Now is Falling Edge
            for (int i = begin; i < max_index; ++i) {
                if (buffer[i] < -auto_level) {
                    xpoint = i;
                    break;
                }
            }
        } else {
            // Now is Rising Edge
            for (int i = begin; i < max_index; ++i) {
                if (buffer[i] > auto_level) {
                    xpoint = i;
                    break;
                }
            }
        }
        return (xpoint - begin);
    }

    /**
     * Trims to the next polarity change as measureIntervalCentered does, returns the whole span
     * when it exceeds PULSE_HEADER_SIZE (possible only with a far limit such as findEndPulse's),
     * otherwise the index of the steepest edge found before the change, relative to begin.
     */
    private static int measureInterval(short[] buffer, int begin, int max_index, boolean polar, int length) {
        int xsize = 0;

        if (polar) {
            // low level
            max_index = trimPositiveEnd(buffer, trimNegativeEnd(buffer, begin, max_index), max_index);
            if ((max_index - begin) > PULSE_HEADER_SIZE) {
                xsize = max_index - begin;
            } else {
                int xpoint = max_index;
                xpoint = findNegativePeak(buffer, begin, xpoint, length);
                xsize = xpoint - begin;
            }
        } else {
            // high level
            max_index = trimNegativeEnd(buffer, trimPositiveEnd(buffer, begin, max_index), max_index);
            if ((max_index - begin) > PULSE_HEADER_SIZE) {
                xsize = max_index - begin;
            } else {
                int xpoint = max_index;
                xpoint = findRisingPeak(buffer, begin, xpoint, length);
                xsize = xpoint - begin;
            }
        }
        return xsize;
    }

    /*
     * Decodes bits into packet, measuring intervals in the way selected by type.
     * Returns the number of bytes received, or 0 for an unknown type.
     */
    public static int decodeBits(short[] buffer, int begin, int max_index, byte[] packet, int type) {
        short[] buf = buffer;
        boolean polarity = true; // false=High true=Low
        int bitcount = 0;
        int rxbytes = 0;
        byte rxbyte = 0;
        int rxbit = 0;
        int misscount = 0;
        int rxedge = 0;
        int rxlevcount = 0;

        int x_size = 0;
        // 44-sample scratch window, used only by type 2.
        short[] level_buff = new short[PULSE_HEADER_SIZE / 4];
        // The loop stops 176 samples short of max_index, and polarity is toggled before each
        // measurement, so the first interval is measured on the high side.
        while (begin < (max_index - PULSE_HEADER_SIZE)) {
            polarity = !polarity;
            x_size = 0;
            if (type == 0) {
                x_size = measureInterval(buffer, begin, begin + PULSE_HEADER_SIZE, polarity, 3);
            } else if (type == 2) {
                // centered copy of a short window
                System.arraycopy(buffer, begin, level_buff, 0, level_buff.length);
                centerSignal(level_buff, 0, level_buff.length);
                // meanAbs floors at 500, so the scaling applies only above 500: a mean of 300
                // gives 500, 600 gives 400, 900 gives 600.
                int sensitivity = meanAbs(level_buff, 0, level_buff.length);
                if (sensitivity > 500)
                    sensitivity = sensitivity * 2 / 3;

                x_size = measureSpan(level_buff, 0, level_buff.length, sensitivity, polarity);
            } else if (type == 1) {
                // The threshold comes from the peak of the first 44 samples (at least 333 after
                // scaling), while the crossing is searched all the way to max_index.
                int sensitivity = peakLevel(buffer, begin, begin + PULSE_HEADER_SIZE / 4);
                sensitivity = sensitivity * 2 / 3;
                // threshold from the peak of a short window, not centered
                x_size = measureSpan(buf, begin, max_index, sensitivity, polarity);
            } else if (type == 3) {
                x_size = measureIntervalCentered(buffer, begin, begin + PULSE_HEADER_SIZE, polarity, 3);
            } else {
                //over type
                return 0;
            }

            // Once rxedge is set, intervals are data: 6–16 samples are short, other values below
            // 33 are long, and 33 or more ends the frame.
            if (rxedge != 0) {
                if ((x_size < (33 / 2.0)) && (x_size > 5)) {
                    // short interval: a bit is taken on every second one
                    misscount++;
                    // Reception starts with misscount 1, so the first short interval emits a bit
                    // and later short ones alternate between skip and emit; after a long interval
                    // misscount is 2, so the next short one emits at once.
                    if (misscount < 2) {
                        begin += x_size;
                        continue;
                    }
                    misscount = 0;
                } else if (x_size < 33) {
                    // long interval: the bit value flips
                    misscount = 2;
                    // Every interval below 33 that isn't short lands here, including ones of 5
                    // samples or fewer.
                    rxbit ^= 1;

                    // The advance is raised to at least 22 samples, so a long interval measured
                    // shorter than that still moves begin by 22.
                    if (x_size < (2 * 11))
                        x_size = (2 * 11);
                } else {
                    // Long HIGH(Low) duration interval
                    if (rxbytes > 0) {
                        if (isValidFrame(packet, rxbytes)) {
                            return rxbytes;
                        }
                    }
                    bitcount = 0;
                    rxlevcount = 0;
                    rxedge = 0;
                    rxbytes = 0;
                    begin += x_size;
                    continue;
                }

                // Bits enter from the right, so the first bit received becomes the byte's most
                // significant bit.
                rxbyte <<= 1;
                rxbyte |= rxbit;
                if (++bitcount > 7) {
                    // A full packet stops decoding and returns packet.length without a frame check
                    // here; decode runs isValidFrame on the result.
                    if (rxbytes >= packet.length)
                        break;
                    packet[rxbytes++] = rxbyte;
                    rxbyte = 0;
                    bitcount = 0;
                }
            } else if (x_size < 6) {
                // Detection noise
                rxlevcount = 0;
            } else if (x_size < (2.0 * 8)) {
                // idle wave continues
                ++rxlevcount;
            } else if (x_size < 27) {
                // More than 10 consecutive intervals of 6–15 samples followed by one of 16–26
                // start reception; that medium interval carries no bit itself.
                if (rxlevcount > 10) {
                    // start Rx sequence
                    rxbit = 1;
                    misscount = rxbit;
                    rxedge = 1;
                }
            } else {
                // An interval of 27 or more outside reception resets the preamble count, as noise
                // below 6 does.
                rxlevcount = 0;
            }
            begin += x_size;
        }

        // Reached when the samples run out; the bytes may be a partial frame, which decode filters
        // with isValidFrame.
        return rxbytes;
    }

    // Lower clamp for envelope levels
    private static final int ENVELOPE_LOWLEVEL = 500;

    // Pulse header length in samples
    private static final int PULSE_HEADER_SIZE = 176;

    /**
     * Logging state shared by all calls and set by setDebug.
     */
    private static boolean LogFlg = false;
    private static String logTag = new String();

    public static void log(String txt){
        if (LogFlg) Log.d(logTag, txt);
    }

    /*
     * Tries each decode type and returns the length of the first valid packet, or 0.
     */
    public static int decode(short[] buffer, int samples, byte[] packet) {
        int decodleng;
        for(int i = 0; i < decode_types.length; i++){
            // The packet is cleared before each attempt so bytes from an earlier type don't remain
            // in the result.
            for(int z = 0;z < packet.length;z++){
                packet[z] = 0X0;
            };

            // Each attempt scans from sample 0 up to samples, which must not exceed buffer.length
            // because windows are read up to that bound.
            decodleng = decodeBits(buffer, 0, samples, packet, decode_types[i]);

            if ((decodleng > 0) && isValidFrame( packet, decodleng)){
                log("decodeType : "+ decode_types[i]);
                return decodleng;
            }
        }
        return 0;
    }

    public static void setDebug(String tag, boolean debug_flag){

            // An empty tag is replaced by a default only when enabling; disabling stores the tag
            // as given.
            if(debug_flag){
                 LogFlg = true;
                  if(tag.length() < 1){
                    logTag = "gd-seed";
                  }else{
                      logTag = tag;
                  }
            }else{
                LogFlg = false;
                logTag = tag;
            }

    }
    /*
     * Finds max/min (both starting at 0) and subtracts their average to center the signal.
     */
    public static void centerSignal(short[] buffer, int begin,int max_sample) {

        // Max and Min start at 0, so 0 is always inside the range: samples from 1000 to 3000 give
        // Max 3000 and Min 0, and 1500 is subtracted, not 2000.
        short Max = 0, Min;
        Min = 0;
        for(int i = begin; i < max_sample; i++){
            if( buffer[i] > Max )
                Max = buffer[i];
            else if( buffer[i] < Min )
                Min = buffer[i];
        }
        Max = (short)((Max + Min) / 2);
        for(int i = begin; i < max_sample; i++){
            // The shift is applied in place, so callers pass a copied window when the source must
            // stay intact.
            buffer[i] -= Max;
        }
    }

    /*
     * Checks the type-specific framing and the CRC of a received packet.
     */
    private static boolean isValidFrame(byte[] packet, int len) {
        int type = packet[0] & 0xff;
        if (TYPE_STA == type) {
            // Fixed-length frames must be exactly 131 bytes, counting the CRC byte.
            return (131 == len) && (0 == crc8(packet,len));
        } else if (0x02 == packet[0]) {
            // Variable frames are 0x02, a length byte equal to len - 4, that many bytes, 0x03,
            // then the CRC byte; with len below 4 the length test fails first, so packet[len - 2]
            // is never read with a negative index.
            return ((packet[1] & 0xff) == (len - 4)) && (0x03 == packet[len - 2]) && (0 == crc8(packet,len));
        }
        return false;
    }

    /**
     * Check if the buffer contains an end pulse.
     */
    public static boolean hasEndPulse(short[] buffer, int offset, int len) {
        // len is an end index, not a count from offset.
        return findEndPulse( buffer,  offset,  len) >= 0;
    }

    /*
     * Returns the sample index of the first long LOW/HIGH interval (> 0x31),
     * or -1 if not found.
     */
    public static int findEndPulse(short[] buf, int offset, int len){
        // pf is toggled before the first measurement, so the first interval is taken on the high
        // side, as in decodeBits.
        boolean pf = true;
        int interval = 0;
        while (offset < (len - PULSE_HEADER_SIZE)) {
            pf = !pf;
            //find the pulse length
            interval = measureInterval(buf, offset, len - PULSE_HEADER_SIZE, pf, 3);

            // An interval above 49 samples, longer than the 33 that already ends a frame in
            // decodeBits, marks the end, and the interval's start is returned.
            if( interval > 49 ){
                //is end of commands
                log("EndPulse ++++:" + interval);
                return offset;
            }
            offset += interval;
        }
        return -1;
    }

    /**
     * Returns the largest drop across Size-1 samples from above 500 to below zero, or End if none;
     * it checks no following samples, so it reads only up to index End-5.
     */
    private static int findFallingPeakPositive( short[] Buffcopy,int Start,int End,int Size )
    {
        int Kosuu,Ans,APhase;
        int i;
        APhase = End;
        Ans = 0;
        Kosuu = Size - 1;

        for(i = Start + Kosuu; i < (End - 4); i++){
            if( (Buffcopy[i - Kosuu] - Buffcopy[i]) > Ans &&
                Buffcopy[i]     < 0 &&
                Buffcopy[i - Kosuu] > 500 ){

                Ans = (Buffcopy[i - Kosuu] - Buffcopy[i]);
                APhase = i;
            }
        }
        return APhase;
    }

    /*
     * Tries the plain header scan first and falls back to the centered one.
     */
    public static int findPulseStart(short[] buffer, int begin, int max_index) {
        // A result of 0 from findStart triggers the centered scan, and 0 is returned when both
        // fail.
        int xpoint = findStart(buffer, begin, max_index);
        if (xpoint <= 0)
            xpoint = findStartCentered(buffer, begin, max_index);
        return xpoint;
    }

    /**
     * Uses the same classification as findStart, but each 176-sample window is copied and centered
     * first, so a window whose samples sit to one side of zero still crosses both thresholds; the
     * measured distance is still added to begin.
     */
    public static int findStartCentered(short[] buffer, int begin, int max_index) {
        int pulse_count = 0;
        // Each window is centered before its level is measured.

        int xsize = 0;
        boolean pflag = true;
        short[] level_buff = new short[PULSE_HEADER_SIZE];

        while (begin < (max_index - PULSE_HEADER_SIZE)) {

            System.arraycopy(buffer, begin, level_buff, 0, level_buff.length);
            centerSignal(level_buff, 0, level_buff.length);
            int sensitivity = meanAbs(level_buff, 0, level_buff.length) * 2 / 3;

            xsize = measureSpan(level_buff, 0, level_buff.length, sensitivity, pflag);
            pflag = !pflag;

            if (xsize < 8) {
                pulse_count = 0;
            } else if (xsize < 16) {
                ++pulse_count;
            } else if (xsize > 26) {
                pulse_count = 0;
            } else {
                if (pulse_count > 10) {
                    return begin;
                }
                pulse_count = 0;
            }
            begin += xsize;
        }
        return 0; // not found
    }

    // Mean absolute level over the range, at least ENVELOPE_LOWLEVEL.
    private static int meanAbs(short[] buffer, int begin, int max_index) {
        int Ans = 0;
        for (int i = begin; i < max_index; ++i) {
            if (buffer[i] > 0) {
                Ans += buffer[i];
            } else {
                Ans -= buffer[i];
            }
        }
        // Divides by the range length, so begin must be below max_index; integer division
        // truncates, e.g. a total of 1000 over 3 samples gives 333, which is then raised to 500.
        Ans /= (max_index - begin);

        if (Ans < ENVELOPE_LOWLEVEL)
            Ans = ENVELOPE_LOWLEVEL;

        return Ans;
    }

    // Peak absolute level over the range, at least ENVELOPE_LOWLEVEL.
    private static int peakLevel(short[] buffer, int begin, int max_index) {
        // Starting at ENVELOPE_LOWLEVEL makes 500 the floor, e.g. a window peaking at 300 returns
        // 500.
        int Ans = ENVELOPE_LOWLEVEL;
        int Value;
        for (int i = begin; i < max_index; ++i) {
            if (buffer[i] > 0) {
                Value = buffer[i];
            } else {
                Value = -buffer[i];
            }
            if (Value > Ans) {
                Ans = Value;
            }
        }
        return Ans;
    }

    // Start of the first run of more than four positive samples, or max_index if none.
    private static int trimPositiveEnd(short[] buffer, int begin, int max_index) {
        int cont_pulse = 0;

        while ( begin < max_index) {
            if ( buffer[begin] > 0 ) {
                ++cont_pulse;

                if ( cont_pulse > 4) {
                    // Returns the first index of the run: positive samples at 10 to 14 reach count
                    // 5 at 14 and give 10.
                    max_index = begin - 4;
                    break;
                }

            } else {
                cont_pulse = 0;
            }
            ++begin;
        }
        return  max_index;
    }


    // Start of the first run of more than four negative samples, or max_index if none.
    private static int trimNegativeEnd(short[] buffer, int begin, int max_index) {
        int cont_pulse = 0;

        while (begin < max_index ) {
            // Zero counts as neither sign here nor in trimPositiveEnd, so a zero sample breaks a
            // run in both.
            if ( buffer[begin] < 0 ) {
                ++cont_pulse;

                if ( cont_pulse > 4) {
                    max_index = begin - 4;
                    break;
                }

            } else {
                cont_pulse = 0;
            }
            ++begin;
        }
        return max_index;
    }
}
