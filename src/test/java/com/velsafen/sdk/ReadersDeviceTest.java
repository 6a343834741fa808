package com.velsafen.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import md5fb46fb06bf8e94d90e4e1fecbd31b19d.ST100Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** The readers over Robolectric's Bluetooth link; the test plays the card reader at the far end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadersDeviceTest.RecordingDevice.class)
public class ReadersDeviceTest {

    /** Remembers the socket the reader opened so the test can act as the device on it. */
    @Implements(BluetoothDevice.class)
    public static class RecordingDevice extends ShadowBluetoothDevice {
        static volatile BluetoothSocket last;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            last = super.createRfcommSocketToServiceRecord(uuid);
            return last;
        }
    }

    private static final String ADDRESS = "00:11:22:33:AA:BB";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        RecordingDevice.last = null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ShadowBluetoothSocket device() {
        return Shadow.extract(RecordingDevice.last);
    }

    private static byte[] received(int length) throws Exception {
        InputStream sink = device().getOutputStreamSink();
        byte[] data = new byte[length];
        for (int read = 0; read < length; ) {
            read += sink.read(data, read, length - read);
        }
        return data;
    }

    static final class SerialRecorder implements SerialInterfaceListener {
        final List<Integer> statuses = new ArrayList<>();
        String name, address, apdu;
        public void onReceiveSerialStatus(int s) { statuses.add(s); }
        public void onReceiveNameConnectedDevice(String m) { name = m; }
        public void onReceiveStatusResponse(String m) { }
        public void onReceiveDeviceAddress(String m) { address = m; }
        public void onReceiveMagSwipeResponse(HashMap<String, String> m) { }
        public void onReceivePinBlockResponse(HashMap<String, String> m) { }
        public void onReceiveSelectAIDs(LinkedHashMap<String, String> m) { }
        public void onReceiveAPDUResponse(String m) { apdu = m; }
        public void onReceiveRequestGoOnline(HashMap<String, String> m, String s) { }
        public void onReceiveResponseReader(HashMap<String, String> m) { }
    }

    static final class JobRecorder implements BTReaderController {
        final List<byte[]> frames = new ArrayList<>();
        int errors;
        public void start() { }
        public void onReceiveReaderData(byte[] answer) { frames.add(answer); }
        public void onReceiveServerData(HashMap<String, String> answer) { }
        public void onReceiveError() { errors++; }
    }

    @Test
    public void st100DeviceRelaysCommandsAndFramesOverItsSerialLink() throws Exception {
        SerialRecorder listener = new SerialRecorder();
        ST100Device reader = new ST100Device(app, listener, ADDRESS);
        waitFor(() -> listener.statuses.contains(SerialInterfaceListener.STATE_CONNECTED));
        assertEquals(SerialInterfaceListener.STATE_CONNECTED, reader.getState());
        assertEquals(ADDRESS, listener.address);

        byte[] command = { 0x00, 0x03, 0x10, 0x20, 0x30 };
        reader.write(command);
        assertArrayEquals(command, received(5));
        // the reader's answer, length-prefixed and split across two writes, arrives as one frame
        device().getInputStreamFeeder().write(new byte[] { 0x00, 0x03, (byte) 0x90 });
        device().getInputStreamFeeder().write(new byte[] { 0x00, (byte) 0x90 });
        waitFor(() -> listener.apdu != null);
        assertEquals("0003900090", listener.apdu);

        // while a job runs on the reader it takes the frames instead of the listener
        JobRecorder job = new JobRecorder();
        reader.startController(job);
        device().getInputStreamFeeder().write(new byte[] { 0x00, 0x01, 0x6A });
        waitFor(() -> job.frames.size() == 1);
        assertArrayEquals(new byte[] { 0x00, 0x01, 0x6A }, job.frames.get(0));

        // the link drops: the job fails and the listener hears the reader is gone
        device().getInputStreamFeeder().close();
        waitFor(() -> job.errors == 1);
        assertEquals(SerialInterfaceListener.STATE_NONE, (int) listener.statuses.get(listener.statuses.size() - 1));
        reader.stopController();
        reader.write(command);
        assertEquals(SerialInterfaceListener.STATE_ERROR, (int) listener.statuses.get(listener.statuses.size() - 1));
    }

    static final class MiuraRecorder implements MiuraInterfaceListener {
        final List<Integer> statuses = new ArrayList<>();
        String sw;
        public void onReceiveMiuraStatus(int s) { statuses.add(s); }
        public void onReceiveResponseReader(HashMap<String, String> r) { }
        public void onReceiveSelectAIDs(LinkedHashMap<String, String> a) { }
        public void onReceiveRequestGoOnline(HashMap<String, String> r, String icc) { }
        public void onReceivePinBlockResponse(HashMap<String, String> r) { }
        public void onReceiveTRMResponse(HashMap<String, String> r) { }
        public void onReceiveMagSwipeResponse(HashMap<String, String> r) { }
        public void onReceiveDeviceAddress(String a) { }
        public void onReceiveNameConnectedDevice(String c) { }
        public void onReceiveSW(String s) { sw = s; }
    }

    @Test
    public void apduResponseHeaderIsReadFromTheFrame() {
        APDU apdu = new APDU();
        apdu.parseResponseData(new byte[] { 0x12, 0x40, 0x02, (byte) 0x90, 0x00, 0x7F });
        assertEquals(0x12, apdu.NAD);
        assertEquals(0x40, apdu.PCB);
        assertArrayEquals(new byte[] { 0x12, 0x40, 0x02, (byte) 0x90, 0x00 }, apdu.data);
    }

    @Test
    public void miuraShowsIdleScreenAfterConnectingAndRunsP2peJob() throws Exception {
        MiuraRecorder listener = new MiuraRecorder();
        ReaderMiura reader = new ReaderMiura(app, listener, ADDRESS);
        waitFor(() -> listener.statuses.contains(MiuraInterfaceListener.STATE_CONNECTED));

        // three seconds after connecting the reader is told to show its idle text (an emptied literal),
        // the frame ending in its LRC
        assertArrayEquals(new byte[] { 0x01, 0x00, 0x05, (byte) 0xD2, 0x01, 0x00, 0x00, 0x00, (byte) 0xD7 }, received(9));

        // a status answer outside a job reaches the listener as the status word
        device().getInputStreamFeeder().write(new byte[] { 0x01, 0x00, 0x02, (byte) 0x90, 0x00, (byte) 0x93 });
        waitFor(() -> listener.sw != null);
        assertEquals("9000", listener.sw);

        JobRecorder job = new JobRecorder();
        reader.startController(job);
        reader.initP2PE();
        assertArrayEquals(new byte[] { 0x01, 0x00, 0x04, (byte) 0xEE, (byte) 0xA0, 0x00, 0x00, 0x4B }, received(8));
        byte[] answer = { 0x01, 0x00, 0x02, (byte) 0x90, 0x00, (byte) 0x93 };
        device().getInputStreamFeeder().write(answer);
        waitFor(() -> job.frames.size() == 1);
        assertArrayEquals(answer, job.frames.get(0));
        device().getInputStreamFeeder().close();
        waitFor(() -> job.errors == 1);
        assertEquals(MiuraInterfaceListener.STATE_NONE, reader.getState());
    }

    static final class CardRecorder implements VelsafenReaderInterfaceListener {
        final List<Integer> statuses = new ArrayList<>();
        HashMap<String, String> card;
        public void onReceiveReaderStatus(int s) { statuses.add(s); }
        public void onReceiveDeviceInfo(HashMap<String, String> d) { }
        public void onReceiveResponseReadCard(HashMap<String, String> c) { card = c; }
        public void onRequestFinalConfirm() { }
        public void onRequestSelectApplication(ArrayList<String> al) { }
        public void onRequestPinEntry() { }
        public void onReceiveEmvTransactionResult(HashMap<String, String> d, String t) { }
        public void onRequestServerConnectivity() { }
        public void onRequestOnlineProcess(HashMap<String, String> m) { }
        public void onReceiveSetAmount() { }
        public void onReceiveRequestTerminalTime() { }
        public void onReturnPowerOnIccResult(boolean n, String u, String a) { }
        public void onRecieveBBPosAPDUCommand(String c) { }
        public void onAutoConfigProgressUpdate(double p) { }
        public void onAutoConfigCompleted() { }
        public void onAutoConfigError(com.bbpos.emvswipe.EmvSwipeController.AutoConfigError e) { }
    }

    @Test
    public void magtekReaderConnectsAndReportsABadSwipe() throws Exception {
        CardRecorder listener = new CardRecorder();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        VelsafenMagtekReader reader = new VelsafenMagtekReader(activity, listener, null);
        reader.setDeviceID(ADDRESS);
        reader.registerListen();
        reader.openDevice();
        waitFor(() -> listener.statuses.contains(VelsafenReaderInterfaceListener.READER_READY));
        assertTrue(reader.isConnected());

        // a swipe with no track 1 is rejected by MagTekCardReader
        device().getInputStreamFeeder().write("\t;4111111111111111=2512?\tFFFF0001\t\n".getBytes("US-ASCII"));
        waitFor(() -> listener.statuses.contains(VelsafenReaderInterfaceListener.READER_ERROR));
        assertNull(listener.card);

        reader.stopListen();
        device().getInputStreamFeeder().close(); // Robolectric's socket close does not end a blocked read
        waitFor(() -> listener.statuses.contains(VelsafenReaderInterfaceListener.READER_OFF));
        assertFalse(reader.isConnected());
    }

    @Test
    public void magtekReaderWithoutAddressReportsError() {
        CardRecorder listener = new CardRecorder();
        ReaderVelsafenMagtek reader;
        try {
            reader = new ReaderVelsafenMagtek(app, listener);
        } catch (com.magtek.mobile.android.scra.MTSCRAException e) {
            throw new AssertionError(e);
        }
        reader.connectReader();
        assertEquals(VelsafenReaderInterfaceListener.READER_ERROR, (int) listener.statuses.get(0));
    }

    @Test
    public void uniMagReaderBuiltByVelsafenReaderCannotLoadItsAudioConfig() {
        ((android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        CardRecorder listener = new CardRecorder();
        // every reader type name is an emptied literal, so VelsafenReader always builds the uniMag handler;
        // the raw resource holding its XML config is named by emptied literals too, so no config loads
        // and the plugged-in reader never connects
        new VelsafenReader(app, listener, "uniMag");
        assertEquals(List.of(VelsafenReaderInterfaceListener.READER_ERROR), listener.statuses);
    }
}
