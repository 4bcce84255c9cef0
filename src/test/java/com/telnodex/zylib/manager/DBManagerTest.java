/*
 * Checks DBManager's statistics table on a real SQLite database opened on an activity. Rows are
 * keyed by push, date and type. updateStatistics adds one to the named counter of the matching
 * row, or inserts a new row. loadStatistics returns the rows as JSON objects in insertion order,
 * and deleteStatisticsData removes the rows the last load returned. The cursor factory keeps every
 * cursor the database opens so that a test can check they were closed.
 */
package com.telnodex.zylib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnodex.zylib.util.DBUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    private DBManager manager;
    private final List<Cursor> cursors = new ArrayList<>();

    @Before
    public void openAndSetUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SQLiteDatabase db = activity.openOrCreateDatabase("telnodex.db", Context.MODE_PRIVATE,
                (database, driver, table, query) -> {
                    Cursor c = new SQLiteCursor(driver, table, query);
                    cursors.add(c);
                    return c;
                });
        manager = new DBManager(activity);
        manager.openDB("telnodex.db", db);
        manager.createStatisticsTable();
    }

    /**
     * Reads the four counters of a loaded row as "iconShow,iconClick,imgShow,imgClick".
     */
    private static String counters(JSONObject row) throws Exception {
        return row.getInt("iconShow") + "," + row.getInt("iconClick") + ","
                + row.getInt("imgShow") + "," + row.getInt("imgClick");
    }

    @Test
    public void createStatisticsTableTwiceKeepsTheTableAndItsRows() throws Exception {
        assertTrue(DBUtil.shareUtil().isTableExist("statisticsv2"));
        manager.updateStatistics("iconShow", "p1", "2026-12-17", 1);
        // Creating the table a second time neither fails nor drops the row added before.
        manager.createStatisticsTable();
        assertEquals(1, manager.loadStatistics().length());
    }

    @Test
    public void countersInsertThenAddUpPerPushZynoDateAndType() throws Exception {
        manager.updateStatistics("iconShow", "p1", "2026-12-17", 1);
        manager.updateStatistics("iconShow", "p1", "2026-12-17", 1);
        manager.updateStatistics("imgClick", "p1", "2026-12-17", 1);
        // The last argument is the type, not an amount: this call adds one to iconClick in a new
        // row with type 2, because type is part of the row key.
        manager.updateStatistics("iconClick", "p1", "2026-12-17", 2);
        manager.updateStatistics("imgShow", "p1", "2026-12-18", 1);
        manager.updateStatistics("imgShow", "p2", "2026-12-17", 1);
        JSONArray rows = manager.loadStatistics();
        assertEquals(4, rows.length());
        // Rows come back in insertion order. The p1 row for 2026-12-17 with type 1 holds two
        // iconShow and one imgClick. It is followed by the type 2 row, then the 2026-12-18 row,
        // then p2.
        assertEquals("2,0,0,1", counters(rows.getJSONObject(0)));
        assertEquals("0,1,0,0", counters(rows.getJSONObject(1)));
        assertEquals("0,0,1,0", counters(rows.getJSONObject(2)));
        assertEquals("p2", rows.getJSONObject(3).getString("pushZyno"));
    }

    @Test
    public void recordingClosesItsCursors() {
        cursors.clear();
        manager.updateStatistics("iconShow", "p1", "2026-12-17", 1);
        manager.updateStatistics("iconShow", "p1", "2026-12-17", 1);
        // Each update opens one cursor: the first finds no row, the second finds the row to add
        // to. Both are closed afterwards.
        assertEquals(2, cursors.size());
        for (Cursor c : cursors) {
            assertTrue(c.isClosed());
        }
    }

    @Test
    public void unknownKeyInsertsAZeroRowAndLeavesAnExistingOne() throws Exception {
        manager.updateStatistics("other", "p1", "2026-12-17", 1);
        manager.updateStatistics("iconClick", "p2", "2026-12-17", 1);
        // For a key with no row, an unknown counter name still inserts a row with every counter at
        // zero. On an existing row it changes nothing.
        manager.updateStatistics("other", "p2", "2026-12-17", 1);
        JSONArray rows = manager.loadStatistics();
        assertEquals(2, rows.length());
        assertEquals("0,0,0,0", counters(rows.getJSONObject(0)));
        assertEquals("0,1,0,0", counters(rows.getJSONObject(1)));
    }

    @Test
    public void quotedValuesAreStoredAsGiven() throws Exception {
        manager.updateStatistics("iconShow", "it's", "2026-12-17", 1);
        manager.updateStatistics("iconShow", "it's", "2026-12-17", 1);
        JSONArray rows = manager.loadStatistics();
        // The apostrophe does not break the lookup: the second call finds the first row and adds
        // to it.
        assertEquals(1, rows.length());
        assertEquals("it's", rows.getJSONObject(0).getString("pushZyno"));
        assertEquals(2, rows.getJSONObject(0).getInt("iconShow"));
    }

    @Test
    public void loadGivesEveryField() throws Exception {
        manager.updateStatistics("imgShow", "p1", "2026-12-17", 3);
        JSONObject row = manager.loadStatistics().getJSONObject(0);
        assertEquals("p1", row.getString("pushZyno"));
        assertEquals("0,0,1,0", counters(row));
        assertEquals("2026-12-17", row.getString("date"));
        assertEquals(3, row.getInt("type"));
        // Seven fields: pushZyno, the four counters, date and type.
        assertEquals(7, row.length());
    }

    @Test
    public void deleteRemovesOnlyWhatWasLoaded() throws Exception {
        manager.updateStatistics("iconShow", "p1", "2026-12-17", 1);
        manager.deleteStatisticsData();
        // Nothing was loaded before this delete, so the row stays. The load here marks p1, so the
        // next delete removes p1 and keeps the newer p2.
        assertEquals(1, manager.loadStatistics().length());
        manager.updateStatistics("iconShow", "p2", "2026-12-17", 1);
        manager.deleteStatisticsData();
        JSONArray rows = manager.loadStatistics();
        assertEquals(1, rows.length());
        assertEquals("p2", rows.getJSONObject(0).getString("pushZyno"));
    }
}
