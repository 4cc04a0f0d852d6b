package com.mivatro.mod_message;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.mivatro.mod_home.ShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An alliance user sends a message to stores from tab "5". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SendMessageTest extends ShellTest {

    @Override
    protected String roleJson() {
        return "{\"is_alliance\":\"1\"}";
    }

    @Test
    public void anAllianceUserSendsAMessageToStores() throws Exception {
        Activity a = route(build("/mod_message_library/MessageActivity"));
        assertTrue(text(a.findViewById(R.id.rvMsgType)).contains("发送消息"));
        clickRow(a, R.id.rvMsgType, 4);
        View send = fragment(a, 4).requireView();
        click(send.findViewById(R.id.tvStoreName));
        assertTrue(sent().contains("app/alliance/squadron_all"));
        androidx.recyclerview.widget.RecyclerView stores = dialog().findViewById(R.id.rvPicker);
        click(stores.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox));
        clickDialog(R.id.btnConfirm);
        ((EditText) send.findViewById(R.id.etTitle)).setText("周末活动");
        ((EditText) send.findViewById(R.id.etContent)).setText("周六到店有礼");
        click(send.findViewById(R.id.btnSend));
        String got = sent();
        assertTrue(got, got.contains("app/message/batch_push") && got.contains("周末活动") && got.contains("\"squadron_ids\": \"1\""));
    }

    @Test
    public void aSendLowersThePushesLeftThisMonth() throws Exception {
        Activity a = route(build("/mod_message_library/MessageActivity"));
        clickRow(a, R.id.rvMsgType, 4);
        View send = fragment(a, 4).requireView();
        int left = Integer.parseInt(text(send.findViewById(R.id.tvSendTimes)).replaceAll("\\D", ""));
        ((EditText) send.findViewById(R.id.etTitle)).setText("周末活动");
        ((EditText) send.findViewById(R.id.etContent)).setText("周六到店有礼");
        click(send.findViewById(R.id.btnSend));
        assertEquals("当月可发送次数： " + (left - 1) + "  次|", text(send.findViewById(R.id.tvSendTimes)));
    }

    @Test
    public void sendingNeedsATitle() throws Exception {
        Activity a = route(build("/mod_message_library/MessageActivity"));
        clickRow(a, R.id.rvMsgType, 4);
        click(fragment(a, 4).requireView().findViewById(R.id.btnSend));
        assertEquals("请填写消息标题", toast());
        assertFalse(sent().contains("batch_push"));
    }
}
