// Stand-in for Tencent's YSDK, which no registry serves: only what ZYChannelAdapterYYB uses.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Keeps the listeners it is given. login answers the user listener with loginAnswer: this machine
 * has no QQ app, so it starts as flag 1004; a caller may set another answer before logging in.
 * The other calls write their name to the log.
 */
public class YSDKApi {
    private static final String TAG = "YSDKApi";
    public static UserLoginRet loginAnswer = new UserLoginRet(1004);
    private static UserListener userListener;
    private static BuglyListener buglyListener;

    public static UserListener getUserListener() {
        return userListener;
    }

    public static BuglyListener getBuglyListener() {
        return buglyListener;
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void login(ePlatform platform) {
        if (userListener != null) {
            userListener.OnLoginNotify(loginAnswer);
        }
    }

    public static void logout() {
        Log.d(TAG, "logout");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }
}
