package app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The program's start under Robolectric: the application, each activity and each service that the
 * manifest names is loaded and started, then the runtime stand-in shows what registered and activated.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    static List<String> components(String tag) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
        factory.setNamespaceAware(true);
        NodeList nodes = factory.newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName(tag);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            String name = ((Element) nodes.item(i)).getAttributeNS(ANDROID, "name");
            if (!name.isEmpty()) names.add(name);
        }
        assertTrue(tag, !names.isEmpty());
        return names;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void startsWhatTheManifestNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        for (String name : components("application")) {
            assertTrue(name, Class.forName(name).isInstance(app));
        }
        for (String name : components("activity")) {
            // Built as Android builds it; its lifecycle is forwarded to the managed half, which this project does not hold
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls);
            assertTrue(name, mono.android.Runtime.registered.containsKey(cls));
            assertTrue(name, mono.android.TypeManager.activations.stream().anyMatch(a -> a.peer == controller.get()));
            try {
                controller.create();
                System.out.println("activity created: " + name);
            } catch (UnsatisfiedLinkError managedHalf) {
                System.out.println("activity built: " + name + ", onCreate goes to the managed half");
            }
        }
        for (String name : components("service")) {
            Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create().destroy();
            System.out.println("service started and stopped: " + name);
        }
        // A wrapper built from Java registers its managed type and activates its peer
        new md5fb46fb06bf8e94d90e4e1fecbd31b19d.UserSettingsReceiver();
        mono.android.Runtime.registered.forEach((cls, type) -> System.out.println("registered: " + cls.getName() + " -> " + type));
        mono.android.TypeManager.activations.forEach(a -> System.out.println("activated: " + a.managedType + " (" + a.signature + ") "
                + a.peer.getClass().getName() + " with " + a.arguments.length + " arguments"));
        assertTrue(mono.android.Runtime.registered.containsKey(md5fb46fb06bf8e94d90e4e1fecbd31b19d.UserSettingsReceiver.class));
        assertTrue(mono.android.TypeManager.activations.stream().anyMatch(a -> a.peer instanceof md5fb46fb06bf8e94d90e4e1fecbd31b19d.UserSettingsReceiver));
    }
}
