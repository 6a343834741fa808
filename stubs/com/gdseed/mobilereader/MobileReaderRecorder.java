// Stand-in for gdseed's MobileReaderRecorder: keeps the recorded samples for the decoder.
package com.gdseed.mobilereader;

public class MobileReaderRecorder {

    public interface CallInterface {
        void call(RecordStatus status);
    }

    public enum RecordStatus { BEGIN_RECEIVE, BUF_OVERFLOW, RECODER_START_ERROR, RECEIVE_OK }

    static final int CAPACITY = 176400;

    private final short[] samples = new short[CAPACITY];
    public int a_7;
    private CallInterface callback;

    void setCallback(CallInterface callback) {
        this.callback = callback;
    }

    public short[] a_5() {
        return samples;
    }

    void record(short[] input, int count) {
        callback.call(RecordStatus.BEGIN_RECEIVE);
        if (count > CAPACITY) {
            a_7 = 0;
            callback.call(RecordStatus.BUF_OVERFLOW);
            return;
        }
        System.arraycopy(input, 0, samples, 0, count);
        a_7 = count;
        callback.call(RecordStatus.RECEIVE_OK);
    }
}
