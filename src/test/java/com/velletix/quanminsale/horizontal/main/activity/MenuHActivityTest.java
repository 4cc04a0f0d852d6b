package com.velletix.quanminsale.horizontal.main.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.VelletixTest;
import com.velletix.quanminsale.framework.util.PreferenceUtils;

import org.junit.Test;

/** After the automatic log-in the hub shows the user, the news line and the team rank from the server. */
public class MenuHActivityTest extends VelletixTest {

    private static String text(MenuHActivity menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void hubShowsTheLoggedInUser() throws Exception {
        PreferenceUtils.getInstance().put("token", "token-13900000000");
        PreferenceUtils.getInstance().put("user_mobile", "13900000000");
        splash();
        Intent next = nextStarted();
        assertEquals(MenuHActivity.class.getName(), next.getComponent().getClassName());

        MenuHActivity menu = open(MenuHActivity.class, next);

        String got = server.received();
        assertTrue(got, got.contains("/app/my/my-auth"));
        assertTrue(got, got.contains("/app/workspace/ad-new"));
        assertTrue(got, got.contains("/team/list"));
        assertEquals("李四", text(menu, R.id.tv_menu_name));
        assertEquals("先锋战队", text(menu, R.id.tv_menu_team));
        assertEquals("Lv.3", text(menu, R.id.tv_menu_level));
        assertEquals("3560.00元", text(menu, R.id.tv_menu_gold));
        assertTrue(text(menu, R.id.tv_menu_msg).contains("本周新房认购 12 套"));
        assertEquals("2", text(menu, R.id.tv_menu_rank_position));
    }

    @Test
    public void backKeyKeepsTheHub() throws Exception {
        MenuHActivity menu = loggedIn("13900000000");
        menu.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isFinishing());
    }

    /** Logs in with the SMS code sent to the phone: the hub it opens. */
    private static MenuHActivity loggedIn(String mobile) throws Exception {
        LoginHActivity.isAlive = MenuHActivity.isAlive = false;
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        logIn(mobile);
        return open(MenuHActivity.class, nextStarted());
    }

    @Test
    public void teamRankShowsTheOwnTeamsPlaceAndNoneWithoutATeam() throws Exception {
        assertEquals("未上榜", text(loggedIn("13900000006"), R.id.tv_menu_rank_position));
        assertEquals("2", text(loggedIn("13900000000"), R.id.tv_menu_rank_position));
    }

    /** Users no team lists (孙合伙, 钱盟主) read no team on the hub, nor a place on 战队榜. */
    @Test
    public void usersNoTeamListsHaveNoTeam() throws Exception {
        for (String mobile : new String[] {"13900000004", "13900000005"}) {
            MenuHActivity hub = loggedIn(mobile);
            assertEquals(mobile, "", text(hub, R.id.tv_menu_team));
            assertEquals(mobile, "未上榜", text(hub, R.id.tv_menu_rank_position));
        }
        assertEquals("先锋战队", text(loggedIn("13900000000"), R.id.tv_menu_team));    // the leader it lists (last logged in for the others)
    }

    /** The header (佣金 too) and the 战队榜 own row show the user's own points (0 where he has none). */
    @Test
    public void ownPointsAreTheUsersOwn() throws Exception {
        MenuHActivity wang = loggedIn("13900000002");
        assertEquals("Lv.2", text(wang, R.id.tv_menu_level));
        assertEquals("积分：260", text(wang, R.id.tv_menu_rank_team_count));
        assertEquals("0.00元", text(wang, R.id.tv_menu_gold));
        MenuHActivity koji = loggedIn("13700000000");
        assertEquals("积分：0", text(koji, R.id.tv_menu_rank_team_count));
        assertEquals("0.00元", text(koji, R.id.tv_menu_gold));
    }

    /** A member removed by his leader (李四 removes 郑小兵) has no team on his hub; the leader keeps his. */
    @Test
    public void removedMemberLosesHisTeamNotTheLeader() throws Exception {
        loggedIn("13900000000").findViewById(R.id.ll_menu_zd).performClick();
        com.velletix.quanminsale.client.shadow.activity.ShadowActivity team =
                open(com.velletix.quanminsale.client.shadow.activity.ShadowActivity.class, nextStarted());
        team.findViewById(R.id.rb_home_page).performClick();
        settle();
        android.widget.ListView list = ((com.velletix.quanminsale.framework.view.PullToRefreshLayout) team.findViewById(R.id.pl_shadow_home)).getListView();
        list.performItemClick(list.getChildAt(2), 2, 0);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_kick_team).performClick();
        settle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();
        assertTrue(server.received().contains("\"jump_type\": \"0\""));
        assertEquals("未上榜", text(loggedIn("13900000008"), R.id.tv_menu_rank_position));
        MenuHActivity leader = loggedIn("13900000000");
        assertEquals("先锋战队", text(leader, R.id.tv_menu_team));
        assertEquals("2", text(leader, R.id.tv_menu_rank_position));
    }
}
