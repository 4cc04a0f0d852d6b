package com.velletix.quanminsale.horizontal.union;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.FiterMember;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.db.module.FiterCache;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;
import com.velletix.quanminsale.horizontal.union.activity.FiterActivity;
import com.velletix.quanminsale.horizontal.union.activity.UnionOrderListActivity;

import org.junit.Test;

/** The selection picker (FiterActivity and its CommFiterFragment tabs) and what it hands back. */
public class FiterPickerTest extends H2Test {

    private FiterResult got;

    private final ResultCallback<FiterResult> keep = new ResultCallback<FiterResult>() {
        @Override
        public void onSuccess(FiterResult result) {
            got = result;
        }

        @Override
        public void onError(String error) {
        }
    };

    /** The order list's "all" filter, as the alliance screens open it. */
    private UnionOrderListActivity orders() throws Exception {
        user();
        UnionOrderListActivity.start(open(MenuHActivity.class), null, null);
        return open(UnionOrderListActivity.class, started(UnionOrderListActivity.class));
    }

    private FiterActivity picker(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return open(FiterActivity.class, started(FiterActivity.class));
    }

    private static void tab(FiterActivity f, int id) throws Exception {
        ((RadioButton) f.findViewById(id)).setChecked(true);
        settle();
    }

    /** The shown view with that id (the hidden tabs' views are not shown). */
    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    private static ListView rows(FiterActivity f) {
        return ((PullToRefreshLayout) shown(f, R.id.prl_fiter)).getListView();
    }

    private static void tap(FiterActivity f, int n) throws Exception {
        ListView l = rows(f);
        l.performItemClick(l.getAdapter().getView(n, null, l), n, n);
        settle();
    }

    private static void submit(FiterActivity f) throws Exception {
        shown(f, R.id.tv_submit).performClick();
        settle();
    }

    @Test
    public void orderFilterPicksProjectsAndTheListReloadsWithThem() throws Exception {
        UnionOrderListActivity list = orders();
        FiterActivity f = picker(list, R.id.tv_order_list_all);
        int m = mark();
        tab(f, R.id.rb_fiter_workspace);
        assertSent(since(m), "\"GET\", \"/app/workspace/all-project-dropdown-two\"");
        tap(f, 0);
        tap(f, 1);
        assertTrue(texts(f), texts(f).contains("已选择：2 个楼盘"));
        m = mark();
        submit(f);
        assertTrue(f.isFinishing());
        assertTrue(((TextView) list.findViewById(R.id.tv_order_list_all)).getText().toString().startsWith("翠湖花园,"));
        assertSent(since(m), "/team-alliance/alliance-order-list", "\"dimension_type\": \"4\"", "\"dimension_param\": \"11,12\"");
    }

    @Test
    public void recentTabOffersTheLastResultCheckedAndReturnsItAgain() throws Exception {
        UnionOrderListActivity list = orders();
        FiterActivity f = picker(list, R.id.tv_order_list_all);
        tab(f, R.id.rb_fiter_workspace);
        tap(f, 1);
        submit(f);
        f = picker(list, R.id.tv_order_list_all);
        // the recent tab opens first, single select, with the list's current filter checked
        assertNull(shown(f, R.id.tv_all_select));
        assertTrue(texts(f), texts(f).contains("滨江一号"));
        int m = mark();
        submit(f);
        assertSent(since(m), "\"dimension_type\": \"4\"", "\"dimension_param\": \"12\"");
    }

    @Test
    public void twoWorkspacePicksInARowAreBothListedAsRecent() throws Exception {
        UnionOrderListActivity list = orders();
        int before = 0;
        for (int n = 0; n < 2; n++) {
            FiterActivity f = picker(list, R.id.tv_order_list_all);
            if (n == 0) before = rows(f).getAdapter().getCount();
            tab(f, R.id.rb_fiter_workspace);
            tap(f, n);
            submit(f);
        }
        ListAdapter recent = rows(picker(list, R.id.tv_order_list_all)).getAdapter();
        assertEquals(before + 2, recent.getCount());
        assertEquals("翠湖花园", ((FiterCache) recent.getItem(1)).getfValue());
    }

