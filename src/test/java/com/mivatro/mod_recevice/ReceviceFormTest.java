package com.mivatro.mod_recevice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsInfoResponse;
import com.mivatro.lib_common.bean.response.mod_wallet.ScannerBankCardResponse;
import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;

import jsc.kit.wheel.base.WheelView;

/** The merchant application, the custom record query (with its wheel picker), a tally record. */
public class ReceviceFormTest extends ScreenTest {

    /** The logged-in user's merchant as the server keeps it (merchants/info answers it). */
    private static JsonObject merchant() throws Exception {
        try (java.io.FileReader r = new java.io.FileReader("stubs/server/data.json")) {
            return com.google.gson.JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("collections")
                    .getAsJsonArray("merchants").get(0).getAsJsonObject();
        }
    }

    @Test
    public void bankStepSubmitsAfterConfirm() throws Exception {
        JsonObject info = merchant();
        info.addProperty("step", "3");
        Activity a = go("/mod_recevice_library/ReceviceApplyActivity", extras("merchantsInfo", new Gson().fromJson(info, MerchantsInfoResponse.class)));
        assertEquals("确定提交", ((TextView) a.findViewById(R.id.btnNextStep)).getText().toString());
        a.findViewById(R.id.btnNextStep).performClick();
        settle();
        dialog().findViewById(R.id.btnTipsComfirm).performClick();
        settle();
        java.util.List<JsonObject> updates = calls("app/merchants/update");
        JsonObject sent = updates.get(updates.size() - 1);
        assertEquals("3", sent.get("step").getAsString());
        assertEquals("yes", sent.get("is_confirm").getAsString());
        assertEquals(info.get("account").getAsString(), sent.get("account").getAsString());
    }

    @Test
    public void mergedLicenceGoesOnWithoutACertificateType() throws Exception {
        JsonObject info = merchant();
        assertEquals("1", info.get("company_type_merge").getAsString());
        Activity a = go("/mod_recevice_library/ReceviceApplyActivity", extras("merchantsInfo", new Gson().fromJson(info, MerchantsInfoResponse.class)));
        a.findViewById(R.id.btnNextStep).performClick();
        settle();
        java.util.List<JsonObject> updates = calls("app/merchants/update");
        assertEquals("1", updates.get(updates.size() - 1).get("step").getAsString());
    }

    @Test
    public void bankCardScanFillsTheCardNumber() throws Exception {
        JsonObject info = merchant();
        info.addProperty("step", "3");
        Activity a = go("/mod_recevice_library/ReceviceApplyActivity", extras("merchantsInfo", new Gson().fromJson(info, MerchantsInfoResponse.class)));
        a.findViewById(R.id.ibtnRecognizeBankCard).performClick();
        settle();
        Intent scan = started();
        assertEquals("com.mivatro.mod_wallet.widget.BankCardScanActivity", scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("walletScannerResult",
                new ScannerBankCardResponse.Result(" 6222020000001234 ", 0, "工商银行", "")));
        assertEquals("6222020000001234", ((TextView) a.findViewById(R.id.etBankCardCode)).getText().toString());
    }

    /** Opens the record screen, then its custom query, as the record screen does (for result). */
    private Activity customQuery() throws Exception {
        Activity records = screen("/mod_recevice_library/ReceviceRecordActivity", extras(), "app/merchants/payment_list");
        records.findViewById(R.id.btnCustomQuery).performClick();
        settle();
        return next();
    }

    private Dialog pick(Activity a, int row) throws Exception {
        a.findViewById(row).performClick();
        settle();
        return dialog();
    }

    @Test
    public void customQueryReturnsTimesAndOrderNo() throws Exception {
        Activity a = customQuery();
        pick(a, R.id.llStartTime).findViewById(R.id.btnComfirm).performClick();
        settle();
        pick(a, R.id.llEndTime).findViewById(R.id.btnComfirm).performClick();
        settle();
        String day = ((TextView) a.findViewById(R.id.tvStartTime)).getText().toString();
        assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
        ((TextView) a.findViewById(R.id.etOrderNo)).setText("SN1");
        a.findViewById(R.id.btnQuery).performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(a.isFinishing());
        assertEquals(day, result.getStringExtra("startTime"));
        assertEquals(day, result.getStringExtra("endTime"));
        assertEquals("SN1", result.getStringExtra("orderNo"));
    }

    @Test
    public void pastDatePickerOffersTwelveYearsBackAndNoTimeWheel() throws Exception {
        Dialog d = pick(customQuery(), R.id.llStartTime);
        WheelView years = d.findViewById(R.id.wvYear);
        int now = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        assertEquals(13, years.getItems().length);
        assertEquals(String.valueOf(now), years.getItems()[0].getShowText());
        assertEquals(String.valueOf(now - 12), years.getItems()[12].getShowText());
        assertEquals(android.view.View.GONE, d.findViewById(R.id.wvTime).getVisibility());
        assertEquals(android.view.View.VISIBLE, d.findViewById(R.id.wvDay).getVisibility());
    }

    @Test
    public void addTallyRecordSaves() throws Exception {
        Activity main = screen("/mod_recevice_library/ReceviceMainActivity", extras(), "app/merchants/qr_code");
        main.findViewById(R.id.btnTallyBook).performClick();
        settle();
        Activity book = next();
        book.findViewById(R.id.btnAddTally).performClick();
        settle();
        Activity a = next();
        ((TextView) a.findViewById(R.id.etUserName)).setText("王五");
        ((TextView) a.findViewById(R.id.etMobile)).setText("13900000002");
        pick(a, R.id.tvReceviceType).findViewById(R.id.btnComfirm).performClick();
        settle();
        ((TextView) a.findViewById(R.id.etReceviceMoney)).setText("100");
        a.findViewById(R.id.btnRealMoneyAll).performClick();
        a.findViewById(R.id.btnConfirm).performClick();
        settle();
        JsonObject sent = calls("app/merchants/book").get(0);
        assertEquals("王五", sent.get("customer").getAsString());
        assertEquals("100", sent.get("real_money").getAsString());
        assertEquals(val("app/merchants/qr_code", "products", "0", "name"), sent.get("product").getAsString());
        assertEquals("添加记账记录成功", toast());
    }
}
