// Plain stand-in for the Baidu map SDK's AlphaAnimation (SDK not served): fades a marker from one
// alpha to another; the stand-in marker simply takes the end value when started.
package com.baidu.mapapi.animation;

public class AlphaAnimation extends Animation {
    public final float fromAlpha;
    public final float toAlpha;

    public AlphaAnimation(float... alpha) {
        this.fromAlpha = alpha.length > 0 ? alpha[0] : 1f;
        this.toAlpha = alpha.length > 0 ? alpha[alpha.length - 1] : 1f;
    }
}
