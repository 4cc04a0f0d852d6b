package com.velletix.quanminsale.horizontal.house;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.ScreenTest;
import com.velletix.quanminsale.horizontal.house.activity.ShopDirectoriesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Pick a phone contact: lists the device's contacts, search, returns name and phone. */
public class ShopDirectoriesActivityTest extends ScreenTest {

    /** The device's address book. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{"陈一", "chen", "1", "13600000001"});
            c.addRow(new Object[]{"刘二", "liu", "2", "13600000002"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void searchAndPickAContact() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        hub();
        ShopDirectoriesActivity p = open(ShopDirectoriesActivity.class);
        assertTrue(shows(p, "刘二"));
        ((EditText) p.findViewById(R.id.et_search_shop_assistant)).setText("0002");
        ListView list = p.findViewById(R.id.lv_directories);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals("13600000002", shadowOf(p).getResultIntent().getStringExtra("phone"));
        assertEquals("刘二", shadowOf(p).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void noReadableContactsTellsOfThePermission() throws Exception {
        hub();
        ShopDirectoriesActivity p = open(ShopDirectoriesActivity.class);
        assertEquals(0, ((ListView) p.findViewById(R.id.lv_directories)).getAdapter().getCount());
        assertEquals("已被禁止权限:读取联系人,请在手机管家-权限管理中重新授权", ShadowToast.getTextOfLatestToast());
    }
}
