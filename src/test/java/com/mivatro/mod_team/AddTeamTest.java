package com.mivatro.mod_team;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.lib_common.bean.normal.StoreAddressBean;

import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.zhihu.matisse.ui.MatisseActivity;

import jsc.kit.wheel.base.WheelView;

import start.Contacts;

/** Creating a store; the captain's mobile looks up the store and fills the empty fields. */
public class AddTeamTest extends ScreenTest {

    @Test
    public void captainMobileLookupFillsTheForm() throws Exception {
        Activity a = go("/mod_team_library/AddTeamActivity");
        TextView phone = a.findViewById(R.id.etPhoneNum);
        phone.requestFocus();
        phone.setText("13800000002");
        a.findViewById(R.id.etManagerName).requestFocus();
        settle();
        assertEquals("13800000002", calls("app/squadron/info_by_captain").get(0).get("mobile").getAsString());
        assertEquals("刘店长", ((TextView) a.findViewById(R.id.etManagerName)).getText().toString());
        assertEquals("一分队门店", ((TextView) a.findViewById(R.id.etTeamName)).getText().toString());
    }

    @Test
    public void aContactPickedFillsThePhoneAndManager() throws Exception {
        Contacts.device();
        Activity a = go("/mod_team_library/AddTeamActivity");
        a.findViewById(R.id.tvGotoContact).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, asked.intent.getType());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, Contacts.pick(a, 1));
        assertEquals("13900000005", ((TextView) a.findViewById(R.id.etPhoneNum)).getText().toString());
        assertEquals("刘二", ((TextView) a.findViewById(R.id.etManagerName)).getText().toString());
    }

    @Test
    public void theSubmittedStoreIsListed() throws Exception {
        submit("天河新店", 0);
        java.util.List<com.google.gson.JsonObject> sent = calls("app/squadron/squadron_join_alliance");
        assertEquals("天河新店", sent.get(sent.size() - 1).get("squadron_name").getAsString());
        assertShows(go("/mod_team_library/TeamManagerActivity"), "天河新店", "陈一");
        assertShows(go("/mod_team_library/ChannelActivity"), "本月", "天河新店");
    }

    @Test
    public void anAddedStoreIsListedUnderItsOwnWaiterAndStatusOnly() throws Exception {
        submit("体育西店", 1);
        Activity c = go("/mod_team_library/ChannelActivity");
        assertShows(c, "体育西店", "王小二", "未签约");
        RecyclerView filters = c.findViewById(R.id.rvScreen);
        int[][] picks = {{1, 1}, {1, 2}, {2, 1}};   // 小二 王驻场, 小二 王小二, then 已签约
        boolean[] listed = {false, true, false};
        for (int i = 0; i < picks.length; i++) {
            item(filters, picks[i][0]).performClick();
            settle();
            pick(picks[i][1]);
            assertEquals(listed[i], text(c).contains("体育西店"));
        }
    }

    @Test
    public void eachAddedStoreRowOpensItsOwnPage() throws Exception {
        submit("珠江新店", 0);
        submit("体育东店", 1);
        for (String list : new String[]{"/mod_team_library/TeamManagerActivity", "/mod_team_library/ChannelActivity"}) {
            assertShows(row(go(list), "珠江新店"), "珠江新店", "陈一", "服务小二：王驻场");
            assertShows(row(go(list), "体育东店"), "体育东店", "陈一", "服务小二：王小二");
        }
    }

    @Test
    public void anAddedStoresPageShowsThePicturesUploadedForIt() throws Exception {
        for (String name : new String[]{"花城新店", "猎德新店"}) {
            submit(name, 0);
            java.util.List<com.google.gson.JsonObject> sent = calls("app/squadron/squadron_join_alliance");
            com.google.gson.JsonObject store = sent.get(sent.size() - 1);
            Activity page = row(go("/mod_team_library/TeamManagerActivity"), name);
            assertEquals(pictures(store, "door_pic"), shown(page, R.id.rvStoreImg));
            assertEquals(pictures(store, "business_license_pic"), shown(page, R.id.rvLicenseImg));
        }
    }

    @Test
    public void anAddedStoresPageShowsTheAgreementPicturesPostedForIt() throws Exception {
        String[] names = {"员村新店", "车陂新店"};
        int[] deals = {2, 0};
        for (int i = 0; i < names.length; i++) {
            submit(names[i], 0, deals[i]);
            java.util.List<com.google.gson.JsonObject> sent = calls("app/squadron/squadron_join_alliance");
            com.google.gson.JsonObject store = sent.get(sent.size() - 1);
            java.util.List<String> posted = new ArrayList<>();   // the addresses posted (none: the field left out)
            for (String url : (store.has("deal_pic") ? store.get("deal_pic").getAsString() : "").split(",")) if (!url.isEmpty()) posted.add(url);
            assertEquals(deals[i], posted.size());
            assertEquals(posted, shown(row(go("/mod_team_library/TeamManagerActivity"), names[i]), R.id.rvDealImg));
        }
    }

    /** The addresses of the pictures whose upload ids the request posted in that field ("3,"). */
    private static java.util.List<String> pictures(com.google.gson.JsonObject sent, String field) {
        java.util.List<String> out = new ArrayList<>();
        for (String id : sent.get(field).getAsString().split(",")) if (!id.isEmpty()) out.add(server.url + "pic/u" + id + ".jpg");
        return out;
    }

    /** The pictures a shown picture list of the page holds. */
    private static java.util.List<String> shown(Activity page, int list) {
        RecyclerView rv = page.findViewById(list);
        return rv.isShown() ? ((com.chad.library.adapter.base.BaseQuickAdapter<String, ?>) rv.getAdapter()).getData() : new ArrayList<>();
    }

    /** Taps the list's row that shows that name and opens the page it starts. */
    private Activity row(Activity list, String name) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rvData);
        int n = 0;
        while (!text(item(rv, n)).contains(name)) n++;
        item(rv, n).performClick();
        settle();
        return next();
    }

    private void submit(String name, int waiter) throws Exception {
        submit(name, waiter, 0);
    }

    /** Fills the new-store form (its 小二 that many rows down the picker, that many 战略协议 pictures) and submits it. */
    private void submit(String name, int waiter, int deals) throws Exception {
        Activity a = go("/mod_team_library/AddTeamActivity");
        ((TextView) a.findViewById(R.id.etTeamName)).setText(name);
        ((TextView) a.findViewById(R.id.etAddressDetails)).setText("天河路208号");
        ((TextView) a.findViewById(R.id.etManagerName)).setText("陈一");
        ((TextView) a.findViewById(R.id.etPhoneNum)).setText("13900000002");
        ((TextView) a.findViewById(R.id.etSmsCode)).setText("123456");
        a.findViewById(R.id.tvServiceCity).performClick();
        settle();
        item(dialog().findViewById(R.id.rvServiceLocation), 0).performClick();
        dialog().dismiss();
        a.findViewById(R.id.tvSelectAddress).performClick();
        shadowOf(a).receiveResult(started(), Activity.RESULT_OK, new Intent().putExtra("team_store_address", new StoreAddressBean()));
        for (int id : new int[]{R.id.tvTimeFrom, R.id.tvTimeTo}) {
            a.findViewById(id).performClick();
            settle();
            dialog().findViewById(R.id.btnComfirm).performClick();
        }
        a.findViewById(R.id.tvWaiterName).performClick();
        settle();
        pick(waiter);
        for (int group = 0; group < (deals > 0 ? 3 : 2); group++) {
            item(a.findViewById(R.id.rvSelectImg), group).findViewById(R.id.imgSelect).performClick();
            ArrayList<String> paths = new ArrayList<>();
            for (int n = 0; n < (group == 2 ? deals : 1); n++) {
                File pic = new File(a.getCacheDir(), group == 2 ? "deal" + n + ".jpg" : "door.jpg");
                try (FileOutputStream out = new FileOutputStream(pic)) {
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                paths.add(pic.getPath());
            }
            shadowOf(a).receiveResult(started(), Activity.RESULT_OK, new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        }
        a.findViewById(R.id.btnComfirm).performClick();
        settle();
    }

    /** Taps the shown picker's wheel that many rows below its middle (as a finger), then confirms. */
    private static void pick(int rows) throws Exception {
        WheelView w = dialog().findViewById(R.id.wvSinglePick);
        float y = w.getHeight() / 2f + rows * w.getHeight() / 5f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            w.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, y, 0));
        dialog().findViewById(R.id.btnComfirm).performClick();
        settle();
    }
}
