/*
 * Plays the host app's flow in one test and prints its output without asserting anything. It
 * records push statistics through DBManager, prints them before and after deleting them, then
 * starts the YYB adapter and logs in.
 */
package com.telnodex.example;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnodex.zychanneladapter.ZYChannelAdapter;
import com.telnodex.zychanneladapter.ZYChannelAdapterYYB;
import com.telnodex.zylib.manager.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the host app under Robolectric: run it with `mvn -q test -Dtest=Example`. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SQLiteDatabase db = activity.openOrCreateDatabase("telnodex.db", Context.MODE_PRIVATE, null);

        DBManager manager = new DBManager(activity);
        manager.openDB("telnodex.db", db);
        manager.createStatisticsTable();
        // Both iconShow calls share the push, the date and type 1, so they add up in one row with
        // iconShow 2. The imgClick call has type 2, so it makes a second row.
        manager.updateStatistics("iconShow", "push1", "2026-12-17", 1);
        manager.updateStatistics("iconShow", "push1", "2026-12-17", 1);
        manager.updateStatistics("imgClick", "push2", "2026-12-17", 2);
        System.out.println("loaded: " + manager.loadStatistics());
        // Removes the rows the load above returned, so the second print should show an empty
        // array.
        manager.deleteStatisticsData();
        System.out.println("after delete: " + manager.loadStatistics());

        ZYChannelAdapterYYB adapter = new ZYChannelAdapterYYB();
        adapter.initSdk(activity, new ZYChannelAdapter.LoginCallback() {
            @Override
            public void onSuccess() {
                System.out.println("login: success, nick name " + adapter.getNickName());
            }

            @Override
            public void onFailure(String message) {
                System.out.println("login failed: " + message);
            }
        });
        // YSDKApi answers login with flag 1004 unless loginAnswer is changed, so the failure
        // branch prints its message.
        adapter.loginAccount(activity);
    }
}
