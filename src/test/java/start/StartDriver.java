package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inspector.WindowInspector;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.Priority;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs one program under Robolectric (the host) with the Application it names, shows its
 * launcher screen, then takes the steps given on the command line, follows each activity the app
 * starts, prints each screen's visible text and writes a PNG of it to target/screens.
 * Run through ./start (program and steps in the system properties start.program and start.steps).
 * Steps, separated by spaces: click:<view id>  type:<view id or hint>=<text>  item:<list id>=<n>  back  wait:<ms>
 *   click:<view id>=<n> clicks the n-th (from 0) visible view of a repeated id
 *   tap:<word> taps the view that carries that word as a finger does: its innermost clickable view takes it
 *   search:<view id> presses the keyboard's search key in that field
 *   enter:<view id> presses the Enter key in that field
 *   pick:<n> answers the pick a screen asked last (ACTION_PICK): picture n (newest first) in the device's gallery,
 *     or, for a contact pick (a phone), contact n in its contacts app
 *   item: taps the row as a finger does: the row's own click if it has one, else the list's item click
 *   sms:<view id>=<mobile> types the code the server stand-in last sent to that phone
 *   push:opened=<extras JSON> / push:arrived=<extras JSON> hands the program's JPush receiver the
 *     broadcast of a notification the user opens / that arrives (Push), as the JPush service does
 *   js:<method>=<JSON> the shown page's script calls that method of the screen's jsBridge (Pages)
 *   link:<url> the shown page goes to that address through the screen's WebViewClient (Pages)
 *   finger:ok / finger:no touches the fingerprint sensor with the enrolled finger or a foreign one (Gestures)
 *   draw:<view id> draws a stroke across the view; point:<view id>=<x>,<y> taps that point of it (pixels);
 *   marker:<view id>=<title or n> taps a marker of the map in that view; longpress:<view id> holds a finger
 *   on it (longpress:<view id>=<n>: on the n-th visible one, as click); taps:<view id>=<n> taps it n times within a moment (these are touch events given to the window)
 *   scan:<text> holds a QR code of that text up to the device's camera (Camera), where the shown scanner decodes it
 * What the app hands back to a page's script is printed as [page].
 * Steps act on the shown view of that id or word (dialogs and pop-ups first); a view that is not
 * shown stops the run. The device's storage has DCIM/Camera with a few pictures, which its media store
 * (Media) lists; /sdcard is that storage (where the link can be made). It holds a few contacts
 * with a mobile number each (Contacts). The device reports a position in
 * 广州 with its address (position()), with location (GPS and network) on. Each service the app
 * starts runs (Services), and a screen started from a receiver or a service is followed too.
 * The device has a fingerprint sensor with one finger enrolled (Gestures).
 * Its back camera (Camera) opens, focuses and takes a picture of the newest of those pictures.
 * A screen opened over another pauses and stops it; when the top one closes, the one below restarts
 * and resumes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Pages.Page.class, Camera.Lens.class})
public class StartDriver {

    /** program name -> Application class, launcher activity */
    static final String[][] PROGRAMS = {
            {"mivatro", "com.mivatro.lib_common.base.MivaTroApplication", "com.mivatro.mod_login.widget.SplashActivity"},
            {"velletix", "com.velletix.quanminsale.framework.base.BaseApplication", "com.velletix.quanminsale.client.main.activity.SplashActivity"},
            {"picker", "com.minevia.App", "com.minevia.activity.MainActivity"},
    };

    static String[] program() {
        String name = System.getProperty("start.program", "mivatro");
        for (String[] p : PROGRAMS) if (p[0].equals(name)) return p;
        throw new IllegalArgumentException("no program " + name);
    }

