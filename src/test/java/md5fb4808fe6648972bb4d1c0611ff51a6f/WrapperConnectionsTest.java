package md5fb4808fe6648972bb4d1c0611ff51a6f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import mono.android.Runtime;
import mono.android.WrapperPeers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The peripheral connections (Bluetooth, socket, BT380/BT310, Ethernet, USB, Star mPOP) with their threads and handlers. */
@RunWith(RobolectricTestRunner.class)
public class WrapperConnectionsTest {
    @Test
    public void everyConnectionThreadAndHandlerRegistersAndActivates() throws Exception {
        int built = 0;
        for (Class<?> c : WrapperPeers.areaClasses()) {
            if (!c.getPackage().getName().equals("md5fb4808fe6648972bb4d1c0611ff51a6f")) continue;
            assertTrue(c + " did not register", Runtime.registered.containsKey(c));
            if (WrapperPeers.isConcrete(c)) built += WrapperPeers.buildEach(c, RuntimeEnvironment.getApplication()).size();
        }
        assertTrue("peers built: " + built, built >= 40);
    }

    @Test
    public void threadsAndHandlersHandTheirWorkToTheManagedHalf() {
        int runs = WrapperPeers.runnableRuns.get();
        BluetoothConnection_BluetoothConnectThread thread = new BluetoothConnection_BluetoothConnectThread(WrapperPeers.runnableRuns::incrementAndGet);
        assertThrows(UnsatisfiedLinkError.class, thread::run);
        // the Runnable given to the constructor is never run from Java
        assertEquals(runs, WrapperPeers.runnableRuns.get());
        BT380Connection_MessageHandler handler = new BT380Connection_MessageHandler(new BT380Connection());
        assertThrows(UnsatisfiedLinkError.class, () -> handler.handleMessage(Message.obtain(handler, 1)));
    }
}
