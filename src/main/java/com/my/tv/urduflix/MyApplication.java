package com.my.tv.urduflix;

import android.os.RemoteException;

import app.core.b30;
import app.core.nk;
import app.core.t20;
import app.core.wl;
import app.core.xt;

import data.ValueCodec;

import k1.b_2;

import p9.n2_2;
import p9.o2_2;
import p9.p2_2;
import p9.q2_2;
import p9.r;

import app.dialog.UserPreferences;

public class MyApplication extends b_2 {

    public static MyApplication instance;
    public UserPreferences helper;
    public ValueCodec manager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = MyApplication.this;

        // Mobile Ads SDK initialization
        InitListener listener = new InitListener();
        q2_2 settingManager = q2_2.c();
        synchronized (settingManager.a) {
            if (settingManager.c) {
                settingManager.b.add(listener);
                return;
            }
            if (settingManager.d) {
                settingManager.b();
                return;
            }
            settingManager.c = true;
            settingManager.b.add(listener);
        }
        synchronized (settingManager.e) {
            try {
                settingManager.a(this);
                settingManager.f.X2(new p2_2(settingManager));
                settingManager.f.x0(new xt());
            } catch (RemoteException e) {
                b30.h("MobileAdsSettingManager initialization failed", e);
            }
            nk.a(this);
            if ((Boolean) wl.a.d() && (Boolean) r.d.c.a(nk.w9)) {
                b30.b("Initializing on bg thread");
                t20.a.execute(new n2_2(settingManager, this));
            } else if ((Boolean) wl.b.d() && (Boolean) r.d.c.a(nk.w9)) {
                t20.b.execute(new o2_2(settingManager, this));
            } else {
                b30.b("Initializing on calling thread");
                settingManager.e(this);
            }
        }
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
