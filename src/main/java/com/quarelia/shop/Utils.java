package com.quarelia.shop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Utils {
	/** Where downloaded and copied packages are written before they are installed. */
	public static final String APK_PATH = Environment.getExternalStorageDirectory()
			+ "/QuareLiaShop.apk";

	/** The newest version code, as the shop publishes it beside shop.apk. */
	public static String getNewsVerrsionCode() throws IOException {
		try (InputStream in = new URL("http://wap.shop.example/App/version.txt").openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toString("UTF-8").trim();
		}
	}

	public static PackageInfo getVersionInfo(Context context)
			throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	/** The launch intent of an installed app, or null when it is not installed. */
	public static Intent doStartApplicationWithPackageName(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	public static boolean copyApkFromAssets(Context context, String fileName, String path) {
		try (InputStream in = context.getAssets().open(fileName);
				OutputStream out = new FileOutputStream(path)) {
			copy(in, out);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Opens the package installer on the file at APK_PATH. */
	public static void install(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(APK_PATH)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}
}
