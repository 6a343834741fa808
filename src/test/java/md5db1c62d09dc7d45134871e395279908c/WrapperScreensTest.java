package md5db1c62d09dc7d45134871e395279908c;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import java.util.List;
import java.util.stream.Collectors;
import mono.android.Runtime;
import mono.android.WrapperPeers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens: every fragment as Fragment.instantiate builds it by name, and every activity as Android builds it. */
@RunWith(RobolectricTestRunner.class)
public class WrapperScreensTest {
    static boolean isFragment(Class<?> c) {
        return android.support.v4.app.Fragment.class.isAssignableFrom(c) || android.app.Fragment.class.isAssignableFrom(c);
    }

    @Test
    public void everyFragmentBuiltByNameRegistersAndActivates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Class<?>> fragments = WrapperPeers.areaClasses().stream().filter(WrapperScreensTest::isFragment).collect(Collectors.toList());
        int built = 0;
        for (Class<?> c : fragments) {
            if (!WrapperPeers.isConcrete(c)) {
                assertTrue(c + " did not register", Runtime.registered.containsKey(c));
                continue;
            }
            Object fragment = android.support.v4.app.Fragment.class.isAssignableFrom(c)
                    ? android.support.v4.app.Fragment.instantiate(context, c.getName())
                    : android.app.Fragment.instantiate(context, c.getName());
            WrapperPeers.assertActivated(fragment, new Class<?>[0], new Object[0]);
            built++;
            // the generic screens also take the managed constructor's (int) argument
            WrapperPeers.buildEach(c, context);
        }
        // the 58 app screens, the framework bases and the map and pager fragments
        assertTrue("fragments built: " + built, built >= 70);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void everyActivityRegistersAndActivatesAndForwardsItsLifecycle() throws Exception {
        for (Class<?> c : WrapperPeers.areaClasses()) {
            if (!Activity.class.isAssignableFrom(c) || !WrapperPeers.isConcrete(c)) continue;
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) c).get();
            WrapperPeers.assertActivated(activity, new Class<?>[0], new Object[0]);
        }
        // started as Android starts them, their create or post-create goes to the managed half, not held here
        for (Class<? extends Activity> c : List.of(md5961bc70d5606cea82f4dc570c0cb142f.DialogActivity.class,
                md5961bc70d5606cea82f4dc570c0cb142f.DrawerActivity_1.class, androidui.MapActivity_1.class)) {
            assertThrows(c.getName(), UnsatisfiedLinkError.class, () -> Robolectric.buildActivity(c).setup());
        }
        // an overridden lifecycle call ends at the managed half, which is not in this project
        ProductListFragment screen = new ProductListFragment();
        assertThrows(UnsatisfiedLinkError.class, screen::onResume);
    }
}