    /** Gives Robolectric the Application of the program asked for (registered in META-INF/services). */
    @Priority(0)
    public static class Programs implements GlobalConfigProvider {
        @SuppressWarnings("unchecked")
        @Override
        public Config get() {
            if (System.getProperty("start.program") == null) return new Config.Builder().build();
            try {
                return new Config.Builder().setApplication((Class<? extends Application>) Class.forName(program()[1], false, StartDriver.class.getClassLoader()))
                        .setQualifiers("w1280dp-h800dp-land").build();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Activity top;
    /** The screens opened so far; back to the one below when the top one finishes. */
    private final List<Activity> screens = new ArrayList<>();
    /**
     * Each screen's life cycle, driven as a phone does: paused and stopped under a new one, restarted
     * and resumed when it is on top again.
     */
    private final Map<Activity, ActivityController<? extends Activity>> cycles = new HashMap<>();
    /** The screen in front (resumed); the others are stopped. */
    private Activity resumed;
    /**
     * The screen that asked for each screen opened for a result, with the intent it asked with (the
     * opened screen gets a copy: it may change its own, as a crop screen sets its output in it).
     */
    private final Map<Activity, Map.Entry<Activity, Intent>> askers = new HashMap<>();
    /** The pick an app last asked of the device's gallery or contacts app (ACTION_PICK), and the screen that asked: pick: answers it. */
    private ShadowActivity.IntentForResult galleryAsked;
    private Activity galleryAsker;
    private Toast lastToast;
    private int screen;

    @Test
    public void start() throws Exception {
        String url = System.getProperty("start.server");
        if (url != null) {
            // The apps' own settings: mivatro's Api reads "base_url" from SPUtils' preferences.
            RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", 0).edit().putString("base_url", url).commit();
            // velletix's BaseApplication.initServerUrls reads "server_url"; onCreate has run, so it is called again.
            if (program()[0].equals("velletix")) {
                RuntimeEnvironment.getApplication().getSharedPreferences("quanminsale", 0).edit().putString("server_url", url).commit();
                Class.forName(program()[1]).getMethod("initServerUrls").invoke(null);
            }
        }
        // The user grants what the app asks for, as on a device's permission prompt.
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) shadowOf(app).grantPermissions(asked);
        Media.device(url);
        Contacts.device();
        Gestures.device();
        Camera.device();
        sdcard();
        LocationClient.setDeviceLocation(position());
        locationOn();
        // The device's clock reads this machine's time, as a phone's does (Robolectric's starts at 1970): a date picker opens on today.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), program()[2]);
        open(launch, null);
        for (String step : System.getProperty("start.steps", "").trim().split("\\s+")) {
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            act(step);
            settle();
            closeFinished();
            if (!follow()) show();
        }
    }

    /**
     * The device's position as its location service reports it (Baidu bd09ll, with the address the
     * service looks up for it): a fixed point in 广州, 天河城 on 天河路.
     */
    static BDLocation position() {
        BDLocation fix = new BDLocation();
        fix.setLatitude(23.138);
        fix.setLongitude(113.3334);
        fix.setRadius(30);
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setLocationDescribe("在天河城附近");
        fix.setAddr(new Address.Builder().country("中国").province("广东省").city("广州市").cityCode("257").district("天河区")
                .street("天河路").adcode("440106").address("广东省广州市天河区天河路208号").build());
        return fix;
    }

    /** Location is on, GPS and network, as on a phone where location is allowed. */
    static void locationOn() {
        android.location.LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * The device's /sdcard is its shared storage, as on a phone (where /sdcard links to it): /sdcard
     * links to the storage of this run, so a file the app writes or reads under /sdcard is that file.
     * Where this machine's user may not make the link, the run goes on without it.
     */
    static void sdcard() {
        Path link = Paths.get("/sdcard");
        try {
            if (Files.isSymbolicLink(link)) Files.delete(link);
            if (!Files.exists(link)) Files.createSymbolicLink(link, Environment.getExternalStorageDirectory().toPath());
        } catch (IOException | SecurityException e) {
            System.out.println("(no /sdcard link (" + e + "): the run goes on without it; what the app writes under /sdcard is missing)");
        }
    }

    private void open(Intent intent, Activity asker) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // the screen below pauses, the new one comes up, then the one below stops (it is no longer seen)
        Activity below = resumed;
        if (below != null) cycles.get(below).pause();
        ActivityController<? extends Activity> cycle = Robolectric.buildActivity(cls, new Intent(intent)).setup();
        if (below != null) cycles.get(below).stop();
        top = resumed = cycle.get();
        cycles.put(top, cycle);
        if (asker != null) askers.put(top, Map.entry(asker, intent));
        screens.add(top);
        settle();
        show();
        follow();
        if (closeFinished()) show();
    }

    /**
     * Closes the screens on top that have finished, as a phone does at once: the closing screen pauses,
     * the one below restarts, takes the result, resumes; then the closed one stops. Says whether one closed.
     */
    private boolean closeFinished() throws Exception {
        boolean closed = false;
        while (top.isFinishing() && screens.size() > 1) {
            Activity gone = top;
            screens.remove(gone);
            top = screens.get(screens.size() - 1);
            // as on a phone: the closing screen pauses, the one below restarts, takes the result, resumes; then the closed one stops
            ActivityController<? extends Activity> cycle = cycles.remove(gone);
            boolean front = gone == resumed;
            if (front) cycle.pause();
            if (!top.isFinishing()) cycles.get(top).restart();
            Map.Entry<Activity, Intent> asker = askers.remove(gone);
            if (asker != null) shadowOf(asker.getKey()).receiveResult(asker.getValue(), shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
            resumed = top.isFinishing() ? null : top;
            if (resumed != null) cycles.get(top).resume();
            if (front) cycle.stop();
            cycle.destroy();
            settle();
            closed = true;
        }
        return closed;
    }

    /** Opens each activity the app has started since the last look; says whether there was one. */
    private boolean follow() throws Exception {
        boolean opened = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult asked = shadowOf(top).getNextStartedActivityForResult();
            if (next.getComponent() == null) {
                System.out.println("(started outside the app: " + next + ")");
                if (Intent.ACTION_PICK.equals(next.getAction()) && asked != null) { galleryAsked = asked; galleryAsker = top; }
                continue;
            }
            open(next, asked != null && asked.requestCode >= 0 ? top : null);
            opened = true;
        }
        return opened;
    }

    /** Lets the main looper and the app's background work run for a while. */
    private void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            idle(200);
            Services.run();
            if (screens.size() > 1 && top.isFinishing()) return; // closed at once, as on a phone
            Thread.sleep(100);
        }
    }

