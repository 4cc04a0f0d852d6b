/*
 * Shows device photos in a grid, grouped into albums, and lets the user pick several before going
 * to a preview. On start it reads the caller's options and asks for storage permissions. Once
 * granted, it loads the albums on a background thread and shows the first album's photos. Tapping
 * the folder name shows the album list, and picking an album rebuilds the grid for that album.
 * Confirming sends the selected paths to PhotoPreviewActivity, and that screen's result is passed
 * straight back to the caller. A camera result puts the new photo at the top of the current grid.
 */
package com.minevia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.minevia.R;
import com.minevia.adapter.FolderAdapter;
import com.minevia.adapter.PhotoGridAdapter;
import com.minevia.model.Album;
import com.minevia.model.Photo;
import com.minevia.util.AlbumLoader;
import com.minevia.util.FileNameUtil;
import com.minevia.util.PermissionCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends PhotoBaseActivity {

    private ImageView backButton, cameraButton, selectedButton;
    /**
     * Filled on the loader thread and read on the UI thread by the folder list and its click
     * handler.
     */
    private List<Album> albums = new ArrayList<>();
    private TextView selectedCountText, folderNameText;

    private ListView folderList;
    private GridView photoGrid;
    private int maxSelected;
    private boolean singleSelect;
    /**
     * The grid adapter is built on this list, which is cleared and refilled in place so adapter
     * changes show up.
     */
    private List<Photo> currentPhotos = new ArrayList<Photo>();
    /**
     * Passed to AlbumLoader.load together with the context on every load.
     */
    private ArrayList<Photo> allPhotos = new ArrayList<Photo>();
    private PhotoGridAdapter photoAdapter;
    private FolderAdapter folderAdapter;
    private String lastPhotoPath;
    private Uri photoUri;
    private ArrayList<String> selectedPaths;
    /**
     * Request codes that tell onActivityResult a preview result from a camera result.
     */
    private int requestPreview = 100;
    private int requestCamera = 101;
    static final int requestStorage = 2001;
    private int aspectX;
    private int aspectY;

    /**
     * Builds the URI handed to the camera as EXTRA_OUTPUT. On Android 7.0 and above it comes from
     * FileProvider, whose authority must match a provider declared in the manifest; earlier
     * versions get a plain file URI.
     */
    public static Uri getPhotoUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android 7.0及以上做一些操作
            return FileProvider.getUriForFile(context, "com.example.selectpicture.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_select_photo);
    }

    private void initViews() {
        aspectX = getIntent().getIntExtra("aspect_x", 0);
        aspectY = getIntent().getIntExtra("aspect_y", 0);
        singleSelect = getIntent().getBooleanExtra("is_single", false);
        // The caller should pass a positive count, because confirmSelection refuses any selection
        // larger than this value.
        maxSelected = getIntent().getIntExtra("selected_number", 0);
        backButton = (ImageView) findViewById(R.id.back);
        cameraButton = (ImageView) findViewById(R.id.photograph);
        selectedCountText = (TextView) findViewById(R.id.tv_indicator);
        selectedButton = (ImageView) findViewById(R.id.selected_btn);
        folderNameText = (TextView) findViewById(R.id.tv_filename);

        photoGrid = (GridView) findViewById(R.id.gv_photolist);
        folderList = (ListView) findViewById(R.id.lv_filelist);
        Drawable triangleArrow = getResources().getDrawable(R.drawable.ic_gf_triangle_arrow);
        folderNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, triangleArrow, null);
        folderNameText.setCompoundDrawablePadding(15);

        cameraButton.setVisibility(View.GONE);
        selectedCountText.setVisibility(View.VISIBLE);
        // The counter starts at zero and is rewritten after every grid tap.
        selectedCountText.setText("已选择 0 张");
    }

    private void checkPermissionsAndLoad() {

        // Albums load only when both permissions are held; onDenied and onGranted do nothing, so a
        // partial grant leaves the grid empty.
        checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onAllGranted() {

                loadAlbums();
            }

            @Override
            public void onDenied(List<String> deniedPermissionList) {

            }

            @Override
            public void onGranted(List<String> grantedPermissionList) {

            }
        });
    }

    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        folderNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button is hidden while the album list is open, and goBack or picking
                // an album shows it again.
                selectedButton.setVisibility(View.GONE);
                photoGrid.smoothScrollToPosition(0);
                showFolderList();
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        selectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                photoAdapter.toggleSelect(position);
                // The count comes from the adapter's selected paths, so it shows what
                // confirmSelection will send.
                selectedCountText.setText("已选择 " + photoAdapter.getSelectedPaths().size() + " 张");
            }
        });
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPhotos.clear();
                // This list only becomes visible when albums is non-empty, because showFolderList
                // returns early otherwise.
                if (albums.size() > 0 && albums.get(position).getPhotos() != null) {
                    currentPhotos.addAll(albums.get(position).getPhotos());
                }

                // A fresh adapter is built on the refilled list, so the grid starts from the
                // chosen album's photos.
                photoAdapter = new PhotoGridAdapter(getBaseContext(), currentPhotos, singleSelect, maxSelected);
                photoGrid.setAdapter(photoAdapter);
                folderNameText.setText(albums.get(position).getName());
                folderList.setVisibility(View.GONE);
                photoAdapter.notifyDataSetChanged();

                photoGrid.setVisibility(View.VISIBLE);
                selectedButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @SuppressLint("SdCardPath")
    private void openCamera() {
        String status = Environment.getExternalStorageState();
        // The camera is only started when external storage is mounted; otherwise a toast asks for
        // an SD card.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            String photoPath = Environment.getExternalStorageDirectory() + "/" + FileNameUtil.createFileName() + ".jpg";
            File photoFile = new File(photoPath);
            // The file URI is kept as a fallback in case the camera result carries no data URI.
            photoUri = Uri.fromFile(photoFile);
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri(this, photoFile));
            i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(i, requestCamera);

        } else {
            Toast toast = Toast.makeText(getBaseContext(), "请安装sd卡", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    private void confirmSelection() {

        // photoAdapter stays null until loadAlbums posts its UI work, so taps before that do
        // nothing.
        if (photoAdapter == null) {
            return;
        }
        selectedPaths = photoAdapter.getSelectedPaths();
        // There are three outcomes: above the maximum a toast shows, one up to the maximum opens
        // the preview, and none shows a toast. With maxSelected 6, seven picks are refused and
        // three go on to the preview.
        if (selectedPaths.size() > maxSelected) {
            String str = "最多只能选择" + maxSelected + "张图片！";
            Toast toast = Toast.makeText(getBaseContext(), str, Toast.LENGTH_LONG);
            toast.show();
        } else if (selectedPaths != null && selectedPaths.size() > 0) {//如果没超过最大选择数，并且数组不为空
            Intent intent = new Intent(PhotoSelectActivity.this, PhotoPreviewActivity.class);//跳转预览界面
            intent.putExtra("photoPath", selectedPaths);//添加key:photoPath value:selectedPaths
            intent.putExtra("aspect_x", aspectX);
            intent.putExtra("aspect_y", aspectY);
            // The preview result returns under requestPreview and is forwarded by
            // onActivityResult.
            startActivityForResult(intent, requestPreview);
        } else {//没超过最大选择数，但数组是空的
            Toast toast = Toast.makeText(getBaseContext(), "请先选择一张图片！", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * 后退操作点击回退按钮的动作。此方法提供“返回”一个更改
     * 点击回退按钮的影响。
     */
    private void goBack() {
        // While the album list is open, back closes it and restores the grid and the confirm
        // button; otherwise the screen finishes.
        if (folderList.getVisibility() == View.VISIBLE) {
            folderList.setVisibility(View.GONE);
            selectedButton.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    private void showFolderList() {

        if (albums.isEmpty()) {
            return;
        }
        // INVISIBLE rather than GONE keeps the grid's space in the layout while the album list
        // covers it.
        photoGrid.setVisibility(View.INVISIBLE);
        folderList.setVisibility(View.VISIBLE);

    }

    private void loadAlbums() {
        // AlbumLoader.load runs off the UI thread. The views and adapters are only touched inside
        // runOnUiThread, and the first album becomes the default grid.
        new Thread() {
            @Override
            public void run() {
                super.run();
                albums.clear();
                List<Album> tempAlbums = AlbumLoader.load(PhotoSelectActivity.this, allPhotos);
                albums.addAll(tempAlbums);
                currentPhotos.clear();
                if (tempAlbums.size() > 0 && tempAlbums.get(0).getPhotos() != null) {
                    currentPhotos.addAll(tempAlbums.get(0).getPhotos());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        folderAdapter = new FolderAdapter(getBaseContext(), albums);
                        folderList.setAdapter(folderAdapter);
                        photoAdapter = new PhotoGridAdapter(getBaseContext(), currentPhotos, singleSelect, maxSelected);
                        photoGrid.setAdapter(photoAdapter);
                    }
                });

            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestPreview && resultCode == Activity.RESULT_OK) {
            // The preview's result intent, with its "pic_path_list", goes back to the caller
            // unchanged.
            setResult(Activity.RESULT_OK, data);
            this.finish();
        } else if (requestCode == requestCamera && resultCode == Activity.RESULT_OK) {

            Photo photo = new Photo();
            // Inserting at index 0 shows the new shot first in the grid.
            currentPhotos.add(0, photo);
            // The path comes from the returned data URI if there is one, else from photoUri saved
            // in openCamera; getEncodedPath drops the scheme.
            lastPhotoPath = (data != null && data.getData() != null ? data.getData() : photoUri).getEncodedPath();
            photo.setPath(lastPhotoPath);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Glide needs the disk cache cleared on a background thread and the memory
                    // cache cleared on the main thread, hence the split between these two calls.
                    Glide.get(getBaseContext()).clearDiskCache();
                }
            }).start();

            Glide.get(getBaseContext()).clearMemory();

            // The adapter shares currentPhotos, so a refresh is enough to show the inserted photo.
            photoAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already set the layout, so initViews can find the views before the
        // permission check begins the load.
        initViews();
        checkPermissionsAndLoad();
        setListeners();
    }
}
