package mono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mono.com.bbpos.simplyprint.SimplyPrintController_SimplyPrintControllerListenerImplementor;
import mono.com.datecs.api.printer.ProtocolAdapter_ChannelListenerImplementor;
import mono.net.sqlcipher.database.SQLiteTransactionListenerImplementor;

import org.junit.Test;

public class ProtocolWrappersRegistrationTest {
    @Test
    public void wrappersRegisterTheirMethodsAndActivateTheirPeers() {
        Object[] peers = {
            new SQLiteTransactionListenerImplementor(),
            new SimplyPrintController_SimplyPrintControllerListenerImplementor(),
            new ProtocolAdapter_ChannelListenerImplementor()
        };
        String[] managed = {
            "Net.Sqlcipher.Database.ISQLiteTransactionListenerImplementor, GoVelsafenBinding",
            "Com.Bbpos.Simplyprint.SimplyPrintController+ISimplyPrintControllerListenerImplementor, PrirerioBinding",
            "Com.Datecs.Api.Printer.ProtocolAdapter+IChannelListenerImplementor, PrirerioBinding"
        };
        int[] methods = {3, 16, 6};
        for (int i = 0; i < peers.length; i++) {
            Class<?> c = peers[i].getClass();
            assertEquals(managed[i], Runtime.registered.get(c));
            assertEquals(methods[i], Runtime.methods.get(c).split("\n").length);
            boolean activated = false;
            synchronized (TypeManager.activations) {
                for (TypeManager.Activation a : TypeManager.activations) activated |= a.peer == peers[i] && a.managedType.equals(managed[i]);
            }
            assertTrue(activated);
        }
    }
}
