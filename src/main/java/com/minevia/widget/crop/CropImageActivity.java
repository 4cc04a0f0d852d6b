package com.minevia.widget.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.minevia.R;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the source image; "完成" writes the largest centred part of the chosen aspect (the whole
 * image when the aspect is 0) as a JPEG to the output uri and returns RESULT_OK.
 */
public class CropImageActivity extends Activity {

    private static final int MAX_SIDE = 2048;
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minevia_activity_crop);
        source = decode(getIntent().getData());
        if (source == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop_image)).setImageBitmap(source);
        findViewById(R.id.btn_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btn_crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > MAX_SIDE || options.outHeight / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private void saveCrop() {
        int aspectX = getIntent().getIntExtra(ImageCropper.EXTRA_ASPECT_X, 0);
        int aspectY = getIntent().getIntExtra(ImageCropper.EXTRA_ASPECT_Y, 0);
        int width = source.getWidth();
        int height = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            OutputStream out = getContentResolver().openOutputStream(output);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, getIntent().setData(output));
        finish();
    }
}
