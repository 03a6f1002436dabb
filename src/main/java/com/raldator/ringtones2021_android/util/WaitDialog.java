/*
 * A dialog without a title whose text is set once at construction; DialogHelper builds it, and
 * callers show and dismiss it.
 */
package com.raldator.ringtones2021_android.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.v0q57.d5x.ahlra.R;

/**
 * 等待Dialog：转圈 + 文字
 */
public class WaitDialog extends Dialog {

    public TextView tv_message;

    public WaitDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested after
        // content is added. Only outside touches are blocked; the back key can still cancel.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        setCanceledOnTouchOutside(false);
        tv_message = findViewById(R.id.tv_message);
        tv_message.setText(message);
    }
}
