package com.velletix.quanminsale.horizontal.organize;

import static org.junit.Assert.*;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;
import com.velletix.quanminsale.horizontal.organize.activity.*;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The organization screens. */
public class OrganizeTest extends H2Test {

    @Test
    public void hubOpensTheOrganizationChart() throws Exception {
        android.content.Intent i = fromHub(R.id.tv_menu_organize, OUnionActivity.class);
        assertFalse(open(OUnionActivity.class, i).isFinishing());
    }

    @Test
    public void filterLoadsServiceSquadrons() throws Exception {
        user();
        MenuHActivity menu = open(MenuHActivity.class);
        int m = mark();
        OUnionFilterActivity.launchFilterFrom11(menu, null, null);
        OUnionFilterActivity f = open(OUnionFilterActivity.class, started(OUnionFilterActivity.class));
        assertSent(since(m), "/app/alliance/");
        f.findViewById(R.id.rb_filter_person).performClick();
        settle();
        assertTrue(texts(f), texts(f).contains("王晓"));
    }

    @Test
    public void filterAsksAFailedPageAgain() throws Exception {
        user();
        OUnionFilterActivity.launchFilterFrom11(open(MenuHActivity.class), null, null);
        OUnionFilterActivity f = open(OUnionFilterActivity.class, started(OUnionFilterActivity.class));
        Object list = ReflectionHelpers.getField(ReflectionHelpers.getField(f, "teamFragment"), "listView");
        PullToRefreshLayout.OnLoadMoreListener more = ReflectionHelpers.getField(list, "onLoadMoreListener");
        String base = BaseApplication.baseUrl;
        BaseApplication.baseUrl = "http://127.0.0.1:1";
        more.onLoadMore();
        settle();
        BaseApplication.baseUrl = base;
        int m = mark();
        more.onLoadMore();
        settle();
        assertTrue(since(m), since(m).matches("(?s).*user-service-squadron\", \\{[^}]*\"page\": \"2\".*"));
    }

    @Test
    public void postsLoad() throws Exception {
        user();
        int m = mark();
        open(AddPostActivity.class);
        assertSent(since(m), "/app/position/list");
    }

    @Test
    public void aTappedPostCanBeEdited() throws Exception {
        user();
        AddPostActivity a = open(AddPostActivity.class);
        android.view.ViewGroup posts = a.findViewById(R.id.fl_post);
        ((android.view.ViewGroup) posts.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(1f, a.findViewById(R.id.fl_bottom_btn).getAlpha(), 0.001);
    }

    @Test
    public void manageLoadsAllianceAndTeam() throws Exception {
        user("is_alliance=1");
        int m = mark();
        open(OUnionManageActivity.class);
        assertSent(since(m), "/team-alliance/alliance-info", "/team/info");
    }
}
