package start;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start's device stand-in for the script of a web page (the back end's pages are not here, so no page
 * script runs in the start's WebViews): it asks of the app what a page's script asks.
 * js:<method>=<JSON> calls that method of the object the shown screen registered as "jsBridge"
 * (addJavascriptInterface) with the JSON, on a thread of its own, as a phone's WebView calls it on its
 * JavaBridge thread. link:<url> has the shown page go to that address: the screen's own WebViewClient
 * decides (shouldOverrideUrlLoading), and where it does not take it the page loads it.
 * What the app hands back to a page (loadUrl("javascript:…"), evaluateJavascript) is printed, as [page],
 * and each address a page loads ([page] loads <url>).
 */
final class Pages {

    private Pages() {
    }

    /** js:<method>=<JSON> (or js:<method> for a method without argument). */
    static void js(Activity top, String arg) throws Exception {
        String[] nameJson = arg.split("=", 2);
        WebView page = page(top);
        Object bridge = shadowOf(page).getJavascriptInterface("jsBridge");
        Method m = nameJson.length > 1 ? bridge.getClass().getMethod(nameJson[0], String.class) : bridge.getClass().getMethod(nameJson[0]);
        m.setAccessible(true);
        Throwable[] failed = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                if (nameJson.length > 1) m.invoke(bridge, nameJson[1]);
                else m.invoke(bridge);
            } catch (InvocationTargetException e) {
                failed[0] = e.getCause();
            } catch (IllegalAccessException e) {
                failed[0] = e;
            }
        }, "JavaBridge");
        bridgeThread.start();
        bridgeThread.join(10000);
        if (failed[0] != null) throw new IllegalStateException("the page's call " + nameJson[0] + " failed in the app", failed[0]);
    }

    /** link:<url>: the page goes to that address, through the screen's WebViewClient as the WebView does. */
    static void link(Activity top, String url) {
        WebView page = page(top);
        Uri uri = Uri.parse(url);
        WebResourceRequest request = new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return uri;
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        if (shadowOf(page).getWebViewClient() == null || !shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request)) page.loadUrl(url);
    }

    /**
     * The shown screen's page: its WebView with a jsBridge, a shown one first (a page may be hidden
     * while it loads: its script runs), else its WebView.
     */
    private static WebView page(Activity top) {
        for (int pass = 0; pass < 4; pass++) {
            WebView found = page(top.getWindow().getDecorView(), pass < 2, pass % 2 == 0);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("no web page on " + top.getClass().getSimpleName());
    }

    private static WebView page(View v, boolean withBridge, boolean shown) {
        if (v instanceof WebView && (!shown || v.isShown()) && (!withBridge || shadowOf((WebView) v).getJavascriptInterface("jsBridge") != null)) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView in = page(((ViewGroup) v).getChildAt(i), withBridge, shown);
            if (in != null) return in;
        }
        return null;
    }

    /** The WebView of the start's device: prints what the app hands to the page's script. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            System.out.println("  [page] " + (url != null && url.startsWith("javascript:") ? shortened(url) : "loads " + url));
            super.loadUrl(url, headers);
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            System.out.println("  [page] " + shortened(script));
            super.evaluateJavascript(script, callback);
        }

        /** Long arguments (a picture's base64) shown by their start and length. */
        private static String shortened(String s) {
            return s.length() <= 4000 ? s : s.substring(0, 300) + "…(" + s.length() + " characters)…" + s.substring(s.length() - 40);
        }
    }
}
