package com.alnolix.pclservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.alnolix.pclutilities.PclUtilities;
import com.hoho.android.usbserial.driver.SimulatedSerialPort;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanionHandler;
import com.prirerio.android.sdk.companion.reader.ICLReaderConnection;
import com.prirerio.android.sdk.model.CLDeviceTypeEnum;

import java.io.DataInputStream;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

/** The app's iCMP connect starts the PCL service, which brings up the USB companion <-> 127.0.0.1:5184 bridge. */
@RunWith(RobolectricTestRunner.class)
public class UsbIpBridgeTest {
    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();

    /** Creates the services started and destroys those stopped so far, as Android would (Robolectric only records them). */
    @SuppressWarnings("unchecked")
    private void runServices(ShadowApplication android) throws Exception {
        for (boolean more = true; more; ) {
            more = false;
            for (Intent i; (i = android.getNextStartedService()) != null; more = true) {
                if (!running.containsKey(i.getComponent().getClassName())) {
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                    running.put(cls.getName(), Robolectric.buildService(cls, i).create());
                }
            }
            for (Intent i; (i = android.getNextStoppedService()) != null; more = true) {
                ServiceController<? extends Service> service = running.remove(i.getComponent().getClassName());
                if (service != null) service.destroy();
            }
        }
    }

    private static Socket connect() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try {
                return new Socket("127.0.0.1", 5184);
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
        return null;
    }

    @Test
    public void readerConnectBridgesTheUsbCompanionUntilThePclServiceStops() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowApplication android = shadowOf(RuntimeEnvironment.getApplication());
        UsbDevice terminal = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x079b, 0x0028, 2, 0, 0,
                "Ingenico", "iCMP", "1.0", new UsbConfiguration[0], "SN1", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default());
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(terminal, true);

        // Android creates the PCL service that the app binds
        ServiceController<PclService> pcl = Robolectric.buildService(PclService.class).create();
        running.put(PclService.class.getName(), pcl);
        android.setComponentNameAndServiceForBindService(new ComponentName(app, PclService.class), pcl.get().onBind(null));

        CLReaderCompanion companion = new CLReaderCompanion();
        companion.setDeviceTypeEnum(CLDeviceTypeEnum.INGENICO_ICMP_122);
        companion.setBtAddress(terminal.getDeviceName());
        CLReaderCompanionHandler readers = new CLReaderCompanionHandler(app, null);
        readers.doInitReaderConnection((ICLReaderConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICLReaderConnection.class}, (proxy, method, args) -> null), companion);
        runServices(android);
        assertTrue(running.containsKey(BluetoothService.class.getName()));

        Socket client = connect();
        assertNotNull(client);
        try {
            SimulatedSerialPort port = PclUtilities.portOf(terminal);
            // 200 bytes go out in 64-byte USB packets and must arrive whole and in order
            byte[] request = new byte[200];
            for (int i = 0; i < request.length; i++) request[i] = (byte) i;
            client.getOutputStream().write(request);
            assertArrayEquals(request, port.terminalReceive(request.length, 5000));

            // The bridge has now accepted the client (USB bytes arriving before that are dropped).
            byte[] fromTerminal = "\u0002STATUS OK\u0003".getBytes();
            port.terminalSend(fromTerminal);
            byte[] got = new byte[fromTerminal.length];
            client.setSoTimeout(5000);
            new DataInputStream(client.getInputStream()).readFully(got);
            assertArrayEquals(fromTerminal, got);
        } finally {
            client.close();
        }

        // Closing the reader stops the PCL service, and the bridge goes with it
        readers.doCloseReaderConnection(companion);
        runServices(android);
        assertTrue(running.isEmpty());
        boolean refused = false;
        for (int i = 0; i < 100 && !refused; i++) {
            try (Socket after = new Socket("127.0.0.1", 5184)) {
                Thread.sleep(50);
            } catch (java.io.IOException e) {
                refused = true;
            }
        }
        assertTrue(refused);
    }
}
