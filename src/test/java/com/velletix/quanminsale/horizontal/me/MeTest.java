package com.velletix.quanminsale.horizontal.me;

import static org.junit.Assert.*;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.me.activity.*;

import org.junit.Test;

/** The personal centre, rewards and bag, from the hub where it opens them. */
public class MeTest extends H2Test {

    @Test
    public void hubHeadOpensThePersonalCentre() throws Exception {
        android.content.Intent i = fromHub(R.id.img_menu_head, PersonalDataActivity.class);
        int m = mark();
        PersonalDataActivity a = open(PersonalDataActivity.class, i);
        assertSent(since(m), "/app/my/my-info");
        assertTrue(texts(a), texts(a).contains("李四"));
    }

    @Test
    public void eachUserReadsHisOwnSeniority() throws Exception {
        for (String[] u : new String[][] {{"13700000000", "3"}, {"13900000008", "4个月"}}) {    // 王小二, 郑小兵
            logIn(u[0]);
            PersonalDataActivity a = open(PersonalDataActivity.class);
            assertEquals(u[0], u[1], ((android.widget.TextView) a.findViewById(R.id.tv_job_age)).getText().toString());
        }
        logIn("13900000000");    // the stand-in's user is 李四 again for the other tests
    }

    /** 添加小二: each user's share is his own, as its QR code reads (王五 102, then 李四 101). */
    @Test
    public void eachUserSharesHisOwnLink() throws Exception {
        for (String[] u : new String[][] {{"13900000002", "102"}, {"13900000000", "101"}}) {
            com.velletix.quanminsale.framework.base.BaseApplication.logout();
            logIn(u[0]);
            PersonalDataActivity a = open(PersonalDataActivity.class);
            a.findViewById(R.id.rb_add_koji).performClick();
            settle();
            a.findViewById(R.id.img_manager_qrcode).performClick();
            android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) org.robolectric.shadows.ShadowDialog
                    .getLatestDialog().findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
            int[] px = new int[qr.getWidth() * qr.getHeight()];
            qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
            // the dialog's own clean code, read as such: the finder alone misses a few links' codes (some ports)
            String link = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                    java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            assertTrue(link, link.endsWith("/pic/qr-manager-" + u[1] + ".png"));
        }
    }

    @Test
    public void editProfileOpens() throws Exception {
        user();
        assertFalse(open(UpdateDataActivity.class).isFinishing());
    }

    @Test
    public void openingTheEditorSendsNoUpdate() throws Exception {
        user("sex=2");
        int m = mark();
        open(UpdateDataActivity.class);
        assertFalse(since(m), since(m).contains("/app/my/update-user"));
    }

    @Test
    public void tickedServiceTypeIsSent() throws Exception {
        user();
        UpdateDataActivity a = open(UpdateDataActivity.class);
        int m = mark();
        a.findViewById(R.id.cb_purchase_1).performClick();
        settle();
        assertSent(since(m), "/app/my/add-service-project-type", "\"service_project_type\": \"住宅\"");
    }

    @Test
    public void addServiceAreaLoadsTheSites() throws Exception {
        user();
        int m = mark();
        open(AddServiceAreaActivity.class);
        assertSent(since(m), "/app/my/service-site");
    }

    @Test
    public void pickedProvinceListsItsCities() throws Exception {
        user();
        AddServiceAreaActivity a = open(AddServiceAreaActivity.class);
        android.widget.ListView provinces = (android.widget.ListView) a.findViewById(R.id.lv_province);
        int m = mark();
        provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
        settle();
        assertSent(since(m), "\"POST\", \"/search-area\", {\"parent_id\": \"440000\"}");
        assertTrue(texts(a), texts(a).contains("广州市"));
    }

    @Test
    public void hubTaskOpensNoviceRewards() throws Exception {
        android.content.Intent i = fromHub(R.id.rl_menu_my_task, NoviceRewardHActivity.class);
        int m = mark();
        open(NoviceRewardHActivity.class, i);
        assertSent(since(m), "/app/sign/");
    }

    @Test
    public void rewardHistoryLoadsAwards() throws Exception {
        user();
        int m = mark();
        open(RewardHistoryActivity.class);
        assertSent(since(m), "/app/sign/user-sign-award");
    }

    @Test
    public void hubBagLoadsProps() throws Exception {
        android.content.Intent i = fromHub(R.id.rl_menu_my_bag, BagHActivity.class);
        int m = mark();
        open(BagHActivity.class, i);
        assertSent(since(m), "/app/prop/user-prop-list");
    }

    @Test
    public void bagSendButtonShowsOnlyWithAPropPicked() throws Exception {
        BagHActivity bag = open(BagHActivity.class, fromHub(R.id.rl_menu_my_bag, BagHActivity.class));
        ((android.widget.RadioButton) bag.findViewById(R.id.rb_bag_send)).setChecked(true);
        settle();
        int props = ((android.widget.GridView) bag.findViewById(R.id.gv_bag_prop_send)).getAdapter().getCount();
        assertEquals(props > 0, bag.findViewById(R.id.btn_bag_prop_send_use).isShown());
    }

    @Test
    public void serviceAreaTabLoadsTheUsersAreas() throws Exception {
        PersonalDataActivity a = open(PersonalDataActivity.class, fromHub(R.id.img_menu_head, PersonalDataActivity.class));
        int m = mark();
        a.findViewById(R.id.rb_service_area).performClick();
        settle();
        assertSent(since(m), "/app/my/my-service-site");
        assertFalse(texts(a), texts(a).contains("PtrFrameLayout"));
    }
}
