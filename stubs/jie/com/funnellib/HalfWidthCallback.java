// Stand-in for funnellib's HalfWidthCallback (no published coordinates): lets the code set each
// level's half width from the view's own value for it.
package jie.com.funnellib;

public interface HalfWidthCallback {
    float getHalfStrategy(float level, int maxLevel, int curLevel);
}
