package start;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inspector.WindowInspector;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start device's sensor and a user's finger on its screen (part of the start's device, not a
 * library): a fingerprint sensor with one finger enrolled, touched by that finger or a foreign one;
 * strokes, taps at a point, long presses and quick taps, each given to the screen as touch events
 * (down, moves, up) at that place of the window, so the view under the finger takes them as on a
 * phone. The steps finger:, draw:, point:, marker:, longpress: and taps: of StartDriver call here.
 */
final class Gestures {
    private Gestures() {
    }

    /** The device has a fingerprint sensor with one finger enrolled (kept by Robolectric's FingerprintManager). */
    static void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    /** finger:ok / finger:no: the enrolled finger or a foreign one on the sensor; nothing happens if no app listens. */
    static void finger(boolean enrolled) {
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        try {
            if (enrolled) sensor.authenticationSucceeds();
            else sensor.authenticationFails();
        } catch (IllegalStateException nothingListens) {
            System.out.println("(the sensor was touched; no app listens to it)");
            return;
        }
        buzz();
        // what the top window says at once (a countdown may write over it before the step's screen is printed)
        StartDriver.idle(100);
        List<View> windows = WindowInspector.getGlobalWindowViews();
        List<String> said = new ArrayList<>();
        if (!windows.isEmpty()) StartDriver.collect(windows.get(windows.size() - 1), said);
        System.out.println("(at once: " + String.join(" | ", said) + ")");
    }

    /** draw:<view id>: one stroke across the view, a wave from its left fifth to its right fifth, 30 moves 16 ms apart. */
    static void draw(View v) {
        int w = v.getWidth(), h = v.getHeight();
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, down, down, w * 0.2f, h * 0.5f);
        for (int i = 1; i <= 30; i++) {
            float x = w * (0.2f + 0.6f * i / 30), y = h * (0.5f - 0.25f * (float) Math.sin(i * Math.PI / 10));
            touch(v, MotionEvent.ACTION_MOVE, down, down + i * 16L, x, y);
        }
        touch(v, MotionEvent.ACTION_UP, down, down + 31 * 16L, w * 0.8f, h * 0.5f);
        StartDriver.idle(100);
    }

    /** point:<view id>=<x>,<y>: a tap at that point of the view (pixels from its top left). */
    static void point(View v, String xy) {
        String[] p = xy.split(",");
        tap(v, Float.parseFloat(p[0].trim()), Float.parseFloat(p[1].trim()));
    }

    /**
     * marker:<view id>=<title or n>: a tap on the centre of a marker's icon on the map in that view:
     * the marker with that title, else the n-th (from 0) shown marker in drawing order.
     */
    static void marker(View holder, String which) {
        MapView map = (MapView) StartDriver.inner(holder, MapView.class);
        if (map == null) throw new IllegalArgumentException("no map in " + holder);
        List<Marker> shown = new ArrayList<>();
        for (Overlay o : map.getMap().getOverlays()) if (o instanceof Marker && o.isVisible()) shown.add((Marker) o);
        Marker m = null;
        for (Marker s : shown) if (which.equals(s.getTitle())) m = s;
        if (m == null && which.matches("\\d+") && Integer.parseInt(which) < shown.size()) m = shown.get(Integer.parseInt(which));
        if (m == null) throw new IllegalStateException("no marker " + which + " on the map (" + shown.size() + " shown)");
        Point p = map.getMap().getProjection().toScreenLocation(m.getPosition());
        int w = m.getIcon() != null && m.getIcon().getBitmap() != null ? m.getIcon().getBitmap().getWidth() : 0;
        int h = m.getIcon() != null && m.getIcon().getBitmap() != null ? m.getIcon().getBitmap().getHeight() : 0;
        float x = p.x + w * (0.5f - m.getAnchorX()), y = p.y + h * (0.5f - m.getAnchorY());
        System.out.println("(marker " + which + " at " + Math.round(x) + "," + Math.round(y) + " of the map)");
        tap(map, x, y);
    }

    /** longpress:<view id>: a finger held on the view's centre past the long-press time, then lifted. */
    static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, down, down, v.getWidth() / 2f, v.getHeight() / 2f);
        StartDriver.idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(v, MotionEvent.ACTION_UP, down, SystemClock.uptimeMillis(), v.getWidth() / 2f, v.getHeight() / 2f);
        StartDriver.idle(100);
        buzz();
    }

    /** taps:<view id>=<n>: n taps on the view's centre in a row, about 150 ms apart. */
    static void taps(View v, int n) {
        for (int i = 0; i < n; i++) tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** A finger's tap at (x, y) of the view: down, up 50 ms later; the click it makes runs in the 100 ms after. */
    private static void tap(View v, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, down, down, x, y);
        StartDriver.idle(50);
        touch(v, MotionEvent.ACTION_UP, down, SystemClock.uptimeMillis(), x, y);
        StartDriver.idle(100);
    }

    /** One touch event at (x, y) of the view, given to its window as the screen does. */
    private static void touch(View v, int action, long down, long at, float x, float y) {
        int[] in = new int[2];
        v.getLocationInWindow(in);
        MotionEvent e = MotionEvent.obtain(down, at, action, in[0] + x, in[1] + y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** Prints the vibration the step started, if any. */
    private static void buzz() {
        ShadowVibrator vibrator = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class));
        long[] pattern = vibrator.getPattern();
        String now = pattern != null && pattern.length > 1 ? "pattern " + Arrays.toString(pattern) + " ms, repeat " + vibrator.getRepeat()
                : vibrator.getMilliseconds() > 0 ? vibrator.getMilliseconds() + " ms" : pattern != null && pattern.length == 1 ? pattern[0] + " ms" : "";
        if (!now.isEmpty()) System.out.println("(the device vibrates: " + now + ")");
        ShadowVibrator.reset();
    }
}
