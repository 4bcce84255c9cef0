/*
 * Holds one SQLiteDatabase handle behind a static instance and runs table checks and raw SQL
 * against it. initDB must be called first, because it is the only place pDB is set. Until then
 * isTableExist and isDataExsit return false. The write helpers catch SQLException and only log it,
 * so callers get no sign that a statement failed.
 */
package com.telnodex.zylib.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBUtil {
    private Context _context = null;
    private SQLiteDatabase pDB = null;
    private static DBUtil s_share;

    public DBUtil(Context context) {
        _context = context;
        s_share = this;
    }

    public static DBUtil shareUtil() {
        return s_share;
    }

    public void initDB(String dbName, SQLiteDatabase db) {
        String pathname = _context.getFilesDir().getAbsolutePath() + "/telnodex.db";//db path
        // Keeps the handle the caller already opened, and every later method runs against it.
        pDB = db;
    }

    public boolean isTableExist(String tableName)
    {
        boolean bExist = false;
        if (pDB != null) {
            // sqlite_master lists each table by name, and binding the name as a parameter avoids
            // quoting it.
            String findTableName = "select count(type) from sqlite_master where type ='table' and name = ?;";
            // An SQLException is swallowed here, so a failed query reads the same as a missing
            // table.
            try {
                Cursor pCursor = pDB.rawQuery(findTableName, new String[]{tableName});
                if (pCursor.moveToNext()) {
                    int count = pCursor.getInt(0);
                    if (count > 0) {
                        bExist = true;
                    }
                }
                pCursor.close();
            } catch (SQLException e) {
            }
        }
        return bExist;
    }

    public void createTable(String tableName, String execSQL)
    {
        // When the table already exists, execSQL is not run at all.
        if (!isTableExist(tableName)) {
            try {
                pDB.execSQL(execSQL);
            } catch (SQLException e) {
                Log.d("DBUtil", "创建表失败，错误原因:" + e);
            }
        }
    }

    public void deleteTable(String tableName, String execSQL)
    {
        if (isTableExist(tableName)) {
            try {
                pDB.execSQL(execSQL);
            } catch (SQLException e) {
                Log.d("DBUtil", "删除表失败，错误码:%d ，错误原因:" + e);
            }
        }
    }

    public void insertData(String execSQL)
    {
        try {
            pDB.execSQL(execSQL);
        } catch (SQLException e) {
            Log.d("DBUtil", "插入记录失败，错误码:%d ，错误原因:" + e);
        }
    }

    public void deleteData(String execSQL)
    {
        try {
            pDB.execSQL(execSQL);
        } catch (SQLException e) {
            Log.d("DBUtil", "删除数据失败，错误码:%d ，错误原因:" +e );
        }
    }

    public void updateData(String execSQL)
    {
        try {
            pDB.execSQL(execSQL);
        } catch (SQLException e) {
            Log.d("DBUtil", "修改数据失败，错误码:%d ，错误原因:"+e);
        }
    }

    public Cursor selectData(String tableName)
    {
        // Queries every column with no filter or ordering, and the caller has to close the
        // returned cursor.
        return pDB.query(tableName, null, null, null, null, null, null);
    }

    public boolean isDataExsit(String sql)
    {
        boolean bExist = false;
        if (pDB != null) {
            try {
                Cursor pCursor = pDB.rawQuery(sql, null);
                if (pCursor.moveToNext()) {
                    // Expects the first column of the query to be a count, as with DBManager's
                    // select count(1); the result is true only when that count is above 0.
                    int count = pCursor.getInt(0);
                    if (count > 0) {
                        bExist = true;
                    }
                }
                pCursor.close();
            } catch (SQLException e) {
            }
        }
        return bExist;
    }

}
