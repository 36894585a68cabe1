package com.quarelia.shop;

public class Constants {
	/** The file DownloadServer fetches next. */
	public static String DOWN_LOAD_PATH;
}
