package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.RankGameMain2Activity;
import com.velletix.quanminsale.client.shadow.activity.RankGameMainActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.activity.SharePosterActivity;
import com.velletix.quanminsale.framework.base.CommWebHActivity;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.house.activity.CityHActivity;
import com.velletix.quanminsale.horizontal.main.activity.LoginHActivity;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;
import com.velletix.quanminsale.horizontal.main.activity.TeamRankAreaHActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Ranking game board, poster, older board, one area's ranking. */
public class RankBoardTest extends ScreenTest {

    private static RankGameMain2Activity board() throws Exception {
        return fromHub(R.id.img_menu_team, RankGameMain2Activity.class);
    }

    /** The started intent of that screen, skipping the others started before it. */
    private static Intent started(Class<?> cls) {
        for (Intent i; (i = nextStarted()) != null; ) {
            if (cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(cls.getName() + " not started");
    }

    private static int rows(android.app.Activity a) {
        return ((PullToRefreshLayout) a.findViewById(R.id.pl_rank)).getAdapter().getCount();
    }

    @Test
    public void hubTeamTileShowsTheSeasonRankingAndItsRules() throws Exception {
        RankGameMain2Activity board = board();
        String got = server.received();
        assertTrue(got, got.contains("/app/rank/rank-init"));
        assertTrue(got, got.contains("/app/rank/season-rank") && got.contains("\"rank_type\": \"1\""));
        assertEquals(2, rows(board));
        assertEquals("先锋战队", text(board, R.id.tv_my_team_name));
        assertEquals("广东省/广州市", text(board, R.id.tv_area));
        assertEquals("赛季冠军奖励五千元", text(board, R.id.tv_game_rules));
        // the config hides the 带看 board
        assertEquals(View.GONE, board.findViewById(R.id.rb_daikan).getVisibility());

        board.findViewById(R.id.tv_team_rule).performClick();
        settle();
        assertTrue(server.received().contains("/app/workspace/over-situation-info"));
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("排位赛规则", text(rules.getWindow().getDecorView(), R.id.tv_rule_title));
        android.webkit.WebView page = rules.findViewById(R.id.wv_rule_content);
        assertEquals("每周一结算积分\n积分相同按成交数排名", shadowOf(page).getLastLoadDataWithBaseURL().data);

        board.findViewById(R.id.iv_rank_game_logo).performClick();
        Intent web = nextStarted();
        assertEquals(CommWebHActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(CommWebHActivity.KEY_URL).endsWith("/common/team-rank-map-skip-board?caller=13900000000"));
    }

    @Test
    public void aRenamedTeamReadsOnTheBoardAndItsMembersHub() throws Exception {
        for (String name : new String[]{"先锋精英", "先锋"}) {    // the second puts the name back
            LoginHActivity.isAlive = MenuHActivity.isAlive = false;
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            ShadowActivity team = fromHub(R.id.ll_menu_zd, ShadowActivity.class);
            team.findViewById(R.id.rb_shadow_mange).performClick();
            settle();
            team.findViewById(R.id.tv_update_name).performClick();
            ViewGroup rename = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) rename.getChildAt(2)).setText(name);
            rename.getChildAt(3).performClick();
            settle();
            RankGameMain2Activity board = board();
            assertEquals(name + "战队", text(board, R.id.tv_my_team_name));
            assertTrue(shows(board.findViewById(R.id.pl_rank), name + "战队"));
            LoginHActivity.isAlive = MenuHActivity.isAlive = false;
            logIn("13900000008");    // 郑小兵, a member of the team
            assertEquals(name + "战队", text(open(MenuHActivity.class, started(MenuHActivity.class)), R.id.tv_menu_team));
        }
        LoginHActivity.isAlive = MenuHActivity.isAlive = false;
        logIn("13900000000");    // the stand-in's user is the captain again for the other tests
    }

    @Test
    public void tabAndPickedCityReloadTheRanking() throws Exception {
        RankGameMain2Activity board = board();
        String before = server.received();
        board.findViewById(R.id.rb_rengou).performClick();
        settle();
        assertTrue(since(before).contains("\"rank_type\": \"4\""));

        board.findViewById(R.id.tv_area).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(CityHActivity.class.getName(), asked.intent.getComponent().getClassName());
        CityHActivity city = open(CityHActivity.class, asked.intent);
        ((ListView) city.findViewById(R.id.lv_city)).performItemClick(null, 0, 0);
        before = server.received();
        shadowOf(board).receiveResult(asked.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        settle();
        String got = since(before);
        assertTrue(got, got.contains("/app/rank/season-rank") && got.contains("\"city_code\": \"110100\"")
                && got.contains("\"rank_type\": \"4\""));
    }

    @Test
    public void shareOpensTheTeamsPosterAndAFailedLoadSavesNothing() throws Exception {
        RankGameMain2Activity board = board();
        board.findViewById(R.id.tv_share).performClick();
        Intent next = nextStarted();
        assertEquals(SharePosterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url + "pic/posters/squadron-7.png", next.getStringExtra("posterUrl"));

        // a poster address the stand-in answers with no picture
        next.putExtra("posterUrl", server.url + "no-poster.png");
        SharePosterActivity poster = open(SharePosterActivity.class, next);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        poster.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the media store decodes the saved picture
    public void posterShowsThePictureAndSavesIt() throws Exception {
        android.app.Activity menu = hub();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(75, 133, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SharePosterActivity.start2(menu, "file://" + png.getPath());
        SharePosterActivity poster = open(SharePosterActivity.class, started(SharePosterActivity.class));
        ImageView picture = poster.findViewById(R.id.iv_poster);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        // sized to 11/15 of the screen height, the width following the picture
        assertEquals(picture.getLayoutParams().height * 75 / 133, picture.getLayoutParams().width);

        poster.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("保存成功,可前往相册查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderBoardShowsTheAreaRankingAndOwnTeam() throws Exception {
        hub();
        RankGameMainActivity board = open(RankGameMainActivity.class);
        assertTrue(server.received().contains("/team/team-area-rank"));
        assertEquals(2, rows(board));
        assertEquals("先锋战队", text(board, R.id.tv_my_team_name));
        assertEquals("李四", text(board, R.id.tv_my_leader));
        assertEquals("广东省/广州市/天河区", text(board, R.id.tv_area));
    }

    @Test
    public void areaRankingAsksForItsAreaAndTitlesIt() throws Exception {
        TeamRankAreaHActivity.go(hub(), "440000", "440100", "440106", "天河区");
        TeamRankAreaHActivity area = open(TeamRankAreaHActivity.class, started(TeamRankAreaHActivity.class));
        String got = server.received();
        assertTrue(got, got.contains("/team/team-area-rank") && got.contains("\"district_code\": \"440106\"")
                && got.contains("\"city_code\": \"440100\""));
        assertEquals("广州市天河区排行", text(area, R.id.tv_area_title));
        assertEquals(2, rows(area));
        assertEquals("2", text(area, R.id.tv_my_position));
    }
}
