package com.velsafen.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import md5fb46fb06bf8e94d90e4e1fecbd31b19d.ST100Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** Reader version checks and file uploads, started the way the app starts them: through VelsafenInterface. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadersDeviceTest.RecordingDevice.class)
public class ReadersUpdateTest {

    private static final String ADDRESS = "00:11:22:33:AA:BB";
    private Application app;
    private long savedExpiry;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        ReadersDeviceTest.RecordingDevice.last = null;
        savedExpiry = Constants.sessionExpiry;
        Constants.sessionExpiry = System.currentTimeMillis() + 600000L; // a verified session
    }

    @After
    public void tearDown() {
        Constants.sessionExpiry = savedExpiry;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ShadowBluetoothSocket device() {
        return Shadow.extract(ReadersDeviceTest.RecordingDevice.last);
    }

    private static byte[] received(int length) throws Exception {
        InputStream sink = device().getOutputStreamSink();
        byte[] data = new byte[length];
        for (int read = 0; read < length; ) {
            read += sink.read(data, read, length - read);
        }
        return data;
    }

    static final class TcRecorder implements RemoteTCListener {
        final List<Integer> verify = new ArrayList<>();
        final List<Integer> statuses = new ArrayList<>();
        public void onReceiveTerminalStatus(int status, UPDATE_TYPE type, String current, String next, boolean mandatory) { statuses.add(status); }
        public void onReceiveVerifyServerResponse(int state) { verify.add(state); }
    }

    static final class TuRecorder implements RemoteTUInterfaceListener {
        final List<Integer> statuses = new ArrayList<>();
        final List<Integer> verify = new ArrayList<>();
        public void onReceiveStatus(int s) { statuses.add(s); }
        public void onReceiveVerifyServerResponse(int s) { verify.add(s); }
    }

    private ST100Device connectedSt100(ReadersDeviceTest.SerialRecorder serial) throws Exception {
        ST100Device reader = new ST100Device(app, serial, ADDRESS);
        waitFor(() -> serial.statuses.contains(SerialInterfaceListener.STATE_CONNECTED));
        return reader;
    }

    @Test
    public void st100ConfigCheckAsksTheReaderForItsTerminalConfig() throws Exception {
        ReadersDeviceTest.SerialRecorder serial = new ReadersDeviceTest.SerialRecorder();
        ST100Device reader = connectedSt100(serial);
        TcRecorder tc = new TcRecorder();

        VelsafenInterface.getInstance().checkRTUVersion(app, reader, tc);

        // the request's command bytes and length format are emptied literals: only the LRC byte goes out
        assertArrayEquals(new byte[] { 0x00 }, received(1));
        assertTrue(RTConfigVersion.ReaderConfig.containsKey(reader.FIRMWARE_VERSION[0]));
        // the reader's answer goes to the check, which hexes it with SdkUtils' digit table, an emptied literal
        device().getInputStreamFeeder().write(new byte[] { 0x00, 0x02, (byte) 0x90, 0x00 });
        try {
            waitFor(() -> false);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
            assertNull(serial.apdu);
        }
    }

    @Test
    public void st100ConfigCheckOffersTheServersConfigWhenTheReaderGaveNoVersion() throws Exception {
        ST100Device reader = connectedSt100(new ReadersDeviceTest.SerialRecorder());
        TcRecorder tc = new TcRecorder();
        ConfigUpdateController check = new ConfigUpdateController(app, reader, tc);
        check.start();
        // a reader reply shorter than 42 hex characters leaves the version empty
        RTConfigVersion.ReaderConfig.put(ReaderST100.CONFIG_FILE.TERMINAL.toString(), "");
        HashMap<String, String> versions = new HashMap<>();
        versions.put("TERMINAL", "0102");
        check.onReceiveServerData(versions);
        assertEquals(List.of(1), tc.statuses);
    }

    @Test
    public void updatesAreRefusedWithoutAVerifiedSession() throws Exception {
        Constants.sessionExpiry = 0;
        ReadersDeviceTest.SerialRecorder serial = new ReadersDeviceTest.SerialRecorder();
        ST100Device reader = connectedSt100(serial);
        TcRecorder tc = new TcRecorder();
        TuRecorder tu = new TuRecorder();

        VelsafenInterface.getInstance().checkRTUVersion(app, reader, tc);
        VelsafenInterface.getInstance().startRTU(app, reader, tu);

        assertEquals(List.of(-10), tc.verify);
        assertEquals(List.of(-10), tu.verify);
        assertTrue(tu.statuses.isEmpty());
        // no job took the reader: its frames still reach the serial listener
        device().getInputStreamFeeder().write(new byte[] { 0x00, 0x02, (byte) 0x90, 0x00 });
        waitFor(() -> serial.apdu != null);
    }

    @Test
    public void configUploadGoesPastAFileTheReaderHasNoSlotFor() throws Exception {
        ST100Device reader = connectedSt100(new ReadersDeviceTest.SerialRecorder());
        TuRecorder tu = new TuRecorder();
        HashMap<String, String> files = new HashMap<>();
        files.put("VERSION", "01");
        new ReaderFileUploader(app, reader, tu).onReceiveServerData(files);
        assertEquals(List.of(RemoteTUInterfaceListener.STATE_WRITETODEVICE, RemoteTUInterfaceListener.STATE_SUCCESS), tu.statuses);
    }

    @Test
    public void miuraUploadAsksTheServerForFilesButSettingsCannotOpen() throws Exception {
        ReadersDeviceTest.MiuraRecorder miura = new ReadersDeviceTest.MiuraRecorder();
        ReaderMiura reader = new ReaderMiura(app, miura, ADDRESS);
        waitFor(() -> miura.statuses.contains(MiuraInterfaceListener.STATE_CONNECTED));
        TuRecorder tu = new TuRecorder();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            VelsafenInterface.getInstance().startRTU(app, reader, tu);

            assertEquals(List.of(RemoteTUInterfaceListener.STATE_GETFILES), tu.statuses);
            // GetReaderFiles signs its request with SettingSDK's nonce; SettingSDK's key is an emptied
            // literal, so the request dies in the background and the upload goes no further
            waitFor(() -> crash.get() != null);
            Throwable cause = crash.get();
            while (cause.getCause() != null) cause = cause.getCause();
            assertTrue(cause instanceof IllegalArgumentException);
            assertEquals(List.of(RemoteTUInterfaceListener.STATE_GETFILES), tu.statuses);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }
}
