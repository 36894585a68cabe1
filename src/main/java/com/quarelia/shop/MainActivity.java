/*
 * Hosts the shop's mobile web pages in one WebView, with a bottom RadioGroup of tabs, two top bars
 * that swap in and out, and a loading dialog. Tab changes, link clicks, page starts and back
 * presses each match the current URL against three fixed pages. That match picks the checked tab
 * and the visible top bar, so all of these paths share mWebView, the top-bar views and location.
 * Results from other activities come back through onActivityResult: a file picked for a page
 * upload, a scanned code, and the outcome of the activity started by the third tab. On creation, a
 * background thread compares the server's version with the installed one and offers an update
 * download through mHandler.
 */
package com.quarelia.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is both the tab group's check listener and the click listener for the search box, the
 * scan icon, and the back and more views.
 */
public class MainActivity extends Activity implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener {
	private RadioGroup main_group;
	private WebView mWebView;
	private RadioButton main_radio1;
	private RadioButton main_radio2;
	private RadioButton main_radio3;
	private RadioButton main_radio0;
	private View mBack;
	private View mMore;
	private View mTopLayout1;
	private View mTopLayout2;

	private String shareImgPath;
	private int index = 0;
	/**
	 * One params instance is reused and changed on every page start to push the WebView below
	 * whichever top bar is shown.
	 */
	private RelativeLayout.LayoutParams params;
	private ImageView mScanView;
	private EditText mSearchView;
	private static final int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Holds the pending upload callback from a page's file input. openFileChooser sets it and
	 * onActivityResult delivers it once and then clears it, so only one pick can be pending at a
	 * time.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private String mWebVerssion = "";
	private AlertDialog downDialog;
	/**
	 * The handler is created during construction on the main thread, so handleMessage runs there.
	 * This lets the version thread show the dialog by sending what = 0.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showDownDialog();
				break;

			}
		}

	};
	/**
	 * Shown while a page loads. Cancelling it, for example with the back key, stops the WebView
	 * load; touches outside the dialog do not cancel it.
	 */
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mWebView.stopLoading();
			}
		});
		initView();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		// Writes the launcher icon to a shared PNG file. The returned Uri is not kept.
		saveBitmap(bitmap);
		main_group.setOnCheckedChangeListener(this);
		// The listener is registered before the first tab is checked. If the tab was not already
		// checked, this check reaches onCheckedChanged, which loads the home page.
		main_radio0.setChecked(true);
		main_radio0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking a tab that is already checked does not fire onCheckedChanged again, so
				// this reloads the tab's page when the WebView is somewhere else. String.valueOf
				// turns a null URL into "null", so the comparison never throws.
				if (main_radio0.isChecked()
						&& !String.valueOf(mWebView.getUrl())
								.toUpperCase()
								.equals("http://wap1.shop.example/index3.aspx?app=yes".toUpperCase())) {
					mWebView.loadUrl("http://wap1.shop.example/index3.aspx?app=yes");

				}

			}
		});
		main_radio1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (main_radio1.isChecked()
						&& !String.valueOf(mWebView.getUrl())
								.toUpperCase()
								.equals("http://wap1.shop.example/ProCategory.aspx?app=yes".toUpperCase())) {
					mWebView.loadUrl("http://wap1.shop.example/ProCategory.aspx?app=yes");

				}

			}
		});
		main_radio3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (main_radio3.isChecked()
						&& !String.valueOf(mWebView.getUrl())
								.toUpperCase()
								.equals("http://wap1.shop.example/ProMember.aspx".toUpperCase())) {
					mWebView.loadUrl("http://wap1.shop.example/ProMember.aspx");

				}

			}
		});
		// Runs off the main thread; the only visible result is the update dialog.
		checkVerssion();

	}

	/**
	 * The positive button only closes the dialog. The negative button starts the download service.
	 */
	private void showDownDialog() {
		downDialog = new AlertDialog.Builder(this)
				.setMessage("当前已有最新版本是否更新")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 启动应用下载服务
						Constants.DOWN_LOAD_PATH = "http://wap.shop.example/App/shop.apk";
						startService(new Intent(MainActivity.this,
								DownloadServer.class));
					}
				}).create();
		downDialog.show();
	}

	private void checkVerssion() {
		new Thread() {
			public void run() {

				try {
					Message msg = mHandler.obtainMessage();
					// Any exception here, such as a network failure, is swallowed and no dialog
					// appears.
					mWebVerssion = Utils.getNewsVerrsionCode();

					if (mWebVerssion != null && !mWebVerssion.equals("")) {
						String versionCode = String.valueOf(Utils
								.getVersionInfo(MainActivity.this).versionCode);
						// Compares text, not numbers, so any difference triggers the prompt,
						// including an older server version. For example, local 11 becomes "11",
						// and "11" is not equal to "12", so the dialog is shown.
						if (!versionCode.equals(mWebVerssion)) {
							msg.what = 0;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
				}
			}
		}.start();

	}

	/**
	 * Set to 1, 2 or 3 by onCheckedChanged. It stays 0 until a web tab is chosen, and
	 * onActivityResult uses it to restore the tab after a cancelled third-tab activity.
	 */
	private int location = 0; // 用来记录底部按钮的位置

	private void initView() {
		params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		main_group = findViewById(R.id.main_group);
		main_radio0 = findViewById(R.id.main_radio0);
		main_radio1 = findViewById(R.id.main_radio1);
		main_radio2 = findViewById(R.id.main_radio2);
		main_radio3 = findViewById(R.id.main_radio3);
		mTopLayout1 = findViewById(R.id.top_layout1);
		mTopLayout2 = findViewById(R.id.top_layout2);
		mSearchView = findViewById(R.id.editText1);
		mScanView = findViewById(R.id.scan);
		mSearchView.setOnClickListener(this);
		mScanView.setOnClickListener(this);
		mBack = findViewById(R.id.back);
		mMore = findViewById(R.id.more);
		mBack.setOnClickListener(this);
		mMore.setOnClickListener(this);
		mWebView = findViewById(R.id.main_fragmentlayout);

		WebSettings set = mWebView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setUseWideViewPort(true);
		set.setSupportZoom(true);
		set.setAllowFileAccess(true);
		set.setDatabaseEnabled(true);
		set.setDomStorageEnabled(true);
		set.setSaveFormData(false);
		set.setAppCacheEnabled(true);
		// 用下面语句实现webView的缓存处理
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired, and goes to the
			// network only when nothing is cached.
			set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			set.setCacheMode(WebSettings.LOAD_DEFAULT);
		}

		set.setLoadWithOverviewMode(true);
		set.setUseWideViewPort(true);
		set.setLoadsImagesAutomatically(true);
		mWebView.requestFocusFromTouch();
		// Starts pages at 25 percent scale, together with overview mode and a wide viewport.
		mWebView.setInitialScale(25);
		mWebView.requestFocus();

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				System.out.println("-=-page_start=" + url);
				String tempUrl = url.toUpperCase();
				String indexUrl = "http://wap1.shop.example/index3.aspx?app=yes".toUpperCase();
				String categoryUrl = "http://wap1.shop.example/ProCategory.aspx?app=yes".toUpperCase();
				String memberUrl = "http://wap1.shop.example/ProMember.aspx".toUpperCase();
				// Matches in both directions, so a URL that is a prefix of a tab address also
				// counts. For example, ".../index3.aspx" without the query is contained in the
				// index address and selects the home tab.
				if (tempUrl.contains(indexUrl) || indexUrl.contains(tempUrl)) {
					mTopLayout1.setVisibility(View.VISIBLE);
					mTopLayout2.setVisibility(View.GONE);
					main_radio0.setChecked(true);
					// The margin keeps the page from sitting under the shown bar. getHeight is 0
					// before the bar has been laid out, so the first page can start with no
					// offset.
					params.setMargins(0, mTopLayout1.getHeight(), 0, 0);
					mWebView.setLayoutParams(params);
				} else if (tempUrl.contains(categoryUrl)
						|| categoryUrl.contains(tempUrl)) {
					mTopLayout1.setVisibility(View.GONE);
					mTopLayout2.setVisibility(View.VISIBLE);
					main_radio1.setChecked(true);
					params.setMargins(0, mTopLayout2.getHeight(), 0, 0);
					mWebView.setLayoutParams(params);
				} else if (tempUrl.contains(memberUrl)
						|| memberUrl.contains(tempUrl)) {
					mTopLayout1.setVisibility(View.GONE);
					mTopLayout2.setVisibility(View.GONE);
					main_radio3.setChecked(true);
					params.setMargins(0, 0, 0, 0);
					mWebView.setLayoutParams(params);
				} else {
					mTopLayout1.setVisibility(View.GONE);
					mTopLayout2.setVisibility(View.GONE);
					params.setMargins(0, 0, 0, 0);
					mWebView.setLayoutParams(params);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("-=-should=" + url);
				String urlTemp = url.toUpperCase();
				String indexUrl = "http://wap1.shop.example/index3.aspx?app=yes".toUpperCase();
				String categoryUrl = "http://wap1.shop.example/ProCategory.aspx?app=yes".toUpperCase();
				String memberUrl = "http://wap1.shop.example/ProMember.aspx".toUpperCase();
				if (urlTemp.contains(indexUrl) || indexUrl.contains(urlTemp)) {
					mTopLayout1.setVisibility(View.VISIBLE);
					mTopLayout2.setVisibility(View.GONE);
					main_radio0.setChecked(true);
				} else if (urlTemp.contains(categoryUrl)
						|| categoryUrl.contains(urlTemp)) {
					mTopLayout1.setVisibility(View.GONE);
					mTopLayout2.setVisibility(View.VISIBLE);
					main_radio1.setChecked(true);
				} else if (urlTemp.contains(memberUrl)
						|| memberUrl.contains(urlTemp)) {
					main_radio3.setChecked(true);
				}
				// This second block decides the final top-bar visibility using only one-way
				// matching. Only a URL containing the full index or category address keeps a bar,
				// so the first block's lasting effect is the tab selection.
				if (urlTemp.contains(indexUrl)) {
					mTopLayout1.setVisibility(View.VISIBLE);
					mTopLayout2.setVisibility(View.GONE);
				} else if (urlTemp.contains(categoryUrl)) {
					mTopLayout1.setVisibility(View.GONE);
					mTopLayout2.setVisibility(View.VISIBLE);
				} else {
					mTopLayout1.setVisibility(View.GONE);
					mTopLayout2.setVisibility(View.GONE);
				}
				// Share links never load. Their uid is turned into a registration link and handed
				// to the system share sheet.
				if (url.contains("http://wap1.shop.example/Proshare.aspx")) {
					mWebView.stopLoading();
					openShare(url);
				} else {
					// Restores the query the home tab expects. For example, ".../Index3.aspx"
					// becomes ".../Index3.aspx?app=yes", while a URL with any query is left as is.
					if ((url.contains("index3.aspx") || url.contains("Index3.aspx")) && !url.contains("?")) {
						url += "?app=yes";
					}
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				// On a load error, the previous page is shown again when there is one, and a short
				// network-failure toast appears either way.
				if (mWebView.canGoBack()) {
					mWebView.goBack();// 返回上一个页面
				}
				Toast.makeText(MainActivity.this, "连接失败,请检查网络", Toast.LENGTH_SHORT)
						.show();

			}

		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Keeps the loading dialog in step with progress: shown at any value below 100 and
				// dismissed at 100. The isShowing checks stop repeated show or dismiss calls.
				if (newProgress == 100) {

					if (mLoadingDialog.isShowing())
						mLoadingDialog.dismiss();
				} else {
					if (!mLoadingDialog.isShowing()) {
						mLoadingDialog.show();
					}
				}
			}

			@Override
			public void onRequestFocus(WebView view) {
				super.onRequestFocus(view);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {

				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {

				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url,
					String message, JsResult result) {

				return super.onJsBeforeUnload(view, url, message, result);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url,
					String message, String defaultValue, JsPromptResult result) {

				return super.onJsPrompt(view, url, message, defaultValue,
						result);
			}

			// These overloads are not part of the public WebChromeClient API. Each one stores the
			// callback and opens a chooser under FILECHOOSER_RESULTCODE, and onActivityResult
			// returns the picked file to the page.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {

				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				MainActivity.this.startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						FILECHOOSER_RESULTCODE);

			}

			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType) {

				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				// This overload accepts any file type; the other two limit the chooser to images.
				i.setType("*/*");
				MainActivity.this.startActivityForResult(
						Intent.createChooser(i, "File Browser"),
						FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {

				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				MainActivity.this.startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						FILECHOOSER_RESULTCODE);

			}

			@Override
			public void onReceivedTitle(WebView view, String title) {

				super.onReceivedTitle(view, title);
			}

			@Override
			public void onReceivedTouchIconUrl(WebView view, String url,
					boolean precomposed) {

				super.onReceivedTouchIconUrl(view, url, precomposed);
			}

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog,
					boolean isUserGesture, Message resultMsg) {

				return super.onCreateWindow(view, isDialog, isUserGesture,
						resultMsg);
			}

		});
		mWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false leaves every touch to the WebView's own handling.
				return false;
			}
		});
	}

	/**
	 * Writes the bitmap as temp.png in a folder on external storage and records its path in
	 * shareImgPath, even if the write fails. mkdir creates only the last folder level.
	 */
	private Uri saveBitmap(Bitmap bm) {
		File tmDir = new File(Environment.getExternalStorageDirectory() + "/Quarelia_share/");
		if (!tmDir.exists()) {
			tmDir.mkdir();
		}
		File img = new File(tmDir.getAbsolutePath() + "/temp.png");
		shareImgPath = img.getAbsolutePath();
		Uri uri = null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(img);
			// PNG is lossless, so the quality value 70 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 70, fos);
			fos.flush();
			fos.close();

			uri = Uri.fromFile(img);

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			try {
				fos.close();
			} catch (IOException e2) {
			}
		}
		// Null when the file could not be opened or written.
		return uri;

	}

	/**
	 * 打开分享
	 */
	protected void openShare(String shareUrl) {

		// Keeps everything after "uid=" in the source URL. For example, ".../Proshare.aspx?uid=42"
		// becomes ".../ProRegStep2.aspx?uid=42". If "uid=" is absent, indexOf gives -1, so the
		// copy starts at character 3.
		String url = "http://wap.shop.example/ProRegStep2.aspx?uid="
				+ shareUrl.substring(shareUrl.indexOf("uid=") + 4);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain"); // 纯文本
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, url);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each web tab shows its top bar, loads its fixed address and records location. The third
		// radio does not load a page; it starts another activity instead.
		switch (checkedId) {
		case R.id.main_radio0:
			mTopLayout1.setVisibility(View.VISIBLE);
			mTopLayout2.setVisibility(View.GONE);
			mWebView.removeAllViews();
			mWebView.loadUrl("http://wap1.shop.example/index3.aspx?app=yes");
			location = 1;
			break;
		case R.id.main_radio1:
			mTopLayout1.setVisibility(View.GONE);
			mTopLayout2.setVisibility(View.VISIBLE);
			mWebView.removeAllViews();
			mWebView.loadUrl("http://wap1.shop.example/ProCategory.aspx?app=yes");
			location = 2;
			break;
		case R.id.main_radio2:
			// When the helper returns null, InstalActivity is started instead. Otherwise the
			// returned intent is started and this activity finishes.
			Intent intent = Utils.doStartApplicationWithPackageName(this,
					"com.quarelia.navi");
			if (intent == null)
				startActivityForResult(
						new Intent(MainActivity.this, InstalActivity.class), 0x006);
			else {
				startActivityForResult(intent, 0x006);
				finish();
			}
			break;
		case R.id.main_radio3:

			// Top bars for this tab are set later by onPageStarted.
			mWebView.loadUrl("http://wap1.shop.example/ProMember.aspx");
			location = 3;
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The upload callback gets the picked Uri, or null when the pick was cancelled or returned
		// no data, so the page's file input always gets an answer.
		if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
			mUploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
			mUploadMessage = null;
		}
		// A cancelled third-tab activity re-checks the last web tab from location. Because the
		// checked tab changes, onCheckedChanged reloads that tab's page; when location is 0,
		// nothing is checked.
		if (resultCode == Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case 0x006:
				switch (location) {
				case 1:
					main_radio0.setChecked(true);
					break;
				case 2:
					main_radio1.setChecked(true);
					break;
				case 3:
					main_radio3.setChecked(true);
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
		} else if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0x006:
				// A missing "index" extra reads as 0 and selects the home tab. Values other than
				// 0, 1 and 3 change nothing.
				switch (data.getIntExtra("index", 0)) {
				case 0:
					main_radio0.setChecked(true);

					break;
				case 1:
					main_radio1.setChecked(true);

					break;
				case 3:
					main_radio3.setChecked(true);

					break;

				default:
					break;
				}

				break;
			case 77:
				// 扫码返回
				String text = data.getStringExtra("result");
				// Scanned text loads in the WebView only if isShopUrl accepts it. Otherwise, text
				// containing "weixin" starts the launcher activity of the package named below, and
				// anything else is ignored.
				if (isShopUrl(text)) {
					mWebView.loadUrl(text);
				} else if (text.contains("weixin")) {
					Intent it = new Intent();
					ComponentName cn = new ComponentName("com.tencent.mm",
							"com.tencent.mm.ui.LauncherUI");
					it.setAction(Intent.ACTION_MAIN);
					it.addCategory(Intent.CATEGORY_LAUNCHER);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.setComponent(cn);
					startActivity(it);
				}
				break;
			default:
				break;
			}
		}
	}

	private boolean isShopUrl(String text) {
		Uri uri = Uri.parse(text);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (scheme == null || host == null) {
			return false;
		}
		scheme = scheme.toLowerCase(Locale.ROOT);
		host = host.toLowerCase(Locale.ROOT);
		return (scheme.equals("http") || scheme.equals("https"))
				&& (host.equals("shop.example") || host.endsWith(".shop.example"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String indexUrl = "http://wap1.shop.example/index3.aspx?app=yes".toUpperCase();
			String webUrl = String.valueOf(mWebView.getUrl()).toUpperCase();
			// Only on the exact home address does back lead to the exit check; on any other page
			// it steps back through history.
			if (indexUrl.equals(webUrl)) {
				exitBy2Click();
			} else {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					// Reads the current history entry right after goBack to choose the top bar,
					// using exact equality rather than the containment used on page start.
					String backUrl = mWebView.copyBackForwardList().getCurrentItem()
							.getUrl().toUpperCase();
					String categoryUrl = "http://wap1.shop.example/ProCategory.aspx?app=yes"
							.toUpperCase();
					if (backUrl.equals(indexUrl)) {
						mTopLayout1.setVisibility(View.VISIBLE);
						mTopLayout2.setVisibility(View.GONE);
					} else if (backUrl.equals(categoryUrl)) {
						mTopLayout1.setVisibility(View.GONE);
						mTopLayout2.setVisibility(View.VISIBLE);
					} else {
						mTopLayout1.setVisibility(View.GONE);
						mTopLayout2.setVisibility(View.GONE);
					}

				}
			}
		}
		// Always returns false, including for keys other than back.
		return false;
	}

	/**
	 * Static, so the armed state is shared by every instance. The timer resets it after 2000 ms.
	 */
	private static Boolean isExit = false;

	/**
	 * A first press arms exit and shows a toast; a second press within 2 seconds finishes and ends
	 * the process. For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only
	 * show the toast twice.
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (!isExit) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有再按返回键,则由定时器取消退出状态

		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// The search box and the more view each load a fixed product-list page. Scan starts
		// CaptureActivity under request code 77 with title and cancel-label extras, and its result
		// is handled in onActivityResult.
		switch (v.getId()) {
		case R.id.editText1:
			mWebView.loadUrl("http://wap1.shop.example/ProList.aspx?SpecialShow=32");
			break;
		case R.id.scan:
			Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
			intent.putExtra("title", "扫码二维码");
			intent.putExtra("bt_cancel", "取消");
			startActivityForResult(intent, 77);
			break;
		case R.id.back:
			mWebView.goBack();
			break;
		case R.id.more:
			mWebView.loadUrl("http://wap1.shop.example/ProList.aspx?SpecialShow=128");
			break;

		default:
			break;
		}

	}
}
