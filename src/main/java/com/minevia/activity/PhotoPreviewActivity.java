/*
 * Previews the chosen image paths in a swipeable pager and lets the user crop the current page,
 * take a new photo, or confirm. The paths arrive in the "photoPath" extra and stay in one list. A
 * crop replaces the entry for the current page, and a camera shot is appended before the screen
 * closes. Confirming returns the list under "pic_path_list". SkinActivity.onCreate sets the layout
 * before initViews looks up any view.
 */
package com.minevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevia.R;
import com.minevia.adapter.PreviewVpAdapter;
import com.minevia.util.FileNameUtil;
import com.minevia.widget.crop.ImageCropper;
import com.minevia.widget.zoomview.ZoomImageView;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreviewActivity extends SkinActivity {

    private ViewPager viewPager;
    /**
     * The list shown by the pager and returned to the caller; crop and camera results change it in
     * place.
     */
    private ArrayList<String> photoPaths;
    private TextView fileNameText, indicatorText;
    private ImageView photographButton, backButton, previewImage, cropButton;
    private ZoomImageView zoomView;
    private PreviewVpAdapter adapter;
    /**
     * Path of the page on screen, kept up to date by the page listener and used as the crop
     * source.
     */
    private String currentPath;
    private int cropRequestCode = 100;
    private int cameraRequestCode = 101;
    /**
     * Both are set before launching the camera or the cropper and read back in onActivityResult.
     */
    private Uri takePhotoUri, cropOutputUri;
    private int aspectX;
    private int aspectY;
    private boolean cropEnabled;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_photo_preview);
    }

    private void initViews() {

        photoPaths = getIntent().getStringArrayListExtra("photoPath");
        // Aspect values default to 0 when the caller passes none and go to the cropper unchanged.
        aspectX = getIntent().getIntExtra("aspect_x", 0);
        aspectY = getIntent().getIntExtra("aspect_y", 0);
        viewPager = (ViewPager) findViewById(R.id.vp_preview);
        backButton = (ImageView) findViewById(R.id.back);
        fileNameText = (TextView) findViewById(R.id.tv_filename);
        indicatorText = (TextView) findViewById(R.id.tv_indicator);
        indicatorText.setVisibility(View.VISIBLE);
        photographButton = (ImageView) findViewById(R.id.photograph);
        cropButton = (ImageView) findViewById(R.id.iv_crop);
        fileNameText.setText("图片预览");

        // Without the extra the pager gets no adapter and currentPath stays null.
        if (photoPaths != null) {

            // Reading index 0 needs a non-empty list; the select screen only opens this one with
            // at least one path.
            currentPath = photoPaths.get(0);
            indicatorText.setText("1/" + photoPaths.size());
            adapter = new PreviewVpAdapter(PhotoPreviewActivity.this, photoPaths);
            viewPager.setAdapter(adapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentPath = photoPaths.get(position);
                    // The position is zero-based and the integers add before the text joins, so
                    // position 2 of 5 shows "3/5".
                    indicatorText.setText(position + 1 + "/" + photoPaths.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photographButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startCrop();
            }
        });

        findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // Returns the list, including any cropped replacements, under the key the caller
                // reads.
                i.putStringArrayListExtra("pic_path_list", photoPaths);
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    private void takePhoto() {

        String path = "/sdcard/" + FileNameUtil.createFileName() + ".jpg";
        // The plain file URI is kept to read the path back later, while the camera is handed the
        // URI from getPhotoUri, which is a content URI on Android 7.0 and above.
        takePhotoUri = Uri.fromFile(new File(path));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoSelectActivity.getPhotoUri(this, new File(path)));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, cameraRequestCode);
    }

    private void startCrop() {

        // Crops whichever page is showing; each crop writes to a newly named file and leaves the
        // source file as it was.
        Uri sourceUri = Uri.fromFile(new File(currentPath));
        cropOutputUri = Uri.parse("file:///sdcard/" + FileNameUtil.createFileName() + ".jpg");
        ImageCropper.of(sourceUri, cropOutputUri).withAspect(aspectX, aspectY).start(this);
    }

    private void onCropFinished() {
        int position = viewPager.getCurrentItem();
        photoPaths.set(position, cropOutputUri.getEncodedPath());
        adapter.notifyDataSetChanged();
        // Setting the adapter again makes the pager rebuild its pages with the new path. Because
        // this also moves the pager to the first page, the saved position is restored afterwards.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Crop results are matched on the cropper's own request code.
        if (requestCode == ImageCropper.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            onCropFinished();
        } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            // The new photo is added to the list, and the screen finishes at once with the full
            // list, without showing the shot in the pager.
            photoPaths.add(takePhotoUri.getPath());
            Intent intent = new Intent("takePhoto", takePhotoUri);
            intent.putStringArrayListExtra("pic_path_list", photoPaths);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and the skin colour first, so the views exist when
        // initViews runs.
        super.onCreate(savedInstanceState);
        initViews();
        setListeners();
    }
}
