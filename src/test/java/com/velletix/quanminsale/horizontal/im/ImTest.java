package com.velletix.quanminsale.horizontal.im;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.db.ImChatDAOImpl;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.im.activity.ImHActivity;
import com.velletix.quanminsale.horizontal.main.activity.KoJiHActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The IM screen from the hub. */
public class ImTest extends H2Test {

    @Test
    public void hubFriendOpensChat() throws Exception {
        android.content.Intent i = fromHub(R.id.fl_menu_friend, ImHActivity.class);
        ImHActivity im = open(ImHActivity.class, i);
        assertFalse(im.isFinishing());
        assertTrue(im.findViewById(R.id.lv_im_contacts).getHeight() > 0);
        assertTrue(im.findViewById(R.id.lv_im_contact_content).getHeight() > 0);
    }

    /** Log-out ends the IM stores: the next user (the koji) doesn't read the first user's chat. */
    @Test
    public void logoutEndsTheImStoresOfTheUser() throws Exception {
        open(KoJiHActivity.class, fromHub(R.id.img_menu_doll, KoJiHActivity.class)).findViewById(R.id.tv_koji_data).performClick();
        ImHActivity im = open(ImHActivity.class, started(ImHActivity.class));
        ((EditText) im.findViewById(R.id.edt_im_writ)).setText("周五下午三点看房");
        im.findViewById(R.id.tv_im_send).performClick();
        settle();
        BaseApplication.logout();
        user("id=88", "mobile=13700000000");
        assertTrue(ImChatDAOImpl.get().getList("13700000000", 1).isEmpty());
    }

    /** Hub → koji profile → 发消息: the message goes to the server, is confirmed, and comes back from imList. */
    @Test
    public void messageToKojiIsSentAndReadBackFromTheServer() throws Exception {
        open(KoJiHActivity.class, fromHub(R.id.img_menu_doll, KoJiHActivity.class)).findViewById(R.id.tv_koji_data).performClick();
        Intent chat = started(ImHActivity.class);
        ImHActivity im = open(ImHActivity.class, chat);
        ((EditText) im.findViewById(R.id.edt_im_writ)).setText("周五下午三点看房");
        im.findViewById(R.id.tv_im_send).performClick();
        settle();
        assertTrue(server.received().contains("\"content\": \"周五下午三点看房\""));
        assertNotEquals("网络超时。", ShadowToast.getTextOfLatestToast());
        assertFalse(ImChatDAOImpl.get().getList("13700000000", 1).get(0).getMsg_id().isEmpty());

        ImChatDAOImpl.get().deleteAll("13700000000");
        assertTrue(texts(open(ImHActivity.class, chat)).contains("周五下午三点看房"));
    }
}
