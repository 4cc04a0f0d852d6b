package com.velletix.quanminsale.horizontal.msg;

import static org.junit.Assert.*;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.msg.activity.MessageCenterHActivity;

import org.junit.Test;

/** The message centre from the hub. */
public class MsgTest extends H2Test {

    @Test
    public void hubMailsOpenTheMessageCentre() throws Exception {
        android.content.Intent i = fromHub(R.id.img_menu_mails, MessageCenterHActivity.class);
        int m = mark();
        MessageCenterHActivity a = open(MessageCenterHActivity.class, i);
        assertSent(since(m), "/app/message/type-message", "/app/message/read-type-message");
        assertFalse(texts(a), texts(a).contains("PtrFrameLayout"));
    }

    /** 郑小兵 reads his own messages and marks his 系统 ones read; 李四's badges stay. */
    @Test
    public void messagesReadByOneUserLeaveTheOthersBadges() throws Exception {
        logIn("13900000008");
        MessageCenterHActivity a = open(MessageCenterHActivity.class);
        assertTrue(texts(a), texts(a).contains("客户郑客户的报备已受理") && !texts(a).contains("张先生"));
        a.findViewById(R.id.rb_msg_type3).performClick();
        settle();
        a.findViewById(R.id.tv_read_msg).performClick();
        settle();
        assertEquals(android.view.View.GONE, a.findViewById(R.id.tv_point3).getVisibility());
        logIn("13900000000");                                   // the class's user again
        a = open(MessageCenterHActivity.class);
        assertEquals("1", ((android.widget.TextView) a.findViewById(R.id.tv_point1)).getText().toString());
        assertEquals("2", ((android.widget.TextView) a.findViewById(R.id.tv_point3)).getText().toString());
    }
}
