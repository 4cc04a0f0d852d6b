package start;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.CameraPreview;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * A stand-in for the start device's camera (android.hardware.Camera): one back camera, which
 * focuses when asked and takes a picture of what is in front of it. In front of it is one of the
 * device's own pictures (the newest in its media store, Media), handed back as the JPEG; or, while a
 * scan: step holds one up, a QR code of the step's text, which the preview frames carry (NV21, the
 * code where the scanner's viewfinder is). The device's display also gives each shown SurfaceView its
 * surface, as a phone's window does: created and sized when laid out on a resumed screen, destroyed
 * when the screen stops.
 */
public class Camera {

    /** The text of the QR code held up to the camera, or null. */
    private static String code;
    /** The cameras previewing now. */
    private static final List<Lens> previewing = new ArrayList<>();
    /** Each surface given, with the size it was last given. */
    private static final Map<SurfaceView, Rect> surfaces = new HashMap<>();
    /** The screens whose layouts give their surfaces (listened to once each). */
    private static final Set<View> laidOut = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * The device's back camera (its sensor turned 90 degrees from the screen's natural way, as a
     * phone's), its display's surfaces and its sound.
     */
    static void device() {
        ShadowCamera.addCameraInfo(0, back());
        // the device's player plays each sound given (as the scanner's beep after a picture) for a fifth of a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                View decor = a.getWindow().getDecorView();
                if (laidOut.add(decor)) decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> give(decor));
                decor.post(() -> give(decor));
            }

            @Override
            public void onActivityStopped(Activity a) {
                for (SurfaceView s : new ArrayList<>(surfaces.keySet())) {
                    if (s.getRootView() != a.getWindow().getDecorView()) continue;
                    surfaces.remove(s);
                    for (android.view.SurfaceHolder.Callback c : new ArrayList<>(shadowOf(s).getFakeSurfaceHolder().getCallbacks())) c.surfaceDestroyed(s.getHolder());
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {}
        });
    }

    private static android.hardware.Camera.CameraInfo back() {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        return back;
    }

    /** Gives each shown SurfaceView under v its surface, or its new size. */
    private static void give(View v) {
        if (v instanceof SurfaceView && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) {
            SurfaceView s = (SurfaceView) v;
            Rect size = new Rect(0, 0, v.getWidth(), v.getHeight());
            Rect was = surfaces.put(s, size);
            if (was == null) for (android.view.SurfaceHolder.Callback c : new ArrayList<>(shadowOf(s).getFakeSurfaceHolder().getCallbacks())) c.surfaceCreated(s.getHolder());
            if (!size.equals(was)) shadowOf(s).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBX_8888, size.width(), size.height());
        }
        if (v instanceof TextureView && !((TextureView) v).isAvailable() && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) {
            TextureView t = (TextureView) v;
            t.setSurfaceTexture(new SurfaceTexture(false));
            if (t.getSurfaceTextureListener() != null) t.getSurfaceTextureListener().onSurfaceTextureAvailable(t.getSurfaceTexture(), v.getWidth(), v.getHeight());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) give(((ViewGroup) v).getChildAt(i));
    }

    /**
     * The step scan:<text>: a QR code of text is held up to the camera, in the viewfinder of the
     * screen's scanner, while the previewing cameras hand their frames to whoever asks (about 30 a
     * second), until no one has asked for one for a second or ten seconds have passed.
     */
    static void scan(Activity screen, String text) throws InterruptedException {
        code = text;
        long end = System.currentTimeMillis() + 10000, asked = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - asked < 1000) {
            StartDriver.idle(33);
            Thread.sleep(33);
            for (Lens lens : new ArrayList<>(previewing)) if (lens.frame(viewfinder(screen.getWindow().getDecorView()))) asked = System.currentTimeMillis();
        }
        code = null;
    }

    /** The viewfinder of a shown scanner (zxing's CameraPreview), in its preview's frame, or null. */
    private static Rect viewfinder(View v) {
        if (v instanceof CameraPreview && v.isShown()) return ((CameraPreview) v).getPreviewFramingRect();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Rect r = viewfinder(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** The camera itself, as Robolectric's ShadowCamera with focusing, frames and pictures. */
    @Implements(android.hardware.Camera.class)
    public static class Lens extends ShadowCamera {
        @RealObject
        private android.hardware.Camera camera;
        /** Who asked for the next preview frame (zxing asks one at a time). */
        private android.hardware.Camera.PreviewCallback frames;
        /** The looper the camera's callbacks come on: the one of the thread that opened it, else the main one. */
        private final Handler events = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());

        @Implementation
        @Override
        protected void startPreview() {
            super.startPreview();
            if (!previewing.contains(this)) previewing.add(this);
        }

        @Implementation
        @Override
        protected void stopPreview() {
            super.stopPreview();
            previewing.remove(this);
        }

        @Implementation
        @Override
        protected void release() {
            stopPreview();
            super.release();
        }

        /** Turns the preview on the screen; the sensor stays as it lies (ShadowCamera would take this for its orientation). */
        @Implementation
        @Override
        protected void setDisplayOrientation(int degrees) {
            super.setDisplayOrientation(degrees);
            ShadowCamera.addCameraInfo(0, back());
        }

        @Implementation
        @Override
        protected void setOneShotPreviewCallback(android.hardware.Camera.PreviewCallback cb) {
            super.setOneShotPreviewCallback(cb);
            frames = cb;
        }

        /** Hands a frame to whoever asked for one; says whether someone had. */
        boolean frame(Rect viewfinder) {
            android.hardware.Camera.PreviewCallback to = frames;
            if (to == null || code == null) return false;
            frames = null;
            android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
            to.onPreviewFrame(nv21(size.width, size.height, viewfinder), camera);
            return true;
        }

        /** The QR code of the text held up, black on white, filling the viewfinder (else half the frame, centred). */
        private static byte[] nv21(int w, int h, Rect viewfinder) {
            Rect at = viewfinder != null ? viewfinder : new Rect(w / 4, h / 4, w * 3 / 4, h * 3 / 4);
            int side = Math.min(at.width(), at.height()) * 9 / 10;
            byte[] frame = new byte[w * h * 3 / 2];
            Arrays.fill(frame, 0, w * h, (byte) 255);
            Arrays.fill(frame, w * h, frame.length, (byte) 128);
            BitMatrix qr;
            try {
                qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 0, 0, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.MARGIN, 1));
            } catch (com.google.zxing.WriterException e) {
                throw new IllegalArgumentException(e);
            }
            int x0 = at.centerX() - side / 2, y0 = at.centerY() - side / 2;
            for (int y = 0; y < side; y++)
                for (int x = 0; x < side; x++)
                    if (qr.get(x * qr.getWidth() / side, y * qr.getHeight() / side) && y0 + y >= 0 && y0 + y < h && x0 + x >= 0 && x0 + x < w) frame[(y0 + y) * w + x0 + x] = 0;
            return frame;
        }

        /** Focuses at once, and says so on the camera's looper (not once released, as a camera doesn't). */
        @Implementation
        @Override
        protected void autoFocus(android.hardware.Camera.AutoFocusCallback cb) {
            super.autoFocus(cb);
            events.post(() -> {
                if (hasRequestedAutoFocus() && !isReleased()) invokeAutoFocusCallback(true, camera);
            });
        }

        /** The shutter, then the picture of what is in front (the device's newest picture) as the JPEG; the preview stops, as on a phone. */
        @Implementation
        @Override
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw, android.hardware.Camera.PictureCallback jpeg) {
            stopPreview();
            events.post(() -> {
                if (isReleased()) return;
                if (shutter != null) shutter.onShutter();
                if (raw != null) raw.onPictureTaken(null, camera);
                if (jpeg != null) jpeg.onPictureTaken(picture(), camera);
            });
        }

        private static byte[] picture() {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, "date_added DESC")) {
                c.moveToFirst();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                BitmapFactory.decodeFile(c.getString(0)).compress(Bitmap.CompressFormat.JPEG, 90, out);
                return out.toByteArray();
            }
        }
    }
}
