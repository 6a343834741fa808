// Stand-in for the Datecs printer API (com.datecs.api.printer.ProtocolAdapter). The simulated
// printers speak only the raw protocol, so isProtocolEnabled() is false and the raw streams are the
// ones given; channels forward to the same streams.
package com.datecs.api.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProtocolAdapter {

    public interface ChannelListener {
        void onPaperReady(boolean isReady);

        void onReadBarcode();

        void onReadCard();

        void onReadEncryptedCard();

        void onLowBattery(boolean isLow);

        void onOverHeated(boolean isOverHeated);
    }

    public class Channel {
        private ChannelListener listener;

        public void setListener(ChannelListener listener) {
            this.listener = listener;
        }

        /** Waits for the next event; the raw stream carries none, so this fails once the link is closed. */
        public void pullEvent() throws IOException {
            if (in == null) {
                throw new IOException("Channel closed");
            }
        }

        public InputStream getInputStream() {
            return in;
        }

        public OutputStream getOutputStream() {
            return out;
        }
    }

    private InputStream in;
    private OutputStream out;

    public ProtocolAdapter(InputStream in, OutputStream out) throws IOException {
        this.in = in;
        this.out = out;
    }

    public boolean isProtocolEnabled() {
        return false;
    }

    public Channel getChannel(int id) throws IOException {
        return new Channel();
    }

    public InputStream getRawInputStream() {
        return in;
    }

    public OutputStream getRawOutputStream() {
        return out;
    }

    public void release() {
        in = null;
        out = null;
    }
}
