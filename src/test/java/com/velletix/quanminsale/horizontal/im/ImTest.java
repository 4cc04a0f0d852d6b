package com.velletix.quanminsale.horizontal.im;

import static org.junit.Assert.*;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.im.activity.ImHActivity;

import org.junit.Test;

/** JH2-52: the IM screen from the hub. */
public class ImTest extends H2Test {

    @Test
    public void jh2_52_hubFriendOpensChat() throws Exception {
        android.content.Intent i = fromHub(R.id.fl_menu_friend, ImHActivity.class);
        ImHActivity im = open(ImHActivity.class, i);
        assertFalse(im.isFinishing());
        assertTrue(im.findViewById(R.id.lv_im_contacts).getHeight() > 0);
        assertTrue(im.findViewById(R.id.lv_im_contact_content).getHeight() > 0);
    }
}
