package com.velletix.quanminsale.horizontal.set;

import static org.junit.Assert.*;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.set.activity.SetHActivity;

import org.junit.Test;

/** Settings from the hub. */
public class SetTest extends H2Test {

    @Test
    public void hubOpensSettings() throws Exception {
        android.content.Intent i = fromHub(R.id.img_menu_set, SetHActivity.class);
        assertFalse(open(SetHActivity.class, i).isFinishing());
    }

    @Test
    public void feedbackSendsWhatTheUserTyped() throws Exception {
        SetHActivity set = open(SetHActivity.class, fromHub(R.id.img_menu_set, SetHActivity.class));
        set.findViewById(R.id.rb_set_feedback).performClick();
        settle();
        ((android.widget.TextView) set.findViewById(R.id.edt_set_feedback)).setText("地图打不开");
        int m = mark();
        set.findViewById(R.id.tv_set_feedback_submit).performClick();
        settle();
        assertSent(since(m), "/app/my/add-feedback", "\"content\": \"地图打不开\"");
    }

    @Test
    public void leavingBeforeTheFeedbackReturnsDoesNotCrash() throws Exception {
        org.robolectric.android.controller.ActivityController<SetHActivity> c = org.robolectric.Robolectric
                .buildActivity(SetHActivity.class, fromHub(R.id.img_menu_set, SetHActivity.class)).setup();
        c.get().findViewById(R.id.rb_set_feedback).performClick();
        settle();
        ((android.widget.TextView) c.get().findViewById(R.id.edt_set_feedback)).setText("地图打不开");
        int m = mark();
        c.get().findViewById(R.id.tv_set_feedback_submit).performClick();
        c.pause().stop().destroy();
        settle();
        assertSent(since(m), "/app/my/add-feedback");
    }
}
