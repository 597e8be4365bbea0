package com.util;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The app's Application: holds the theme (0 day, 1 night) and the font size, kept in
 * SharedPreferences across restarts. An unset value reads 0.
 */
public class ApplicationContextHolder extends Application {

    private static ApplicationContextHolder appInstance;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
    }

    public static ApplicationContextHolder getAppInstance() {
        return appInstance;
    }

    public int getNight() {
        return preferences.getInt("night", 0);
    }

    public void saveNight(int night) {
        preferences.edit().putInt("night", night).apply();
    }

    public int getFont() {
        return preferences.getInt("font", 0);
    }

    public void saveFont(int font) {
        preferences.edit().putInt("font", font).apply();
    }
}
