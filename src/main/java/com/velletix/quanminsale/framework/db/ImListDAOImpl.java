/*
 * Keeps the chat list in the IM_LIST table, looked up by mobile, and serves it to the UI. Writes
 * go through insert(bean, isUpdate, isUpdateName) and recevice. Each first checks for an existing
 * row with that mobile, then either inserts or calls one of the update overloads. Reads either
 * build ImList beans or total the look column. Every method opens the writable database from a
 * DBHelper built on first use and closes it before returning, so a call that chains helpers opens
 * and closes the database several times.
 */
package com.velletix.quanminsale.framework.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.framework.analytics.AppSession;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.db.module.ImList;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * "create table IM_LIST (_id INTEGER primary key autoincrement, " +
 * "user_id ,name,mobile,sex,pic, type ,content,look,time,note)";
 */
public class ImListDAOImpl {

    private final String TAG = "ImListDAOImpl";

    private DBHelper mDBHelpter = null;
    private static ImListDAOImpl helper;

    public static synchronized ImListDAOImpl get() {
        if (helper == null) {
            helper = new ImListDAOImpl();
        }
        return helper;
    }

    public ImListDAOImpl() {
    }

    private DBHelper getHelpter() {
        if (mDBHelpter == null) {
            mDBHelpter = new DBHelper(BaseApplication.appContext);
        }
        return mDBHelpter;
    }

    /**
     * Removes every row whose mobile matches, not only the first.
     */
    public synchronized void delete(String mobile) {
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        db.execSQL("delete from IM_LIST where mobile = ? ", new Object[]{mobile});
        db.close();
    }

    /**
     * 关闭DBHelper
     */
    public synchronized void exit() {
        mDBHelpter = null;
    }

    /**
     * 获取聊天列表存入数据库的所有手机号 , 以逗号拼接成字符串
     */
    public synchronized String getAllMobile() {
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        Cursor cursor = db.rawQuery("select mobile from IM_LIST", new String[]{});
        StringBuilder result = new StringBuilder("");
        while (cursor.moveToNext()) {
            String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
            if (!TextUtils.isEmpty(mobile)) {
                result.append(mobile + ",");
            }
        }
        // Drops the trailing comma only when the text is longer than two characters. "138,139,"
        // becomes "138,139", but a lone one-character number such as "5," stays as it is. No rows
        // give "".
        if (result.length() > 2) {
            result.delete(result.length() - 1, result.length());
        }
        cursor.close();
        db.close();
        return result.toString();
    }

    /**
     * 获取用户未读消息总条数
     */
    public synchronized int getUnReadCount() {
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        int unReadCount = 0;
        Cursor cursor = db.rawQuery("select look from IM_LIST ", new String[]{});
        while (cursor.moveToNext()) {
            // Each row's look value is converted with StringUtils.toInt and added, so the total
            // is the sum across all conversations.
            int look = StringUtils.toInt(cursor.getString(cursor.getColumnIndex("look")));
            unReadCount += look;
        }
        cursor.close();
        db.close();
        return unReadCount;
    }

    /**
     * 获得聊天列表（按时间倒序），把当前服务管家放在第一个
     *
     * @param nowKojiMobile 当前服务管家的手机号
     */
    public synchronized List<ImList> getList(String nowKojiMobile) {

        // An empty target is replaced by a fixed placeholder so that the equals call below never
        // runs on null.
        if (TextUtils.isEmpty(nowKojiMobile)) {
            nowKojiMobile = "no - kojiMobile";
        }

        SQLiteDatabase db = getHelpter().getWritableDatabase();
        List<ImList> imList = new ArrayList<>();
        // Rows come back newest first by the time column, and that order is kept for everything
        // except the held-back row.
        Cursor cursor = db.rawQuery("select * from IM_LIST ORDER BY time DESC", new String[]{});
        ImList userFirst = null;
        while (cursor.moveToNext()) {

            ImList beanItem = new ImList();
            beanItem.set_id(cursor.getString(cursor.getColumnIndex("_id")));
            beanItem.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
            beanItem.setName(cursor.getString(cursor.getColumnIndex("name")));
            String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
            beanItem.setMobile(mobile);
            beanItem.setSex(cursor.getString(cursor.getColumnIndex("sex")));
            beanItem.setPic(cursor.getString(cursor.getColumnIndex("pic")));
            beanItem.setType(cursor.getString(cursor.getColumnIndex("type")));
            beanItem.setContent(cursor.getString(cursor.getColumnIndex("content")));
            beanItem.setLook(cursor.getString(cursor.getColumnIndex("look")));
            beanItem.setTime(cursor.getString(cursor.getColumnIndex("time")));
            beanItem.setNote(cursor.getString(cursor.getColumnIndex("note")));

            // Rows for the given mobile are held back. If several match, each one overwrites
            // userFirst, so only the last one read (the oldest by time) is kept and moved to index
            // 0. The others are dropped.
            if (!nowKojiMobile.equals(mobile)) {
                imList.add(beanItem);
            } else {
                userFirst = beanItem;
            }
        }
        if (userFirst != null) {
            imList.add(0, userFirst);
        }
        cursor.close();
        db.close();

        return imList;
    }

