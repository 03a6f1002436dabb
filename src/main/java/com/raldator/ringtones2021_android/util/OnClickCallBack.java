/*
 * The two outcomes of a dialog; NoticeUtil calls one of them for each confirm or reject tap.
 */
package com.raldator.ringtones2021_android.util;

/**
 * 弹窗确认 / 拒绝回调
 */
public interface OnClickCallBack {

    void OnConfirm();

    void OnRejection();
}
