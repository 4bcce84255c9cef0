/*
 * Keeps per-push show and click counters in a SQLite table, statisticsv2, through the DBUtil
 * singleton. Constructing DBManager also creates a DBUtil, and each becomes its class's static
 * instance. openDB then passes the database handle on, and createStatisticsTable must run before
 * counters are updated. Rows are keyed by pushZyno, date and type, and each updateStatistics call
 * raises one counter. loadStatistics reads every row and remembers the last id, so
 * deleteStatisticsData removes only rows up to that id.
 */
package com.telnodex.zylib.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnodex.zylib.util.DBUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBManager {
    private Context _context = null;
    private static DBManager s_share;

    /**
     * Each new instance replaces the static returned by shareManager and also replaces DBUtil's
     * shared instance.
     */
    public DBManager(Context context) {
        _context = context;
        s_share = this;
        new DBUtil(context);
    }

    public static DBManager shareManager()
    {
        return s_share;
    }

    public void openDB(String dbName, SQLiteDatabase db)
    {
        DBUtil.shareUtil().initDB(dbName, db);
    }
    public void createStatisticsTable()
    {
        String sql = "CREATE TABLE IF NOT EXISTS " + "statisticsv2 (id INTEGER PRIMARY KEY AUTOINCREMENT, pushZyno varchar(100) not null, iconShow int,iconClick int,imgShow int,imgClick int, date date not null,type int);";
        DBUtil.shareUtil().createTable("statisticsv2", sql);
    }

    // 转义SQL字符串字面量中的单引号
    private static String escape(String value)
    {
        // Doubling each single quote lets the value sit inside a single-quoted SQL literal without
        // ending it.
        return value == null ? null : value.replace("'", "''");
    }

    // 将计数字段名映射为statisticsv2表中的列名
    private static String counterColumn(String key)
    {
        // Only these four names can be spliced into the UPDATE as a column. Any other key yields
        // null, and an existing row is then left unchanged.
        if ("iconShow".equals(key)) return "iconShow";
        if ("iconClick".equals(key)) return "iconClick";
        if ("imgShow".equals(key)) return "imgShow";
        if ("imgClick".equals(key)) return "imgClick";
        return null;
    }

    public void updateStatistics(String key, String pushZyno, String date, int type)
    {
        // 查询数据是否已经存在
        String sql = "select count(1) from statisticsv2 where pushZyno = '" + escape(pushZyno) + "' and date = '" + escape(date) + "' and type = '" + type + "'";
        if (DBUtil.shareUtil().isDataExsit(sql)) {
            String column = counterColumn(key);
            if (column != null) {
                sql = "update statisticsv2 set " + column + "=" + column + "+1" + " where pushZyno = '" + escape(pushZyno) + "' and date = '" + escape(date) + "' and type = '" + type + "'";
                DBUtil.shareUtil().updateData(sql);
            }
        } else {
            // A new row starts every counter at 0 except the one named by key. For example, key
            // "imgClick" inserts 0,0,0,1, while an unknown key still inserts a row with all four
            // counters at 0.
            sql = "insert into statisticsv2 (id,pushZyno,iconShow,iconClick,imgShow,imgClick,date,type) values (null,'" + escape(pushZyno) +"','" +  ("iconShow".equals(key) ? 1 : 0) + "','" +  ("iconClick".equals(key) ? 1 : 0) + "','" + ("imgShow".equals(key) ? 1 : 0) + "','" + ("imgClick".equals(key) ? 1 : 0) +"','" + escape(date) + "','" + type + "')";
            DBUtil.shareUtil().insertData(sql);
        }
    }

    /**
     * Starts at 0, so calling deleteStatisticsData before any load matches no AUTOINCREMENT id,
     * which begins at 1.
     */
    private int deleteID = 0;
    public JSONArray loadStatistics() throws JSONException {
        // Indexes 0 to 7 follow the column order in createStatisticsTable, because selectData
        // returns all columns unfiltered.
        Cursor c = DBUtil.shareUtil().selectData("statisticsv2");
        JSONArray data = new JSONArray();
        while (c.moveToNext()) {
            JSONObject json = new JSONObject();
            deleteID = c.getInt(0);
            json.put("pushZyno", c.getString(1));
            json.put("iconShow", c.getInt(2));
            json.put("iconClick", c.getInt(3));
            json.put("imgShow", c.getInt(4));
            json.put("imgClick", c.getInt(5));
            json.put("date", c.getString(6));
            json.put("type", c.getInt(7));
            data.put(json);
        }
        c.close();
        return data;
    }

    public void deleteStatisticsData()
    {
        String sql = "delete from statisticsv2 where id <= " + deleteID;
        DBUtil.shareUtil().deleteData(sql);
    }
}
