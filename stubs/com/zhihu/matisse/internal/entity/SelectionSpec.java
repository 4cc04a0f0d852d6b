// Part of the Matisse stand-in (com.zhihu.matisse is not served): the settings of the selection in
// progress, shared by SelectionCreator and the picker screen.
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.MimeType;

import java.util.Set;

public final class SelectionSpec {
    private static SelectionSpec current = new SelectionSpec();

    public Set<MimeType> mimeTypes;
    public int themeId;
    public boolean countable;
    public int maxSelectable = 1;
    public boolean capture;
    public boolean originalable;
    public boolean autoHideToolbar;
    public int originalMaxSize = Integer.MAX_VALUE;
    public CaptureStrategy captureStrategy;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public int spanCount = 3;
    public int gridExpectedSize;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return current;
    }

    public static SelectionSpec reset() {
        current = new SelectionSpec();
        return current;
    }
}
