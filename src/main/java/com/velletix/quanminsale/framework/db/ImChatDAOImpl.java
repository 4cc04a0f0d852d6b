/*
 * Keeps chat messages in an IM_CHAT SQLite table through one lazily created instance. Each public
 * method runs synchronously on the caller's thread and is synchronized on the instance, so these
 * methods never overlap. Each opens the writable database, runs its statements, and closes it
 * before returning. Messages are matched by client_id or msg_id: insert looks for an existing row
 * and either updates it or adds a new one. Other methods change upload state, content, note or
 * read flag by one of those ids, or read 20-row pages ordered newest time first.
 */
package com.velletix.quanminsale.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.db.module.ImChat;

import java.util.ArrayList;
import java.util.List;

public class ImChatDAOImpl {

    /**
     * Single shared instance, built on the first call to get.
     */
    private static ImChatDAOImpl helper;
    /**
     * Built on first use and dropped by exit.
     */
    private DBHelper mDBHelpter = null;

    public synchronized static ImChatDAOImpl get() {
        if (helper == null) {
            helper = new ImChatDAOImpl();
        }
        return helper;
    }

    private DBHelper getHelpter() {
        if (mDBHelpter == null) {
            mDBHelpter = new DBHelper(BaseApplication.appContext);
        }
        return mDBHelpter;
    }

    public synchronized void insert(ImChat imChat) {
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        boolean existed = false;
        Cursor cursor;

        // client_id is used for the lookup only when it is non-empty and exactly 36 characters
        // long; otherwise the lookup falls back to msg_id alone.
        if (!TextUtils.isEmpty(imChat.getClient_id()) && imChat.getClient_id().length() == 36) {

            if (TextUtils.isEmpty(imChat.getMsg_id())) {
                cursor = db.rawQuery("select * from IM_CHAT where client_id = ?", new String[]{imChat.getClient_id()});
            } else {
                // When both ids are present, a match on either one counts as an existing message.
                cursor = db.rawQuery("select * from IM_CHAT where client_id = ? OR msg_id = ?", new String[]{imChat.getClient_id(), imChat.getMsg_id()});
            }

            existed = cursor.moveToNext();
            cursor.close();
        } else {
            // If neither id can be used, existed stays false and a new row is always inserted.
            if (!TextUtils.isEmpty(imChat.getMsg_id())) {
                cursor = db.rawQuery("select * from IM_CHAT where msg_id = ?", new String[]{imChat.getMsg_id()});
                existed = cursor.moveToNext();
                cursor.close();
            }
        }

        if (existed) {
            // A row found only by msg_id may hold a different client_id, so it is updated by
            // msg_id here before upDate closes the database.
            if (!TextUtils.isEmpty(imChat.getMsg_id())) {
                db.execSQL("update IM_CHAT set time = ?,upload = ? where msg_id = ?", new Object[]{imChat.getTime(), imChat.getUpload(), imChat.getMsg_id()});
            }
            // upDate matches by client_id when that is non-empty (then also writing msg_id), else
            // by msg_id; its client_id check does not require 36 characters.
            upDate(imChat);
        } else {
            db.execSQL("insert into IM_CHAT(msg_id,client_id,send_mobile,receive_mobile,type,content,other,upload,time,is_read,note) values(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{imChat.getMsg_id(), imChat.getClient_id(),
                    imChat.getSend_mobile(), imChat.getReceive_mobile(), imChat.getType(), imChat.getContent(), imChat.getOther(), imChat.getUpload(), imChat.getTime(), imChat.getIs_read(), imChat.getNote()});
        }

