/*
 * Shows an explanation for the permissions RingtoneHelper checks, then asks for them, and closes
 * as soon as RingtoneHelper reports them granted. initData checks first, so opening it with
 * everything already granted finishes at once. Otherwise the request is made only from the
 * explanation's callback, and each permission result goes to RingtoneHelper before the check is
 * repeated.
 */
package com.raldator.ringtones2021_android.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.v0q57.d5x.ahlra.R;

import app.ringtones.helper.RingtoneHelper;

/**
 * Explains and requests the permissions a call show needs; closes once they are granted.
 */
public class PermissionActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (RingtoneHelper.getInstance().hasPermissions(this)) {
            finish();
            return;
        }
        DialogUtil.requirePermission(this, () -> RingtoneHelper.getInstance().requestPermissions(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper sees the result before hasPermissions is asked again.
        RingtoneHelper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // If anything is still denied the activity stays open, and nothing here shows the
        // explanation again.
        if (RingtoneHelper.getInstance().hasPermissions(this)) {
            finish();
        }
    }
}
