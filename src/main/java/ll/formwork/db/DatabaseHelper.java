/*
 * Opens the SQLite file sql.db at version 1 by default and builds SQL statements from maps whose
 * keys name columns. Table and column names go into the SQL text, while values pass through
 * String.valueOf and are bound to ? placeholders. Each map-driven method gets a database, runs one
 * statement and closes it, so no connection is held between calls. The map's key iteration order
 * sets both the column order and the argument order.
 */
package ll.formwork.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * 数据库名称
     **/
    public static final String BDNAME = "sql.db";
    /**
     * 数据库版本
     **/
    public static final int VERSION = 1;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context) {
        this(context, BDNAME, VERSION);
    }

    /**
     * Runs when sql.db is first created and makes only the user table; other tables come from
     * createTable at runtime.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table user(id int,name varchar(20))");

    }

    /**
     * With VERSION at 1 there is nothing to migrate; if VERSION is raised, this empty method
     * leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * 创建数据库表
     *
     * @param tablename 表名
     * @param mdata     表字段
     *                  id字段该字段是自增长的所以不要添加进去
     */
    public void createTable(String tablename, Map<String, Object> mdata, String keyname) {
        // Every key except keyname becomes a text column, and the map values are ignored. Example:
        // keys {name, age} with keyname id give create table if not exists t(id INTEGER PRIMARY
        // KEY AUTOINCREMENT,name text,age text). If no other key exists, the buffer is empty and
        // cutting its last character throws an index exception.
        StringBuffer sql_param = new StringBuffer();
        for (String key : mdata.keySet()) {
            if (!key.equals(keyname)) {
                sql_param.append(key + " text,");
            }
        }
        SQLiteDatabase db = getWritableDatabase();
        String sql = "create table if not exists " + tablename + "(" + keyname + " INTEGER PRIMARY KEY AUTOINCREMENT," + sql_param.subSequence(0, sql_param.toString().length() - 1) + ")";


        db.execSQL(sql);
        db.close();
    }

    /**
     * 创建插入数据
     *
     * @param tablename 表名
     * @param mdata     表字段
     *                  id字段该字段是自增长的所以不要添加进去
     */
    public void CreateData(String tablename, Map<String, Object> mdata) {

        // Two passes over the same key set produce the column names and the matching ? markers and
        // values in one order. Example: {name=Ann, age=3} gives insert into t(name,age)
        // values(?,?) with args [Ann, 3]. A null value is bound as the string "null".
        StringBuffer FileKey = new StringBuffer();

        for (String key : mdata.keySet()) {
            FileKey.append(key + ",");
        }
        StringBuffer FileName = new StringBuffer();
        List<String> args = new ArrayList<String>();

        for (String key : mdata.keySet()) {
            FileName.append("?,");
            args.add(String.valueOf(mdata.get(key)));
        }
        String sql = "insert into " + tablename + "(" + FileKey.subSequence(0, FileKey.toString().length() - 1) + ") values(" + FileName.subSequence(0, FileName.toString().length() - 1) + ")";
        // Failures are rethrown unchecked, and the finally block closes the database either way.
        try {
            getReadableDatabase().execSQL(sql, args.toArray());
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            getReadableDatabase().close();
        }
    }

    /**
     * 创建查询数据
     *
     * @param tablename  表名
     * @param mQueryAll  查询条件
     * @param mQueryName 查询字段名
     */
    public List<Map> getdata(String tablename, Map<String, Object> mQueryAll, Map<String, Object> mQueryName) {
        List<Map> mData = new ArrayList<Map>();
        String sql = "select * from " + tablename;
        List<String> args = new ArrayList<String>();

        // With no conditions every row is selected. Each condition appends "key=? and ", and
        // cutting four characters drops the final "and ", so {id=5} gives where id=? with a
        // trailing space.
        if (mQueryAll != null && mQueryAll.size() > 0) {
            StringBuffer count = new StringBuffer();
            for (String key : mQueryAll.keySet()) {
                count.append(key + "=?" + " and ");
                args.add(String.valueOf(mQueryAll.get(key)));
            }
            sql += " where " + count.toString().substring(0, count.toString().length() - 4);
        }
        Cursor cursor = getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));

        while (cursor.moveToNext()) {
            Map<String, Object> data = new HashMap<String, Object>();
            // Only the keys of mQueryName are used, and each becomes a string entry in the row's
            // map. A key naming no result column makes getColumnIndex return -1, and getString
            // then fails.
            for (String name : mQueryName.keySet()) {
                data.put(name, cursor.getString(cursor.getColumnIndex(name)));
            }
            mData.add(data);
        }
        cursor.close();

        getReadableDatabase().close();
        return mData;
    }

    /**
     * 获取图片，只能在数据库中保存图片用
     *
     * @param tablename 表名
     * @param mQueryAll 查询条件
     * @return 图片数据
     */
    public byte[] getdata_img(String tablename, Map<String, Object> mQueryAll) {
        // The where clause is always added, so mQueryAll needs at least one entry; an empty map
        // makes the substring end negative and throws. When several rows match, the last row's
        // blob is kept; null means no row matched.
        byte[] data = null;
        StringBuffer count = new StringBuffer();
        List<String> args = new ArrayList<String>();
        for (String key : mQueryAll.keySet()) {
            count.append(key + "=?" + " and ");
            args.add(String.valueOf(mQueryAll.get(key)));
        }
        String sql = "select data from " + tablename + " where " + count.toString().substring(0, count.toString().length() - 4);
        Cursor cursor = getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            data = cursor.getBlob(cursor.getColumnIndex("data"));
        }
        cursor.close();

        getReadableDatabase().close();
        return data;
    }

    /**
     * 修改数据
     *
     * @param tablename 表明
     * @param mUpdate   修改的字段
     * @param mWhere    条件
     */
    public void updateData(String tablename, Map<String, Object> mUpdate, Map<String, Object> mWhere) {
        // Set values go into args before the where values, matching the order of their ? markers.
        // Example: mUpdate {name=Bob} and mWhere {id=2} give update t set name=? where id=? with
        // args [Bob, 2].
        StringBuffer field = new StringBuffer();
        List<String> args = new ArrayList<String>();
        for (String key : mUpdate.keySet()) {
            field.append(key + "=?,");
            args.add(String.valueOf(mUpdate.get(key)));
        }
        StringBuffer where = new StringBuffer();
        for (String key : mWhere.keySet()) {
            where.append(key + "=? and ");
            args.add(String.valueOf(mWhere.get(key)));
        }
        String sql = "update " + tablename + " set " + field.toString().substring(0, field.toString().length() - 1) + " where " + where.toString().substring(0, where.toString().length() - 4);
        getWritableDatabase().execSQL(sql, args.toArray());
        getWritableDatabase().close();
    }

    /**
     * 删除数据
     *
     * @param tablename 表明
     * @param mWhere    条件
     */
    public void deleteRow(String tablename, Map<String, Object> mWhere) {
        StringBuffer where = new StringBuffer();
        List<String> args = new ArrayList<String>();
        for (String key : mWhere.keySet()) {
            where.append(key + "=? and ");
            args.add(String.valueOf(mWhere.get(key)));
        }
        // Every row matching all the conditions is removed. mWhere must be non-empty for the
        // trailing "and " cut to work.
        String sql = "delete from " + tablename + " where " + where.toString().substring(0, where.toString().length() - 4);
        getWritableDatabase().execSQL(sql, args.toArray());
        getReadableDatabase().close();
    }

}
