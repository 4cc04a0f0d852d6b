package com.mivatro.mod_recevice;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivatro.lib_common.platform.jpush.PushMessageReceiver;
import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Merchant collection, records and the tally book. */
public class ReceviceTest extends ScreenTest {

    @Test
    public void openMerchantGetsItsPaymentCode() throws Exception {
        Activity a = screen("/mod_recevice_library/ReceviceMainActivity", extras(), "app/merchants/status");
        assertFalse(calls("app/merchants/qr_code").isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.llStatusApply).getVisibility());
        assertShows(a, "收款类型：" + val("app/merchants/qr_code", "products", "0", "name"));
    }

    @Test
    public void paymentPushSwitchesTheCodeToItsAmount() throws Exception {
        Activity a = screen("/mod_recevice_library/ReceviceMainActivity", extras(), "app/merchants/status");
        new PushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"amount\":\"88.5\"}"));
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llReceviceSuccess).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rlQrCodeDef).getVisibility());
        assertShows(a, "￥88.50");
    }

    @Test
    public void savedPermanentCodeGoesToTheGallery() throws Exception {
        Activity a = screen("/mod_recevice_library/ReceviceMainActivity", extras(), "app/merchants/status");
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs(); // as on a device
        a.findViewById(R.id.btnSaveQrCode).performClick();
        settle();
        assertEquals("二维码已保存到相册", toast());
    }

    @Test
    public void thePaymentCodeNamesTheStoreAsItIsNamedNow() throws Exception {
        assertEquals("一分队门店", companyName());
        try {
            renameTheFirstStore("珠江一店");
            assertEquals("珠江一店", companyName());
        } finally {
            renameTheFirstStore("一分队门店");
        }
    }

    /** The store name 收款记账 shows over the payment code. */
    private String companyName() throws Exception {
        Activity a = screen("/mod_recevice_library/ReceviceMainActivity", extras(), "app/merchants/status");
        return ((android.widget.TextView) a.findViewById(R.id.tvCompanyName)).getText().toString();
    }

    @Test
    public void collectionRecords() throws Exception {
        Activity a = screen("/mod_recevice_library/ReceviceRecordActivity", extras(), "app/merchants/payment_list");
        assertShows(a, "NO202612150001", "滨江一号");
    }

    @Test
    public void tallyBook() throws Exception {
        Activity a = screen("/mod_recevice_library/TallyBookMainActivity", extras(), "app/merchants/book_list");
        assertShows(a, "赵六", "1,000.00/1,000.00");
    }

    @Test
    public void aUserWithoutAMerchantIsOfferedOneAndReadsNoneOfAnothersPaymentsOrBook() throws Exception {
        try {
            logInAs("13800000005");   // 李四 has no merchant: 张三's payments and book entry 赵六 are not his
            Activity a = screen("/mod_recevice_library/ReceviceMainActivity", extras(), "app/merchants/status");
            assertEquals(View.VISIBLE, a.findViewById(R.id.llStatusApply).getVisibility());
            assertShows(a, "立即开通");
            Activity records = screen("/mod_recevice_library/ReceviceRecordActivity", extras(), "app/merchants/payment_list");
            assertFalse(text(records), text(records).contains("NO202612150001"));
            Activity book = screen("/mod_recevice_library/TallyBookMainActivity", extras(), "app/merchants/book_list");
            assertFalse(text(book), text(book).contains("赵六"));
        } finally {
            logIn();
        }
    }

    @Test
    public void tallyRecordDetail() throws Exception {
        Activity a = screen("/mod_recevice_library/TallyRecordDetailActivity", extras("tallyId", "1"), "app/merchants/book_detail");
        assertEquals("1", calls("app/merchants/book_detail").get(0).get("book_id").getAsString());
        assertShows(a, "赵六", "定金");
    }
}
