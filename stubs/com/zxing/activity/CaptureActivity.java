/*
 * Stand-in for the outside ZXing capture screen, which no registry serves and which needs a camera.
 * It shows the "title" extra and a text field in place of the camera: OK returns RESULT_OK with the
 * typed text as extra "result"; the button labelled with the "bt_cancel" extra returns RESULT_CANCELED.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("title"));
		layout.addView(title);
		final EditText content = new EditText(this);
		layout.addView(content);
		Button ok = new Button(this);
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("result", content.getText().toString()));
				finish();
			}
		});
		layout.addView(ok);
		Button cancel = new Button(this);
		cancel.setText(getIntent().getStringExtra("bt_cancel"));
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		layout.addView(cancel);
		setContentView(layout);
	}
}