    /**
     * Runs the main looper's tasks for ms of its clock. As on a device, the clock goes on while a task
     * runs (a millisecond each here), so an animation that re-posts itself until its time is up ends.
     */
    public static void idle(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        while (SystemClock.uptimeMillis() < end) {
            if (looper.isIdle()) {
                long next = looper.getNextScheduledTaskTime().toMillis();
                if (next == 0 || next > end) break;
            } else {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            looper.runOneTask();
        }
        long rest = end - SystemClock.uptimeMillis();
        if (rest > 0) ShadowSystemClock.advanceBy(Duration.ofMillis(rest));
    }

    private void act(String step) throws Exception {
        String[] kv = step.split(":", 2);
        String arg = kv.length > 1 ? kv[1] : "";
        switch (kv[0]) {
            case "click": nth(arg).performClick(); break;
            case "tap": {
                // a finger's tap goes to the innermost clickable view under it
                View v = find(arg, 0);
                while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
                press(v);
                break;
            }
            case "search":
                // as the keyboard's search key: the field's OnEditorActionListener, then the default handling
                ((EditText) inner(find(arg), EditText.class)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "done":
                // as the keyboard's Done key: the field's OnEditorActionListener, then the default handling
                ((EditText) inner(nth(arg), EditText.class)).onEditorAction(EditorInfo.IME_ACTION_DONE);
                break;
            case "enter": {
                // as the keyboard's Enter key, pressed and let go in that field
                View field = inner(find(arg), EditText.class);
                field.requestFocus();
                field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
            }
            case "type":
                ((EditText) inner(find(arg.split("=", 2)[0]), EditText.class)).setText(arg.split("=", 2)[1]);
                break;
            case "sms": {
                String[] idMobile = arg.split("=", 2);
                ((EditText) inner(find(idMobile[0]), EditText.class)).setText(Server.sms(System.getProperty("start.server"), idMobile[1]));
                break;
            }
            case "item": {
                // the list itself, or the one inside a pull-to-refresh wrapper; row n is scrolled into view
                View list = inner(find(arg.split("=", 2)[0]), RecyclerView.class, android.support.v7.widget.RecyclerView.class, AdapterView.class);
                int n = Integer.parseInt(arg.split("=", 2)[1]);
                if (list == null) throw new IllegalArgumentException("no list in " + arg.split("=", 2)[0]);
                View row;
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(n);
                    idle(200);
                    row = ((RecyclerView) list).getLayoutManager().findViewByPosition(n);
                } else if (list instanceof android.support.v7.widget.RecyclerView) {
                    ((android.support.v7.widget.RecyclerView) list).scrollToPosition(n);
                    idle(200);
                    row = ((android.support.v7.widget.RecyclerView) list).getLayoutManager().findViewByPosition(n);
                } else {
                    AdapterView<?> av = (AdapterView<?>) list;
                    if (n < av.getFirstVisiblePosition() || n > av.getLastVisiblePosition()) av.setSelection(n);
                    idle(200);
                    row = av.getChildAt(n - av.getFirstVisiblePosition());
                }
                tap(row, step);
                press(row);
                break;
            }
            case "back": {
                List<View> shown = windows();
                View last = shown.isEmpty() ? null : shown.get(shown.size() - 1);
                if (last == null) top.onBackPressed();
                else if (dialogOf(last) != null) dialogOf(last).onBackPressed();
                else {
                    // a pop-up closes on the back key
                    last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            }
            case "pick": {
                // the device's gallery: picture n (newest first) goes back to the screen that asked; its contacts app: contact n
                if (Contacts.asked(galleryAsked.intent)) { shadowOf(galleryAsker).receiveResult(galleryAsked.intent, Activity.RESULT_OK, Contacts.pick(top, Integer.parseInt(arg))); break; }
                try (android.database.Cursor c = top.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id"}, null, null, "date_added DESC")) {
                    c.moveToPosition(Integer.parseInt(arg));
                    Intent picked = new Intent().setData(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
                    shadowOf(galleryAsker).receiveResult(galleryAsked.intent, Activity.RESULT_OK, picked);
                }
                break;
            }
            case "js": Pages.js(top, arg); break;
            case "link": Pages.link(top, arg); break;
            case "scan": Camera.scan(top, arg); break;
            case "wait":
                idle(Long.parseLong(arg));
                break;
            case "push": Push.send(program()[1], arg); break;
            case "finger": Gestures.finger(arg.equals("ok")); break;
            case "draw": Gestures.draw(find(arg)); break;
            case "point": Gestures.point(find(arg.split("=", 2)[0]), arg.split("=", 2)[1]); break;
            case "marker": Gestures.marker(find(arg.split("=", 2)[0]), arg.split("=", 2)[1]); break;
            case "longpress": Gestures.longPress(nth(arg)); break;
            case "taps": Gestures.taps(find(arg.split("=", 2)[0]), Integer.parseInt(arg.split("=", 2)[1])); break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * A finger's tap on a view: its own click if it takes clicks (a row that does, as on a device);
     * else, for a row of a list (AdapterView), the list's item click for that row.
     */
    private static void press(View v) {
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int n = list.getPositionForView(v);
            list.performItemClick(v, n, list.getItemIdAtPosition(n));
        } else {
            v.performClick();
        }
    }

    /** The dialogs showing now over the top screen (other screens' dialogs are under it or gone), newest last. */
    private List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && ofTop(d.getContext())) out.add(d);
        return out;
    }

    private boolean ofTop(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c == top || !(c instanceof Activity);
    }

    /** The windows showing over the top screen, its dialogs' and its pop-ups' (PopupWindow), newest last. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        for (View w : WindowInspector.getGlobalWindowViews())
            if (dialogOf(w) != null || w.getClass().getName().startsWith(PopupWindow.class.getName() + "$") && ofTop(w.getContext())) out.add(w);
        return out;
    }

    private Dialog dialogOf(View window) {
        for (Dialog d : dialogs()) if (d.getWindow().getDecorView() == window) return d;
        return null;
    }

    private View find(String name) {
        return find(name, 0);
    }

    /** The view a step's "<view id>[=<n>]" names: the n-th visible of that id, from 0 (find). */
    private View nth(String arg) {
        String[] idN = arg.split("=", 2);
        return find(idN[0], idN.length > 1 ? Integer.parseInt(idN[1]) : 0);
    }

    /**
     * The shown view of that id name in the windows over the top screen (newest first), else in the top
     * screen; where the app has no such id, the view that carries that word (its text or hint). For
     * n > 0 the n-th (from 0) of those visible.
     */
    private View find(String name, int n) {
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
        List<View> all = new ArrayList<>();
        List<View> shown = windows();
        for (int i = shown.size() - 1; i >= 0; i--) named(shown.get(i), id, name, all);
        named(top.getWindow().getDecorView(), id, name, all);
        if (all.isEmpty()) throw new IllegalArgumentException("no view " + name + " on " + top.getClass().getSimpleName());
        if (n > 0) {
            List<View> visible = new ArrayList<>();
            for (View v : all) if (v.isShown()) visible.add(v);
            return tap(n < visible.size() ? visible.get(n) : null, name + "=" + n);
        }
        for (View v : all) if (shown(v)) return v;
        for (View v : all) if (v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) return tap(v, name);
        return tap(all.get(0), name);
    }

    private static void named(View v, int id, String word, List<View> out) {
        if (id != 0 ? v.getId() == id : v instanceof TextView && (word.equals(((TextView) v).getText().toString().trim())
                || ((TextView) v).getHint() != null && word.equals(((TextView) v).getHint().toString()))) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) named(((ViewGroup) v).getChildAt(i), id, word, out);
    }

    /** Visible, with a non-zero size and inside the screen, as a user sees it. */
    private static boolean shown(View v) {
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect());
    }

