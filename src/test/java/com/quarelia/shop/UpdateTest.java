/*
 * Runs MainActivity's version check and DownloadServer against a local HTTP server that serves
 * files the test writes into a temporary folder. The JVM's HTTP proxy properties point at that
 * server, so the app keeps requesting shop-host URLs while the bytes come from the folder. Each
 * test publishes only what it needs, starts the component, then waits for the work its background
 * thread posts.
 */
package com.quarelia.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import example.shop.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The update check and the download service, against the shop stand-in serving a folder the test writes. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public TemporaryFolder site = new TemporaryFolder();
    private HttpServer shop;

    @Before
    public void startShop() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back from the server's
        // address.
        shop = ShopServer.start(site.getRoot(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(shop.getAddress().getPort()));
    }

    @After
    public void stopShop() {
        // The properties are JVM-wide, so they are cleared after each test to keep the proxy from
        // reaching other tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        shop.stop(0);
    }

    /**
     * The relative path mirrors the requested URL path; for example, App/version.txt answers
     * .../App/version.txt.
     */
    private void publish(String path, String content) throws Exception {
        File file = new File(site.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void otherVersionOffersTheShopApk() throws Exception {
        // The trailing newline is stripped by Utils' trim. Since sameVersionShowsNoDialog treats
        // "1" as the installed version, "2" should bring up the update dialog.
        publish("App/version.txt", "2\n");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog());
        // The test expects the negative button to be the one that starts downloading shop.apk.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://wap.shop.example/App/shop.apk", Constants.DOWN_LOAD_PATH);
        assertEquals(DownloadServer.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        publish("App/version.txt", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // No dialog is expected, so there is nothing to await; the fixed pause gives the
        // background check time to finish before the looper runs.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void downloadSavesTheApkAndOpensTheInstaller() throws Exception {
        publish("App/shop.apk", "APK");
        Constants.DOWN_LOAD_PATH = "http://wap.shop.example/App/shop.apk";
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1. The test waits for
        // stopSelf, which runs only after any install call.
        DownloadServer service = Robolectric.buildService(DownloadServer.class).create().startCommand(0, 1).get();
        TestSupport.await(() -> shadowOf(service).isStoppedBySelf());

        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(new File(Utils.APK_PATH)), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals("APK".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(Utils.APK_PATH).toPath()));
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification remains because every progress update reuses the same id.
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void failedDownloadOpensNoInstaller() throws Exception {
        // Nothing is published at this path, so the download fails, and the service still stops
        // itself without opening the installer.
        Constants.DOWN_LOAD_PATH = "http://wap.shop.example/App/missing.apk";
        DownloadServer service = Robolectric.buildService(DownloadServer.class).create().startCommand(0, 1).get();
        TestSupport.await(() -> shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
