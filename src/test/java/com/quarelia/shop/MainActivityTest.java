/*
 * Drives MainActivity under Robolectric and checks which URL each tab, button, link, scan result
 * and back press leads to. It also checks which top bar is visible and which activity or service
 * gets started. A fresh activity is built before every test. Tests then call the captured
 * WebViewClient and WebChromeClient callbacks by hand and read the results from the WebView's
 * shadow. Shared URL constants come from TestSupport.
 */
package com.quarelia.shop;

import static com.quarelia.shop.TestSupport.CATEGORY;
import static com.quarelia.shop.TestSupport.HOME;
import static com.quarelia.shop.TestSupport.MEMBER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;

import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A page that is neither the home page nor the category page, used to move the WebView away
     * from those two.
     */
    private static final String PRODUCT = "http://wap1.shop.example/ProDetail.aspx?id=1";
    private MainActivity activity;
    private WebView web;
    private WebViewClient client;

    @Before
    public void openMain() {
        // setup() takes the activity through create, start and resume, so the initial home page
        // load has already been requested when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.main_fragmentlayout);
        client = shadowOf(web).getWebViewClient();
    }

    private String loaded() {
        // This records only the last loadUrl argument, so tests that navigate back through history
        // read web.getUrl() instead.
        return shadowOf(web).getLastLoadedUrl();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private boolean checked(int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void homeTabOpensHomePageAndSavesSharePicture() {
        assertEquals(HOME, loaded());
        assertTrue(checked(R.id.main_radio0));
        assertEquals(View.VISIBLE, visibility(R.id.top_layout1));
        assertEquals(View.GONE, visibility(R.id.top_layout2));
        // Expects a non-empty share picture to have been written under external storage during
        // startup.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Quarelia_share/temp.png").length() > 0);

        // Loading another page first makes the last loaded URL differ from HOME, so the next
        // assertion proves that tapping the already checked home tab reloads it.
        web.loadUrl(PRODUCT);
        click(R.id.main_radio0);
        assertEquals(HOME, loaded());
    }

    @Test
    public void categoryTabShowsBackAndMoreBar() {
        click(R.id.main_radio1);
        assertEquals(CATEGORY, loaded());
        assertEquals(View.GONE, visibility(R.id.top_layout1));
        assertEquals(View.VISIBLE, visibility(R.id.top_layout2));
    }

    @Test
    public void memberTabLoadsMemberPageWithNoTopBar() {
        click(R.id.main_radio3);
        assertEquals(MEMBER, loaded());
        // The test fires the page-start callback itself; for the member page it expects both top
        // bars to be hidden.
        client.onPageStarted(web, MEMBER, null);
        assertEquals(View.GONE, visibility(R.id.top_layout1));
        assertEquals(View.GONE, visibility(R.id.top_layout2));
    }

    @Test
    public void naviTabStartsInstalledNaviAndCloses() {
        // With a launcher registered for the navi package, the navi tab launches that app and
        // finishes MainActivity instead of offering an install.
        TestSupport.installNavi();
        click(R.id.main_radio2);
        assertEquals("com.quarelia.navi", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void naviTabWithoutNaviOpensInstallScreenAndComesBackToTheTabBefore() {
        // Checking the category tab first lets the cancelled result below prove that the previous
        // tab, not the home tab, is restored.
        click(R.id.main_radio1);
        click(R.id.main_radio2);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0x006, started.requestCode);
        assertEquals(InstalActivity.class.getName(), started.intent.getComponent().getClassName());

        // Builds the install screen from the captured intent, as the system would when starting
        // it.
        InstalActivity install = Robolectric.buildActivity(InstalActivity.class, started.intent).setup().get();
        install.findViewById(R.id.install_down).performClick();
        assertEquals("http://wap.shop.example/App/navi.apk", Constants.DOWN_LOAD_PATH);
        assertEquals(DownloadServer.class.getName(), shadowOf(install).getNextStartedService().getComponent().getClassName());
        assertTrue(install.isFinishing());
        // Feeds the install screen's cancel back to MainActivity; the tab checked before tapping
        // navi should be checked again.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(checked(R.id.main_radio1));

        // A separate instance shows that the back button only finishes, without starting
        // DownloadServer.
        InstalActivity closed = Robolectric.buildActivity(InstalActivity.class).setup().get();
        closed.findViewById(R.id.install_back).performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedService());
    }

    @Test
    public void searchMoreAndBackButtons() {
        // The search field behaves as a button that loads a fixed list page; the more button loads
        // another list.
        click(R.id.editText1);
        assertEquals("http://wap1.shop.example/ProList.aspx?SpecialShow=32", loaded());
        click(R.id.more);
        assertEquals("http://wap1.shop.example/ProList.aspx?SpecialShow=128", loaded());
        // Two history entries give the back button a page to return to, so getUrl moves from
        // PRODUCT to HOME.
        shadowOf(web).pushEntryToHistory(HOME);
        shadowOf(web).pushEntryToHistory(PRODUCT);
        click(R.id.back);
        assertEquals(HOME, web.getUrl());
    }

    @Test
    public void scanLoadsShopUrlsOpensWeChatAndIgnoresTheRest() {
        // The scan button should start the capture screen with request code 77 and the title and
        // cancel-label extras.
        click(R.id.scan);
        IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(77, scan.requestCode);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("扫码二维码", scan.intent.getStringExtra("title"));
        assertEquals("取消", scan.intent.getStringExtra("bt_cancel"));

        // A scanned shop URL is loaded as it is. The next two results, a URL on another host and a
        // cancel, must leave the last loaded URL unchanged.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://shop.example/ProDetail.aspx?id=7"));
        assertEquals("https://shop.example/ProDetail.aspx?id=7", loaded());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://evil.example/"));
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals("https://shop.example/ProDetail.aspx?id=7", loaded());

        // A scan result on this host starts another app's launcher activity instead of loading the
        // page.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://weixin.qq.com/x"));
        assertEquals("com.tencent.mm.ui.LauncherUI",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksSetBarsAndTabsAndShareLinksOpenAShareChooser() {
        // Returning true means the activity handled the URL itself. The category link checks tab 1
        // and shows the second bar, while the bare index3 link loads HOME with its app query.
        assertTrue(client.shouldOverrideUrlLoading(web, CATEGORY));
        assertEquals(View.VISIBLE, visibility(R.id.top_layout2));
        assertTrue(checked(R.id.main_radio1));
        client.shouldOverrideUrlLoading(web, "http://wap1.shop.example/index3.aspx");
        assertEquals(HOME, loaded());
        assertTrue(checked(R.id.main_radio0));

        // For a share link the page stays on HOME and a chooser wraps an ACTION_SEND text. From
        // pid=3&uid=42 only uid=42 is carried into a registration link on another host.
        client.shouldOverrideUrlLoading(web, "http://wap1.shop.example/Proshare.aspx?pid=3&uid=42");
        assertEquals(HOME, loaded());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("http://wap.shop.example/ProRegStep2.aspx?uid=42", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pageStartSetsBarTabAndTopMargin() {
        // Starting a page without a bar hides the first bar and sets the WebView's top margin to
        // 0.
        client.onPageStarted(web, PRODUCT, null);
        assertEquals(View.GONE, visibility(R.id.top_layout1));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) web.getLayoutParams()).topMargin);
        client.onPageStarted(web, CATEGORY, null);
        assertTrue(checked(R.id.main_radio1));
        assertEquals(View.VISIBLE, visibility(R.id.top_layout2));
        // On the home page the top margin equals the first bar's height, so the page sits below
        // the bar; the check that the height is above zero stops a 0-equals-0 pass.
        client.onPageStarted(web, HOME, null);
        int barHeight = activity.findViewById(R.id.top_layout1).getHeight();
        assertTrue(barHeight > 0);
        assertEquals(barHeight, ((ViewGroup.MarginLayoutParams) web.getLayoutParams()).topMargin);
    }

    @Test
    public void loadErrorToastsAndGoesBack() {
        // Two history entries let the error handler go back from PRODUCT to HOME.
        shadowOf(web).pushEntryToHistory(HOME);
        shadowOf(web).pushEntryToHistory(PRODUCT);
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "failed", PRODUCT);
        assertEquals("连接失败,请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(HOME, web.getUrl());
    }

    @Test
    public void loadingDialogShowsWhileLoading() {
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Progress below 100 shows a LoadingDialog; reaching 100 dismisses the same dialog.
        chrome.onProgressChanged(web, 40);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        chrome.onProgressChanged(web, 100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickedFileReachesThePageAndCancelGivesNull() {
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Uri> received = new ArrayList<>();
        // Each chooser request must be answered: the picked URI on RESULT_OK, then null on cancel,
        // so the page's callback receives exactly [picked, null].
        chrome.openFileChooser(received::add, "image/*", "");
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));

        chrome.openFileChooser(received::add, "image/*", "");
        // The first captured intent is reused; it resolves to the same request code 1 as the
        // second chooser launch.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        List<Uri> expected = new ArrayList<>();
        expected.add(picked);
        expected.add(null);
        assertEquals(expected, received);
    }

    @Test
    public void backOnHomeAsksForASecondPress() {
        // A first back press on the home page only shows a toast and keeps the activity open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAndHomeTabBeforeAnyPageHasCommitted() {
        // A real WebView's getUrl() stays null until the first page commits.
        ReflectionHelpers.setField(shadowOf(web), "originalUrl", null);
        // With getUrl() returning null, neither back nor the home tab may finish the activity, and
        // the tab must still load HOME.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(R.id.main_radio0);
        assertEquals(HOME, loaded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backElsewhereShowsTheBarOfThePageReturnedTo() {
        // With three entries, back from PRODUCT lands on CATEGORY, and the bars must follow that
        // page: the second shown, the first hidden.
        shadowOf(web).pushEntryToHistory(HOME);
        shadowOf(web).pushEntryToHistory(CATEGORY);
        shadowOf(web).pushEntryToHistory(PRODUCT);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(CATEGORY, web.getUrl());
        assertEquals(View.VISIBLE, visibility(R.id.top_layout2));
        assertEquals(View.GONE, visibility(R.id.top_layout1));
    }
}
