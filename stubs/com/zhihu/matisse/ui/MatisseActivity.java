// Part of the Matisse stand-in (com.zhihu.matisse is not served): the picker screen. It lists the
// media store's items of the chosen types in a grid (thumbnails through the given ImageEngine),
// lets the user tick up to maxSelectable of them, optionally take a photo with the camera app, and
// returns the chosen uris and paths (read back with Matisse.obtainResult / obtainPathResult).
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    private static final int REQUEST_CODE_CAPTURE = 24;

    private final List<Uri> uris = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final ArrayList<Uri> selectedUris = new ArrayList<>();
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private SelectionSpec spec;
    private TextView title;
    private Button apply;
    private BaseAdapter adapter;
    private File captureFile;
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        loadMedia();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        title = new TextView(this);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (spec.capture && spec.captureStrategy != null) {
            Button capture = new Button(this);
            capture.setText("拍照");
            capture.setOnClickListener(v -> capture());
            bar.addView(capture);
        }
        apply = new Button(this);
        apply.setText("确定");
        apply.setOnClickListener(v -> returnSelection(selectedUris, selectedPaths));
        bar.addView(apply);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (uris.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setTextColor(Color.GRAY);
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            GridView grid = new GridView(this);
            // android:id/list, so the grid has a name (the start's item:android:list=<n>)
            grid.setId(android.R.id.list);
            grid.setNumColumns(spec.spanCount);
            adapter = new MediaAdapter();
            grid.setAdapter(adapter);
            grid.setOnItemClickListener((parent, view, position, id) -> toggle(position));
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        setContentView(root);
        updateTitle();
    }

    private void loadMedia() {
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private void query(Uri collection) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        List<String> types = new ArrayList<>();
        if (spec.mimeTypes != null) for (MimeType t : spec.mimeTypes) types.add(t.getMimeTypeName());
        if (types.isEmpty()) return;
        StringBuilder where = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        for (int i = 0; i < types.size(); i++) where.append(i == 0 ? "?" : ",?");
        where.append(")");
        Cursor c = null;
        try {
            c = getContentResolver().query(collection, projection, where.toString(), types.toArray(new String[0]),
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            while (c != null && c.moveToNext()) {
                uris.add(ContentUris.withAppendedId(collection, c.getLong(0)));
                paths.add(c.getString(1));
            }
        } catch (RuntimeException ignored) {
            // No media store provider on this device: nothing to list.
        } finally {
            if (c != null) c.close();
        }
    }

    private void toggle(int position) {
        Uri uri = uris.get(position);
        int index = selectedUris.indexOf(uri);
        if (index >= 0) {
            selectedUris.remove(index);
            selectedPaths.remove(index);
        } else if (selectedUris.size() < spec.maxSelectable) {
            selectedUris.add(uri);
            selectedPaths.add(paths.get(position));
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        title.setText("选择图片 (" + selectedUris.size() + "/" + spec.maxSelectable + ")");
        apply.setEnabled(!selectedUris.isEmpty());
    }

    private void capture() {
        File dir = spec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) return;
        if (spec.captureStrategy.directory != null) dir = new File(dir, spec.captureStrategy.directory);
        if (!dir.exists() && !dir.mkdirs()) return;
        captureFile = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
        captureUri = FileProvider.getUriForFile(this, spec.captureStrategy.authority, captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE || resultCode != RESULT_OK || captureUri == null) return;
        ArrayList<Uri> u = new ArrayList<>();
        u.add(captureUri);
        ArrayList<String> p = new ArrayList<>();
        p.add(captureFile.getAbsolutePath());
        returnSelection(u, p);
    }

    private void returnSelection(ArrayList<Uri> u, ArrayList<String> p) {
        if (u.isEmpty()) return;
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, u);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, p);
        setResult(RESULT_OK, result);
        finish();
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public Object getItem(int position) {
            return uris.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            int size = parent.getWidth() > 0 ? parent.getWidth() / spec.spanCount : 240;
            if (cell == null) {
                cell = new FrameLayout(MatisseActivity.this);
                cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(MatisseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(0xFFE0E0E0);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(MatisseActivity.this);
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(0xFF1E88E5);
                check.setPadding(12, 4, 12, 4);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView check = (TextView) cell.getChildAt(1);
            Uri uri = uris.get(position);
            if (spec.imageEngine != null) {
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (size * spec.thumbnailScale), null, image, uri);
            }
            int index = selectedUris.indexOf(uri);
            check.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            check.setText(spec.countable ? String.valueOf(index + 1) : "✓");
            return cell;
        }
    }
}
