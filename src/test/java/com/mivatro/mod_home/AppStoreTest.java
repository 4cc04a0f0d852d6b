package com.mivatro.mod_home;

import static org.junit.Assert.*;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** App manager and app detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AppStoreTest extends ShellTest {

    @Test
    public void appManagerShowsTheStoreAndSavesTheTopRowOrder() throws Exception {
        Activity a = route(build("/mod_home/AppManagerActivity"));
        assertTrue(sent().contains("app/applications/my_app"));
        assertTrue(text(a), text(a).contains("消息中心"));
        click(a, R.id.btnEdit);
        assertEquals("完成", ((android.widget.Button) a.findViewById(R.id.btnEdit)).getText().toString());
        click(a, R.id.btnEdit);
        String got = sent();
        assertTrue(got, got.contains("my_app_home_edit") && got.contains("\"home_app_ids\": \"1\""));
        java.util.List<com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse.AppsData> apps =
                com.mivatro.lib_common.helper.UserPermissionStore.INSTANCE.getFunctionPermissions().getApps();
        assertEquals("个人设置", apps.get(apps.size() - 1).getName());
    }

    @Test
    public void anAppAndHomeTilesChangedByOneUserAreNotAnothers() throws Exception {
        try {
            logIn("13800000000");
            String mine = apps(route(build("/mod_home/AppManagerActivity")));
            logIn("13800000002");   // 刘店长 adds 渠道 from 全部应用 and takes 个人设置 off his home row
            Activity a = route(build("/mod_home/AppManagerActivity"));
            RecyclerView all = ((RecyclerView) a.findViewById(R.id.rvAppStore)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvData);
            click(all.findViewHolderForAdapterPosition(all.getAdapter().getItemCount() - 1).itemView);
            click(open(nextStarted()), R.id.btnAddOrRemove);
            a = route(build("/mod_home/AppManagerActivity"));
            click(a, R.id.btnEdit);
            click(((RecyclerView) a.findViewById(R.id.rvTop)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibtnAddOrRemove));
            click(a, R.id.btnEdit);
            String his = apps(route(build("/mod_home/AppManagerActivity")));
            assertTrue(his, his.startsWith("/") && his.contains("渠道") && his.contains("个人设置"));
            logIn("13800000000");
            assertEquals(mine, apps(route(build("/mod_home/AppManagerActivity"))));
        } finally {
            logIn("13800000000");
        }
    }

    /** The app manager's home row, then its 我的应用. */
    private static String apps(Activity a) {
        return text(a.findViewById(R.id.rvTop)) + "/" + text(a.findViewById(R.id.rvHadApp));
    }

    @Test
    public void messageCenterHasItsDetail() throws Exception {
        Activity a = route(build("/mod_home/AppDetailActivity").withInt("id", 2));
        assertTrue(text(a), text(a).contains("消息中心"));
    }

    @Test
    public void appDetailRemovesTheAppAfterConfirming() throws Exception {
        Activity a = route(build("/mod_home/AppDetailActivity").withInt("id", 1));
        assertTrue(text(a), text(a).contains("个人设置"));
        assertTrue(text(a), text(a).contains("首个版本"));
        click(a, R.id.btnAddOrRemove);
        assertFalse(sent().contains("app_operate"));
        clickDialog(R.id.btnTipsComfirm);
        String got = sent();
        assertTrue(got, got.contains("app/applications/app_operate") && got.contains("close"));
        assertTrue(text(a), text(a).contains("添加应用"));
    }
}
