/*
 * Shows the welcome layout and, two seconds later on the Timer's own thread, opens either the
 * intro screen or the main screen based on stored preferences, then finishes itself. onDestroy
 * cancels the timer, so a task that has not yet run is dropped if the screen goes away early.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.base.BaseActivity;
import com.ixvafen.xiaofeixiong.utils.Tools;

import java.util.Timer;
import java.util.TimerTask;

public class Welcome extends BaseActivity {

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.ui_welcome);
        timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {

                String is_intro = getSharedPreferenceValue("is_intro");
                int version = Tools.getAppVersion(Welcome.this);
                String save_version = getSharedPreferenceValue("version");
                int save_version_int;
                // An empty saved version becomes -1 instead of going to parseInt, which would
                // throw on an empty string.
                if (save_version.equals("")) {
                    save_version_int = -1;
                } else {
                    save_version_int = Integer.parseInt(save_version);
                }
                boolean should_intro;
                // The intro is skipped only if is_intro is non-empty and the saved version matches
                // the current one; for example, a saved "3" with app version 4 shows the intro
                // again.
                if (is_intro.length() > 0 && version == save_version_int) {
                    should_intro = false;
                } else {

                    should_intro = true;
                }
                if (should_intro) {
                    Intent intent = new Intent(Welcome.this,
                            IntroActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Welcome.this,
                            MainActivity.class);
                    startActivity(intent);
                }
                finish();

            }


        };
        timer.schedule(task, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开欢迎页时停掉计时器和它的线程
        timer.cancel();
    }

}
