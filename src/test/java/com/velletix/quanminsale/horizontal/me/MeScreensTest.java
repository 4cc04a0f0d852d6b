package com.velletix.quanminsale.horizontal.me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;
import com.velletix.quanminsale.horizontal.me.activity.BagHActivity;
import com.velletix.quanminsale.horizontal.me.activity.NoviceRewardHActivity;
import com.velletix.quanminsale.horizontal.me.activity.QrcodeExchangeHActivity;
import com.velletix.quanminsale.horizontal.me.activity.RewardHistoryActivity;
import com.velletix.quanminsale.horizontal.me.fragment.ChangeAlliancesFragment;
import com.velletix.quanminsale.horizontal.me.fragment.SignRewardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in calendar, sign/login state checks, the ticket scan, the alliance switch. */
public class MeScreensTest extends H2Test {

    private static int count(String got, String path) {
        return got.split(java.util.regex.Pattern.quote(path), -1).length - 1;
    }

    /** The hub of a logged-in user with that phone (its task dot as expected), then its task screen. */
    private NoviceRewardHActivity tasks(String mobile, int dot) throws Exception {
        PreferenceUtils.getInstance().put("user_mobile", mobile);
        user("mobile=" + mobile);
        MenuHActivity hub = open(MenuHActivity.class);
        assertEquals("task dot", dot, hub.findViewById(R.id.tv_menu_point_task).getVisibility());
        hub.findViewById(R.id.rl_menu_my_task).performClick();
        return open(NoviceRewardHActivity.class, started(NoviceRewardHActivity.class));
    }

