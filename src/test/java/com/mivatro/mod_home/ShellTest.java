package com.mivatro.mod_home;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.mivatro.lib_common.bean.response.mod_login.CustomFunctionResponse;
import com.mivatro.lib_common.helper.UserPermissionStore;
import com.mivatro.mod_order.AppTest;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shell tests' base: AppTest's server and stored log-in, plus the home app list the log-in
 * stores (the server's app/custom answer), and small readers for dialogs and fragments.
 */
public abstract class ShellTest extends AppTest {

    @Before
    public void saveApps() {
        UserPermissionStore.INSTANCE.saveFunctionPermissions(new Gson().fromJson("{\"is_ranking\":\"1\",\"apps\":["
                + "{\"android_route\":\"/mod_home/AppManagerActivity\",\"icon\":\"\"},"
                + "{\"android_route\":\"/mod_setting/SettingActivity\",\"icon\":\"\"},"
                + "{\"android_route\":\"/mod_setting/SetManagerActivity\",\"icon\":\"\"},"
                + "{\"android_route\":\"/mod_card_library/CardMainActivity\",\"icon\":\"\"},"
                + "{\"android_route\":\"/mod_message_library/MessageActivity\",\"icon\":\"\"}]}", CustomFunctionResponse.class));
    }

    private int mark;

    /** What the server received during this test (the stand-in runs for the whole class). */
    protected String sent() throws Exception {
        return received().substring(mark);
    }

    @Before
    public void markReceived() throws Exception {
        mark = received().length() - 1;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view of the last dialog. */
    protected static void clickDialog(int id) throws Exception {
        dialog().findViewById(id).performClick();
        settle();
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static Fragment fragment(Activity a, int n) {
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(n);
    }

    protected static void click(View v) throws Exception {
        v.performClick();
        settle();
    }
}
