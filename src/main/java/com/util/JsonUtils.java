/*
 * Network and ad helpers shared by the screens. The two ad methods build a personalised or
 * non-personalised AdRequest and hand it to showBanner, which adds a new banner view to the given
 * layout and loads it. The screens call isNetworkAvailable before fetching. getJSONString does a
 * blocking GET, so it runs off the main thread, as the screens' AsyncTasks do.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velbelio.myprayerguide.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

    /**
     * Whether the user agreed to personalized ads. Until then the ads are non-personalized.
     */
    public static boolean personalization_ad = false;

    public static void showPersonalizedAds(LinearLayout adLayout, Activity activity) {
        // A plain request that carries no npa extra.
        showBanner(adLayout, activity, new AdRequest.Builder().build());
    }

    public static void showNonPersonalizedAds(LinearLayout adLayout, Activity activity) {
        // AdMob reads "npa" = "1" as a request for non-personalized ads.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        showBanner(adLayout, activity, new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());
    }

    private static void showBanner(LinearLayout adLayout, Activity activity, AdRequest adRequest) {
        AdView adView = new AdView(activity);
        // Size and unit id are set before loadAd, which needs both. Each call adds another banner
        // to adLayout.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        adLayout.addView(adView);
        adView.loadAd(adRequest);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GETs the url and returns the body as text, or null when the request fails.
     */
    public static String getJSONString(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are in milliseconds. A connect or read that takes longer than 10 seconds
            // throws a timeout IOException, and the method returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until read returns -1 at end of stream. The bytes are
            // decoded as UTF-8 only at the end, so a multibyte character split across two chunks
            // is kept intact.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, the early null return included, so an opened connection is
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
