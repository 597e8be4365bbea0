package com.util;

public class Constant {

    // The category chosen on the home screen, read by CategoryList_Activity.
    public static String CATEGORY_CIDD;
    public static String CATEGORY_NAMEE;

    // An interstitial ad is shown before every ADS_CLICK-th row tap.
    public static final int ADS_CLICK = 3;
    // Tap counter shared by the screens that use it.
    public static int AD_COUNT = 0;
}
