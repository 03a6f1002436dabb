// Stand-in for the maker's ad SDK (com.bfy.adlibrary), written from the app's callers.
package com.bfy.adlibrary.impl;

/** Told what became of a splash ad; skipNextPager means "go on to the app". */
public interface SplashAdCallBack {
    void OnShow(boolean isThisFlagSuccess);

    void OnError(boolean isThisFlagSuccess, String msg, int code);

    void OnClick();

    void skipNextPager();
}
