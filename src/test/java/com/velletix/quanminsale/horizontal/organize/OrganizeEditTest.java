package com.velletix.quanminsale.horizontal.organize;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.organize.activity.*;
import com.velletix.quanminsale.horizontal.organize.model.UnionMemberData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The organization editor, its member and department edit screens. */
public class OrganizeEditTest extends H2Test {

    /** Hub → organization chart → "edit" → the editor. */
    private static OUnionEditActivity editor() throws Exception {
        OUnionActivity chart = open(OUnionActivity.class, fromHub(R.id.tv_menu_organize, OUnionActivity.class));
        chart.findViewById(R.id.tv_edit_union).performClick();
        return open(OUnionEditActivity.class, started(OUnionEditActivity.class));
    }

    /** Taps row n of the latest dialog's list. */
    private static void pick(int listId, int n) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView l = (ListView) d.findViewById(listId);
        l.performItemClick(l.getAdapter().getView(n, null, l), n, n);
        settle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void memberListEditsTheMembersDepartmentAndPosts() throws Exception {
        OUnionEditActivity a = editor();
        a.findViewById(R.id.tv_member_list).performClick();
        settle();
        pick(R.id.lv_member, 0);
        EditDeparterActivity e = open(EditDeparterActivity.class, started(EditDeparterActivity.class));
        assertEquals("王晓", text(e, R.id.tv_name));
        assertEquals("销售一部", text(e, R.id.tv_department));
        assertTrue(texts(e), texts(e).contains("置业顾问|"));
        int m = mark();
        e.findViewById(R.id.tv_save).performClick();
        settle();
        assertSent(since(m), "/app/organization/alliance-user-edit", "\"qmmf_user_ids_str\": \"31\"",
                "\"organization_id\": \"5\"", "\"position_ids_str\": \"2\"", "\"is_head\": \"0\"");
        assertTrue(e.isFinishing());
    }

    @Test
    public void bridgeEditOpensTheDepartmentAndSavesIt() throws Exception {
        OUnionEditActivity a = editor();
        a.new JsBridge().H5PostOrganizationEditDatatoApp("{\"organization_name\":\"销售一部\",\"qmmf_organization_id\":\"5\","
                + "\"qmmf_user_id\":\"33\",\"qmmf_user_name\":\"陈立\",\"parent_qmmf_organization_id\":\"1\",\"parent\":\"华南联盟\"}");
        settle();
        OUnionEditDepartmentActivity d = open(OUnionEditDepartmentActivity.class, started(OUnionEditDepartmentActivity.class));
        assertEquals("华南联盟", text(d, R.id.tv_ascription_department_name));
        d.findViewById(R.id.tv_responsible_person_name).performClick();
        settle();
        pick(R.id.lv_member, 0);
        int m = mark();
        d.findViewById(R.id.tv_save).performClick();
        settle();
        assertSent(since(m), "/app/organization/alliance-organization-edit", "\"organization_id\": \"5\"",
                "\"parent_organization_id\": \"1\"", "\"qmmf_user_id\": \"31\"", "\"name\": \"销售一部\"");
    }

    @Test
    public void departmentWithoutNameIsNotSaved() throws Exception {
        user();
        OUnionEditDepartmentActivity d = open(OUnionEditDepartmentActivity.class, intent(OUnionEditDepartmentActivity.class)
                .putExtra("qmmf_organization_id", "5").putExtra("parent", "华南联盟").putExtra("qmmf_user_name", "陈立"));
        int m = mark();
        d.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("请填写部门名称！", ShadowToast.getTextOfLatestToast());
        assertFalse(since(m).contains("alliance-organization-edit"));
    }

    @Test
    public void noDepartmentHidesPostsAndSendsNone() throws Exception {
        OUnionEditActivity a = editor();
        a.findViewById(R.id.tv_member_list).performClick();
        settle();
        pick(R.id.lv_member, 0);
        EditDeparterActivity e = open(EditDeparterActivity.class, started(EditDeparterActivity.class));
        e.findViewById(R.id.tv_department).performClick();
        settle();
        pick(R.id.lv_slide_select, 0);
        assertEquals(View.GONE, e.findViewById(R.id.ll_post).getVisibility());
        int m = mark();
        e.findViewById(R.id.tv_save).performClick();
        settle();
        String got = since(m);
        assertSent(got, "/app/organization/alliance-user-edit", "\"organization_id\": \"0\"");
        assertFalse(got, got.contains("position_ids_str"));
    }

    @Test
    public void memberInADepartmentNeedsAPost() throws Exception {
        OUnionEditActivity a = editor();
        a.findViewById(R.id.tv_member_list).performClick();
        settle();
        pick(R.id.lv_member, 0);
        EditDeparterActivity e = open(EditDeparterActivity.class, started(EditDeparterActivity.class));
        java.util.ArrayList<View> chips = new java.util.ArrayList<>();
        e.findViewById(R.id.fl_post).findViewsWithText(chips, "置业顾问", View.FIND_VIEWS_WITH_TEXT);
        chips.get(0).performClick();
        int m = mark();
        e.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("尚未选择职位", ShadowToast.getTextOfLatestToast());
        assertFalse(since(m).contains("alliance-user-edit"));
    }

    @Test
    public void batchEditNamesFirstThreeAndHidesLeader() throws Exception {
        user();
        com.velletix.quanminsale.horizontal.main.activity.MenuHActivity menu = open(com.velletix.quanminsale.horizontal.main.activity.MenuHActivity.class);
        ArrayList<UnionMemberData.Data.ItemData> members = new ArrayList<>();
        for (String n : new String[]{"甲", "乙", "丙", "丁"}) {
            UnionMemberData.Data.ItemData i = new UnionMemberData.Data.ItemData();
            i.setId(n);
            i.setName(n);
            members.add(i);
        }
        EditDeparterActivity.start(menu, members);
        settle();
        EditDeparterActivity e = open(EditDeparterActivity.class, started(EditDeparterActivity.class));
        assertEquals("批量编辑人员", text(e, R.id.tv_title_name));
        assertEquals("甲,乙,丙等 4人", text(e, R.id.tv_name));
        assertEquals(View.GONE, e.findViewById(R.id.ll_is_leader).getVisibility());
    }

    @Test
    public void leaderOverAnotherHeadAsksFirst() throws Exception {
        OUnionEditActivity a = editor();
        a.findViewById(R.id.tv_member_list).performClick();
        settle();
        pick(R.id.lv_member, 0);
        EditDeparterActivity e = open(EditDeparterActivity.class, started(EditDeparterActivity.class));
        e.findViewById(R.id.tv_is_leader).performClick();
        settle();
        pick(R.id.lv_slide_select, 0);
        int m = mark();
        e.findViewById(R.id.tv_save).performClick();
        settle();
        assertFalse(since(m).contains("alliance-user-edit"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();
        assertSent(since(m), "/app/organization/alliance-user-edit", "\"is_head\": \"1\"");
    }
}
