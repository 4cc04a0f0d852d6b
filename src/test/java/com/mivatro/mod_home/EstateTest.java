package com.mivatro.mod_home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.mivatro.mod_home.widget.PreviewBigQrCodeActivity;
import com.mivatro.mod_home.widget.PreviewImgsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Estate detail (with its map), report, image preview, big QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class EstateTest extends ShellTest {

    private Activity estate(String id) throws Exception {
        return route(build("/mod_home/EstateDetailsActivity").withString("projectId", id)
                .withString("Lat", "23.1").withString("lng", "113.3"));
    }

    @Test
    public void estateDetailShowsTheProjectAndReportSendsTheCustomer() throws Exception {
        Activity a = estate("101");
        assertEquals("珠江花园", ((TextView) a.findViewById(R.id.tvEstateName)).getText().toString());
        androidx.recyclerview.widget.RecyclerView plans = a.findViewById(R.id.rvApartment);
        assertNotNull("the second floor plan shows beside the first", plans.findViewHolderForAdapterPosition(1));
        click(a, R.id.btnTitleCommit);
        Activity report = open(nextStarted());
        assertEquals("珠江花园", ((TextView) report.findViewById(R.id.tvIntention)).getText().toString());
        type(report, R.id.tvComeTime, "2024-06-01 10:00");
        type(report, R.id.etUserName, "王五");
        type(report, R.id.etPhoneNum, "13900000000");
        type(report, R.id.etMinRange, "300");
        type(report, R.id.etMaxRange, "100");
        click(report, R.id.btnReport);
        String got = sent();
        assertTrue(got, got.contains("app/projects/report") && got.contains("\"project_id\": \"101\"")
                && got.contains("\"budget\": \"100-300\"") && got.contains("2024-06-01 10:00:00"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void aTapOnTheMapAwayFromTheMarkerOpensTheMapPicker() throws Exception {
        Activity a = estate("1");
        android.view.ViewGroup card = a.findViewById(R.id.cvMapView);
        android.view.View map = card.getChildAt(card.getChildCount() - 1);
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() - 2f, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() - 2f, 0));
        settle();
        assertTrue(dialog() instanceof com.mivatro.lib_common.customview.dialog.mod_home.MapPickerDialog);
    }

    @Test
    public void anEstateOpenedByItsIdAloneReportsItsOwnPlace() throws Exception {
        click(route(build("/mod_home/EstateDetailsActivity").withString("projectId", "1")), R.id.btnTitleCommit);
        Intent report = nextStarted();
        assertEquals("23.1291", report.getStringExtra("Lat"));
        assertEquals("113.3244", report.getStringExtra("lng"));
    }

    @Test
    public void aDataPackPdfOpensInTheReaderScreen() throws Exception {
        java.io.File pdf = java.io.File.createTempFile("pack", ".pdf");
        Activity a = route(build("/mod_home/ReadFileActivity").withString("readFile_path", pdf.getPath()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void anEstateNotCollaboratingCannotBeReported() throws Exception {
        Activity a = estate("102");
        click(a, R.id.btnTitleCommit);
        assertEquals("当前楼盘不可报备", toast());
        assertNull(nextStarted());
    }

    @Test
    public void reportRefusesAZeroBudget() throws Exception {
        Activity a = estate("101");
        click(a, R.id.btnTitleCommit);
        Activity report = open(nextStarted());
        type(report, R.id.tvComeTime, "2024-06-01 10:00");
        type(report, R.id.etUserName, "王五");
        type(report, R.id.etPhoneNum, "13900000000");
        type(report, R.id.etMinRange, "0");
        type(report, R.id.etMaxRange, "0");
        click(report, R.id.btnReport);
        assertEquals("请选择正确的预算区间", toast());
        assertFalse(sent().contains("app/projects/report"));
    }

    @Test
    public void previewShowsTheChosenImageAndItsTip() throws Exception {
        Activity a = route(build("/mod_home/PreviewImgsActivity")
                .withSerializable("images", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png")))
                .withSerializable("imagesTips", new ArrayList<>(Arrays.asList("正面", "反面")))
                .withInt("images_index", 1));
        assertTrue(a instanceof PreviewImgsActivity);
        assertEquals("2/2", ((TextView) a.findViewById(R.id.tvIndex)).getText().toString());
        assertEquals("反面", ((TextView) a.findViewById(R.id.tvInfoTips)).getText().toString());
    }

    @Test
    public void bigQrCodeShowsTheImageAndATapCloses() throws Exception {
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        Activity a = route(build("/mod_home/PreviewBigQrCodeActivity")
                .withString("images", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)));
        assertTrue(a instanceof PreviewBigQrCodeActivity);
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.imgQrCode)).getDrawable());
        click(a, R.id.llBaseView);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theCallDialogDialsTheProvidersNumber() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Activity a = estate("101");
        while (nextStarted() != null) ;
        click(a, R.id.llEstateDetailsInfo);
        clickDialog(R.id.btnTipsComfirm);
        assertEquals("tel:13800000002", nextStarted().getDataString());
    }
}
