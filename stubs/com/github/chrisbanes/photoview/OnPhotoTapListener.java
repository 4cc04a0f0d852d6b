// Stand-in for PhotoView 2.x's OnPhotoTapListener (only PhotoView 1.2.4, uk.co.senab, is served).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
