/*
 * Drives the video tab: shows a VIP button, the iv_point marker and a guide hint, and routes taps
 * to the pro, settings and video-picking screens. setupViews finds tv_guide, refreshes it,
 * registers the click listeners, and adds a message listener that hides the VIP button or the
 * marker. Opening the picker needs storage, phone-state and camera permissions.
 * requestPermissionsAndOpen first installs a result callback on the hosting BaseActivity, then
 * opens VideoSelectActivity at once or shows a dialog whose confirmation asks the system with code
 * 110. The callback rechecks the permissions and opens the picker or shows a toast.
 */
package com.raldator.ringtones2021_android.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raldator.ringtones2021_android.ProActivity;
import com.raldator.ringtones2021_android.SettingActivity;
import com.raldator.ringtones2021_android.VideoSelectActivity;
import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.CommonUtil;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.util.MessageEvent;
import com.raldator.ringtones2021_android.util.OnClickCallBack;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.v0q57.d5x.ahlra.R;

import app.common.util.ToastHelper;
import app.ringtones.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 */
public class VideoFragment extends BaseFragment {

    @BindView(R.id.iv_vip)
    public ImageView iv_vip;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    /**
     * Not bound by ButterKnife; looked up by hand in setupViews and null until then, which
     * refreshGuide allows for.
     */
    public TextView tv_guide;
    private List<String> permissions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // The marker shows when the stored "HomeFragment_point" differs from the remote
        // "PrivacyPolicy" parameter. Both default to "0", so with neither set it stays hidden;
        // message 13 hides it again.
        if (!PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.VISIBLE);
        }

        tv_guide = getView().findViewById(R.id.tv_guide);
        refreshGuide();
        initClickListeners();

        setMessageListener(new MessageListener() {
            @Override
            public void onMessage(MessageEvent messageEvent) {
                if (messageEvent.getMessage() == 0) {
                    iv_vip.setVisibility(View.GONE);
                } else if (messageEvent.getMessage() == 13) {
                    iv_point.setVisibility(View.GONE);
                }
            }
        });

        // The VIP button appears only when ads are shown, review state is off and "isPro" is not
        // set; message 0 hides it later.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the hint over "set" while the guide's reward ("guide_send_video") is unused.
     */
    public void refreshGuide() {
        // refreshGuide is public and may be called before setupViews has assigned tv_guide.
        if (tv_guide == null) return;
        tv_guide.setVisibility(PreferenceUtil.getBoolean("guide_send_video", false) ? View.VISIBLE : View.GONE);
    }

    public final void initClickListeners() {
        setOnClickListeners(new int[]{R.id.iv_vip, R.id.iv_setting, R.id.tv_set}, new ClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                switch (view.getId()) {
                    case R.id.iv_vip:
                        // "inter_pro" is reset to 0, and getGapCountTimeTwo on the stored
                        // "data_time" (empty if never stored) picks which of two events is logged
                        // before the pro screen opens.
                        PreferenceUtil.put("inter_pro", 0);
                        if (CommonUtil.getGapCountTimeTwo(PreferenceUtil.getString("data_time", ""))) {
                            trackEvent("023_.1.0.0_paid13");
                        } else {
                            trackEvent("011_.1.0.0_paid1");
                        }
                        ProActivity.start(requireActivity());
                        break;
                    case R.id.tv_set:
                        requestPermissionsAndOpen();
                        break;
                    case R.id.iv_setting:
                        SettingActivity.start(requireActivity());
                        break;
                }
            }
        });
    }

    /**
     * Does nothing once the fragment is detached, because requestPermissionsAndOpen calls
     * requireActivity, which throws when there is no host.
     */
    public void checkPermissionsAndOpen() {
        if (!isAdded()) return; // Check if fragment is attached
        requestPermissionsAndOpen();
    }

    public final void requestPermissionsAndOpen() {
        ((BaseActivity) requireActivity()).permissionsLinsten = (code, permissions, grantResults) -> {
            if (code == 110) {
                // Rechecks write-storage, phone-state and camera instead of reading grantResults;
                // the read-storage grant does not affect the outcome.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(requireActivity(), VideoSelectActivity.class));
                } else {
                    ToastHelper.show("获取本地视频需要权限！");
                }
            }
        };
        // When all three are already held, the picker opens at once, with no dialog and no use of
        // the callback.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(requireActivity(), VideoSelectActivity.class));
        } else {
            // The explanation dialog comes first. Only confirming sends the system request;
            // rejecting does nothing, so the picker stays closed.
            DialogUtil.setPermission((BaseActivity) requireActivity(), 1, new OnClickCallBack() {
                @Override
                public void OnConfirm() {
                    // Code 110 must match the value the callback checks, or the result is ignored.
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, 110);
                }

                @Override
                public void OnRejection() {
                }
            });
        }
    }
}
