// Stand-in for the maker's pay SDK (com.raldator.zh.bafenyipaylib), written from the app's callers.
package com.raldator.zh.bafenyipaylib;

public final class PayListener {

    private PayListener() {
    }

    /** Told when an order is paid. */
    public interface GetPayResult {
        void onSuccess();
    }
}
