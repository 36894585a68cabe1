/*
 * Checks the app's start sequence. The splash ignores back, later starts MainActivity and
 * finishes, and MainActivity then loads HOME. When the navi app is installed, the splash starts it
 * instead.
 */
package com.quarelia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: launcher, splash, then MainActivity on the home page. */
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    @Test
    public void splashSwallowsBackThenOpensMainActivityOnTheHomePage() throws Exception {
        WelComeActivity splash = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // Both the down and up events of back are dispatched. After idling, the splash must still
        // be open with nothing started, so back is swallowed and the switch is not immediate.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // await keeps polling, because the next activity is started only after the first idle.
        Intent next = TestSupport.await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The next screen is built from the exact intent the splash started, as the system would
        // do.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView web = main.findViewById(R.id.main_fragmentlayout);
        assertEquals(TestSupport.HOME, shadowOf(web).getLastLoadedUrl());
        System.out.println("Started: WelComeActivity -> MainActivity on " + web.getUrl());
    }

    @Test
    public void splashOpensNaviWhenItIsInstalled() throws Exception {
        // The navi launcher must be registered before the splash is built, so the splash's check
        // can find it.
        TestSupport.installNavi();
        WelComeActivity splash = Robolectric.buildActivity(WelComeActivity.class).setup().get();

        Intent next = TestSupport.await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals("com.quarelia.navi", next.getComponent().getPackageName());
        assertTrue(splash.isFinishing());
    }
}
