// Stand-in for the maker's ad SDK (com.bfy.adlibrary), written from the app's callers.
package com.bfy.adlibrary.impl;

/** Told what became of the home screen's pop-up ad. */
public interface HomePopAdCallback {
    void onRequestAd();

    void onShowHomePopAd();

    void getPopAdSuccess(boolean result);

    void onCompleteHomePopAd();

    void onClickClose();
}
