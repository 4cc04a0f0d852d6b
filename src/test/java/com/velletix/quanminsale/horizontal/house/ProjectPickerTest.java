package com.velletix.quanminsale.horizontal.house;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.CommHouseData;
import com.velletix.quanminsale.client.shadow.ScreenTest;
import com.velletix.quanminsale.client.workspace.model.AllWorkSpace;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.house.activity.IntentionHouseActivity;
import com.velletix.quanminsale.horizontal.house.activity.IntentionHousesActivity;
import com.velletix.quanminsale.horizontal.house.activity.SelectWorkspaceHActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The project pickers, started with the extras their callers pass. */
public class ProjectPickerTest extends ScreenTest {

    private static ListView rows(Activity a, int id) {
        return ((PullToRefreshLayout) a.findViewById(id)).getListView();
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(null, position + list.getHeaderViewsCount(), 0);
    }

    @Test
    public void reportPickerReturnsTheChosenProjects() throws Exception {
        hub();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), IntentionHousesActivity.class);
        in.putExtra("KEY_CHOOSE_BRANK", new ArrayList<CommHouseData>());
        in.putExtra("KEY_CITY_CODE", "440100");
        in.putExtra("is_abroad", false);
        IntentionHousesActivity p = open(IntentionHousesActivity.class, in);
        String got = server.received();
        assertTrue(got, got.contains("/app/workspace/all-project-dropdown-two") && got.contains("\"city_code\": \"440100\""));

        tap(rows(p, R.id.prl_house), 0);
        tap(rows(p, R.id.prl_house), 1);
        assertEquals("1. 翠湖花园\n2. 滨江一号\n", text(p, R.id.tv_house_choose));
        p.findViewById(R.id.btn_house_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(p).getResultIntent().getSerializableExtra("KEY_CHOOSE_BRANK");
        assertEquals(2, chosen.size());
    }

    @Test
    public void leavingWithChosenProjectsAsksFirst() throws Exception {
        hub();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), IntentionHousesActivity.class);
        in.putExtra("KEY_CITY_CODE", "440100");
        IntentionHousesActivity p = open(IntentionHousesActivity.class, in);
        tap(rows(p, R.id.prl_house), 0);
        p.findViewById(R.id.tv_house_back).performClick();
        assertFalse(p.isFinishing());
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), "当前已选中 1 个报备楼盘，确定取消报备？"));
        ask.findViewById(R.id.btn_confirm_right).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void orderPickerOpensOrderWithTheProject() throws Exception {
        hub();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), IntentionHouseActivity.class);
        in.putExtra(IntentionHouseActivity.EXTRA_CITY_CODE, "440100");
        IntentionHouseActivity p = open(IntentionHouseActivity.class, in);
        assertTrue(shows(p, "翠湖花园"));
        tap(rows(p, R.id.prl_house), 0);
        Intent next = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(HandleOrderHActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", ((CommHouseData) next.getSerializableExtra("house_info")).getProject_id());
    }

    @Test
    public void searchTypedWhileTheLastIsPendingShowsTheNewSearch() throws Exception {
        hub();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), IntentionHouseActivity.class);
        in.putExtra(IntentionHouseActivity.EXTRA_CITY_CODE, "440100");
        IntentionHouseActivity p = open(IntentionHouseActivity.class, in);
        android.widget.EditText search = p.findViewById(R.id.et_search_house);
        search.setText("翠");
        search.setText("滨江");
        settle();
        assertTrue(shows(p, "滨江一号"));
        assertFalse(shows(p, "翠湖花园"));
    }

    @Test
    public void workspacePickerShowsHotAndSearchedAndReturnsChoice() throws Exception {
        hub();
        SelectWorkspaceHActivity p = open(SelectWorkspaceHActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectWorkspaceHActivity.class));
        ListView hot = p.findViewById(R.id.lv_hot_workspace);
        assertEquals(1, hot.getAdapter().getCount());
        assertEquals("白云山庄", ((AllWorkSpace.AllWorkSpaceData.WorkSpaceData) hot.getAdapter().getItem(0)).getName());
        String got = server.received();
        assertTrue(got, got.contains("/app/season/project-list"));
        assertEquals(2, rows(p, R.id.prl_workspace).getAdapter().getCount() - rows(p, R.id.prl_workspace).getHeaderViewsCount()
                - rows(p, R.id.prl_workspace).getFooterViewsCount());
        tap(rows(p, R.id.prl_workspace), 1);
        AllWorkSpace.AllWorkSpaceData.WorkSpaceData w = (AllWorkSpace.AllWorkSpaceData.WorkSpaceData)
                shadowOf(p).getResultIntent().getSerializableExtra(SelectWorkspaceHActivity.KEY_WORKSPACE_RESULT);
        assertEquals("12", w.getId());
    }
}
