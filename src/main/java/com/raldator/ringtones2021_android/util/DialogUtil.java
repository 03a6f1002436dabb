/*
 * Static helpers that build and show the app's modal prompts: a permission explanation gated by
 * per-type flags, a rotating guide that unlocks a feature after a rewarded video, and prompts for
 * purchase success, a one-time notice, rating, sharing and updates, plus the rewarded-video flow
 * itself. Each prompt is built the same way: a layout resource, the same pair of enter and exit
 * animators from c_2, a binder lambda that fills views, and click listeners tied to view ids, with
 * dialog.c() called last. State shared across calls lives in static fields.
 * isPermissionDialogShowing stops permission prompts from stacking, while isShowAd, countDownTimer
 * and mAdError link the rewarded-video timeout to the ad callbacks. Flags read and written through
 * PreferenceUtil decide which prompts appear again on later calls.
 */
package com.raldator.ringtones2021_android.util;

import android.animation.Animator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldator.ringtones2021_android.MainActivity;
import com.raldator.ringtones2021_android.ProActivity;
import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.umeng.analytics.MobclickAgent;
import com.v0q57.d5x.ahlra.R;

import f.c.a.a.p;

import java.util.HashMap;

import m.a.a.c_2;
import m.a.a.d_2;
import m.a.a.f_2;

public class DialogUtil {
    //出广告的标记
    public static boolean isShowAd = false;
    /**
     * Holds the timer of the most recent showRewardVideoAd call. The ad-shown callback cancels
     * whatever this field holds at that moment, so a newer call replaces the timer that an older
     * ad would cancel.
     */
    public static CountDownTimer countDownTimer;

    /**
     * Carries the timeout outcome across calls as 0 or 1. The first timeout without an ad shows a
     * retry toast and sets it to 1. The next timeout, even in a later call, resets it to 0 and
     * grants the reward without an ad, so two timeouts in a row always end in a reward.
     */
    public static int mAdError = 0;

