// Stand-in for the maker's SDK enums (com.raldator.zh.bafenyilib), written from the app's callers.
package com.raldator.zh.bafenyilib.util;

public final class Enum {

    private Enum() {
    }

    /** The prompt the server asks the app to show: rate the app or share it. */
    public enum ShowActiveWindowType {
        ShowActiveWindowTypeScore,
        ShowActiveWindowTypeShare
    }

    /** The update the server offers. */
    public enum ShowUpdateType {
        ShowUpdateTypeNone,
        ShowUpdateTypeUpdate,
        ShowUpdateTypeForceUpdate
    }

    /** The maker's web pages. */
    public enum UrlType {
        UrlTypeUserAgreement,
        UrlTypePrivacy,
        UrlTypeFeedBack
    }
}
