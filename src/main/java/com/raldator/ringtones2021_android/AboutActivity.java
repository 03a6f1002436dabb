/*
 * Builds the About screen, which shows a version line and runs an update check as soon as the
 * screen loads. A small indicator view, iv_point, is shown when the privacy-policy value saved on
 * the device under "HomeFragment_point" differs from the remote "PrivacyPolicy" parameter. Tapping
 * the privacy entry saves the current remote value, hides the indicator, posts MessageEvent 13 on
 * the default EventBus and opens the privacy URL, so the indicator stays hidden until the remote
 * value changes again. The other entries close the screen, re-check for updates, open the terms
 * URL, or start the contact and attention screens.
 */
package com.raldator.ringtones2021_android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.util.MessageEvent;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.v0q57.d5x.ahlra.R;

import app.ringtones.GradleDependencies;
import f.c.a.a.d_2;
import f.c.a.a.p;

import org.greenrobot.eventbus.EventBus;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tvVersionCode)
    public TextView tvVersionCode;//版本号

    @BindView(R.id.text_view_app_name)
    public TextView text_view_app_name;

    @BindView(R.id.iv_point)
    public ImageView iv_point;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both sides default to "0", so with nothing stored and no remote value the indicator
        // stays hidden. If the remote value is "3" and nothing is stored, "0" does not equal "3"
        // and the indicator is shown.
        String privacy = PreferenceUtil.getString("HomeFragment_point", "0");
        if (!privacy.equals(BFYConfig.getOtherParamsForKey( "PrivacyPolicy","0"))) {
            iv_point.setVisibility(View.VISIBLE);
        }
        text_view_app_name.setText(d_2.a());
        // The result has the form "<version label> <d_2.d() value>/<dependency version>", where
        // the dependency version is worked out from GradleDependencies.dependencies.
        tvVersionCode.setText(String.format("%s %s", getString(R.string.version), d_2.d()) + "/" + BFYMethod.getRelyVersion(GradleDependencies.dependencies));
        // Automatic check on entry: a dialog is shown only when the result is not
        // ShowUpdateTypeNone, and it is marked forced only for ShowUpdateTypeForceUpdate. The
        // empty callback means nothing follows once the dialog is done.
        BFYMethod.getUpdateType(false, false, type -> {
            if (type != com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone) {
                DialogUtil.set_update(this, type == com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeForceUpdate, false, () -> {
                });
            }
        });
        initListeners();
    }

    public void initListeners() {
        setOnClickListeners(new int[]{R.id.pop_icon, R.id.push_update, R.id.push_contact, R.id.push_termsofuse, R.id.push_privacy, R.id.push_attention}, view -> {
            // Rapid repeat taps are dropped here, before any branch runs, so a double tap cannot
            // start two activities or two update checks.
            if (isFastClick()) {
                return;
            }
            Intent intent;
            switch (view.getId()) {
                case R.id.pop_icon:
                    finish();
                    break;
                case R.id.push_update:
                    // Manual check, with the second argument true unlike the check in initData.
                    // When no update exists, the latest-version string is passed to p.b. Otherwise
                    // a non-forced update dialog is shown.
                    BFYMethod.getUpdateType(false, true, type -> {
                        if (type == com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone) {
                            p.b(getResources().getString(R.string.toast_latest_version));
                        } else {
                            DialogUtil.set_update(AboutActivity.this, false, false, () -> {
                            });
                        }
                    });
                    break;
                case R.id.push_contact:
                    intent = new Intent(this, ContactUsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.push_termsofuse:
                    BFYMethod.openUrl(this, com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
                    break;
                case R.id.push_privacy:
                    // The remote value is saved only when it is not "0". When it is "0", the
                    // stored value is left as it was.
                    if (!BFYConfig.getOtherParamsForKey( "PrivacyPolicy","0").equals("0")) {
                        PreferenceUtil.put("HomeFragment_point", BFYConfig.getOtherParamsForKey( "PrivacyPolicy","0"));
                    }
                    // The indicator is hidden at once, whatever was saved, so the screen reflects
                    // the tap before the URL opens.
                    iv_point.setVisibility(View.GONE);
                    EventBus.getDefault().post(new MessageEvent(13));
                    BFYMethod.openUrl(this, com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);
                    break;
                case R.id.push_attention:
                    intent = new Intent(this, AttentionActivity.class);
                    startActivity(intent);
                    break;
            }
        });
    }
}
