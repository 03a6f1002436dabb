/*
 * A no-argument signal, so the receiver learns only that the step ended, not how.
 */
package com.raldator.ringtones2021_android.util;

/**
 * 奖励（或弹窗关闭）后的回调
 */
public interface RewardCallBack {

    void onRewardSuccessShow();
}
