package com.velletix.quanminsale.horizontal.contract;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.contract.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The contract data (init-sign-info) that the wizard's first step loads and each later step is handed. */
public class ContractSignInfoTest extends H2Test {

    /** The wizard's first step for rent order 88, with its data loaded, hands it to the next step (cls). */
    private static <T extends ContractBaseActivity> T step(Class<T> cls) throws Exception {
        user();
        BrokerInfoActivity broker = open(BrokerInfoActivity.class, intent(BrokerInfoActivity.class).putExtra("comm_order_id", "88"));
        broker.startContractActivity(intent(cls));
        return open(cls, started(cls));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void brokerStepShowsTheSenderAndAsksToContinue() throws Exception {
        user();
        int m = mark();
        BrokerInfoActivity a = open(BrokerInfoActivity.class, intent(BrokerInfoActivity.class).putExtra("comm_order_id", "88"));
        assertSent(since(m), "/house/rent-sign-contract/init-sign-info", "\"qmmf_rent_order_id\": \"88\"");
        assertTrue(texts(a), texts(a).contains("李四|"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        assertTrue(texts(a), texts(a).contains("张三|"));
    }

    @Test
    public void otherInfoStepShowsTheSavedContract() throws Exception {
        OtherMsgActivity a = step(OtherMsgActivity.class);
        assertEquals("2026-12-20", text(a, R.id.tv_join_time));
        assertEquals("HT-20261214-093", text(a, R.id.et_join_serial));
        assertEquals("已上传", text(a, R.id.tv_identity_front_hint));
        assertEquals("未上传", text(a, R.id.tv_bank_front_con_hint));
    }

    @Test
    public void otherInfoWithAPictureMissingIsNotSent() throws Exception {
        OtherMsgActivity a = step(OtherMsgActivity.class);
        int m = mark();
        a.findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals("请上传完整信息！", ShadowToast.getTextOfLatestToast());
        assertFalse(since(m).contains("/other-info"));
    }

    @Test
    public void companyStepChecksTheBankOfA15DigitIdBeforeSubmitting() throws Exception {
        CompanyRenterInfoActivity a = step(CompanyRenterInfoActivity.class);
        int[] ids = {R.id.et_renter_name, R.id.et_renter_phone, R.id.et_business_licence, R.id.et_corporation_name,
                R.id.et_corporation_card, R.id.et_bank_card, R.id.et_bank_address};
        String[] values = {"某公司", "13800000000", "91440101", "张三", "440101900101123", "6222020202020202", "工商银行"};
        for (int i = 0; i < ids.length; i++) ((TextView) a.findViewById(ids[i])).setText(values[i]);
        int m = mark();
        a.findViewById(R.id.tv_next).performClick();
        settle();
        assertSent(since(m), "/house/rent-sign-contract/check-bank-auth-valid", "/house/rent-sign-contract/company-rent-info");
    }

    @Test
    public void rentStepWithoutAContractFillsTheHouseRent() throws Exception {
        user();
        BrokerInfoActivity broker = open(BrokerInfoActivity.class, intent(BrokerInfoActivity.class).putExtra("comm_order_id", "88"));
        broker.getDataBean().setContract(null);
        broker.startContractActivity(intent(CompanyRentInfoActivity.class));
        assertEquals("3000", text(open(CompanyRentInfoActivity.class, started(CompanyRentInfoActivity.class)), R.id.tv_rent_money));
    }

    @Test
    public void payStepShowsTheRentTotalForTheContract() throws Exception {
        int m = mark();
        PayMoneyActivity a = step(PayMoneyActivity.class);
        assertSent(since(m), "/house/rent-sign-contract/pay-info", "\"contract_id\": \"93\"");
        assertEquals("合计： 5600.00元", text(a, R.id.tv_pay_money_all));
    }
}
