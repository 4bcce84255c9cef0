/*
 * Drives ZYChannelAdapterYYB against YSDKApi, which answers login itself and only writes the name
 * of every other call under the YSDKApi log tag, so the tests read that log to see which SDK calls
 * were made. Each test starts with a fresh activity and an adapter whose login callback records
 * "success" or the failure message in answers. Login results are fed in by setting
 * YSDKApi.loginAnswer before calling loginAccount.
 */
package com.telnodex.zychanneladapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZYChannelAdapterYYBTest {
    /**
     * Every login callback, in order: "success" for onSuccess, or the message itself for
     * onFailure.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity activity;
    private ZYChannelAdapterYYB adapter;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new ZYChannelAdapterYYB();
        adapter.initSdk(activity, new ZYChannelAdapter.LoginCallback() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onFailure(String message) {
                answers.add(message);
            }
        });
    }

    /**
     * Messages logged under the YSDKApi tag in call order; onCreate always comes first because
     * initSdk runs in start.
     */
    private List<String> ysdkCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDKApi")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * Fills in the answer that YSDKApi.login hands to the user listener, then logs in. Setting the
     * answer on every call keeps a test from depending on what an earlier test left in the static
     * field.
     */
    private void loginWith(int flag) {
        UserLoginRet ret = new UserLoginRet(flag);
        ret.nick_name = "nick";
        ret.open_id = "open";
        ret.accessToken = "token";
        YSDKApi.loginAnswer = ret;
        adapter.loginAccount(activity);
    }

    @Test
    public void initSdkStartsTheSdkAndRegistersItsListeners() {
        assertEquals("[onCreate]", ysdkCalls().toString());
        assertTrue(YSDKApi.getUserListener() != null && YSDKApi.getBuglyListener() != null);
    }

    @Test
    public void loginSuccessToastsAndGivesTheAccount() {
        loginWith(0);
        assertEquals("[success]", answers.toString());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("nick", adapter.getNickName());
        assertEquals("open", adapter.getOpenId());
        // The user id comes from the login answer's accessToken, not from a separate id field.
        assertEquals("token", adapter.getUserId());
    }

    @Test
    public void loginFailureToastsItsMessageAndLeavesNoAccount() {
        // Flag 1004 takes the failure branch: the callback gets the same text the toast shows, and
        // no account field is set.
        loginWith(1004);
        assertEquals("[手机未安装手Q，请安装后重试]", answers.toString());
        assertEquals("手机未安装手Q，请安装后重试", ShadowToast.getTextOfLatestToast());
        assertNull(adapter.getNickName());
        assertNull(adapter.getOpenId());
        assertNull(adapter.getUserId());
    }

    @Test
    public void unknownLoginFlagLogsOutWithoutACallback() {
        // Flag 2000 is neither success nor failure, so the adapter logs out and calls no callback.
        loginWith(2000);
        assertTrue(answers.isEmpty());
        assertEquals("[onCreate, logout]", ysdkCalls().toString());
    }

    @Test
    public void wakeupLogsOutExceptOn3302And3303() {
        WakeupRet ret = new WakeupRet();
        ret.flag = 3302;
        YSDKApi.getUserListener().OnWakeupNotify(ret);
        ret.flag = 3303;
        YSDKApi.getUserListener().OnWakeupNotify(ret);
        assertEquals("[onCreate]", ysdkCalls().toString());
        // Neither 3302 nor 3303 logs out, and the first message under the YYB tag is "diff
        // account".
        assertEquals("diff account", ShadowLog.getLogsForTag("YYB").get(0).msg);
        ret.flag = 3301;
        YSDKApi.getUserListener().OnWakeupNotify(ret);
        assertEquals("[onCreate, logout]", ysdkCalls().toString());
    }

    @Test
    public void relationNoticeReplacesTheAccountWithItsFirstPerson() {
        loginWith(0);
        // An empty person list leaves the logged-in account as it was.
        YSDKApi.getUserListener().OnRelationNotify(new UserRelationRet());
        assertEquals("nick", adapter.getNickName());
        PersonInfo person = new PersonInfo();
        person.nickName = "friend";
        person.openId = "friendOpen";
        person.userId = "friendUser";
        UserRelationRet ret = new UserRelationRet();
        ret.persons.add(person);
        // Only the first person is taken; this second, empty one is ignored.
        ret.persons.add(new PersonInfo());
        YSDKApi.getUserListener().OnRelationNotify(ret);
        assertEquals("friend", adapter.getNickName());
        assertEquals("friendOpen", adapter.getOpenId());
        assertEquals("friendUser", adapter.getUserId());
    }

    @Test
    public void lifecycleCallsReachTheSdk() {
        adapter.onPause(activity);
        adapter.onResume(activity);
        adapter.onActivityResult(1, 2, null);
        adapter.onRestart(activity);
        adapter.onStop(activity);
        adapter.onDestroy(activity);
        // Each lifecycle call reaches YSDKApi once, in the order it was made.
        assertEquals("[onCreate, onPause, onResume, onActivityResult, onRestart, onStop, onDestroy]",
                ysdkCalls().toString());
    }

    @Test
    public void marketPackageNameIsTheQqDownloader() {
        assertEquals("com.tencent.android.qqdownloader", adapter.marketPackageName());
    }

    @Test
    public void toastTipsShowALongToast() {
        adapter.showToastTips(activity, "tip");
        assertEquals("tip", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void crashReportsGetNoExtraMessageOrData() {
        // The crash listener registered by initSdk supplies no extra message and no data.
        assertNull(YSDKApi.getBuglyListener().OnCrashExtMessageNotify());
        assertNull(YSDKApi.getBuglyListener().OnCrashExtDataNotify());
    }
}
