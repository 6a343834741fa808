package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import mono.android.Runtime;
import mono.android.WrapperPeers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The listeners and other plain peers: payment callbacks and devices, SDK listener implementors,
 * adapters, behaviours, span lookups and view states, each built with its constructor arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class WrapperListenersTest {
    static boolean isOther(Class<?> c) {
        return !View.class.isAssignableFrom(c) && !Activity.class.isAssignableFrom(c)
                && !android.support.v4.app.Fragment.class.isAssignableFrom(c) && !android.app.Fragment.class.isAssignableFrom(c)
                && !c.getPackage().getName().equals("md5fb4808fe6648972bb4d1c0611ff51a6f");
    }

    @Test
    public void everyListenerRegistersAndActivates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        int built = 0;
        for (Class<?> c : WrapperPeers.areaClasses()) {
            if (!isOther(c)) continue;
            assertTrue(c + " did not register", Runtime.registered.containsKey(c));
            if (WrapperPeers.isConcrete(c)) built += WrapperPeers.buildEach(c, context).size();
        }
        assertTrue("peers built: " + built, built >= 40);
    }

    @Test
    public void callbacksEndAtTheManagedHalf() {
        UserSettingsReceiver receiver = new UserSettingsReceiver();
        assertThrows(UnsatisfiedLinkError.class, () -> receiver.onReceiveUserSettingsError(408, "timeout"));
        androidui.MarkerAdapter adapter = new androidui.MarkerAdapter(new androidui.MapView(RuntimeEnvironment.getApplication()));
        assertThrows(UnsatisfiedLinkError.class, () -> adapter.getInfoWindow(null));
    }

    @Test
    public void cardReaderDevicesRunTheReaderLogicButContinueTransactionInManagedCode() {
        ST100Device device = new MP200Device(RuntimeEnvironment.getApplication(), new MP200AdapterListner(), "COM1");
        // the reader's own write finds no link and reports the error state to the adapter listener, which forwards it
        UnsatisfiedLinkError reported = assertThrows(UnsatisfiedLinkError.class, () -> device.write(new byte[] {0x02}));
        assertTrue(reported.getMessage(), reported.getMessage().contains("ST100AdapterListener.n_onReceiveSerialStatus(int)"));
        UnsatisfiedLinkError continued = assertThrows(UnsatisfiedLinkError.class, () -> device.continueTransaction("123456", "00", "9F26", true));
        assertTrue(continued.getMessage(), continued.getMessage().contains("ST100Device.n_continueTransaction"));
    }
}