    @Test
    public void singleKojiPickerKeepsOneKojiAndReturnsIt() throws Exception {
        user();
        MenuHActivity menu = open(MenuHActivity.class);
        FiterActivity.startSingleKoji(menu, new FiterResult("", "", ""), keep);
        FiterActivity f = open(FiterActivity.class, started(FiterActivity.class));
        assertEquals(View.GONE, f.findViewById(R.id.rb_fiter_member).getVisibility());
        tab(f, R.id.rb_fiter_koji);
        assertNull("single select has no select-all", shown(f, R.id.tv_all_select));
        tap(f, 0);
        submit(f);
        assertEquals("孙管家", got.getValue());
        assertEquals("95", got.getKey());
        assertEquals("1", got.getType());
    }

    @Test
    public void recentTabIsShownCheckedAndSubmitsAnEmptyPickAsNoFilter() throws Exception {
        user();
        FiterActivity.startUnionList(open(MenuHActivity.class), new FiterResult("", "", ""), keep);
        FiterActivity f = open(FiterActivity.class, started(FiterActivity.class));
        assertTrue(((RadioButton) f.findViewById(R.id.rb_fiter_nearest)).isChecked());
        submit(f);
        assertEquals("", got.getKey());
    }

    @Test
    public void allianceTabListsAlliancesAndReturnsThePickedOne() throws Exception {
        user();
        FiterActivity.startUnionList(open(MenuHActivity.class), new FiterResult("", "", ""), keep);
        FiterActivity f = open(FiterActivity.class, started(FiterActivity.class));
        int m = mark();
        tab(f, R.id.rb_fiter_union_manager);
        assertSent(since(m), "/app/skyeye/squadron-alliance-data");
        tap(f, 0);
        submit(f);
        assertEquals("珠江联盟", got.getValue());
        assertEquals("3", got.getKey());
    }

    @Test
    public void managerProjectTabLoadsFromTheServerAndReturnsTheProject() throws Exception {
        user();
        MenuHActivity menu = open(MenuHActivity.class);
        FiterActivity.startUnionAndWorkspace(menu, new FiterResult("", "", ""), keep);
        FiterActivity f = open(FiterActivity.class, started(FiterActivity.class));
        assertEquals(View.GONE, f.findViewById(R.id.rb_fiter_workspace).getVisibility());
        tab(f, R.id.rb_fiter_workspace_manager);
        tap(f, 0);
        submit(f);
        assertEquals("翠湖花园", got.getValue());
        assertEquals("11", got.getKey());
    }

    @Test
    public void memberTabListsTheSquadronMembersAndReturnsThePicked() throws Exception {
        user();
        FiterActivity.startMembers(open(MenuHActivity.class), new FiterResult("", "", ""), keep);
        FiterActivity f = open(FiterActivity.class, started(FiterActivity.class));
        tab(f, R.id.rb_fiter_member);
        tap(f, 1);
        submit(f);
        assertEquals("王五", got.getValue());
        assertEquals("102", got.getKey());
    }

    @Test
    public void shadowTabCountsEachTeamsMembersAndMemberTabListsBothTeams() throws Exception {
        FiterActivity f = picker(orders(), R.id.tv_order_list_all);
        tab(f, R.id.rb_fiter_shadow);
        assertTrue(texts(f), texts(f).contains("先锋战队|(3人)|队长：李四|") && texts(f).contains("猛虎战队|(9人)|队长：张三|"));
        tab(f, R.id.rb_fiter_member);
        ListAdapter members = rows(f).getAdapter();
        String names = "";
        for (int i = 0; i < members.getCount(); i++) names += ((FiterMember.DataBeanX.DataBean) members.getItem(i)).getSquadron_user_name() + ",";
        assertTrue(names, names.startsWith("李四,王五,张三,陈小东,"));
    }

    /** The alliance's 筛选成员 rows carry their members' pictures (李四's, 王五's; a member with none has none). */
    @Test
    public void memberTabRowsCarryTheirMembersPictures() throws Exception {
        FiterActivity f = picker(orders(), R.id.tv_order_list_all);
        tab(f, R.id.rb_fiter_member);
        ListAdapter members = rows(f).getAdapter();
        String pics = "";
        for (int i = 0; i < members.getCount(); i++) {
            FiterMember.DataBeanX.DataBean m = (FiterMember.DataBeanX.DataBean) members.getItem(i);
            String pic = String.valueOf(m.getSquadron_user_head_pic());
            pics += m.getSquadron_user_name() + ":" + pic.substring(Math.max(0, pic.indexOf("/pic/"))) + ",";
        }
        assertTrue(pics, pics.startsWith("李四:/pic/101.jpg,王五:/pic/102.jpg,张三:,"));
    }
}
