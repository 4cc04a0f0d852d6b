package com.velletix.quanminsale.horizontal.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minevia.activity.PhotoSelectActivity;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.KojiLogManager;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.main.activity.AddGroupQrcodeHActivity;
import com.velletix.quanminsale.horizontal.main.activity.ComplaintActivity;
import com.velletix.quanminsale.horizontal.main.activity.ComplaintDetailActivity;
import com.velletix.quanminsale.horizontal.main.activity.ComplaintHistoryActivity;
import com.velletix.quanminsale.horizontal.main.activity.KoJiHActivity;
import com.velletix.quanminsale.horizontal.main.activity.KoJiQrcodeHActivity;
import com.velletix.quanminsale.horizontal.main.activity.UpLoadVoucherActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The koji profile's group QR, complaint, voucher and complaint-history screens. */
public class KojiScreensTest extends HubTest {

    @Before
    public void noCachedKojiLog() {
        KojiLogManager.getInstance().clear();
    }

    /** Hub → koji tile → the koji profile, then a tap on one of its views: the screen it starts. */
    private static Intent fromProfile(int id, Class<?> cls) throws Exception {
        KoJiHActivity koji = open(KoJiHActivity.class, click(hub(), R.id.img_menu_doll));
        Intent i = click(koji, id);
        assertNotNull(i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static File image() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void tapText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void kojiQrcodeShowsTheChangeLogNewestFirstAndUploadsThePickedImage() throws Exception {
        hub();
        KoJiQrcodeHActivity a = open(KoJiQrcodeHActivity.class);

        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_koji_qrcode_detail).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_koji_qrcode_add).getVisibility());
        ListView log = a.findViewById(R.id.lv_koji_qrcode);
        assertTrue(row(log, 0), row(log, 0).contains("2026-12-05 18:30:00 更新群二维码"));

        Intent pick = click(a, R.id.tv_koji_qrcode_update);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        String before = server.received();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        settle();

