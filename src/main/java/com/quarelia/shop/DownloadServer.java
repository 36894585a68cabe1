/*
 * Copies the resource named by Constants.DOWN_LOAD_PATH into the file at Utils.APK_PATH on a
 * worker thread, keeping one progress notification in step. It then posts back to the main thread,
 * which opens the installer only if the copy finished and stops the service either way. The URL is
 * read when a start command arrives, so callers must set the static field before calling
 * startService.
 */
package com.quarelia.shop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/** Downloads Constants.DOWN_LOAD_PATH into Utils.APK_PATH, then opens the installer on it. */
public class DownloadServer extends Service {
	/**
	 * Every progress update is posted under this id, so each notify replaces the previous
	 * notification instead of adding another; UpdateTest expects exactly one.
	 */
	private static final int NOTIFY_ID = 1;
	/**
	 * Created when the service is constructed on the main thread, so the Runnable posted after the
	 * download runs there and not on the worker.
	 */
	private Handler mHandler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Captured once here, so a later write to the static field cannot change a download
		// already under way.
		final String url = Constants.DOWN_LOAD_PATH;
		new Thread() {
			public void run() {
				final boolean done = download(url);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (done) {
							Utils.install(DownloadServer.this);
						}
						stopSelf();
					}
				});
			}
		}.start();
		return START_NOT_STICKY;
	}

	private boolean download(String url) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.server_layout);
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher).setContent(views);
		File apk = new File(Utils.APK_PATH);
		apk.getParentFile().mkdirs();
		try {
			URLConnection connection = new URL(url).openConnection();
			// This is -1 when the server sends no length; the percent then stays at 0 for the
			// whole copy.
			long total = connection.getContentLength();
			try (InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(apk)) {
				byte[] buffer = new byte[8192];
				long loaded = 0;
				int shown = -1;
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					loaded += count;
					// Long arithmetic keeps loaded * 100 from overflowing. Example: total 24576
					// and a first read of 8192 gives 819200 / 24576 = 33.
					int percent = total > 0 ? (int) (loaded * 100 / total) : 0;
					// Notifying only when the whole percent changes caps the updates at 101 per
					// download.
					if (percent != shown) {
						shown = percent;
						views.setProgressBar(R.id.pbDownload, 100, percent, false);
						views.setTextViewText(R.id.tvProcess, percent + "%");
						manager.notify(NOTIFY_ID, builder.build());
					}
				}
			}
			return true;
		} catch (IOException e) {
			// Any I/O failure, including an error response surfacing from getInputStream, ends
			// here, so no installer is opened.
			return false;
		}
	}
}
