/*
 * Connects the YSDK user module to the ZYChannelAdapter interface for QQ login. initSdk must run
 * first: it calls YSDKApi.onCreate and registers a user listener. That listener's login
 * notifications set isLoginIn, fill nickName, openId and userId, and report to the caller's
 * LoginCallback. loginAccount only starts a QQ-platform login, and its outcome comes back later
 * through that listener. The lifecycle methods forward each activity event to YSDKApi, and the
 * getters hand out the cached user fields only while isLoginIn is true.
 */
package com.telnodex.zychanneladapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class ZYChannelAdapterYYB extends ZYChannelAdapter {
    /**
     * Only a login notification sets this: flag 0 makes it true and flags 1001 to 1004 make it
     * false. Other login flags and the wakeup logouts leave it as it was.
     */
    private boolean isLoginIn = false;
    /**
     * These three fields are written by both OnLoginNotify and OnRelationNotify, so whichever
     * notification arrives last decides their values.
     */
    private String nickName;
    private String openId;
    private String userId;

    @Override
    public void login(Activity activity, LoginCallback callback) {

    }

    @Override
    public void pay(Activity activity, ProductInfo productInfo, PayCallback callback) {

    }

    /**
     * Returns at once, and the result reaches the UserListener registered in initSdk, so initSdk
     * has to be called beforehand for the LoginCallback to fire.
     */
    public void loginAccount(Activity activity) {
        YSDKApi.login(ePlatform.QQ);
    }

    public void onPause(Activity activity) {
        YSDKApi.onPause(activity);
    }

    public void onResume(Activity activity) {
        YSDKApi.onResume(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode,resultCode,data);
    }

    public void onRestart(Activity activity) {
        //on	Activity's Restart
        YSDKApi.onRestart(activity);
    }

    public void onStop(Activity activity) {
        YSDKApi.onStop(activity);
        //on	Activity's Stop
    }

    public void onDestroy(Activity activity) {
        YSDKApi.onDestroy(activity);
        //on	Activity's Destroy
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String marketPackageName() {
        //应用市场的包名
        return "com.tencent.android.qqdownloader";
    }

    /**
     * Gated on isLoginIn, so values cached by an earlier successful login read as null after a
     * later failed one.
     */
    public String getNickName(){
        if (isLoginIn){
            return nickName;
        }else {
            return null;
        }
    }

    public String getOpenId(){
        if (isLoginIn){
            return openId;
        }else {
            return null;
        }
    }

    /**
     * Returns whatever was stored as userId: a login sets it from the access token, and a relation
     * notification sets it from the person's userId.
     */
    public String getUserId(){
        if (isLoginIn){
            return userId;
        }else{
            return null;
        }
    }

    /**
     * Posting through runOnUiThread lets this be called from any thread, because the Toast has to
     * be shown from the UI thread.
     */
    public void showToastTips(final Activity activity, final String tips) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
            }
        });

    }

    //初始化
    public void initSdk(final Activity activity, final LoginCallback callback) {
        // Must come before setUserListener and the other YSDKApi calls. The callback passed in is
        // captured by the listener and reused for every later login notification.
        YSDKApi.onCreate(activity);

        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                // Flag 0 is the only success path. For example, flag 1002 clears isLoginIn, shows
                // a toast, and passes the same text to callback.onFailure, while the cached user
                // fields keep their old values.
                switch (ret.flag) {
                    case 0: {
                        isLoginIn = true;
                        showToastTips(activity, "登录成功");
                        nickName = ret.nick_name;
                        openId = ret.open_id;
                        // userId is filled with the access token here, not with an id from the
                        // result.
                        userId = ret.getAccessToken();
                        callback.onSuccess();
                        break;
                    }
                    case 1001: {
                        isLoginIn = false;
                        showToastTips(activity, "用户取消授权，请重试");
                        callback.onFailure("用户取消授权，请重试");
                        break;
                    }
                    case 1002: {
                        isLoginIn = false;
                        showToastTips(activity, "QQ登录失败，请重试");
                        callback.onFailure("QQ登录失败，请重试");
                        break;
                    }
                    case 1003: {
                        isLoginIn = false;
                        showToastTips(activity, "QQ登录异常，请重试");
                        callback.onFailure("QQ登录异常，请重试");
                        break;
                    }
                    case 1004: {
                        isLoginIn = false;
                        showToastTips(activity, "手机未安装手Q，请安装后重试");
                        callback.onFailure("手机未安装手Q，请安装后重试");
                        break;
                    }

                    // 其他结果一律登出
                    default:
                        // Any flag other than 0 and 1001 to 1004 lands here and only logs out, so
                        // the caller receives neither onSuccess nor onFailure.
                        YSDKApi.logout();
                        break;
                }
            }

            @Override
            public void OnWakeupNotify(WakeupRet ret) {
                // Flag 3302 is ignored and 3303 is only logged. Flag 3301 and every unlisted flag
                // log out, but isLoginIn is left unchanged.
                if (3302 == ret.flag) {
                    // 不做处理
                }
                else if (3303 == ret.flag) {
                    Log.d("YYB","diff account");
                }
                else if (3301 == ret.flag) {
                    Log.d("YYB","need login");
                    YSDKApi.logout();
                }
                else {
                    Log.d("YYB","logout");
                    YSDKApi.logout();
                }
            }
            @Override
            public void  OnRelationNotify(UserRelationRet ret) {
                // Only the first person in the list is used. A null or empty list leaves the
                // cached fields and isLoginIn untouched.
                if(null != ret.persons && ret.persons.size() > 0) {
                    PersonInfo person = ret.persons.firstElement();
                    nickName = person.nickName;
                    openId = person.openId;
                    userId = person.userId;
                }
            }
        });

        // 崩溃上报时不附加额外数据
        YSDKApi.setBuglyListener(new BuglyListener() {
            @Override
            public String OnCrashExtMessageNotify() {
                return null;
            }

            @Override
            public byte[] OnCrashExtDataNotify() {
                return null;
            }
        });

    }
}
