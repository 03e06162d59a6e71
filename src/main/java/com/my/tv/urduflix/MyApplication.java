/*
 * The process-wide application object. onCreate stores the object in the static instance, which
 * getInstance returns (null before onCreate), and then starts the Mobile Ads SDK with a listener
 * that ignores completion. getHelper creates one UserPreferences on its first call and returns
 * that same object afterwards.
 */
package com.my.tv.urduflix;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

import codec.ValueCodec;

import app.dialog.UserPreferences;

public class MyApplication extends MultiDexApplication {

    public static MyApplication instance;
    public UserPreferences helper;
    public ValueCodec valueCodec;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = MyApplication.this;

        // Mobile Ads SDK initialization
        MobileAds.initialize(this, new InitListener());
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public final UserPreferences getHelper() {
        if(helper == null) {
            helper = new UserPreferences(this);
        }
        return helper;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