    /**
     * Returns the last matching row read, or null when no row matches.
     */
    private ImList getImListByMobile(String mobile) {
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from IM_LIST where mobile = ?", new String[]{mobile});
        ImList result = null;

        while (cursor.moveToNext()) {
            result = new ImList();
            result.set_id(cursor.getString(cursor.getColumnIndex("_id")));
            result.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
            result.setName(cursor.getString(cursor.getColumnIndex("name")));
            result.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            result.setSex(cursor.getString(cursor.getColumnIndex("sex")));
            result.setPic(cursor.getString(cursor.getColumnIndex("pic")));
            result.setType(cursor.getString(cursor.getColumnIndex("type")));
            result.setContent(cursor.getString(cursor.getColumnIndex("content")));
            result.setLook(cursor.getString(cursor.getColumnIndex("look")));
            result.setTime(cursor.getString(cursor.getColumnIndex("time")));
            result.setNote(cursor.getString(cursor.getColumnIndex("note")));
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * This method has no lock of its own; the synchronized callers in this class hold the lock
     * when they call it. An empty mobile does nothing, and a missing row inserts the bean. An
     * existing row is left alone when isUpdate is false. When isUpdateName is true it gets name,
     * pic, type, content, time and look; otherwise it gets only name, type, content and look.
     */
    public void insert(ImList bean, boolean isUpdate, boolean isUpdateName) {

        if (TextUtils.isEmpty(bean.getMobile())) {
            return;
        }

        boolean isHasItem = isHasImList(bean);

        Logger.log(TAG, "insert isUpdate：" + isUpdate + "  isHasItem：" + isHasItem, new Object[0]);

        if (isHasItem) {
            if (isUpdate) {
                if (isUpdateName) {
                    update(bean.getName(), bean.getPic(), bean.getType(), bean.getContent(), bean.getMobile(), bean.getLook(), bean.getTime());
                } else {
                    update(bean.getName(), bean.getType(), bean.getContent(), bean.getMobile(), bean.getLook());
                }
            }
        } else { // 没有数据，直接插入item数据
            insert(bean);
        }
    }

    /**
     * 插入koji的即时信息项，已存在时不更新
     */
    public synchronized void insertKoji(KoJiInfo.Data bean) {
        // Builds a row from the given data with fixed filler fields and the current local time
        // formatted as yyyy-MM-dd HH:mm:ss. Because isUpdate is false, an existing row for that
        // mobile keeps its own content, look and time.
        ImList item = new ImList();
        item.setUser_id(bean.getQmmf_user_id());
        item.setName(bean.getQmmf_user_name());
        item.setMobile(bean.getMobile());
        item.setSex("-");
        item.setPic(bean.getHead_pic());
        item.setType("1");
        item.setContent("--");
        item.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        item.setLook("");
        item.setNote("-");
        insert(item, false, false);
    }

    /**
     * Inserts the bean, or fully updates the existing row, pic and time included.
     */
    public synchronized void insertOrReplace(ImList bean) {
        insert(bean, true, true);
    }

    /**
     * Handles each bean in turn while holding one lock; an empty list writes nothing.
     */
    public synchronized void insertOrReplace(List<ImList> imLists) {
        for (int i = 0; i < imLists.size(); i++) {
            ImList bean = imLists.get(i);
            insert(bean, true, true);
        }
    }

    /**
     * Returns true if at least one row has the bean's mobile; the loop stops at the first match.
     */
    private boolean isHasImList(ImList bean) {

        Logger.log(TAG, "insert isHasImList ", new Object[0]);
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from IM_LIST where mobile = ?", new String[]{bean.getMobile()});
        boolean isHasItem = false;
        while (cursor.moveToNext()) {
            isHasItem = true;
            break;
        }
        cursor.close();
        db.close();
        return isHasItem;
    }

    /**
     * A SQLException is logged here and not rethrown, so callers get no signal that the insert
     * failed.
     */
    private void insert(ImList bean) {
        try {
            SQLiteDatabase db = getHelpter().getWritableDatabase();
            String sql = "insert into IM_LIST(user_id,name,mobile,sex,pic,type,content,look,time,note) values(?,?,?,?,?,?,?,?,?,?)";
            db.execSQL(sql, new Object[]{bean.getUser_id(), bean.getName(), bean.getMobile(), bean.getSex(), bean.getPic(), bean.getType(), bean.getContent(), bean.getLook(), bean.getTime(), bean.getNote()});
            db.close();
        } catch (SQLException e) {
            Logger.logException(e);
        }
    }

    /**
     * 接收消息时，对数据进行操作
     */
    public synchronized void recevice(ImList bean) {

        if (TextUtils.isEmpty(bean.getMobile())) {
            return;
        }
        // Unlike insert(bean, ...), an existing row is always updated here, with its look combined
        // rather than replaced.
        if (isHasImList(bean)) {
            ImList oldItem = getImListByMobile(bean.getMobile());
            // If the row disappeared between the two lookups, nothing is written.
            if (oldItem != null) {
                // The new look is StringUtils.mergeLook of the incoming and stored values, turned
                // into a string. The seven-field update then writes it together with the bean's
                // time.
                bean.setLook("" + StringUtils.mergeLook(bean.getLook(), oldItem.getLook()));
                update(bean.getName(), bean.getPic(), bean.getType(), bean.getContent(), bean.getMobile(), bean.getLook(), bean.getTime());
            }
        } else {
            // 没有数据，直接插入item数据
            insert(bean);
        }
    }

    /**
     * The time comes from AppSession rather than from the caller, and name and pic are left
     * unchanged.
     */
    public synchronized void update(String type, String content, String mobile, String look) {
        Logger.log(TAG, "update type：" + type + "  mobile:" + mobile, new Object[0]);
        Logger.log(TAG, "update content：" + content, new Object[0]);
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        String sql = "update IM_LIST set type = ?,content = ?,time = ?,look = ? where mobile = ?";
        db.execSQL(sql, new Object[]{type, content, AppSession.getInstance().getTime(), look, mobile});
        db.close();
    }

    /**
     * Leaves pic and time unchanged, so this write does not change the row's place in getList
     * order.
     */
    public synchronized void update(String name, String type, String content, String mobile, String look) {
        Logger.log(TAG, "update type：" + type + "  mobile:" + mobile, new Object[0]);
        Logger.log(TAG, "update content：" + content, new Object[0]);
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        String sql = "update IM_LIST set name = ?, type = ?,content = ?, look = ? where mobile = ?";
        db.execSQL(sql, new Object[]{name, type, content, look, mobile});
        db.close();
    }

    /**
     * Same columns as the four-argument update, except that the caller supplies the time.
     */
    public synchronized void update2(String type, String content, String mobile, String look, String time) {
        Logger.log(TAG, "update type：" + type + "  mobile:" + mobile, new Object[0]);
        Logger.log(TAG, "update content：" + content, new Object[0]);

        SQLiteDatabase db = getHelpter().getWritableDatabase();
        String sql = "update IM_LIST set  type = ?,content = ?,time = ?,look = ? where mobile = ?";
        db.execSQL(sql, new Object[]{type, content, time, look, mobile});
        db.close();
    }

    public synchronized void updateRead(String mobile) {

        Logger.log(TAG, "updateRead mobile：" + mobile, new Object[0]);
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        String sql = "update IM_LIST set look = ? where mobile = ?";
        // Resets look to "0" for that mobile.
        db.execSQL(sql, new Object[]{"0", mobile});
        db.close();
    }

    /**
     * Writes look exactly as given, with no merge with the stored value.
     */
    public synchronized void updateLook(String mobile, String look) {
        Logger.log(TAG, "updateLook look：" + look + "  mobile:" + mobile, new Object[0]);

        SQLiteDatabase db = getHelpter().getWritableDatabase();
        String sql = "update IM_LIST set look = ? where mobile = ?";
        db.execSQL(sql, new Object[]{look, mobile});
        db.close();
    }

    /**
     * The bound array order (name, pic, type, content, time, look, mobile) must follow the
     * placeholders, which differs from the parameter order.
     */
    public synchronized void update(String name, String pic, String type, String content, String mobile, String look, String time) {
        Logger.log(TAG, "update type：" + type + "  mobile:" + mobile, new Object[0]);
        Logger.log(TAG, "update content：" + content, new Object[0]);

        SQLiteDatabase db = getHelpter().getWritableDatabase();
        String sql = "update IM_LIST set name = ?,pic = ?, type = ?,content = ?,time = ?,look = ? where mobile = ?";
        db.execSQL(sql, new Object[]{name, pic, type, content, time, look, mobile});
        db.close();
    }
}
