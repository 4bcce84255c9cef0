/*
 * Tests DBUtil's thin SQL helpers, each of which runs the given statement or table name on the
 * database handed to initDB through the shared instance.
 */
package com.telnodex.zylib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a DBUtil, opens the database and hands it to the instance that shareUtil returns. The
     * constructed object is not kept, so every call goes through shareUtil.
     */
    private DBUtil open() {
        new DBUtil(context);
        SQLiteDatabase db = context.openOrCreateDatabase("telnodex.db", Context.MODE_PRIVATE, null);
        DBUtil.shareUtil().initDB("telnodex.db", db);
        return DBUtil.shareUtil();
    }

    @Test
    public void createsAndDeletesTables() {
        DBUtil util = open();
        util.createTable("t", "create table t (a int)");
        assertTrue(util.isTableExist("t"));
        util.deleteTable("t", "drop table t");
        assertFalse(util.isTableExist("t"));
    }

    @Test
    public void runsTheGivenSqlAndSelectsEveryRow() {
        DBUtil util = open();
        util.createTable("t", "create table t (a int)");
        util.insertData("insert into t values (1)");
        util.insertData("insert into t values (2)");
        util.updateData("update t set a = 5 where a = 2");
        util.deleteData("delete from t where a = 1");
        // selectData takes only a table name and returns every row; after the update and the
        // delete, one row remains, holding 5.
        Cursor c = util.selectData("t");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(5, c.getInt(0));
        // Each count query returns one row either way, so the answer follows the counted value:
        // one here, zero in the next check.
        assertTrue(util.isDataExsit("select count(1) from t where a = 5"));
        assertFalse(util.isDataExsit("select count(1) from t where a = 1"));
    }

    @Test
    public void sqlErrorIsOnlyLogged() {
        DBUtil util = open();
        util.insertData("insert into missing values (1)");
        // A failing statement is logged once under the DBUtil tag instead of throwing.
        assertEquals(1, ShadowLog.getLogsForTag("DBUtil").size());
    }

    @Test
    public void noDatabaseAnswersFalse() {
        // Without initDB there is no database, and both checks answer false rather than failing.
        DBUtil util = new DBUtil(context);
        assertFalse(util.isTableExist("sqlite_master"));
        assertFalse(util.isDataExsit("select 1"));
    }
}