        assertTrue(since(before), since(before).contains("\"/app/koji/koji-update-flockqrcode\", {\"flock_qrcode\": \"data:image/png;base64,"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertFalse("加载中… closes once the log is back", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, log.getAdapter().getCount());
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(row(log, 0), row(log, 0).startsWith(today) && row(log, 0).contains("更新群二维码"));
    }

    @Test
    public void groupQrcodeOfTheUsersKojiOpensFromTheProfile() throws Exception {
        Intent i = fromProfile(R.id.tv_koji_qrcode, AddGroupQrcodeHActivity.class);

        // the newest of the log: 88, or the one the upload test sent when it ran first
        assertTrue(i.getStringExtra("pos"), i.getStringExtra("pos").matches(server.url + "pic/(flock/88\\.png|u\\d+\\.jpg)"));
        AddGroupQrcodeHActivity a = open(AddGroupQrcodeHActivity.class, i);
        assertFalse(a.isFinishing());
    }

    @Test
    public void complaintAboutTheKojiIsSentWithTheCheckedTypes() throws Exception {
        Intent i = fromProfile(R.id.tv_complaint, ComplaintActivity.class);
        ComplaintActivity a = open(ComplaintActivity.class, i);
        assertEquals("你正在投诉的小二: 王小二", ((TextView) a.findViewById(R.id.tv_complaint_title)).getText().toString());

        ((CheckBox) a.findViewById(R.id.cb_attitude)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.cb_server)).setChecked(true);
        ((EditText) a.findViewById(R.id.et_complaint)).setText("带看迟到一小时");
        assertEquals("您还可以输入73字", ((TextView) a.findViewById(R.id.tv_complaint_text)).getText().toString());
        String before = server.received();
        a.findViewById(R.id.tv_complaint_sure).performClick();
        settle();

        String got = since(before);
        assertTrue(got, called(got, "/app/koji/complaint-koji", "complaint_type", "2,6"));
        assertTrue(got, called(got, "/app/koji/complaint-koji", "koji_user_id", "88"));
        assertTrue(got, called(got, "/app/koji/complaint-koji", "complaint_content", "带看迟到一小时"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void complaintWithoutATypeIsNotSent() throws Exception {
        hub();
        ComplaintActivity a = open(ComplaintActivity.class);
        String before = server.received();

        a.findViewById(R.id.tv_complaint_sure).performClick();
        settle();

        assertEquals("请选择投诉内容", ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).contains("complaint-koji"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void vouchersPickedFromTheAlbumAreUploadedAndReturnedToTheComplaint() throws Exception {
        hub();
        ComplaintActivity complaint = open(ComplaintActivity.class);
        Intent i = click(complaint, R.id.tv_upload_voucher);
        assertEquals(UpLoadVoucherActivity.class.getName(), i.getComponent().getClassName());
        UpLoadVoucherActivity a = open(UpLoadVoucherActivity.class, i);

        a.findViewById(R.id.ll_add_photo).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        tapText(types.getWindow().getDecorView(), "从相册选择");
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image().getPath());
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pic_path_list", paths));
        assertEquals(View.VISIBLE, a.findViewById(R.id.gv_upload_voucher).getVisibility());
        String before = server.received();
        a.findViewById(R.id.tv_complaint_sure).performClick();
        settle();

        assertTrue(since(before), called(since(before), "/upload-base64-image", "use_type", "complaint"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("61", result.getStringExtra("imageIds"));
        shadowOf(complaint).receiveResult(i, Activity.RESULT_OK, result);
        assertEquals("已上传凭证", ((TextView) complaint.findViewById(R.id.tv_upload_voucher)).getText().toString());
    }

    @Test
    public void voucherPhotoDialogOpensTheCamera() throws Exception {
        hub();
        UpLoadVoucherActivity a = open(UpLoadVoucherActivity.class);
        a.findViewById(R.id.ll_add_photo).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void voucherScreenWantsAPicture() throws Exception {
        hub();
        UpLoadVoucherActivity a = open(UpLoadVoucherActivity.class);

        a.findViewById(R.id.tv_complaint_sure).performClick();

        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void complaintHistoryListsComplaintsAndRevokesAPendingOne() throws Exception {
        ComplaintHistoryActivity a = open(ComplaintHistoryActivity.class, fromProfile(R.id.tv_complaint_history, ComplaintHistoryActivity.class));

        assertTrue(server.received().contains("/app/complaint/complaint-list"));
        ListView l = list(a);
        assertNotNull(l);
        // complaints 41 and 42 last, after any the complaint test sent (newest first)
        int n = l.getAdapter().getCount();
        assertTrue(row(l, n - 2), row(l, n - 2).contains("王小二") && row(l, n - 2).contains("待跟进"));
        assertTrue(row(l, n - 1), row(l, n - 1).contains("投诉属实") && row(l, n - 1).contains("已核实，扣除服务分"));
        View revoke = l.getAdapter().getView(n - 2, null, l).findViewById(R.id.btn_complaint_revoke);
        assertEquals(View.VISIBLE, revoke.getVisibility());
        assertEquals(View.GONE, l.getAdapter().getView(n - 1, null, l).findViewById(R.id.btn_complaint_revoke).getVisibility());
        String before = server.received();
        revoke.performClick();
        settle();

        assertTrue(since(before), called(since(before), "/app/complaint/revoke", "id", "41"));
        assertTrue(since(before), since(before).contains("/app/complaint/complaint-list"));
        assertTrue(row(l, n - 2), row(l, n - 2).contains("已撤回"));
    }

    /** Each user's complaint history holds his own: 王五's new complaint is his only row, 李四's rows stay as they were. */
    @Test
    public void complaintHistoryIsEachSendersOwn() throws Exception {
        int li = list(open(ComplaintHistoryActivity.class, fromProfile(R.id.tv_complaint_history, ComplaintHistoryActivity.class))).getAdapter().getCount();
        logIn("13900000002");
        ComplaintActivity c = open(ComplaintActivity.class, fromProfile(R.id.tv_complaint, ComplaintActivity.class));
        ((CheckBox) c.findViewById(R.id.cb_server)).setChecked(true);
        ((EditText) c.findViewById(R.id.et_complaint)).setText("约好的带看没有来");
        c.findViewById(R.id.tv_complaint_sure).performClick();
        settle();
        ListView wang = list(open(ComplaintHistoryActivity.class, fromProfile(R.id.tv_complaint_history, ComplaintHistoryActivity.class)));
        logIn("13900000000");
        assertEquals(1, wang.getAdapter().getCount());
        assertEquals(li, list(open(ComplaintHistoryActivity.class, fromProfile(R.id.tv_complaint_history, ComplaintHistoryActivity.class))).getAdapter().getCount());
    }

    @Test
    public void complaintDetailChecksTheComplainedTypesAndShowsTheRemark() throws Exception {
        hub();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ComplaintDetailActivity.class);
        i.putExtra(ComplaintDetailActivity.KEY_COMPLAINT_ID, "41");
        ComplaintDetailActivity a = open(ComplaintDetailActivity.class, i);

        assertTrue(called(server.received(), "/app/complaint/info", "id", "41"));
        assertTrue(((CheckBox) a.findViewById(R.id.cb_2)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.cb_6)).isChecked());
        assertFalse(((CheckBox) a.findViewById(R.id.cb_1)).isChecked());
        assertEquals(0.4f, a.findViewById(R.id.ll_check_1).getAlpha(), 0.001);
        assertEquals("带看迟到一小时", ((TextView) a.findViewById(R.id.tv_complaint)).getText().toString());
    }
}