        db.close();
    }

    public synchronized void upDateContent(ImChat imChat) {
        SQLiteDatabase db = getHelpter().getWritableDatabase();

        if (!TextUtils.isEmpty(imChat.getClient_id())) {
            // An empty client_id leaves every row unchanged.
            db.execSQL("update IM_CHAT set content = ? where client_id = ?", new Object[]{imChat.getContent(), imChat.getClient_id()});
        }

        db.close();
    }

    public synchronized void upDate(ImChat imChat) {
        SQLiteDatabase db = getHelpter().getWritableDatabase();

        if (!TextUtils.isEmpty(imChat.getClient_id())) {
            db.execSQL("update IM_CHAT set msg_id = ?,time = ?,upload = ? where client_id = ?", new Object[]{imChat.getMsg_id(), imChat.getTime(), imChat.getUpload(), imChat.getClient_id()});
        } else if (!TextUtils.isEmpty(imChat.getMsg_id())) {
            db.execSQL("update IM_CHAT set time = ?,upload = ? where msg_id = ?", new Object[]{imChat.getTime(), imChat.getUpload(), imChat.getMsg_id()});
        }
        db.close();
    }

    public synchronized void setUpload(String client_id, String upload) {
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        // Affects every row with this client_id; no rows match if none have it.
        db.execSQL("update IM_CHAT set upload = ? where client_id = ?", new Object[]{upload, client_id});
        db.close();
    }

    public synchronized void deleteAll(String mobile) {
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        // Removes messages in both directions for this number.
        db.execSQL("delete from IM_CHAT where send_mobile = ? OR receive_mobile= ? ", new Object[]{mobile, mobile});
        db.close();
    }

    /**
     * Selects messages whose sender and receiver are both this number. Pages are 1-based: page 1
     * gives offset 0 and page 3 gives offset 40.
     */
    public synchronized List<ImChat> getMySelf(String mobile, int page) {
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from IM_CHAT where send_mobile = ? AND receive_mobile= ? ORDER BY time DESC Limit 20 Offset ?", new String[]{mobile, mobile, String.valueOf((page - 1) * 20)});
        List<ImChat> imChats = new ArrayList<ImChat>();
        while (cursor.moveToNext()) {
            ImChat imChat = new ImChat();
            // Every column, _id included, is read as a String.
            imChat.set_id(cursor.getString(cursor.getColumnIndex("_id")));
            imChat.setMsg_id(cursor.getString(cursor.getColumnIndex("msg_id")));
            imChat.setClient_id(cursor.getString(cursor.getColumnIndex("client_id")));
            imChat.setSend_mobile(cursor.getString(cursor.getColumnIndex("send_mobile")));
            imChat.setReceive_mobile(cursor.getString(cursor.getColumnIndex("receive_mobile")));
            imChat.setType(cursor.getString(cursor.getColumnIndex("type")));
            imChat.setContent(cursor.getString(cursor.getColumnIndex("content")));
            imChat.setOther(cursor.getString(cursor.getColumnIndex("other")));
            imChat.setUpload(cursor.getString(cursor.getColumnIndex("upload")));
            imChat.setTime(cursor.getString(cursor.getColumnIndex("time")));
            imChat.setIs_read(cursor.getString(cursor.getColumnIndex("is_read")));
            imChat.setNote(cursor.getString(cursor.getColumnIndex("note")));
            imChats.add(imChat);
        }
        cursor.close();
        db.close();
        return imChats;
    }

    public synchronized List<ImChat> getList(String mobile, int page) {
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        List<ImChat> imChats = new ArrayList<ImChat>();

        // Unlike getMySelf, a message matches when either side is this number.
        Cursor cursor = db.rawQuery("select * from IM_CHAT where send_mobile = ? OR receive_mobile= ? ORDER BY time DESC Limit 20 Offset ?", new String[]{mobile, mobile, String.valueOf((page - 1) * 20)});
        while (cursor.moveToNext()) {
            ImChat imChat = new ImChat();
            imChat.set_id(cursor.getString(cursor.getColumnIndex("_id")));
            imChat.setMsg_id(cursor.getString(cursor.getColumnIndex("msg_id")));
            imChat.setClient_id(cursor.getString(cursor.getColumnIndex("client_id")));
            imChat.setSend_mobile(cursor.getString(cursor.getColumnIndex("send_mobile")));
            imChat.setReceive_mobile(cursor.getString(cursor.getColumnIndex("receive_mobile")));
            imChat.setType(cursor.getString(cursor.getColumnIndex("type")));
            imChat.setContent(cursor.getString(cursor.getColumnIndex("content")));
            imChat.setOther(cursor.getString(cursor.getColumnIndex("other")));
            imChat.setUpload(cursor.getString(cursor.getColumnIndex("upload")));
            imChat.setTime(cursor.getString(cursor.getColumnIndex("time")));
            imChat.setIs_read(cursor.getString(cursor.getColumnIndex("is_read")));
            imChat.setNote(cursor.getString(cursor.getColumnIndex("note")));
            imChats.add(imChat);
        }
        cursor.close();
        db.close();
        return imChats;
    }

    public synchronized boolean isRead(String msg_id) {
        boolean result = false;
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        Cursor cursor = db.rawQuery("select is_read from IM_CHAT where msg_id = ? ", new String[]{msg_id});
        // True if any row with this msg_id has is_read equal to "1"; no matching row gives false.
        while (cursor.moveToNext()) {
            String say = cursor.getString(cursor.getColumnIndex("is_read"));
            if ("1".equals(say))
                result = true;
        }
        cursor.close();
        db.close();
        return result;
    }

    public synchronized void read(String msg_id) {
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        // "1" is the same value isRead tests for.
        db.execSQL("update IM_CHAT set is_read = ? where msg_id = ?", new Object[]{"1", msg_id});
        db.close();
    }

    public synchronized void note(String client_id, String note) {
        SQLiteDatabase db = getHelpter().getWritableDatabase();
        db.execSQL("update IM_CHAT set note = ? where client_id = ?", new Object[]{note, client_id});
        db.close();
    }

    /**
     * Only clears the reference; the next call builds a new DBHelper.
     */
    public synchronized void exit() {
        mDBHelpter = null;
    }
}
