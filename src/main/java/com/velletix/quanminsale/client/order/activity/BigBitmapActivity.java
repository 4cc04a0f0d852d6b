package com.velletix.quanminsale.client.order.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.view.DragImageView;

public class BigBitmapActivity extends BaseHorizontalActivity {
    private DragImageView imageView;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_bitmap);
        hideTitle(true);
        this.imageView = (DragImageView) findViewById(R.id.zoom_image_view);
        this.imagePath = getIntent().getStringExtra("path");
        // A "path" starting with "http" (this already covers "https") goes to ImageLoader with the view.
        // Any other value is read as a local file.
        if (this.imagePath.startsWith("http") || this.imagePath.startsWith("https")) {
            ImageLoader.getInstance().displayImage(this.imagePath, this.imageView);
        } else {
            // decodeFile returns null for a missing or undecodable file, which leaves the view
            // without an image.
            this.imageView.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
        }
    }

}
