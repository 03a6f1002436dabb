/*
 * Switch for the floating colour border. The on/off state lives in the "is_dazzle_open" preference
 * and drives both the button label and the toggle. Opening needs the overlay permission, which is
 * asked for through a type 2 dialog and then the system screen. When that screen returns with the
 * permission granted, message 9 retries the opening.
 */
package com.raldator.ringtones2021_android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.util.MessageEvent;
import com.raldator.ringtones2021_android.util.OnClickCallBack;
import com.raldator.ringtones2021_android.view.FloatingDazzleView;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.v0q57.d5x.ahlra.R;

import app.ringtones.base.BaseFragment;

/**
 * 炫彩: opens and closes the floating colour border round the screen.
 */
public class DazzleFragment extends BaseFragment {

    /**
     * Static, so MainActivity can dismiss it when the home screen goes away.
     */
    public static FloatingDazzleView floatingDazzleView;
    public TextView tv_open_dazzle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dazzle;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        tv_open_dazzle = getView().findViewById(R.id.tv_open_dazzle);
        showState();
        setOnClickListeners(new int[]{R.id.tv_open_dazzle}, view -> {
            if (isFastClick()) return;
            // The toggle follows the stored flag, not whether the border is actually showing.
            if (PreferenceUtil.getBoolean("is_dazzle_open", false)) {
                closeDazzle();
            } else {
                openDazzle();
            }
        });
        // Registering here ties the subscription to this view, and BaseFragment removes it in
        // onDestroyView.
        setMessageListener(new MessageListener() {
            @Override
            public void onMessage(MessageEvent messageEvent) {
                // Message 9: back from the overlay settings (request 2).
                if (messageEvent.getMessage() == 9 && Settings.canDrawOverlays(requireContext())) {
                    openDazzle();
                }
            }
        });
    }

    /**
     * The guide's reward: opens the border right away.
     */
    public void onTabShown() {
        openDazzle();
    }

    /**
     * Without the overlay permission the type 2 explanation leads to the system screen instead.
     */
    public final void openDazzle() {
        // Checked first, so no border view is built without the permission.
        if (!Settings.canDrawOverlays(requireContext())) {
            DialogUtil.setPermission((BaseActivity) requireActivity(), 2, new OnClickCallBack() {
                @Override
                public void OnConfirm() {
                    // Started from the activity, so MainActivity sees request code 2 and posts 9.
                    requireActivity().startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + requireContext().getPackageName())), 2);
                }

                @Override
                public void OnRejection() {
                }
            });
            return;
        }
        // One border is created and then reused by later openings, even from a new fragment
        // instance.
        if (floatingDazzleView == null) {
            floatingDazzleView = new FloatingDazzleView(requireContext());
        }
        floatingDazzleView.show();
        // The flag is written only once the border has been shown, so the permission branch leaves
        // it unchanged.
        PreferenceUtil.put("is_dazzle_open", true);
        showState();
    }

    public final void closeDazzle() {
        if (floatingDazzleView != null) {
            // A border never created in this process is skipped, but the flag is still cleared.
            floatingDazzleView.dismiss();
        }
        PreferenceUtil.put("is_dazzle_open", false);
        showState();
    }

    public final void showState() {
        // The label comes from the stored flag.
        tv_open_dazzle.setText(PreferenceUtil.getBoolean("is_dazzle_open", false) ? "关闭炫彩边框" : "开启炫彩边框");
    }
}
