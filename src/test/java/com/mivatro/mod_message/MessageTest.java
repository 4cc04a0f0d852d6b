package com.mivatro.mod_message;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.mod_home.ShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message center of a store user (tabs, list, mark read, mark all read). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MessageTest extends ShellTest {

    @Test
    public void tappingAMessageShowsItAndMarksItRead() throws Exception {
        Activity a = route(build("/mod_message_library/MessageActivity"));
        assertTrue(sent().contains("app/message/message_list"));
        Fragment list = fragment(a, 0);
        assertTrue(text(list.requireView()), text(list.requireView()).contains("报备通知"));
        RecyclerView rv = list.requireView().findViewById(R.id.rvMsg);
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(dialogText(), dialogText().contains("客户李四的阳光花园订单已报备成功"));
        String got = sent();
        assertTrue(got, got.contains("app/message/message_read") && got.contains("\"id\": \"1\""));
    }

    @Test
    public void anOrderMessageNamesTheOrderItsDetailOpens() throws Exception {
        assertEquals("客户：李四", detailOpenedBy(0, "客户李四的阳光花园订单已报备成功"));   // 张三's message 1: order 1
        assertEquals("客户：赵六", detailOpenedBy(1, "客户赵六的阳光花园订单已结佣"));       // message 3: order 2
    }

    /** The customer of the order that 查看详情 of the user's order message n opens, once its text is the one asked. */
    private static String detailOpenedBy(int n, String said) throws Exception {
        RecyclerView rv = fragment(route(build("/mod_message_library/MessageActivity")), 0).requireView().findViewById(R.id.rvMsg);
        click(rv.findViewHolderForAdapterPosition(n).itemView);
        assertTrue(dialogText(), dialogText().contains(said));
        clickDialog(R.id.btnConfirm);
        return ((TextView) open(nextStarted()).findViewById(R.id.tvCustomer)).getText().toString();
    }

    @Test
    public void allReadMarksTheCurrentTypeOnTheServer() throws Exception {
        Activity a = route(build("/mod_message_library/MessageActivity"));
        click(a, R.id.btnAllRead);
        String got = sent();
        assertTrue(got, got.contains("app/message/read_all") && got.contains("\"type\": \"1\""));
    }

    @Test
    public void aStoreUserHasTheAllianceTabNotTheSendTab() throws Exception {
        Activity a = route(build("/mod_message_library/MessageActivity"));
        String tabs = text(a.findViewById(R.id.rvMsgType));
        assertTrue(tabs, tabs.contains("联盟消息"));
        assertFalse(tabs, tabs.contains("发送消息"));
    }

    @Test
    public void messagesReadByOneUserStayUnreadForAnother() throws Exception {
        try {
            logIn("13800000000");
            click(route(build("/mod_message_library/MessageActivity")), R.id.btnAllRead);
            logIn("13800000001");
            Activity a = route(build("/mod_message_library/MessageActivity"));
            String shown = text(fragment(a, 0).requireView());
            assertTrue(shown, shown.contains("2026-12-11 14:00:00") && !shown.contains("2024-05-01"));
            RecyclerView tabs = a.findViewById(R.id.rvMsgType);
            assertEquals("1", ((TextView) tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvRedPoint)).getText().toString());
            assertEquals("客户：周九", detailOpenedBy(0, "一分队门店报备的客户周九待到访阳光花园"));   // his message 6: order 3
        } finally {
            logIn("13800000000");
        }
    }
}
