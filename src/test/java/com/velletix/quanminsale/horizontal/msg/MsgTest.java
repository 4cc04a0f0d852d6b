package com.velletix.quanminsale.horizontal.msg;

import static org.junit.Assert.*;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.msg.activity.MessageCenterHActivity;

import org.junit.Test;

/** JH2-51: the message centre from the hub. */
public class MsgTest extends H2Test {

    @Test
    public void jh2_51_hubMailsOpenTheMessageCentre() throws Exception {
        android.content.Intent i = fromHub(R.id.img_menu_mails, MessageCenterHActivity.class);
        int m = mark();
        MessageCenterHActivity a = open(MessageCenterHActivity.class, i);
        assertSent(since(m), "/app/message/type-message", "/app/message/read-type-message");
        assertFalse(texts(a), texts(a).contains("PtrFrameLayout"));
    }
}
