/*
 * Runs the splash screen: 200 ms after setup it either shows the privacy notice and permission
 * flow or goes straight to the splash ad, and finally opens MainActivity. A stored "version" of 2
 * marks an accepted notice; showNoticeAndPermissions writes it, and once the notice is confirmed
 * each branch, including the permission result handler, calls showSplashAd. showSplashAd starts
 * analytics only when phone-state access is both granted and flagged, then lets the ad report
 * callback choose a delayed startMainActivity or an ad drawn into container. startMainActivity
 * resets several per-launch preference flags before switching screens.
 */
package com.raldator.ringtones2021_android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raldator.ringtones2021_android.app.app;
import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.util.NoticeUtil;
import com.raldator.ringtones2021_android.util.OnClickCallBack;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.v0q57.d5x.ahlra.R;

import lib.common.app.util.ActivityStackUtil;
import lib.common.app.util.AppInfoUtil;
import app.ringtones.SplashCallback;
import lib.window.bar.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends BaseActivity {

  /**
   * Gives "yyyy-MM-dd" strings in the default locale and time zone, so two times format equal only
   * on the same calendar day.
   */
  public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * Filled in by SplashActivity_ViewBinding; the splash ad is rendered into this container.
   */
  @BindView(R.id.splash_container) public FrameLayout container;
  @BindView(R.id.skip_view) public TextView skip_view;


  @Override
  public int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setSwipeBackEnable(false);
    StatusBarUtil.setFullScreen(getWindow());
    // Any stored version other than 2, including the default 0 on first run, means the notice has
    // not been accepted yet.
    new Handler().postDelayed(() -> {
      if (PreferenceUtil.getInt("version", 0) != 2) {
        showNoticeAndPermissions();
      } else {
        showSplashAd();
      }
    }, 200);
  }

  public void initAnalytics() {
    // 注册友盟SDK
    UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    // 开启页面统计功能
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    UMConfigure.setProcessEvent(true);
  }

  // 显示Splash广告
  public final void showSplashAd() {
    // Both checks are needed: the OS grant alone is not enough if the user declined the app's own
    // permission dialog, which stores PhoneState as false.
    if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
            PreferenceUtil.getBoolean("PhoneState", false)) {
      initAnalytics();
    }
    // The first callback receives extra parameters and initializes the ad library with them; the
    // second receives the report result and picks the next screen.
    BFYMethod.splashReportStatistical(SplashActivity.this, otherParamsForKey -> {
      BFYAdMethod.initAd(app.getInstance(), AppInfoUtil.getAppName(), false, otherParamsForKey, false);
    }, (isPull, adPosition, adSource) -> {
      // 不显示开屏广告时延迟进入主页
      if (isPull || !BFYMethod.isShowAdState()) {
        new Handler().postDelayed(() -> {
          startMainActivity();
        }, 1500);
      } else {
        // The stored isPro flag and the "splashAd" parameter, empty if unset, are passed to the ad
        // call.
        BFYAdMethod.showSplashAd(SplashActivity.this, container, adPosition, adSource,
                PreferenceUtil.getBoolean("isPro", false), BFYConfig.getOtherParamsForKey("splashAd", ""),
            new SplashCallback(SplashActivity.this));
      }
    });
  }


  // 隐私协议，获取权限
  public final void showNoticeAndPermissions() {
    NoticeUtil.showNoticeDialog(SplashActivity.this, new OnClickCallBack() {
      @Override
      public void OnConfirm() {
        // Stored before any further step, so the notice is not shown again even if the permission
        // flow is left unfinished.
        PreferenceUtil.put("version", 2);
        // When is_splash_phone is set, the permission dialog is skipped entirely.
        if (PreferenceUtil.getBoolean("is_splash_phone", false)) {
          //直接进入广告
          showSplashAd();
        } else {
          // 第一次同意隐私授权权限
          DialogUtil.setPermission(SplashActivity.this, 0, new OnClickCallBack() {
            @Override
            public void OnConfirm() {
              // The handler is set before the request so it is in place when the result arrives;
              // only request code 1315 is handled, and only the phone-state grant decides the
              // outcome.
              permissionsLinsten = (requestCode, permissions, grantResults) -> {
                switch (requestCode) {
                  case 1315:
                    if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                      BFYMethod.setPhoneState(true);
                      // A denial here does not write PhoneState, so any earlier stored value
                      // stays.
                      PreferenceUtil.put("PhoneState", true);
                    } else {
                      BFYMethod.setPhoneState(false);
                    }
                    showSplashAd();
                    break;
                }
              };
              // If both permissions are already granted, no system request is made.
              if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                      ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                PreferenceUtil.put("PhoneState", true);
                showSplashAd();
              } else {
                // 申请读写权限和手机权限
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
                }, 1315);
              }
            }

            @Override
            public void OnRejection() {
              PreferenceUtil.put("PhoneState", false);
              BFYMethod.setPhoneState(false);
              showSplashAd();
            }
          });
        }
      }

      @Override
      public void OnRejection() {
        // Rejecting the notice closes the splash without storing version, so the notice appears
        // again on the next launch.
        finish();
      }
    });
  }

  public final void startMainActivity() {
    // Returns before touching any flags when MainActivity is already on top, so a repeated call
    // does not open a second one.
    if (ActivityStackUtil.getTopActivity() instanceof MainActivity) {
      return;
    }
    PreferenceUtil.put("ad_close0", false);
    PreferenceUtil.put("ad_close1", false);
    PreferenceUtil.put("guide_send_video", false);
    // Example: a stored day of yesterday, or the empty default on first run, differs from today's
    // string, so today is stored and both Weixin flags are cleared.
    if (!PreferenceUtil.getString("weixin_day", "").equals(dateFormat.format(new Date()))) {
      //不是同一天
      PreferenceUtil.put("weixin_day", dateFormat.format(new Date()));
      PreferenceUtil.put("isWeixinLightUnlock", false);
      PreferenceUtil.put("isWeixinLight", false);
    }
    PreferenceUtil.put("is_dazzle_open", false);
    PreferenceUtil.put("isFirst_dazzle", false);
    startActivity(new Intent(this, MainActivity.class));
    // Finishing removes the splash from the back stack.
    finish();
  }


}
