package com.velletix.quanminsale.horizontal.house;

import static org.junit.Assert.*;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.ScreenTest;
import com.velletix.quanminsale.horizontal.house.activity.WorkSpaceHActivity;

import org.junit.Test;

/** JH1-42 new-house project list: from the hub's house tile. */
public class WorkSpaceHActivityTest extends ScreenTest {

    @Test
    public void hubHouseTileListsProjects() throws Exception {
        WorkSpaceHActivity list = fromHub(R.id.img_menu_house, WorkSpaceHActivity.class);

        String got = server.received();
        assertTrue(got, got.contains("/app/workspace/project-list-three"));
        assertTrue(shows(list, "翠湖花园"));
        assertTrue(shows(list, "3000元/套"));
    }
}
