package start;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the start device's contacts provider (authority com.android.contacts) and its contacts
 * app. The device holds a few people with a mobile number each (device()); the provider answers
 * ContactsContract queries with the caller's projection, selection and sort: Contacts (contacts,
 * contacts/<id>), their phone numbers (CommonDataKinds.Phone: data/phones, data/phones/<id>) and one
 * data row (data/<id>, the Uri a contact pick hands back). The contacts app takes ACTION_PICK of a
 * phone (Phone.CONTENT_TYPE); pick(n) is what it hands back for contact n.
 */
public class Contacts extends ContentProvider {

    /** The device's contacts: name, sort key (as a phone sorts Chinese names, by their pinyin), mobile. */
    static final String[][] PEOPLE = {
            {"陈一", "chen 陈 yi 一", "13900000002"},
            {"刘二", "liu 刘 er 二", "13900000005"},
            {"孙三", "sun 孙 san 三", "13700000000"},
            {"周四", "zhou 周 si 四", "13600000004"},
    };

    private SQLiteDatabase db;

    /** Puts the device's contacts in its provider and its contacts app on the device, as a phone has them. */
    public static void device() {
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        for (String[] p : PEOPLE) {
            ContentValues c = new ContentValues();
            c.put(ContactsContract.Contacts.DISPLAY_NAME, p[0]);
            c.put(ContactsContract.Contacts.SORT_KEY_PRIMARY, p[1]);
            c.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
            ContentValues d = new ContentValues();
            d.put(Phone.CONTACT_ID, contacts.db.insert("contacts", null, c));
            d.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            d.put(Phone.NUMBER, p[2]);
            d.put(Phone.TYPE, Phone.TYPE_MOBILE);
            contacts.db.insert("data", null, d);
        }
        ComponentName app = new ComponentName("com.android.contacts", "com.android.contacts.activities.ContactSelectionActivity");
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            pick.addDataType(Phone.CONTENT_TYPE);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, pick);
    }

    /** Whether asked is a pick of the contacts app (a phone number, Phone.CONTENT_TYPE). */
    static boolean asked(Intent asked) {
        return Intent.ACTION_PICK.equals(asked.getAction()) && Phone.CONTENT_TYPE.equals(asked.getType());
    }

    /** What the contacts app hands back when the user picks contact n (from 0, in its sorted list): the data Uri of its number. */
    public static Intent pick(Context context, int n) {
        try (Cursor c = context.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone._ID}, null, null, Phone.SORT_KEY_PRIMARY)) {
            if (!c.moveToPosition(n)) throw new IllegalArgumentException("no contact " + n);
            return new Intent().setData(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, c.getLong(0)));
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, sort_key TEXT, has_phone_number INTEGER)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER, data3 TEXT)");
        // a data row with its contact's columns, as the provider's data and phone queries give them
        db.execSQL("CREATE VIEW data_view AS SELECT data._id AS _id, contact_id, mimetype, data1, data2, data3,"
                + " display_name, sort_key, has_phone_number FROM data JOIN contacts ON contacts._id = contact_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String path = uri.getPath();
        String table = path.startsWith("/contacts") ? "contacts" : "data_view";
        if (path.startsWith("/data/phones")) {
            selection = DatabaseUtils.concatenateWhere(selection, "mimetype=?");
            args = DatabaseUtils.appendSelectionArgs(args, new String[]{Phone.CONTENT_ITEM_TYPE});
        }
        if (!path.matches("/(contacts|data|data/phones)(/\\d+)?")) selection = DatabaseUtils.concatenateWhere(selection, "0");
        if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            args = DatabaseUtils.appendSelectionArgs(args, new String[]{uri.getLastPathSegment()});
        }
        return db.query(table, projection, selection, args, null, null, order);
    }

    /** A data row's type is its mimetype; a collection's, ContactsContract's. */
    @Override
    public String getType(Uri uri) {
        String path = uri.getPath();
        if (path.equals("/contacts")) return ContactsContract.Contacts.CONTENT_TYPE;
        if (path.matches("/contacts/\\d+")) return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
        if (path.equals("/data/phones")) return Phone.CONTENT_TYPE;
        if (!path.matches("/data(/phones)?/\\d+")) return null;
        try (Cursor c = query(uri, new String[]{"mimetype"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The apps write no contacts. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
