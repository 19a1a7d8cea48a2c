/*
 * Stores MORE list entries (title, red-point flag, operation date) in xabank.db through DbHelper
 * and reads them back as MoreInfoList objects. Each method opens a writable handle into the shared
 * database field, and closeDatabase closes whatever that field holds. Title is the lookup key:
 * lookups and updates match every row with the given title. When no handle is obtained, the
 * methods report false, null or an empty list.
 */
package ll.formwork.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import ll.formwork.mvc.model.MoreInfoList;

public class SqliteTools {

    SQLiteDatabase database;
    DbHelper dbhelp;

    public SqliteTools(Context context) {

        // The helper is created once per instance; each method opens the database itself.
        dbhelp = new DbHelper(context, "xabank.db", null, 1);// 数据库名字
    }

    /*
     * （关闭数据库）
     */
    public void closeDatabase() {
        // Does nothing before the first open. Afterwards the field still holds the closed handle
        // until the next method replaces it.
        if (database != null) {
            database.close();
        }
    }

    /**
     * 存入更多列表中 到数据库
     *
     * @return 操作成功与否
     */
    public boolean insertMoreInfo(String title, String isRedPoint, String operDate) {
        // True means the insert ran, since a failing execSQL throws instead of returning.
        boolean result = false;// 返回操作成功与否
        database = dbhelp.getWritableDatabase();
        if (database == null) {
            System.out.println("username db is null.....");
        } else {
            String sql = "insert into MORE(title,isRedPoint,operDate) values (?,?,?)";
            database.execSQL(sql, new Object[]{title, isRedPoint, operDate});
            closeDatabase();
            result = true;
        }
        return result;
    }

    /**
     * 判断记录是否存在
     */
    public boolean selectMore(String title) {
        boolean result = false;
        database = dbhelp.getWritableDatabase();
        new ArrayList<>();
        if (database != null) {
            String sql = "select * from MORE where title =?";
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(title)});
            // True as soon as one row with this title exists. Only the no-match branch closes the
            // cursor and the database.
            if (cursor.moveToNext()) {
                result = true;
            } else {
                cursor.close();
                closeDatabase();
            }
        }
        return result;
    }

    /**
     * 查询记录的日期
     */
    public String selectMoreDate(String title) {
        String date = null;
        database = dbhelp.getWritableDatabase();
        new ArrayList<>();
        if (database != null) {
            String sql = "select * from MORE where title =?";
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(title)});
            // Takes operDate from the first matching row; null means no row matched or no handle
            // was obtained.
            if (cursor.moveToNext()) {
                date = cursor.getString(cursor.getColumnIndex("operDate"));
            } else {
                cursor.close();
                closeDatabase();
            }
        }
        return date;
    }

    /**
     * 修改更多列表日期
     */
    public boolean updateMore(String operDate, String title) {
        boolean result = false;
        database = dbhelp.getWritableDatabase();
        if (database != null) {
            // Every row with this title gets the new date. True is returned even when no row
            // matched, because execSQL reports no row count.
            String sql = "UPDATE MORE SET operDate=? WHERE title=? ";
            database.execSQL(sql, new Object[]{operDate, title});
            closeDatabase();
            result = true;
        }

        return result;

    }

    /**
     * 修改更多列表红点
     */
    public boolean updateIFRedPointMore(String isRedPoint, String title) {
        boolean result = false;
        database = dbhelp.getWritableDatabase();
        if (database != null) {
            // Same flow as updateMore, but it changes the red-point flag.
            String sql = "UPDATE MORE SET isRedPoint=? WHERE title=? ";
            database.execSQL(sql, new Object[]{isRedPoint, title});
            closeDatabase();
            result = true;
        }

        return result;

    }

    /**
     * 查询更多列表表中的所有数据
     */
    public ArrayList<MoreInfoList> selectAllMore() {
        MoreInfoList nodeInfo;
        database = dbhelp.getWritableDatabase();
        ArrayList<MoreInfoList> list = new ArrayList<MoreInfoList>();
        if (database != null) {
            String sql = "select * from MORE";
            // Each row becomes one MoreInfoList in the order the query returns them; an empty
            // table gives an empty list.
            Cursor cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                nodeInfo = new MoreInfoList();
                nodeInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                nodeInfo.setIsRedPoint(cursor.getString(cursor.getColumnIndex("isRedPoint")));
                nodeInfo.setOperDate(cursor.getString(cursor.getColumnIndex("operDate")));
                list.add(nodeInfo);
            }
            cursor.close();
            closeDatabase();
        }
        return list;
    }

}
