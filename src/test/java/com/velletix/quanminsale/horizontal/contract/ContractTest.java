package com.velletix.quanminsale.horizontal.contract;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.contract.activity.*;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rent-contract screens, started as their callers start them. */
public class ContractTest extends H2Test {

    @Test
    public void brokerStepLoadsTheContractData() throws Exception {
        user();
        int m = mark();
        open(BrokerInfoActivity.class, intent(BrokerInfoActivity.class).putExtra("comm_order_id", "88"));
        assertSent(since(m), "/house/rent-sign-contract/init-sign-info");
    }

    @Test
    public void signStepLoadsTheContractData() throws Exception {
        user();
        int m = mark();
        open(ContractSignActivity.class);
        assertSent(since(m), "/house/rent-sign-contract/init-sign-info");
    }

    @Test
    public void companyStepLoadsTheContractData() throws Exception {
        user();
        int m = mark();
        open(CompanyRenterInfoActivity.class);
        assertSent(since(m), "/house/rent-sign-contract/init-sign-info");
    }

    @Test
    public void attachmentsLoadForTheContract() throws Exception {
        user();
        int m = mark();
        open(AttachmentActivity.class, AttachmentActivity.createIntent(RuntimeEnvironment.getApplication(), "93", AttachmentActivity.MODE_VIEW));
        assertSent(since(m), "/house/rent-sign-contract/accessories-image", "\"contract_id\": \"93\"");
    }

    @Test
    public void proofImagesLoadForTheContract() throws Exception {
        user();
        int m = mark();
        open(ProofActivity.class, ProofActivity.newIntent(RuntimeEnvironment.getApplication(), "93"));
        assertSent(since(m), "/house/rent-sign-contract/pay-image-info", "\"contract_id\": \"93\"");
    }

    @Test
    public void addedProofImageIsUploadedButNotSubmitted() throws Exception {
        user();
        ProofActivity a = open(ProofActivity.class, ProofActivity.newIntent(RuntimeEnvironment.getApplication(), "93"));
        java.io.File pic = java.io.File.createTempFile("proof", ".jpg");
        java.nio.file.Files.write(pic.toPath(), new byte[]{1, 2, 3});
        int m = mark();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(a, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 500),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, android.app.Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Intent.class, new android.content.Intent()
                        .putStringArrayListExtra("pic_path_list", new java.util.ArrayList<>(java.util.Arrays.asList(pic.getPath())))));
        settle();
        assertSent(since(m), "/upload-base64-image");
        assertFalse(since(m).contains("/upload-pay-image"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void galleryShowsItsTitle() throws Exception {
        user();
        ProofActivity proof = open(ProofActivity.class, ProofActivity.newIntent(RuntimeEnvironment.getApplication(), "93"));
        ShowImageActivity.startWithUrls("付款凭证示例", proof, "assets://proof_sample.jpg");
        ShowImageActivity a = open(ShowImageActivity.class, started(ShowImageActivity.class));
        assertTrue(texts(a), texts(a).contains("付款凭证示例"));
    }

    @Test
    public void demoOpensItsUrl() throws Exception {
        user();
        ContractDemoActivity.demoUrl = server.url + "assets/contract.html";
        assertFalse(open(ContractDemoActivity.class).isFinishing());
    }

    @Test
    public void demoWithoutUrlCloses() throws Exception {
        user();
        ContractDemoActivity.demoUrl = null;
        assertTrue(open(ContractDemoActivity.class).isFinishing());
    }

    @Test
    public void rejectionUpdateReopensTheWizard() throws Exception {
        user();
        Object info = new com.google.gson.Gson().fromJson("{\"first_check_status\":\"2\",\"first_note\":\"身份证照片不清晰\",\"note\":\"其它\"}",
                com.velletix.quanminsale.horizontal.order.model.RentOrderDetailData.Data.OrderContractInfo.class);
        ErrorContractActivity a = open(ErrorContractActivity.class, intent(ErrorContractActivity.class)
                .putExtra(ErrorContractActivity.EXTRA_DATA_KEY, (java.io.Serializable) info)
                .putExtra(ErrorContractActivity.EXTRA_ID_KEY, "88"));
        assertEquals("身份证照片不清晰", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        a.findViewById(R.id.tv_update).performClick();
        assertEquals("88", started(BrokerInfoActivity.class).getStringExtra("comm_order_id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void rejectionWithoutDataStillClosesOnBack() throws Exception {
        user();
        ErrorContractActivity a = open(ErrorContractActivity.class);
        a.findViewById(R.id.iv_back).performClick();
        settle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void addingAnItemToAHouseWithoutItemsAddsARow() throws Exception {
        user();
        RentDevicesActivity a = open(RentDevicesActivity.class, intent(RentDevicesActivity.class).putExtra("comm_order_id", "88"));
        com.velletix.quanminsale.horizontal.contract.model.CommDataInfo.DataBean bean = a.getDataBean();
        bean.getHouse().setIs_update_goods("1");
        bean.getHouse().setGoods(new java.util.ArrayList<>(java.util.Collections.singletonList(
                new com.velletix.quanminsale.horizontal.contract.model.CommDataInfo.DataBean.HouseBean.GoodsBean())));
        a.onDataLoaded(bean);
        a.findViewById(R.id.tv_add_device).performClick();
        assertEquals(1, ((android.view.ViewGroup) a.findViewById(R.id.ll_device_content)).getChildCount());
    }

    @Test
    public void depositOkAsksWhetherPaid() throws Exception {
        user();
        PaymentActivity a = open(PaymentActivity.class, intent(PaymentActivity.class)
                .putExtra(PaymentActivity.KEY_ORDER_ID, "88").putExtra(PaymentActivity.KEY_DEPOSIT_MONEY, "500"));
        int m = mark();
        a.findViewById(R.id.tv_pay_money_ok).performClick();
        settle();
        assertSent(since(m), "/house/rent-order/reserve-check-pay", "\"order_id\": \"88\"");
    }
}
