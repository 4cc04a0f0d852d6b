package com.minevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.minevia.R;
import com.minevia.activity.MainActivity;
import com.minevia.activity.PhotoPreviewActivity;
import com.minevia.activity.PhotoSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
/** The picker's demo: open, pick from the media store, preview, confirm; the paths come back. */
@Config(application = App.class)
public class PickerTest {

    static List<String> paths = new ArrayList<>();

    public static class FakeMedia extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) c.addRow(new Object[]{path});
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickAndConfirm() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            File f = new File(dir, "p" + i + ".png");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED);
            FileOutputStream out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths.add(f.getAbsolutePath());
        }
        ShadowContentResolver.registerProviderInternal("media", new FakeMedia());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_open).performClick();
        Intent selectIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectActivity.class.getName(), selectIntent.getComponent().getClassName());
        assertEquals(6, selectIntent.getIntExtra("selected_number", 0));

        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, selectIntent).setup().get();
        GridView grid = select.findViewById(R.id.gv_photolist);
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("所有图片", ((TextView) select.findViewById(R.id.tv_filename)).getText().toString());
        grid.performItemClick(null, 1, 1);
        assertEquals("已选择 1 张", ((TextView) select.findViewById(R.id.tv_indicator)).getText().toString());
        select.findViewById(R.id.selected_btn).performClick();
        Intent previewIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());

        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewIntent).setup().get();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_indicator)).getText().toString());
        preview.findViewById(R.id.iv_confirm).performClick();
        Intent result = shadowOf(preview).getResultIntent();
        assertTrue(preview.isFinishing());

        shadowOf(select).receiveResult(previewIntent, Activity.RESULT_OK, result);
        assertTrue(select.isFinishing());
        Intent back = shadowOf(select).getResultIntent();
        ArrayList<String> list = back.getStringArrayListExtra("pic_path_list");
        assertEquals(paths.get(1), list.get(0));
    }

    @Test
    public void aPhotoTakenInThePreviewComesBack() {
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/a.jpg");
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
                new Intent().putStringArrayListExtra("photoPath", picked)).setup().get();
        preview.findViewById(R.id.photograph).performClick();
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(2, shadowOf(preview).getResultIntent().getStringArrayListExtra("pic_path_list").size());
    }

    @Test
    public void confirmBeforeTheAlbumsLoadStaysOnTheGrid() {
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
        select.findViewById(R.id.selected_btn).performClick();
        assertFalse(select.isFinishing());
    }
}