    /**
     * The view, if shown (a scrolling parent scrolls it into view first where it is out of view);
     * else the run stops, since a user can't tap it.
     */
    private View tap(View v, String what) {
        if (v != null && v.isShown() && !shown(v)) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            idle(200);
        }
        if (shown(v)) return v;
        throw new IllegalStateException(what + " is not shown on " + top.getClass().getSimpleName() + (v == null ? "" :
                " (" + (!v.isShown() ? "hidden" : "size " + v.getWidth() + "x" + v.getHeight()
                + (v.getWidth() > 0 && v.getHeight() > 0 ? ", outside the screen or its parent" : "")) + "): a user can't tap it"));
    }

    /** v, or the first view inside it (depth first) of one of these kinds. */
    static View inner(View v, Class<?>... kinds) {
        for (Class<?> k : kinds) if (k.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View in = inner(((ViewGroup) v).getChildAt(i), kinds);
            if (in != null) return in;
        }
        return null;
    }

    private void show() {
        View root = top.getWindow().getDecorView();
        System.out.println("== " + top.getClass().getName() + (top.isFinishing() ? " (finished)" : ""));
        List<String> text = new ArrayList<>();
        collect(root, text);
        for (String t : text) System.out.println("  " + t);
        for (View w : windows()) {
            System.out.println("  [" + (dialogOf(w) != null ? "dialog " + dialogOf(w).getClass().getSimpleName() : "popup") + "]");
            List<String> dt = new ArrayList<>();
            collect(w, dt);
            for (String t : dt) System.out.println("    " + t);
            root = w;
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            List<String> tt = new ArrayList<>();
            if (toast.getView() != null) collect(toast.getView(), tt);
            System.out.println("  [toast] " + (tt.isEmpty() ? ShadowToast.getTextOfLatestToast() : String.join(" ", tt)));
            lastToast = toast;
        }
        png(root);
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = "";
            try {
                if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException idSetInCode) {
            }
            out.add((id.isEmpty() ? "" : "#" + id + " ") + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private void png(View root) {
        try {
            int w = root.getWidth() > 0 ? root.getWidth() : 1280, h = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File dir = new File("target/screens");
            dir.mkdirs();
            File f = new File(dir, String.format("%02d-%s.png", ++screen, top.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (picture: " + f + ")");
        } catch (Throwable t) {
            System.out.println("  (no picture: " + t + ")");
        }
    }
}
