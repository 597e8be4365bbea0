package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob ad service (no ad network here): only the class that the app names
 * as the key of its network extras.
 */
public final class AdMobAdapter {
}
