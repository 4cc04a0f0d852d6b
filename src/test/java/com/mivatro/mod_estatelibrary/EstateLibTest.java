package com.mivatro.mod_estatelibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;

/** The estate library. */
public class EstateLibTest extends ScreenTest {

    @Test
    public void publicLibraryListsSharedEstates() throws Exception {
        Activity a = screen("/mod_estate_library/EstateLibManagerActivity", extras(), "app/koji_project/project_list");
        assertEquals("2", calls("app/koji_project/project_list").get(0).get("type").getAsString());
        assertShows(a, "翠湖花园");
    }

    @Test
    public void estateDetail() throws Exception {
        Activity a = screen("/mod_estate_library/EstateLibDetailActivity", extras("estateId", "1", "estateType", "2"), "app/koji_project/detail");
        assertShows(a, "广州市天河区翠湖路1号");
        android.view.View d = a.getWindow().getDecorView();
        d.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(470, android.view.View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 320, 470);
        android.view.View share = a.findViewById(R.id.tvShare);
        share.requestRectangleOnScreen(new android.graphics.Rect(0, 0, share.getWidth(), share.getHeight()), true);
        assertTrue(share.getGlobalVisibleRect(new android.graphics.Rect()));
        androidx.recyclerview.widget.RecyclerView top = a.findViewById(R.id.rvTop);
        assertEquals(top.getAdapter().getItemCount(), top.getChildCount());
    }

    @Test
    public void seededEstateReadsAsTheFormWritesIt() throws Exception {
        Activity a = screen("/mod_estate_library/EstateLibDetailActivity", extras("estateId", "1", "estateType", "2"), "app/koji_project/detail");
        assertShows(a, "|2000元|联盟佣金", "|住宅|物业类型");
    }

    @Test
    public void editListingLoadsTheEstate() throws Exception {
        Activity a = screen("/mod_estate_library/EstateHangDishActivity", extras("estateId", "1"), "app/koji_project/detail");
        assertFalse(a.isFinishing());
    }

    @Test
    public void aDoorRowRecycledForAnotherDoorWritesIntoThatDoorAlone() throws Exception {
        Activity a = screen("/mod_estate_library/EstateHangDishActivity", extras("estateId", "1"), "app/koji_project/detail");
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.rvDoorModel);
        android.view.View row = item(rv, 0);
        ((androidx.recyclerview.widget.RecyclerView.Adapter) rv.getAdapter()).onBindViewHolder(rv.getChildViewHolder(row), 1);
        ((android.widget.EditText) row.findViewById(R.id.etRoom)).setText("4");
        java.util.List<com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDool> doors =
                ((com.mivatro.mod_estatelibrary.adapter.HangDishDoorModelAdapter) rv.getAdapter()).getData();
        assertEquals("3", doors.get(0).getRoom());
        assertEquals("4", doors.get(1).getRoom());
    }

    @Test
    public void picturesPickedForTheDoorListAreInsertedBeforeTheAddSlot() throws Exception {
        Activity a = go("/mod_estate_library/EstateHangDishActivity");
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.rvDoorModel);
        item(rv, 0).findViewById(R.id.imgSelect).performClick();
        android.content.Intent pick = started();
        final java.util.List<String> told = new java.util.ArrayList<>();
        rv.getAdapter().registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { told.add("inserted " + start + "," + count); }
            @Override public void onItemRangeChanged(int start, int count) { told.add("changed " + start + "," + count); }
        });
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.Arrays.asList("/sdcard/DCIM/Camera/1.jpg", "/sdcard/DCIM/Camera/2.jpg"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));
        assertEquals(java.util.Collections.singletonList("inserted 0,2"), told);
        assertEquals(picked, ((com.mivatro.mod_estatelibrary.adapter.HangDishDoorModelAdapter) rv.getAdapter()).getImages());
    }

    @Test
    public void aNewListingsHopsChoiceOpensThePolicyChoice() throws Exception {
        Activity a = go("/mod_estate_library/EstateHangDishActivity");
        android.view.View row = item(a.findViewById(R.id.rvCommission), 0);
        row.findViewById(R.id.rbtnUnHops).performClick();
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.rlCommissionType).getVisibility());
        row.findViewById(R.id.rbtnAfter).performClick();
        assertTrue(text(row).contains("后佣"));
    }

    @Test
    public void aConditionAddedToALoadedPolicyIsSaved() throws Exception {
        Activity a = screen("/mod_estate_library/EstateHangDishActivity", extras("estateId", "1"), "app/koji_project/detail");
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.rvCommission);
        item(item(rv, 0).findViewById(R.id.rvPolicy), 0).findViewById(R.id.ibtnAddOrDel).performClick();
        assertEquals(2, ((com.mivatro.mod_estatelibrary.adapter.CommissionConfigAdapter) rv.getAdapter()).getData().get(0).getCommission_content().size());
    }
}
