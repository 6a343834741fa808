package com.alnolix.pclservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.alnolix.pclutilities.PclUtilities;
import com.hoho.android.usbserial.driver.SimulatedSerialPort;

import java.io.DataInputStream;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsbIpBridgeTest {
    @Test
    public void bytesCrossBetweenUsbTerminalAndLocalTcpClient() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UsbDevice terminal = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x079b, 0x0028, 2, 0, 0,
                "Ingenico", "iCMP", "1.0", new UsbConfiguration[0], "SN1", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default());
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(terminal, true);
        new PclUtilities(app, app.getPackageName(), "pairing_addr.txt").ActivateCompanion(terminal.getDeviceName());

        ServiceController<BluetoothService> service = Robolectric.buildService(BluetoothService.class).create();
        Socket client = null;
        for (int i = 0; i < 100 && client == null; i++) {
            try {
                client = new Socket("127.0.0.1", 5184);
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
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
            service.destroy();
        }
    }
}