    /**
     * Shows the permission explanation for types 0 to 15 at most once per type. A stored true flag
     * for that type makes the call return early after passing the settings hint to p.b, and either
     * button stores that flag. Both buttons call the callback first (OnConfirm for tvKnow,
     * OnRejection for tvNotKnow), then close the layer, then write the flag. Any type outside 0 to
     * 15 has no flag to check or store, so it shows on every call with the default storage text.
     */
    public static void setPermission(BaseActivity activity, int type, OnClickCallBack onClickCallBack) {
        // Each case reads the same key that both click handlers below write for that type. The key
        // names must stay identical in all three switches, or the prompt will show again after
        // being answered.
        switch (type) {
            case 0:
                if (PreferenceUtil.getBoolean("is_splash_phone", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 1:
                if (PreferenceUtil.getBoolean("is_home_location", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 2:
                if (PreferenceUtil.getBoolean("is_Shard_Activity", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 3:
                if (PreferenceUtil.getBoolean("is_Shard_Activity1", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 4:
                if (PreferenceUtil.getBoolean("apk_permission", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 5:
                if (PreferenceUtil.getBoolean("is_SettingFragment", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 6:
                if (PreferenceUtil.getBoolean("is_WallPaperActivity", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 7:
                if (PreferenceUtil.getBoolean("CutDiagramFragment", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 8:
                if (PreferenceUtil.getBoolean("CropActivity", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 9:
                if (PreferenceUtil.getBoolean("CutDiagramFragment1", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 10:
                if (PreferenceUtil.getBoolean("CropActivity1", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 11:
                if (PreferenceUtil.getBoolean("CropActivity2", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 12:
                if (PreferenceUtil.getBoolean("CropActivity3", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 13:
                if (PreferenceUtil.getBoolean("CropActivity4", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 14:
                if (PreferenceUtil.getBoolean("CropActivity5", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 15:
                if (PreferenceUtil.getBoolean("CropActivity6", false)) {
                    p.b("请到系统设置中开启相关权限！");
                    return;
                }
                break;
        }
        // Ignores the call while another permission prompt is open. Only the dismiss listener
        // below clears this guard, so if that listener is removed, every later call returns here.
        if (isPermissionDialogShowing)
            return;
        isPermissionDialogShowing = true;
        d_2 dialog = d_2.a(activity);
        dialog.b(R.layout.dialog_permission);
        dialog.b(false);
        dialog.a(false);
        dialog.a(activity.getResources().getColor(R.color.color_000000_60));
        dialog.d(Gravity.CENTER);
        // Both dismiss stages clear the guard, so it is released as soon as closing begins rather
        // than only when closing ends.
        dialog.a(new f_2.p() {
            @Override
            public void onDismissed(d_2 layer) {
                isPermissionDialogShowing = false;
            }

            @Override
            public void onDismissing(d_2 layer) {
                isPermissionDialogShowing = false;
            }
        });
        dialog.a(new f_2.m_2() {
            @Override
            public Animator inAnim(View view) {
                return c_2.a(view);
            }

            @Override
            public Animator outAnim(View view) {
                return c_2.b(view);
            }
        });
        // Picks the explanation text by type. Type 15 and any unlisted value keep the default
        // storage message, while types 7 to 10 share one text and 11, 12 and 14 share another.
        dialog.a(layer -> {
            TextView tvContent = (TextView) layer.c(R.id.tvContent);
            String content = "存储权限：用于保存下载的MP3文件！";
            switch (type) {
                case 0:
                    content = "存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n" +
                            "\n" +
                            "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用；\n";
                    break;
                case 1:
                    content = "存储权限：用于本地视频资源！";
                    break;
                case 2:
                    content = "悬浮窗权限：用于在手机上显示彩框！";
                    break;
                case 3:
                    content = "相机权限：用于使用手机闪光灯！\n" +
                            "打电话权限：用于监听手机来电，在来电时触发闪光功能！\n" +
                            "通知监听权限：用于监听手机中的来电、短信等信息的接收！";
                    break;
                case 4:
                    content = "相机权限：用于使用手机闪光灯！\n" +
                            "接受短信权限：用于监听手机接收短信，当有短信时开启闪光！\n" +
                            "通知监听权限：用于监听手机中的来电、短信等信息的接收！";
                    break;
                case 5:
                    content = "相机权限：用于使用手机闪光灯，在收到微信消息时开启闪光！\n" +
                            "通知监听权限：用于监听手机中的来电、短信等信息的接收！";
                    break;
                case 6:
                    content = "相机权限：用于使用手机闪光灯，在收到QQ消息时开启闪光！\n" +
                            "通知监听权限：用于监听手机中的来电、短信等信息的接收！";
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                    content = "通知监听权限：用于监听手机中的来电、短信等信息的接收！";
                    break;
                case 11:
                case 12:
                case 14:
                    content = "修改系统设置权限：用于修改设置来电铃声,设置震动状态！";
                    break;
                case 13:
                    content = "录音权限：用于拍摄视频！";
                    break;
            }
            tvContent.setText(content);
        });
        // Returns early when BaseActivity.isFastClick() reports true, before any callback or flag
        // write. Because the callback runs before the flag is stored, a callback that throws
        // leaves the type unanswered.
        dialog.a(new f_2.o() {
            @Override
            public void onClick(d_2 layer, View view) {
                if (BaseActivity.isFastClick()) return;
                onClickCallBack.OnConfirm();
                layer.a();
                switch (type) {
                    // Besides its own flag, type 0 is the only type that also writes isFirst_show
                    // as false.
                    case 0:
                        PreferenceUtil.put("isFirst_show", false);
                        PreferenceUtil.put("is_splash_phone", true);
                        break;
                    case 1:
                        PreferenceUtil.put("is_home_location", true);
                        break;
                    case 2:
                        PreferenceUtil.put("is_Shard_Activity", true);
                        break;
                    case 3:
                        PreferenceUtil.put("is_Shard_Activity1", true);
                        break;
                    case 4:
                        PreferenceUtil.put("apk_permission", true);
                        break;
                    case 5:
                        PreferenceUtil.put("is_SettingFragment", true);
                        break;
                    case 6:
                        PreferenceUtil.put("is_WallPaperActivity", true);
                        break;
                    case 7:
                        PreferenceUtil.put("CutDiagramFragment", true);
                        break;
                    case 8:
                        PreferenceUtil.put("CropActivity", true);
                        break;
                    case 9:
                        PreferenceUtil.put("CutDiagramFragment1", true);
                        break;
                    case 10:
                        PreferenceUtil.put("CropActivity1", true);
                        break;
                    case 11:
                        PreferenceUtil.put("CropActivity2", true);
                        break;
                    case 12:
                        PreferenceUtil.put("CropActivity3", true);
                        break;
                    case 13:
                        PreferenceUtil.put("CropActivity4", true);
                        break;
                    case 14:
                        PreferenceUtil.put("CropActivity5", true);
                        break;
                    case 15:
                        PreferenceUtil.put("CropActivity6", true);
                        break;
                }
            }
        }, R.id.tvKnow);
        // Rejecting stores the same flag as confirming, so a refusal also keeps this type from
        // being asked again through this method.
        dialog.a(new f_2.o() {
            @Override
            public void onClick(d_2 layer, View view) {
                if (BaseActivity.isFastClick()) return;
                onClickCallBack.OnRejection();
                layer.a();
                switch (type) {
                    case 0:
                        PreferenceUtil.put("isFirst_show", false);
                        PreferenceUtil.put("is_splash_phone", true);
                        break;
                    case 1:
                        PreferenceUtil.put("is_home_location", true);
                        break;
                    case 2:
                        PreferenceUtil.put("is_Shard_Activity", true);
                        break;
                    case 3:
                        PreferenceUtil.put("is_Shard_Activity1", true);
                        break;
                    case 4:
                        PreferenceUtil.put("apk_permission", true);
                        break;
                    case 5:
                        PreferenceUtil.put("is_SettingFragment", true);
                        break;
                    case 6:
                        PreferenceUtil.put("is_WallPaperActivity", true);
                        break;
                    case 7:
                        PreferenceUtil.put("CutDiagramFragment", true);
                        break;
                    case 8:
                        PreferenceUtil.put("CropActivity", true);
                        break;
                    case 9:
                        PreferenceUtil.put("CutDiagramFragment1", true);
                        break;
                    case 10:
                        PreferenceUtil.put("CropActivity1", true);
                        break;
                    case 11:
                        PreferenceUtil.put("CropActivity2", true);
                        break;
                    case 12:
                        PreferenceUtil.put("CropActivity3", true);
                        break;
                    case 13:
                        PreferenceUtil.put("CropActivity4", true);
                        break;
                    case 14:
                        PreferenceUtil.put("CropActivity5", true);
                        break;
                    case 15:
                        PreferenceUtil.put("CropActivity6", true);
                        break;
                }
            }
        }, R.id.tvNotKnow);
        // Called only after every listener and the binder are attached.
        dialog.c();
    }

    //判断窗口是否显示
    public static boolean isPermissionDialogShowing = false;

    /**
     * Advances a stored counter and takes it modulo 3 to pick one of three guide pages. After the
     * ad, the same counter is read again to choose the MainActivity action, so the page shown and
     * the action taken match. Example: with no stored value, the counter becomes -1 + 1 = 0, which
     * shows page 0.
     */
    public static void showGuideDialog(BaseActivity activity) {
        PreferenceUtil.put("show_send_type", PreferenceUtil.getInt("show_send_type", -1) + 1);
        // When isWeixinLightUnlock is true, page 2 is skipped by a second increment. For example,
        // a counter of 5 (5 % 3 = 2) becomes 6, which shows page 0.
        if (PreferenceUtil.getBoolean("isWeixinLightUnlock", false) && PreferenceUtil.getInt("show_send_type", 0) % 3 == 2) {
            PreferenceUtil.put("show_send_type", PreferenceUtil.getInt("show_send_type", -1) + 1);
        }
        d_2 dialog = d_2.a(activity);
        dialog.b(R.layout.dialog_guide);
        dialog.b(true);
        dialog.a(false);
        dialog.a(activity.getResources().getColor(R.color.color_000000_30));
        dialog.d(Gravity.CENTER);
        dialog.a(1000L);
        dialog.a(new f_2.m_2() {
            @Override
            public Animator inAnim(View view) {
                return c_2.a(view);
            }

            @Override
            public Animator outAnim(View view) {
                return c_2.b(view);
            }
        });
        dialog.a(layer -> {
            ImageView iv_background = (ImageView) layer.c(R.id.iv_background);
            TextView tv_title = (TextView) layer.c(R.id.tv_title);
            // background and title are indexed by the same value, so both arrays must keep three
            // entries in the same order.
            iv_background.setImageResource(background[PreferenceUtil.getInt("show_send_type", 0) % 3]);
            tv_title.setText(title[PreferenceUtil.getInt("show_send_type", 0) % 3]);

        });
        // Tapping rtl_see starts the rewarded video. The layer is closed only from the reward
        // callback, so it stays open if no reward is granted.
        dialog.a((layer, view) -> {
            //看视频逻辑
            showRewardVideoAd(activity, () -> {
                // Index 0 calls markVideoGuideShown, 1 calls openDazzleTab and 2 calls
                // openLightingTab. The casts require the caller to be a MainActivity, or they
                // throw ClassCastException.
                int i = PreferenceUtil.getInt("show_send_type", 0) % 3;
                if (i == 0) {
                    ((MainActivity) activity).markVideoGuideShown();
                } else if (i == 1) {
                    ((MainActivity) activity).openDazzleTab();
                } else {
                    ((MainActivity) activity).openLightingTab();
                }
                layer.a();
            });
        }, R.id.rtl_see);
        dialog.a((layer, view) -> layer.a(), R.id.iv_close);
        dialog.c();
    }

    /**
     * On tv_close, reports result 0 to ProActivity.onPurchaseResult and finishes that activity.
     * The context must therefore be a ProActivity, or the cast throws ClassCastException.
     */
    public static void buy_one_success(Context context) {
        d_2 dialog = d_2.a(context);
        dialog.b(R.layout.dialog_open_pro_success);
        dialog.b(true);
        dialog.a(false);
        dialog.a(0.05f);
        dialog.a(context.getResources().getColor(R.color.color_000000_60));
        dialog.d(Gravity.CENTER);
        dialog.a(1000L);
        dialog.a(new f_2.m_2() {
            @Override
            public Animator inAnim(View view) {
                return c_2.a(view);
            }

            @Override
            public Animator outAnim(View view) {
                return c_2.b(view);
            }
        });
        dialog.a(R.id.tv_close, (layer, view) -> {
            ProActivity activity = ((ProActivity) context);
            activity.onPurchaseResult(0);
            activity.finish();
        });
        dialog.c();
    }

    /**
     * Calls back at once when sendtime is true. Otherwise it shows the notice and calls back, then
     * closes, when either tv_close or iv_close is tapped. Nothing in this class sets sendtime, so
     * from here the notice appears on every call.
     */
    public static void send_one_time(Context context, RewardCallBack back) {
        if (PreferenceUtil.getBoolean("sendtime", false)) {
            back.onRewardSuccessShow();
        } else {
            d_2 dialog = d_2.a(context);
            dialog.b(R.layout.dialog_send_one_time);
            dialog.b(true);
            dialog.a(false);
            dialog.a(0.05f);
            dialog.d(Gravity.CENTER);
            dialog.a(1000L);
            dialog.a(new f_2.m_2() {
                @Override
                public Animator inAnim(View view) {
                    return c_2.a(view);
                }

                @Override
                public Animator outAnim(View view) {
                    return c_2.b(view);
                }
            });
            dialog.a((layer, view) -> {
                back.onRewardSuccessShow();
                layer.a();
            }, R.id.tv_close, R.id.iv_close);
            dialog.c();
        }
    }

    /**
     * Shows the rationale only when is_show is not yet stored. Once it is stored, every call goes
     * straight to the callback, even if the user chose tvNotKnow, which closes the prompt without
     * calling back.
     */
    public static void requirePermission(Context context, RewardCallBack back) {
        if (PreferenceUtil.getBoolean("is_show", false)) {
            back.onRewardSuccessShow();
        } else {
            // Stored before the prompt appears, so a second call made while this prompt is still
            // open already skips to the callback.
            PreferenceUtil.put("is_show", true);
            d_2 dialog = d_2.a(context);
            dialog.b(R.layout.dialog_permission_require);
            dialog.b(true);
            dialog.a(false);
            dialog.a(0.05f);
            dialog.a(context.getResources().getColor(R.color.color_000000_30));
            dialog.d(Gravity.CENTER);
            dialog.a(1000L);
            dialog.a(new f_2.m_2() {
                @Override
                public Animator inAnim(View view) {
                    return c_2.a(view);
                }

                @Override
                public Animator outAnim(View view) {
                    return c_2.b(view);
                }
            });
            dialog.a((layer, view) -> {
                layer.a();
                back.onRewardSuccessShow();

            }, R.id.tvKnow);
            dialog.a((layer, view) -> {
                layer.a();

            }, R.id.tvNotKnow);
            dialog.c();
        }
    }

    /**
     * Rating prompt: iv_cancle is registered with an empty id array, tv_sure calls
     * BFYMethod.score, and tv_feedback opens the feedback URL type. Unlike most listeners in this
     * class, these two use the dialog.b(id, listener) form, and neither lambda calls layer.a().
     */
    public static void set_score(BaseActivity activity) {
        d_2 dialog = d_2.a(activity);
        dialog.b(R.layout.dialog_score);
        dialog.b(true);
        dialog.a(false);
        dialog.a(activity.getResources().getColor(R.color.black_30));
        dialog.d(Gravity.CENTER);
        dialog.a(1000L);
        dialog.a(new f_2.m_2() {
            @Override
            public Animator inAnim(View view) {
                return c_2.a(view);
            }

            @Override
            public Animator outAnim(View view) {
                return c_2.b(view);
            }
        });
        dialog.a(R.id.iv_cancle, new int[0]);
        dialog.b(R.id.tv_sure, (layer, view) -> {
            BFYMethod.score(activity);
        });
        dialog.b(R.id.tv_feedback, (layer, view) -> {
            BFYMethod.openUrl(activity, UrlType.UrlTypeFeedBack);
        });
        dialog.c();
    }

    /**
     * Share prompt built like set_score: iv_cancle is registered with an empty id array, and
     * tv_share calls BFYMethod.share without calling layer.a().
     */
    public static void set_share(BaseActivity activity) {
        d_2 dialog = d_2.a(activity);
        dialog.b(R.layout.dialog_share);
        dialog.b(true);
        dialog.a(false);
        dialog.a(activity.getResources().getColor(R.color.black_30));
        dialog.d(Gravity.CENTER);
        dialog.a(1000L);
        dialog.a(new f_2.m_2() {
            @Override
            public Animator inAnim(View view) {
                return c_2.a(view);
            }

            @Override
            public Animator outAnim(View view) {
                return c_2.b(view);
            }
        });
        dialog.a(R.id.iv_cancle, new int[0]);
        dialog.b(R.id.tv_share, (layer, view) -> BFYMethod.share(activity));
        dialog.c();
    }

    /**
     * 升级弹窗
     *
     * @param type true 为强制更新
     */
    public static void set_update(BaseActivity activity, boolean type, boolean isMain, RewardCallBack callBack) {
        // When type is true, iv_cancle is hidden and neither button calls layer.a(), so btn_update
        // calls BFYMethod.updateApk on each tap while the prompt stays up. The callback runs only
        // from onDismissed and only when isMain is true.
        d_2 dialog = d_2.a(activity);
        dialog.b(R.layout.dialog_update);
        dialog.b(true);
        dialog.a(false);
        dialog.a(activity.getResources().getColor(R.color.black_30));
        dialog.d(Gravity.CENTER);
        dialog.a(1000L);
        dialog.a(new f_2.p() {
            @Override
            public void onDismissed(d_2 layer) {
                if (isMain)
                    callBack.onRewardSuccessShow();
            }

            @Override
            public void onDismissing(d_2 layer) {

            }
        });
        dialog.a(new f_2.m_2() {
            @Override
            public Animator inAnim(View view) {
                return c_2.a(view);
            }

            @Override
            public Animator outAnim(View view) {
                return c_2.b(view);
            }
        });
        // INVISIBLE rather than GONE keeps the space of the cancel icon, so the layout does not
        // shift between forced and optional updates.
        dialog.a(layer -> {
            ImageView cancle = (ImageView) layer.c(R.id.iv_cancle);
            cancle.setVisibility(type ? View.INVISIBLE : View.VISIBLE);
        });
        dialog.a(R.id.iv_cancle, (layer, view) -> {
            if (!type) {
                layer.a();
            }
        });
        dialog.a(R.id.btn_update, (layer, view) -> {
            if (!type) {
                layer.a();
            }
            BFYMethod.updateApk(activity);
        });
        dialog.c();
    }

    /**
     * Returns at once when the activity is finishing, and returns after only the network hint when
     * offline. Otherwise it shows the wait dialog, starts a 4-second fallback timer, then requests
     * the ad. If the ad reports being shown, the timer is cancelled and the reward is granted only
     * when that ad closes. If no ad shows within 4 seconds, onFinish applies the mAdError rule.
     */
    public static void showRewardVideoAd(BaseActivity activity, RewardCallBack rewardCallBack) {
        if (activity.isFinishing()) return;
        if (!activity.isNetworkAvailable(activity)) {
            p.b("网络未连接，请连接网络！");
            return;
        }

        activity.showWaitDialog();
        // A 4000 ms timer with 1000 ms ticks. onTick only logs the remaining whole seconds; for
        // example, 3999 ms logs 3.
        countDownTimer = new CountDownTimer(4000L, 1000L) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                activity.dismissWaitDialog();
                // First timeout: mAdError is 0, so the retry toast shows, mAdError becomes 1 and
                // no reward is given. Second timeout: mAdError is 1, so it resets to 0 and the
                // reward is granted without an ad.
                if (mAdError == 1) {
                    mAdError = 0;
                    rewardCallBack.onRewardSuccessShow();
                } else {
                    //弹吐司提醒点击重试
                    Toast.makeText(activity, activity.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    mAdError = 1;
                }
            }
        };
        countDownTimer.start();
        // Reset before the request so that a close event from an ad that never reported being
        // shown grants nothing.
        isShowAd = false;
        BFYAdMethod.showRewardVideoAd(activity, true,
                BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
                    @Override
                    public void onShowRewardVideo(boolean isShow) {
                        isShowAd = true;
                        // The timer cancel and the wait-dialog dismissal are posted with
                        // runOnUiThread so that both run on the main thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                countDownTimer.cancel();
                                activity.dismissWaitDialog();
                            }
                        });
                    }

                    @Override
                    public void onCloseRewardVideo(boolean isClick) {
                        // isShowAd is static, so if a later call resets it to false before this
                        // close arrives, this close grants no reward.
                        if (isShowAd) {
                            rewardCallBack.onRewardSuccessShow();
                        }
                    }

                    @Override
                    public void onErrorRewardVideo(boolean isError, String serviceName, int bfyError, boolean isNetwork) {
                        if (isError) {
                            // 广告异常，进行统计
                            HashMap<String, String> map = new HashMap<>();
                            // Counts the error under one of two map keys: "tt" selects the first
                            // and any other name selects the second. A null serviceName makes
                            // equals throw NullPointerException.
                            map.put(serviceName.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(bfyError));
                            MobclickAgent.onEvent(activity, "001_ad_error", map);
                        }
                    }

                    @Override
                    public void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                    }
                });
    }

    /**
     * Indexed by show_send_type % 3 together with title. The order must match the index branches
     * in the reward callback of showGuideDialog.
     */
    public static int[] background = new int[]{
            R.mipmap.background_dialog_guide,
            R.mipmap.background_dialog_guide_two,
            R.mipmap.background_dialog_guide_three
    };

    public static String[] title = new String[]{
            "视频来电秀",
            "炫彩屏幕边界",
            "微信消息闪光提醒"
    };
}
