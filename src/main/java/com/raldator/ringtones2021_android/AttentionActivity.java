/*
 * Screen for the activity_attention layout whose only wired control, pop_icon, closes it.
 */
package com.raldator.ringtones2021_android;

import android.os.Bundle;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.v0q57.d5x.ahlra.R;

public class AttentionActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initListeners();
    }

    public void initListeners() {
        setOnClickListeners(new int[]{R.id.pop_icon}, view -> {
            // This is the only registered ID, so the check always matches. It still keeps extra
            // IDs from closing the screen if more are added.
            if (view.getId() == R.id.pop_icon) {
                finish();
            }
        });
    }
}
