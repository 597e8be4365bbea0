package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad service (no ad network here): the callbacks of an ad load.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
