// Plain stand-in for the Baidu map SDK's TextureMapView (SDK not served; the real view needs native
// libraries): shown the same plain way as the stand-in MapView, which it extends.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context, null, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs, null);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, null);
    }

    public TextureMapView(Context context, BaiduMapOptions options) {
        super(context, null, options);
    }
}
