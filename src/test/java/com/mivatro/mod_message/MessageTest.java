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

/** JA-21 the message center of a store user (tabs, list, mark read, mark all read). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MessageTest extends ShellTest {

    @Test
    public void tappingAMessageShowsItAndMarksItRead() throws Exception {
        Activity a = route(build("/mod_message_library/MessageActivity"));
        assertTrue(sent().contains("app/message/message_list"));
        Fragment list = fragment(a, 0);
        assertTrue(text(list.requireView()), text(list.requireView()).contains("到访通知"));
        RecyclerView rv = list.requireView().findViewById(R.id.rvMsg);
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(dialogText(), dialogText().contains("客户王五已到访珠江花园"));
        String got = sent();
        assertTrue(got, got.contains("app/message/message_read") && got.contains("\"id\": \"1\""));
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
        } finally {
            logIn("13800000000");
        }
    }
}
