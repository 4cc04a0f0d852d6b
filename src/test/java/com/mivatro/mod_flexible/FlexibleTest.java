package com.mivatro.mod_flexible;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.mivatro.mod_home.ShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Flexible-worker onboarding and its welcome intro. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class FlexibleTest extends ShellTest {

    @Override
    protected String userExtra() {
        return ",\"is_flexible\":1";
    }

    @Test
    public void onboardingOpensTheWelcomeAndSendsTheIdCardStep() throws Exception {
        SPUtils.getInstance().put("key_is_demo", true);
        Activity a = route(build("/mod_flexible_library/FlexibleActivity"));
        assertEquals("com.mivatro.mod_flexible.FlexibleWelcomeActivity", startedClass());
        assertEquals("城东门店", ((TextView) a.findViewById(R.id.tvASName)).getText().toString());
        a.findViewById(R.id.flDemoTest).performLongClick();
        click(a, R.id.btnNextStep);
        String got = sent();
        assertTrue(got, got.contains("app/flexible_auth/identity_user") && got.contains("000000199001010000"));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void anEmptyIdCardStepIsRefused() throws Exception {
        Activity a = route(build("/mod_flexible_library/FlexibleActivity"));
        click(a, R.id.btnNextStep);
        assertEquals("请填写必要信息！", toast());
        assertFalse(sent().contains("identity_user"));
    }

    @Test
    public void leavingTheFirstStepGoesBackToLogIn() throws Exception {
        Activity a = route(build("/mod_flexible_library/FlexibleActivity"));
        nextStarted();
        click(a, R.id.btnBeforeStep);
        assertEquals("com.mivatro.mod_login.widget.LoginActivity", startedClass());
        assertTrue(a.isFinishing());
    }

    @Test
    public void welcomeAdvancesAfterFiveSecondsAndCloses() throws Exception {
        Activity a = route(build("/mod_flexible_library/FlexibleWelcomeActivity"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        settle();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(text(a), text(a).contains("城东门店"));
        click(a, R.id.btnClose);
        assertTrue(a.isFinishing());
    }
}
