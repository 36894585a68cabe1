/*
 * Holds the URLs and helpers shared by the shop's Robolectric tests. installNavi makes the navi
 * package launchable through the shadow package manager. await drives the main looper until work
 * posted from a background thread yields a result.
 */
package com.quarelia.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

final class TestSupport {
    static final String HOME = "http://wap1.shop.example/index3.aspx?app=yes";
    static final String CATEGORY = "http://wap1.shop.example/ProCategory.aspx?app=yes";
    static final String MEMBER = "http://wap1.shop.example/ProMember.aspx";

    /** Installs a navi app with a launcher activity. */
    static void installNavi() {
        ComponentName launcher = new ComponentName("com.quarelia.navi", "com.quarelia.navi.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // An activity with a MAIN/LAUNCHER filter is what a launch-intent lookup for the package
        // needs to find.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Runs the main looper until what a background thread posted gives a value (not null, not false). */
    static <T> T await(Supplier<T> result) throws InterruptedException {
        // 100 rounds with a 100 ms sleep give the 10-second limit named in the error.
        for (int i = 0; i < 100; i++) {
            // Running queued main-looper tasks lets Runnables posted from worker threads, such as
            // DownloadServer's, take effect before the check.
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            // Boolean.FALSE also counts as not ready, so a Boolean supplier such as
            // isStoppedBySelf can be awaited.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing came in 10 s");
    }
}
