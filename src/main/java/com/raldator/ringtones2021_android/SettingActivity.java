/*
 * Settings screen with a back button, an about page and a rating dialog. Each tap passes the
 * shared fast-click guard before it acts.
 */
package com.raldator.ringtones2021_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.v0q57.d5x.ahlra.R;

/**
 * Settings: about page and rating.
 */
public class SettingActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setBarForWhite();
        setOnClickListeners(new int[]{R.id.iv_back, R.id.tv_about, R.id.tv_rate}, v -> {
            // Taps that isFastClick reports are dropped before any action runs.
            if (isFastClick()) return;
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_about:
                    // The about page starts without finishing this screen, so back returns here.
                    startActivity(new Intent(this, AboutActivity.class));
                    break;
                case R.id.tv_rate:
                    DialogUtil.set_score(this);
                    break;
            }
        });
    }
}
