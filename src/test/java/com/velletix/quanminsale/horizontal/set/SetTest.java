package com.velletix.quanminsale.horizontal.set;

import static org.junit.Assert.*;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.set.activity.SetHActivity;

import org.junit.Test;

/** JH2-50: settings from the hub. */
public class SetTest extends H2Test {

    @Test
    public void jh2_50_hubOpensSettings() throws Exception {
        android.content.Intent i = fromHub(R.id.img_menu_set, SetHActivity.class);
        assertFalse(open(SetHActivity.class, i).isFinishing());
    }
}
