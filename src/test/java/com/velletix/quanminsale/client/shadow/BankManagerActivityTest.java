package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.BankManagerActivity;
import com.velletix.quanminsale.framework.base.CommWebHActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;

/**
 * Squadron bank account: opened by a web page's link, info page, edit (op 2) and change (op 3)
 * forms, save back to info.
 */
public class BankManagerActivityTest extends ScreenTest {

    private static BankManagerActivity bank() throws Exception {
        return open(BankManagerActivity.class);
    }

    @Test
    public void webPagesCorporateAccountLinkOpensItAndThePageReloadsOnItsAnswer() throws Exception {
        CommWebHActivity web = fromHub(R.id.btn_menu_others, CommWebHActivity.class);
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView();
        String address = shadowOf(page).getLastLoadedUrl();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://appfunc/?param=" + URLEncoder.encode("{\"action\": \"openCorporateAccount\"}", "utf-8")));
        Intent asked = shadowOf(web).getNextStartedActivity();
        assertEquals(BankManagerActivity.class.getName(), asked.getComponent().getClassName());
        BankManagerActivity bank = open(BankManagerActivity.class, asked);
        bank.findViewById(R.id.iv_back).performClick();

        page.loadUrl("javascript:void(0)"); // the page's script ran meanwhile
        shadowOf(web).receiveResult(asked, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        assertEquals(address, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void infoShowsTheSquadronAccount() throws Exception {
        BankManagerActivity bank = bank();

        assertTrue(server.received().contains("/team/squadron-accout"));
        assertEquals("招商银行", text(bank, R.id.tv_bank_name));
        assertEquals("6225 **** 1234", text(bank, R.id.tv_bank_num));
    }

    @Test
    public void editPrefillsTheRealCardAndSavesWithOpTypeTwo() throws Exception {
        BankManagerActivity bank = bank();
        String before = server.received();
        bank.findViewById(R.id.tv_edit_bank).performClick();
        settle();

        assertEquals("6225880000001234", text(bank, R.id.et_bank_card));
        assertEquals("天河支行", text(bank, R.id.et_bank_branch));
        assertFalse(bank.findViewById(R.id.et_bank_user).isEnabled());
        ((EditText) bank.findViewById(R.id.et_bank_branch)).setText("珠江支行");
        bank.findViewById(R.id.tv_save_edit).performClick();
        settle();

        String got = since(before);
        assertTrue(got, got.contains("\"bank_branch\": \"珠江支行\""));
        assertTrue(got, got.contains("\"op_type\": \"2\""));
        // back on the info page, reloaded
        assertTrue(bank.findViewById(R.id.tv_edit_bank).isShown());
        assertEquals(1, count(got, "/team/squadron-accout"));
    }

    /** The account is the user's team's: 李四 changes its branch and 王五, of the same team, reads it; 孙合伙, of no
     *  team, has none. */
    @Test
    public void theAccountIsTheTeamsAndNoneForAUserOfNoTeam() throws Exception {
        try {
            BankManagerActivity bank = bank();
            bank.findViewById(R.id.tv_edit_bank).performClick();
            settle();
            ((EditText) bank.findViewById(R.id.et_bank_branch)).setText("珠江支行");
            bank.findViewById(R.id.tv_save_edit).performClick();
            settle();
            logIn("13900000002");
            assertEquals("珠江支行", text(bank(), R.id.tv_bank_type));
            logIn("13900000004");
            bank = bank();
            assertEquals(android.view.View.VISIBLE, bank.findViewById(R.id.v_empty).getVisibility());
            assertEquals("", text(bank, R.id.tv_bank_name));
        } finally {     // the change is kept by the stand-in: the other tests start from the account as it was
            freshServer();
        }
    }

    @Test
    public void changeStartsEmptyAndChecksFieldsInOrder() throws Exception {
        BankManagerActivity bank = bank();
        bank.findViewById(R.id.tv_change_bank).performClick();
        settle();

        assertEquals("", text(bank, R.id.et_bank_card));
        assertTrue(bank.findViewById(R.id.et_bank_user).isEnabled());
        String before = server.received();
        bank.findViewById(R.id.tv_save_edit).performClick();
        assertEquals("请选择银行！", ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).contains("squadron-bank"));

        bank.findViewById(R.id.tv_cancel_edit).performClick();
        settle();
        assertTrue(bank.findViewById(R.id.tv_change_bank).isShown());
    }

    @Test
    public void leavingAlwaysAnswersOk() throws Exception {
        BankManagerActivity bank = bank();
        bank.findViewById(R.id.iv_back).performClick();

        assertTrue(bank.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
    }

    private static int count(String s, String part) {
        int n = 0;
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) n++;
        return n;
    }
}