    @Test
    public void loginStateShowsTheDotAndClaimButtonAsTheServerAnswers() throws Exception {
        NoviceRewardHActivity a = tasks("13900000000", View.VISIBLE);     // not signed in today
        TextView claim = (TextView) a.findViewById(R.id.tv_get_reward);
        assertEquals("领取", claim.getText().toString());
        assertTrue(claim.isEnabled());
        assertEquals("领取 dark on the green button", 0xFF333333, claim.getCurrentTextColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_logined_red).getVisibility());
        a = tasks("13900000005", View.GONE);                                // signed in today
        claim = (TextView) a.findViewById(R.id.tv_get_reward);
        assertEquals("已领取", claim.getText().toString());
        assertFalse(claim.isEnabled());
        assertEquals("已领取 white on the blue button", 0xFFFFFFFF, claim.getCurrentTextColor());
        assertEquals(View.GONE, a.findViewById(R.id.tv_logined_red).getVisibility());
    }

    /** A claimed log-in reward is kept for its user (已领取, 第3天 奖励已领取 on reopening); another's is untouched. */
    @Test
    public void aClaimedLoginRewardIsKeptForItsUser() throws Exception {
        NoviceRewardHActivity a = tasks("13900000002", View.VISIBLE);     // 王五: no sign state yet
        assertFalse(texts(a), texts(a).contains("第3天|30积分|奖励已领取|"));
        a.findViewById(R.id.tv_get_reward).performClick();
        settle();
        a = tasks("13900000002", View.GONE);
        TextView claim = (TextView) a.findViewById(R.id.tv_get_reward);
        assertEquals("已领取", claim.getText().toString());
        assertFalse(claim.isEnabled());
        assertTrue(texts(a), texts(a).contains("第3天|30积分|奖励已领取|"));
        a = tasks("13900000000", View.VISIBLE);                             // 李四's untouched
        assertEquals("领取", ((TextView) a.findViewById(R.id.tv_get_reward)).getText().toString());
        assertFalse(texts(a), texts(a).contains("第3天|30积分|奖励已领取|"));
    }

    /** A claimed log-in reward is in its user's 签到奖励记录 alone. */
    @Test
    public void aClaimedRewardIsListedInItsUsersAwardsOnly() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        tasks("13900000006", View.VISIBLE).findViewById(R.id.tv_get_reward).performClick();     // 周新人: none yet
        settle();
        String his = texts(open(RewardHistoryActivity.class));
        assertTrue(his, his.contains("|30积分|连续签到0天|" + today));     // no sign-in yet
        PreferenceUtils.getInstance().put("user_mobile", "13900000000");
        String lisi = texts(open(RewardHistoryActivity.class));
        assertTrue(lisi, lisi.contains("|话费券 20元|"));
        assertFalse(lisi, lisi.contains(today));
    }

    /** A record carries its user's own streak: 王五's sign-in the streak his sign page shows, 郑小兵's log-in reward (no sign-in) 0. */
    @Test
    public void eachAwardRecordCarriesItsUsersOwnStreak() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        logIn("13900000002");                                                   // 王五
        NoviceRewardHActivity a = open(NoviceRewardHActivity.class,
                intent(NoviceRewardHActivity.class).putExtra(NoviceRewardHActivity.SELECTED_REWARD_KEY, NoviceRewardHActivity.SIGN_REWARD));
        a.findViewById(R.id.tv_sign).performClick();
        settle();
        String streak = ((TextView) a.findViewById(R.id.tv_activity_sign_day)).getText().toString();
        String his = texts(open(RewardHistoryActivity.class));
        assertTrue(streak + " " + his, his.contains("|10积分|连续签到" + streak + "天|" + today));
        tasks("13900000008", View.VISIBLE).findViewById(R.id.tv_get_reward).performClick();   // 郑小兵
        settle();
        String zheng = texts(open(RewardHistoryActivity.class));
        assertTrue(zheng, zheng.contains("|30积分|连续签到0天|" + today));
        assertFalse(zheng, zheng.contains("10积分"));
    }

    /** 新奖励: a task done is its user's; 王五 has done none. */
    @Test
    public void noviceTasksAreEachUsersOwn() throws Exception {
        for (String[] user : new String[][] {{"13900000002", "0/2"}, {"13900000000", "1/2"}}) {
            logIn(user[0]);
            NoviceRewardHActivity a = open(NoviceRewardHActivity.class,
                    intent(NoviceRewardHActivity.class).putExtra(NoviceRewardHActivity.SELECTED_REWARD_KEY, NoviceRewardHActivity.NEW_REWARD));
            assertEquals(user[0], user[1], ((TextView) a.findViewById(R.id.tv_count_complete)).getText().toString());
        }
    }

    @Test
    public void signStateIsAskedOnceThenCachedUntilLogOut() throws Exception {
        user();
        SignRewardFragment.resetSignCache();
        int m = mark();
        ActivityController<NoviceRewardHActivity> c = Robolectric.buildActivity(NoviceRewardHActivity.class,
                intent(NoviceRewardHActivity.class).putExtra(NoviceRewardHActivity.SELECTED_REWARD_KEY, NoviceRewardHActivity.SIGN_REWARD)).setup();
        settle();
        int asked = count(since(m), "/app/sign/check-user-sign");
        assertTrue(asked > 0);
        c.pause().resume();
        settle();
        assertEquals("answered from the cache", asked, count(since(m), "/app/sign/check-user-sign"));
        BaseApplication.logout();
        user();                 // logged in again
        c.pause().resume();
        settle();
        assertEquals("asked again after log-out", asked + 1, count(since(m), "/app/sign/check-user-sign"));
    }

    @Test
    public void eachUserSignsAndReadsHisOwnCalendar() throws Exception {
        for (String mobile : new String[] {"13900000004", "13900000005"}) {      // neither has signed
            logIn(mobile);
            NoviceRewardHActivity a = open(NoviceRewardHActivity.class,
                    intent(NoviceRewardHActivity.class).putExtra(NoviceRewardHActivity.SELECTED_REWARD_KEY, NoviceRewardHActivity.SIGN_REWARD));
            TextView sign = (TextView) a.findViewById(R.id.tv_sign);
            assertTrue(mobile, sign.isEnabled());
            assertEquals("签到 dark on the green button", 0xFF333333, sign.getCurrentTextColor());
            assertEquals("0", ((TextView) a.findViewById(R.id.tv_sign_day)).getText().toString());
            assertEquals("streak", "0", ((TextView) a.findViewById(R.id.tv_activity_sign_day)).getText().toString());
            sign.performClick();
            settle();
            assertFalse(sign.isEnabled());
            assertEquals("已签到 white on the blue button", 0xFFFFFFFF, sign.getCurrentTextColor());
            assertEquals("1", ((TextView) a.findViewById(R.id.tv_sign_day)).getText().toString());
            assertEquals("streak", "1", ((TextView) a.findViewById(R.id.tv_activity_sign_day)).getText().toString());
            LinearLayout month = (LinearLayout) a.findViewById(R.id.ll_sign_days);
            assertEquals("weeks one under another", LinearLayout.VERTICAL, month.getOrientation());
            assertTrue("a month's weeks", month.getChildCount() >= 4);
            for (int w = 0; w < month.getChildCount(); w++) {
                assertEquals("a week of seven cells", 7, ((LinearLayout) month.getChildAt(w)).getChildCount());
            }
        }
    }

    @Test
    public void ticketScanOpensTheScannerAndSendsWhatItRead() throws Exception {
        logIn("13900000000");                                                   // 李四, the stand-in's user for the other tests
        BagHActivity bag = open(BagHActivity.class, fromHub(R.id.rl_menu_my_bag, BagHActivity.class));
        ((RadioButton) bag.findViewById(R.id.rb_bag_ticket)).setChecked(true);
        settle();
        bag.findViewById(R.id.btn_bag_auto).performClick();
        Intent scan = shadowOf(bag).getNextStartedActivityForResult().intent;
        QrcodeExchangeHActivity scanner = open(QrcodeExchangeHActivity.class, scan);
        scanner.findViewById(R.id.tv_qrcode_back).performClick();
        assertTrue(scanner.isFinishing());
        int m = mark();
        Intent read = new Intent().putExtra("result_type", 1).putExtra("result_string", "https://qr.example/card-9");
        shadowOf(bag).receiveResult(scan, Activity.RESULT_OK, read);
        settle();
        assertSent(since(m), "/app/myinfo/scan-qrcode", "\"qrcode_url\": \"https://qr.example/card-9\"", "\"card_id\": \"501\"");
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Props and tickets are their user's own: 王五 gives away his 加分卡 (x1 → x0), 李四's stays x1; 李四's ticket is not in 王五's bag. */
    @Test
    public void aGivenPropIsTakenFromTheGiversOwn() throws Exception {
        logIn("13900000002");                                                   // 王五
        BagHActivity bag = open(BagHActivity.class, fromHub(R.id.rl_menu_my_bag, BagHActivity.class));
        assertTrue(texts(bag), texts(bag).contains("|加分卡|x1|"));
        assertFalse(texts(bag), texts(bag).contains("双倍卡"));
        bag.findViewById(R.id.btn_bag_prop_use).performClick();
        settle();
        Dialog give = ShadowDialog.getLatestDialog();
        ((ListView) give.findViewById(R.id.lv_captains)).performItemClick(null, 0, 0);
        give.findViewById(R.id.tv_prop_confirm).performClick();
        settle();
        assertTrue(texts(bag), texts(bag).contains("|加分卡|x0|"));
        ((RadioButton) bag.findViewById(R.id.rb_bag_ticket)).setChecked(true);
        settle();
        assertFalse(texts(bag), texts(bag).contains("翠湖花园"));
        logIn("13900000000");                                                   // 李四, the stand-in's user for the other tests
        bag = open(BagHActivity.class, fromHub(R.id.rl_menu_my_bag, BagHActivity.class));
        assertTrue(texts(bag), texts(bag).contains("|加分卡|x1|"));
    }

    /** 赠送: a user gives only his own props, and his gift is taken from them and marked for him alone. */
    @Test
    public void aGiftIsTheGiversOwnAndMarkedForHimOnly() throws Exception {
        logIn("13900000002");                                                   // 王五: no props to give
        BagHActivity bag = sendTab();
        assertEquals(View.VISIBLE, bag.findViewById(R.id.view_bag_prop_send_no_data).getVisibility());
        assertFalse(texts(bag), texts(bag).contains("双倍卡"));
        logIn("13700000000");                                                   // 王小二: one 双倍卡
        bag = sendTab();
        assertTrue(texts(bag), texts(bag).contains("|双倍卡|"));
        assertEquals("", giveTo(bag, 0, true));
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已赠送", giveTo(bag, 0, true));
        assertEquals("该道具已送完", ShadowToast.getTextOfLatestToast());
        logIn("13900000000");                                                   // 李四, the stand-in's user for the other tests
        assertEquals("not his gift", "", giveTo(sendTab(), 0, false));
    }

    private BagHActivity sendTab() throws Exception {
        BagHActivity bag = open(BagHActivity.class, fromHub(R.id.rl_menu_my_bag, BagHActivity.class));
        ((RadioButton) bag.findViewById(R.id.rb_bag_send)).setChecked(true);
        settle();
        return bag;
    }

    /** Opens the 赠送 dialog for the picked prop and answers the captain's mark there; gives to him when asked. */
    private static String giveTo(BagHActivity bag, int captain, boolean give) throws Exception {
        bag.findViewById(R.id.btn_bag_prop_send_use).performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView captains = (ListView) d.findViewById(R.id.lv_captains);
        String mark = ((TextView) captains.getAdapter().getView(captain, null, captains).findViewById(R.id.tv_captain_sent)).getText().toString();
        if (give) {
            captains.performItemClick(null, captain, captain);
            d.findViewById(R.id.tv_prop_confirm).performClick();
            settle();
        }
        d.dismiss();
        return mark;
    }

    @Test
    public void switchingAllianceAsksFirstThenUpdatesTheUser() throws Exception {
        user();
        BagHActivity host = open(BagHActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChangeAlliancesFragment()).commitNow();
        settle();
        ListView l = ((PullToRefreshLayout) host.findViewById(R.id.prl_allianceList)).getListView();
        assertEquals(2, l.getAdapter().getCount());
        assertEquals(View.VISIBLE, l.getAdapter().getView(0, null, l).findViewById(R.id.tv_alliance_current).getVisibility());
        int m = mark();
        l.performItemClick(null, 1, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您是否确认切换联盟?", ((TextView) ask.findViewById(R.id.tv_confirm_content)).getText().toString());
        ask.findViewById(R.id.btn_confirm_left).performClick();
        settle();
        assertFalse(since(m).contains("change-alliance"));
        l.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();
        assertSent(since(m), "/app/myinfo/change-alliance", "\"qmmf_alliance_id\": \"9\"");
        assertEquals("9", BaseApplication.getUserInfo().getAlliance_id());
        assertEquals(View.VISIBLE, l.getAdapter().getView(1, null, l).findViewById(R.id.tv_alliance_current).getVisibility());
        assertEquals(View.GONE, l.getAdapter().getView(0, null, l).findViewById(R.id.tv_alliance_current).getVisibility());
    }
}
