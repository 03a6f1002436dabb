/*
 * VIP purchase screen. The first visit stores its time under "data_time", and getPrice turns the
 * time elapsed since then into the price that is shown and charged. Buying goes through PayUtil.
 * On success the isPro flag is set, message 0 is posted for the other screens, and a success
 * dialog follows.
 */
package com.raldator.ringtones2021_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.CommonUtil;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.v0q57.d5x.ahlra.R;

/**
 * VIP purchase. The offer price holds for two days from the first visit ("data_time").
 */
public class ProActivity extends BaseActivity {

    public TextView tv_price;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ProActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pro;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setBarForWhite();
        // Only the first visit writes the time, so later visits keep counting from that moment.
        if (PreferenceUtil.getString("data_time", "").equals("")) {
            PreferenceUtil.put("data_time", String.valueOf(System.currentTimeMillis()));
        }
        tv_price = findViewById(R.id.tv_price);
        tv_price.setText("¥" + getPrice());
        setOnClickListeners(new int[]{R.id.iv_close, R.id.tv_buy}, v -> {
            if (isFastClick()) return;
            switch (v.getId()) {
                case R.id.iv_close:
                    finish();
                    break;
                case R.id.tv_buy:
                    buy();
                    break;
            }
        });
    }

    public String getPrice() {
        // The price is recomputed on each call, so the charged price follows the time of purchase,
        // not the time the screen was opened.
        return CommonUtil.getPrice(CommonUtil.getGapCountTimeTwo(PreferenceUtil.getString("data_time", "")));
    }

    /**
     * A paid order makes the user VIP and tells every screen through message 0.
     */
    public final void buy() {
        PayUtil.pay(this, BFYConfig.getStaticticalAppid(), BFYConfig.getStatisticalAppSecret(),
                "Ringtone_maker_pro", "\u6765\u7535\u79c0\u6f6e\u6d41\u7248_VIP", getPrice(), () -> {
                    // isPro is set before the message is posted, so screens reacting to message 0
                    // already read the VIP state.
                    PreferenceUtil.put("isPro", true);
                    postMessageEvent(0);
                    DialogUtil.buy_one_success(this);
                });
    }

    public void onPurchaseResult(int result) {
        // Hands the outcome code back to the screen that started this one for a result.
        setResult(result);
    }
}
