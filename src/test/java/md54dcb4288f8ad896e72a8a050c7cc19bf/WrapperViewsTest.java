package md54dcb4288f8ad896e72a8a050c7cc19bf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ContextThemeWrapper;
import mono.android.WrapperPeers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The views, built with a Context and attributes as a layout inflater builds them, lay out and draw as their bases do. */
@RunWith(RobolectricTestRunner.class)
public class WrapperViewsTest {
    static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
    }

    @Test
    public void everyViewRegistersActivatesLaysOutAndDraws() throws Exception {
        Context context = themed();
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888));
        int views = 0;
        for (Class<?> c : WrapperPeers.areaClasses()) {
            if (!View.class.isAssignableFrom(c)) continue;
            for (Object peer : WrapperPeers.buildEach(c, context)) {
                View view = (View) peer;
                view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 120, 80);
                view.draw(canvas);
                assertEquals(c.getName(), 120, view.getWidth());
            }
            views++;
        }
        // 10 form widgets and their 10 bases, 3 design controls, the recycler view, 4 calendar and text views, the map view
        assertTrue("views: " + views, views >= 29);
    }

    @Test
    public void overriddenViewCallsEndAtTheManagedHalf() {
        NestedScrollView scroll = new NestedScrollView(themed());
        assertThrows(UnsatisfiedLinkError.class, () -> scroll.onScrollChanged(0, 10, 0, 0));
        FloatingActionButton button = new FloatingActionButton(themed());
        assertThrows(UnsatisfiedLinkError.class, button::show);
    }
}
