// Stand-in for the maker's ad SDK (com.bfy.adlibrary), written from the app's callers.
package com.bfy.adlibrary.impl;

/** Told what became of a reward video ad. */
public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isShow);

    void onCloseRewardVideo(boolean isClick);

    void onErrorRewardVideo(boolean isError, String serviceName, int bfyError, boolean isNetwork);

    void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);
}
