package com.minevia.selector;

import android.app.Activity;
import android.content.Intent;

import com.minevia.activity.PhotoSelectActivity;

/**
 * Opens the album picker: PictureSelector.create(activity).setColor(c).setCrop(b).setMaxCount(n).open(requestCode).
 * The chosen paths come back to the activity as the ArrayList extra "pic_path_list".
 */
public class PictureSelector {

    private final Activity activity;
    private int color;
    private boolean crop;
    private int maxCount = 1;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * Title bar colour of the picker screens; 0 keeps the layout's.
     */
    public PictureSelector setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * true: the preview's crop keeps a square (aspect 1:1); false: it keeps the whole image.
     */
    public PictureSelector setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /**
     * At most this many images; 1 makes the grid single-select.
     */
    public PictureSelector setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public void open(int requestCode) {
        Intent intent = new Intent(activity, PhotoSelectActivity.class);
        intent.putExtra("app_color", color);
        intent.putExtra("is_single", maxCount == 1);
        intent.putExtra("selected_number", maxCount);
        intent.putExtra("aspect_x", crop ? 1 : 0);
        intent.putExtra("aspect_y", crop ? 1 : 0);
        activity.startActivityForResult(intent, requestCode);
    }
}
