package com.velletix.quanminsale.horizontal.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minevia.activity.PhotoSelectActivity;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.order.activity.SaveHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.UploadSaveSignInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The signing photos of an assessed save-house order (push → order detail → 上传签约资料). */
public class UploadSaveSignTest extends HubTest {

    private UploadSaveSignInfoActivity signing() throws Exception {
        hub();
        SaveHouseOrderDetailActivity detail = open(SaveHouseOrderDetailActivity.class, push("save_send_order_info", "701"));
        Intent i = click(detail, R.id.tv_right_upload_sign);
        assertEquals(UploadSaveSignInfoActivity.class.getName(), i.getComponent().getClassName());
        return open(UploadSaveSignInfoActivity.class, i);
    }

    @Test
    public void pickedPhotosAreUploadedAndFiledWithTheOrder() throws Exception {
        UploadSaveSignInfoActivity a = signing();
        assertEquals("业主昵称：钱七", ((TextView) a.findViewById(R.id.tv_manage_name)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_error).getVisibility());
        assertEquals("合同照片不清晰", ((TextView) a.findViewById(R.id.tv_error)).getText().toString());

        RecyclerView photos = (RecyclerView) a.findViewById(R.id.rv_photo_list);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(RentCheckDataTest.photo("contract.png"));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pic_path_list", picked));
        settle();
        assertNotNull("the picked photo shows beside the add cell", photos.findViewHolderForAdapterPosition(1));
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("the add cell is no picture", "1/1",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_preview_index)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.tb_commit_visit).performClick();
        String before = server.received();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();

        String got = since(before);
        assertTrue(got, got.contains("\"/upload-base64-image\""));
        assertTrue(got, called(got, "/house/save-order/save-order-image", "qmmf_save_house_order_id", "701"));
        assertTrue(got, called(got, "/house/save-order/save-order-image", "img_ids", "61"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void commitNeedsAtLeastOnePhoto() throws Exception {
        UploadSaveSignInfoActivity a = signing();
        String before = server.received();

        a.findViewById(R.id.tb_commit_visit).performClick();
        settle();

        assertEquals("至少上传一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).contains("save-order-image"));
    }
}
