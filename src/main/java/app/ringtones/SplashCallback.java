/*
 * Splash-ad callback that ignores show, error and click events and only moves on: skipNextPager
 * asks the held SplashActivity to start the main activity.
 */
package app.ringtones;

import com.raldator.ringtones2021_android.SplashActivity;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class SplashCallback implements SplashAdCallBack {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void OnShow(boolean isThisFlagSuccess) {

    }


    @Override
    public void OnError(boolean isThisFlagSuccess, String msg, int code) {

    }

    @Override
    public void OnClick() {

    }

    @Override
    public void skipNextPager() {
        activity.startMainActivity();
    }
}
