/*
 * Shows a splash layout for three seconds and then leaves for another screen. onCreate starts a
 * Timer whose task posts an empty message to mHandler, and the handler picks the target: an Intent
 * for another installed package if Utils gives one, otherwise MainActivity. Each path finishes
 * this activity so it is not kept on the back stack.
 */
package com.quarelia.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import java.util.Timer;
import java.util.TimerTask;

public class WelComeActivity extends Activity {
    private Timer timer;
    /**
     * Created during construction on the main thread, so messages from the Timer thread run here
     * on the UI thread, where starting activities is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = Utils.doStartApplicationWithPackageName(WelComeActivity.this, "com.quarelia.navi");
            if (intent == null) {
                WelComeActivity.this.startActivity(new Intent(WelComeActivity.this, MainActivity.class));
                WelComeActivity.this.finish();
                return;
            }
            WelComeActivity.this.startActivity(intent);
            WelComeActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_welcome);
        this.timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                WelComeActivity.this.mHandler.sendEmptyMessage(0);
            }
        };
        // Runs once after 3000 ms; the message content is ignored, as any message triggers the
        // switch.
        this.timer.schedule(timerTask, 3000L);
    }

    private void show() {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("无需联网下载").setNegativeButton("安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog2, int which) {
                if (Utils.copyApkFromAssets(WelComeActivity.this, "QuareLiaShop.apk", Utils.APK_PATH)) {
                    Utils.install(WelComeActivity.this);
                }
                WelComeActivity.this.finish();
            }
        }).create();
        dialog.show();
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending task, so a splash destroyed within three seconds does not launch the
        // next screen.
        this.timer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the splash cannot be left early; other keys are
        // reported unhandled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
