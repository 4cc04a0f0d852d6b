package com.velletix.quanminsale.framework.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.view.PicTypeDialog;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/** The landscape web page's script calls (jsBridge), its page analytics, the portrait page's appfunc links. */
public class CommWebHActivityTest extends HubTest {

    private static android.webkit.WebView page(Activity a) {
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.webview)).getView();
    }

    /** The page goes to an appfunc address: the screen's WebViewClient takes it. */
    private static boolean link(Activity a, String param) throws Exception {
        return shadowOf(page(a)).getWebViewClient().shouldOverrideUrlLoading(page(a), "http://appfunc/?param=" + URLEncoder.encode(param, "utf-8"));
    }

    /** The help page the hub's 其他 opens. */
    private static CommWebHActivity help() throws Exception {
        return open(CommWebHActivity.class, click(hub(), R.id.btn_menu_others));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded and compressed
    public void pageAsksForAPictureAndGetsThePickedOneAsBase64() throws Exception {
        CommWebHActivity web = help();
        js(web, R.id.webview, "htmlCallApp", "{\"state\": {\"code\": 10001}}");
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof PicTypeDialog && choice.isShowing());
        ViewGroup items = (ViewGroup) choice.findViewById(android.R.id.content);
        View gallery = null;
        for (int i = 0; i < ((ViewGroup) items.getChildAt(0)).getChildCount(); i++) {
            TextView item = (TextView) ((ViewGroup) items.getChildAt(0)).getChildAt(i);
            if ("从相册选择".equals(item.getText().toString())) gallery = item;
        }
        gallery.performClick();
        Intent pick = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(web.getCacheDir(), "picked.jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();

        String sent = shadowOf(page(web)).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:appCallHtml('"));
        JSONObject json = new JSONObject(sent.substring("javascript:appCallHtml('".length(), sent.length() - 2));
        byte[] jpeg = Base64.decode(json.getJSONObject("data").getString("pic"), Base64.DEFAULT);
        Bitmap got = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(40, got.getWidth());
        assertEquals(30, got.getHeight());
    }

    @Test
    public void pageOpenedAndClosedInsideTheWebPageIsTheCurrentPageMeanwhile() throws Exception {
        CommWebHActivity web = help();
        js(web, R.id.webview, "sendDataPageBuryingPoint", "{\"action_name\": \"LevelExplain\", \"action_status\": \"open\"}");
        assertEquals("LevelExplain", Analytics.getCurrentPage());
        js(web, R.id.webview, "sendDataPageBuryingPoint", "{\"action_name\": \"LevelExplain\"}");
        assertEquals("an event without its status is dropped", "LevelExplain", Analytics.getCurrentPage());
        js(web, R.id.webview, "sendDataPageBuryingPoint", "{\"action_name\": \"LevelExplain\", \"action_status\": \"close\"}");
        assertEquals("", Analytics.getCurrentPage());
    }

    @Test
    public void portraitPageOpensTheProjectItsLinkNamesAndClosesOnBackEvent() throws Exception {
        CommWebHActivity web = help();
        assertTrue(link(web, "{\"action\": \"openWindow\", \"url\": \"" + server.url + "assets/a.html?app_show_view_direct=0\"}"));
        Intent portrait = shadowOf(web).getNextStartedActivity();
        assertEquals(CommWebActivity.class.getName(), portrait.getComponent().getClassName());
        CommWebActivity page = open(CommWebActivity.class, portrait);

        assertTrue(link(page, "{\"action\": \"openProjectDetail\", \"project_id\": \"12\"}"));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("project_id"));
        assertFalse(page.isFinishing());
        assertTrue(link(page, "{\"action\": \"backEvent\"}"));
        assertTrue(page.isFinishing());
    }
}
