/*
 * Offers to install the navi app. The download button points the shared download path at the navi
 * package and starts DownloadServer, and every click closes the screen.
 */
package com.quarelia.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class InstalActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down);
		findViewById(R.id.install_down).setOnClickListener(this);
		findViewById(R.id.install_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.install_down) {
			// This must be set before startService, because DownloadServer reads the field when it
			// starts.
			Constants.DOWN_LOAD_PATH = "http://wap.shop.example/App/navi.apk";
			startService(new Intent(this, DownloadServer.class));
		}
		finish();
	}
}
