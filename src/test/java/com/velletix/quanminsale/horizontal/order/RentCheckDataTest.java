package com.velletix.quanminsale.horizontal.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.minevia.activity.PhotoSelectActivity;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.order.activity.OrderActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentHouseOrderActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentCheckDataActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentCommissionDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The broker uploads a rent commission's papers (push → commission detail → 待上传资料). */
public class RentCheckDataTest extends HubTest {

    private RentCheckDataActivity upload() throws Exception {
        hub();
        RentCommissionDetailActivity detail = open(RentCommissionDetailActivity.class, push("commission_info", "901"));
        Intent i = click(detail, R.id.tv_upload_data);
        assertEquals(RentCheckDataActivity.class.getName(), i.getComponent().getClassName());
        RentCheckDataActivity a = open(RentCheckDataActivity.class, i);
        assertEquals("上传租房结佣资料", ((TextView) a.findViewById(R.id.tv_rent_data_title)).getText().toString());
        return a;
    }

    /** A photo on the device, as the album picker returns it. */
    static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void pickedPhotoIsUploadedThenTheCommissionDataIsSent() throws Exception {
        RentCheckDataActivity a = upload();
        RecyclerView orderPics = (RecyclerView) a.findViewById(R.id.rv_pic_list0);
        orderPics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo("deal.png"));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pic_path_list", picked));
        assertEquals(2, orderPics.getAdapter().getItemCount());
        settle();
        assertNotNull("the picked photo shows beside the add cell", orderPics.findViewHolderForAdapterPosition(1));

        a.findViewById(R.id.tv_commit).performClick();
        String before = server.received();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();

        String got = since(before);
        assertTrue(got, got.contains("\"/upload-base64-image\""));
        assertTrue(got, called(got, "/house/commission/commission-upload", "commission_id", "901"));
        assertTrue(got, called(got, "/house/commission/commission-upload", "jf_deal_order_img", "61"));
        assertTrue(got, called(got, "/house/commission/commission-upload", "commission_table_img", "12"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void uploadModeShowsOnlyTheCommitButton() throws Exception {
        RentCheckDataActivity a = upload();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_commit).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_check_failure).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_check_ok).getVisibility());
    }

    @Test
    public void titleBarIsOnTopAndEachPictureRowHasItsNameAboveIt() throws Exception {
        RentCheckDataActivity a = upload();
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.tv_rent_data_title).getParent();
        assertSame(bar, a.findViewById(R.id.iv_rent_data_back).getParent());
        assertSame(bar, a.findViewById(R.id.tv_commit).getParent());
        assertEquals(0, ((ViewGroup) bar.getParent()).indexOfChild(bar));
        int[] rows = {R.id.rv_pic_list0, R.id.rv_pic_list1, R.id.rv_pic_list2, R.id.rv_pic_list3, R.id.rv_pic_list4};
        String[] names = {"成交订单", "佣金表", "佣金发票", "半发票", "租金卡"};
        for (int n = 0; n < rows.length; n++) {
            View row = a.findViewById(rows[n]);
            ViewGroup g = (ViewGroup) row.getParent();
            assertEquals(names[n], ((TextView) g.getChildAt(g.indexOfChild(row) - 1)).getText().toString());
        }
    }

    @Test
    public void sectionWithoutPhotosStopsTheUpload() throws Exception {
        RentCheckDataActivity a = upload();
        String before = server.received();

        a.findViewById(R.id.tv_commit).performClick();
        settle();

        assertEquals("请添加的完整图片", ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).contains("/house/commission/"));
        assertFalse(a.isFinishing());
    }

    private RentCheckDataActivity review() throws Exception {
        Activity menu = hub();
        BaseApplication.getUserInfo().setIs_b_koji("1");
        Intent i = click(open(OrderActivity.class, click(menu, R.id.rl_menu_my_order)), R.id.tv_zuke_order);
        RentHouseOrderActivity rent = Robolectric.buildActivity(RentHouseOrderActivity.class, i).setup().get();
        rent.findViewById(R.id.rb_commission_deal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        Intent d = tapRow(rent, list(rent), 1); // 全部: 901 待补资料, 902 待初审
        assertTrue(d.getBooleanExtra("isKoji", false));
        RentCommissionDetailActivity detail = open(RentCommissionDetailActivity.class, d);
        RentCheckDataActivity a = open(RentCheckDataActivity.class, click(detail, R.id.tv_check_data));
        assertEquals("初审租房结佣资料", ((TextView) a.findViewById(R.id.tv_rent_data_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_commit).getVisibility());
        return a;
    }

    @Test
    public void kojiPassesTheFirstReviewOfASettledDeal() throws Exception {
        RentCheckDataActivity a = review();
        a.findViewById(R.id.tv_check_ok).performClick();
        String before = server.received();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();

        String got = since(before);
        assertTrue(got, called(got, "/house/commission/koji-examine", "commission_id", "902"));
        assertTrue(got, called(got, "/house/commission/koji-examine", "status", "0"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_right).getVisibility());
    }

    /** The update screen reopens the sections the cause names counted from 1 (1 成交订单 ... 8). */
    @Test
    public void failedSectionsAreSentCountedFromOne() throws Exception {
        RentCheckDataActivity a = review();
        a.findViewById(R.id.tv_check_failure).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.cb_examine_deal_order)).setChecked(true);
        ((CheckBox) d.findViewById(R.id.cb_examine_commission_invoice)).setChecked(true);
        String before = server.received();
        d.findViewById(R.id.btn_examine_confirm).performClick();
        settle();

        String got = since(before);
        assertTrue(got, called(got, "/house/commission/koji-examine", "fail_items", "1,3"));
    }
}
