/*
 * An immutable carrier for one integer code posted through EventBus; receivers read the code with
 * getMessage().
 */
package com.raldator.ringtones2021_android.util;

/**
 * EventBus 消息
 * 0 开通VIP, 1 离开铃声页, 5 来电秀已设置, 9 悬浮窗权限返回, 13 已看隐私政策, 14 离开炫彩页
 */
public class MessageEvent {

    public final int message;

    public MessageEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
