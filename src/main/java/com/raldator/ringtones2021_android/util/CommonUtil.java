/*
 * Static helpers for VIP offer timing and price, the local ad slot JSON and reading an audio
 * file's length. getGapCountTimeTwo and getPrice work as a pair: the first decides whether a
 * stored start time is within OFFER_MILLIS, and the second picks the price text for that answer.
 */
package com.raldator.ringtones2021_android.util;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;
import java.util.Locale;

public class CommonUtil {

    /**
     * VIP 限时优惠时长：两天
     */
    public static final long OFFER_MILLIS = 2 * 24 * 60 * 60 * 1000L;

    /**
     * 本地广告位配置（开屏、激励视频、首页弹窗），启动时交给广告SDK
     */
    public static String getLocationAdJson() {
        return "{\"splashAd\":{\"open\":true},\"rewardVideoAd\":{\"open\":true},\"homePopAd\":{\"open\":true}}";
    }

    /**
     * @param time "data_time"：优惠开始的毫秒时间戳文本
     * @return 距开始不足两天时为 true；空或无法解析为 false
     */
    public static boolean getGapCountTimeTwo(String time) {
        try {
            // Example: OFFER_MILLIS is 172,800,000, so a start one day ago leaves a gap of
            // 86,400,000 and gives true. Null or non-numeric text throws NumberFormatException and
            // gives false. A start in the future gives a negative gap and so also gives true.
            return System.currentTimeMillis() - Long.parseLong(time) < OFFER_MILLIS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * VIP 价格，优惠期内更低
     */
    public static String getPrice(boolean inOffer) {
        return inOffer ? "18" : "28";
    }

    /**
     * 读取音频时长，格式 mm:ss；失败时 "00:00"
     */
    public static String getDurationInMilliseconds(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            // extractMetadata can return null, which makes parseLong throw and yields "00:00". The
            // division drops the leftover milliseconds.
            long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            // Example: 185,400 ms becomes 185 s and shows as 03:05. Minutes are not capped, so
            // 6,000 s shows as 100:00.
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (Exception e) {
            return "00:00";
        } finally {
            // release can throw by itself, so it has its own try; an exception escaping finally
            // would replace the returned text.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
