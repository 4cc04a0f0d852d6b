package start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The start device's media store (authority "media"): its images, one row each (_id, _data, mime type,
 * dates), answered to MediaStore.Images queries, by collection or by one item's uri; other collections
 * (videos) are empty. An inserted image gets a file under Pictures, written through openFile.
 */
public class Media extends ContentProvider {

    private SQLiteDatabase db;

    /**
     * The device's storage as a phone has it: DCIM/Camera, with a few pictures (the server stand-in's
     * placeholder picture, from server + "pic/") that the media store lists.
     */
    static void device(String server) throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        camera.mkdirs();
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        if (server == null) return;
        byte[] picture;
        try (InputStream in = new URL(server + "pic/IMG").openStream()) {
            picture = in.readAllBytes();
        }
        for (int i = 1; i <= 4; i++) {
            File f = new File(camera, "IMG_" + i + ".png");
            Files.write(f.toPath(), picture);
            ContentValues v = new ContentValues();
            v.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
            v.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
            v.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            v.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000 - i);
            v.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000 - i);
            media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
                + " description TEXT, mime_type TEXT, date_added INTEGER, date_modified INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** Whether uri is the images collection or one of its items. */
    private static boolean images(Uri uri) {
        return uri.getPath().startsWith("/external/images/media");
    }

    private static boolean item(Uri uri) {
        return images(uri) && uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (!images(uri)) selection = DatabaseUtils.concatenateWhere(selection, "0");
        if (item(uri)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            args = DatabaseUtils.appendSelectionArgs(args, new String[]{uri.getLastPathSegment()});
        }
        return db.query("images", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!values.containsKey(MediaStore.MediaColumns.DATA)) {
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(pictures, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getAbsolutePath());
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        if (item(uri)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            args = DatabaseUtils.appendSelectionArgs(args, new String[]{uri.getLastPathSegment()});
        }
        return images(uri) ? db.update("images", values, selection, args) : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (item(uri)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            args = DatabaseUtils.appendSelectionArgs(args, new String[]{uri.getLastPathSegment()});
        }
        return images(uri) ? db.delete("images", selection, args) : 0;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return item(uri) && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The item's file, to read or (for an inserted image) to write. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!item(uri) || !c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
