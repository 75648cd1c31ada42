package com.fendedex.model;

/** Follows one rewarded video: shown, its reward, closed. */
public interface AdBuyCallback {
    void onContentShow();

    void onContentDismiss();

    void buyResultCallback(int result);
}
