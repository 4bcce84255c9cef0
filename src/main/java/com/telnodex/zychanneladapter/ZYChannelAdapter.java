package com.telnodex.zychanneladapter;

import android.app.Activity;

/**
 * The base of every app-store channel adapter. The app creates the adapter of its channel itself.
 */
public abstract class ZYChannelAdapter {

    public interface LoginCallback {
        void onSuccess();

        void onFailure(String message);
    }

    public interface PayCallback {
    }

    public static class ProductInfo {
    }

    public abstract void login(Activity activity, LoginCallback callback);

    public abstract void pay(Activity activity, ProductInfo productInfo, PayCallback callback);

    public abstract void onDestroy();

    //应用市场的包名
    public abstract String marketPackageName();
}
