/*
 * Builds and shows the agreement dialog from R.layout.dialog_notice through calls on d_2, then
 * wires its four controls. The two link controls only open the user agreement or privacy page
 * through BFYMethod.openUrl. The confirm and reject controls each call layer.a() and then the
 * matching OnClickCallBack method, so the caller decides what comes next.
 */
package com.raldator.ringtones2021_android.util;

import android.animation.Animator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.v0q57.d5x.ahlra.R;

import m.a.a.c_2;
import m.a.a.d_2;
import m.a.a.f_2;

public class NoticeUtil {

    /**
     * 首次启动的用户协议与隐私政策弹窗，不可取消
     */
    public static void showNoticeDialog(Activity activity, OnClickCallBack onClickCallBack) {
        d_2 dialog = d_2.a(activity);
        dialog.b(R.layout.dialog_notice);
        dialog.b(false);
        dialog.a(false);
        dialog.a(activity.getResources().getColor(R.color.color_000000_60));
        dialog.d(Gravity.CENTER);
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
            TextView tvContent = (TextView) layer.c(R.id.tvContent);
            // The body text is fixed in code rather than taken from a string resource, so it does
            // not change with locale.
            tvContent.setText("欢迎使用本应用！在使用前，请您仔细阅读《用户协议》和《隐私政策》，" +
                    "了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。");
        });
        // 协议链接：打开网页，弹窗保持
        dialog.a((layer, view) -> BFYMethod.openUrl(activity, UrlType.UrlTypeUserAgreement), R.id.tv_user_agreement);
        dialog.a((layer, view) -> BFYMethod.openUrl(activity, UrlType.UrlTypePrivacy), R.id.tv_privacy);
        // Confirm and reject both run layer.a() first and then exactly one callback: OnConfirm for
        // tvKnow, OnRejection for tvNotKnow.
        dialog.a((layer, view) -> {
            layer.a();
            onClickCallBack.OnConfirm();
        }, R.id.tvKnow);
        dialog.a((layer, view) -> {
            layer.a();
            onClickCallBack.OnRejection();
        }, R.id.tvNotKnow);
        dialog.c();
    }
}
