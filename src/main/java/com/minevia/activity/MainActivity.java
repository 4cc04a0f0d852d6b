/*
 * Opens the picture selector from a click handler and, when the selector returns, reads the first
 * chosen image path and decodes it into a bitmap.
 */
package com.minevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.minevia.R;
import com.minevia.selector.PictureSelector;

public class MainActivity extends Activity {

    /**
     * onActivityResult compares against this code to recognise the selector's answer.
     */
    private final int requestCode = 20;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }


    public void open(View view) {
        // Asks for up to six pictures with cropping on and the title bar tinted dark blue; the
        // request code is what brings the result back here.
        PictureSelector.create(this).setColor(getResources().getColor(R.color.dark_blue)).setCrop(true).setMaxCount(6).open(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, so the field is qualified to compare against the code
        // passed to PictureSelector.open.
        if (requestCode == MainActivity.this.requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                // "pic_path_list" is the key the preview screen uses for its returned paths; the
                // list is read at index 0, so it must hold at least one path.
                String path = data.getStringArrayListExtra("pic_path_list").get(0);
                Bitmap bm = BitmapFactory.decodeFile(path);
            }

        }
    }
}
