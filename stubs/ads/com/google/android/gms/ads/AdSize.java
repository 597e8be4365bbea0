package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad service (no ad network here): the banner size.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();
}
