package com.velletix.quanminsale.horizontal.order;

import static org.junit.Assert.*;

import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.model.AuthResponse;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;
import com.velletix.quanminsale.horizontal.main.manager.AuthManager;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules the order jobs rest on: the cached permission answer and the confirm dialog's buttons. */
public class OrderRulesTest extends HubTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void authIsAskedOnceThenAnsweredFromTheCache() throws Exception {
        hub();
        String before = server.received();
        final AuthResponse.Auth[] got = new AuthResponse.Auth[2];
        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
            public void onSuccess(AuthResponse.Auth auth) { got[0] = auth; }
            public void onError(String msg) { calls.add("error " + msg); }
        });
        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
            public void onSuccess(AuthResponse.Auth auth) { got[1] = auth; }
            public void onError(String msg) { calls.add("error " + msg); }
        });
        settle();

        assertFalse(since(before).contains("/app/my/my-auth"));
        assertSame(got[0], got[1]);
        assertTrue(got[0].getIs_new_house());
        assertEquals("队长", got[0].getAuthority_name());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void refreshAsksTheServerAgain() throws Exception {
        hub();
        String before = server.received();
        AuthManager.getInstance().refresh();
        settle();

        assertTrue(since(before).contains("/app/my/my-auth"));
    }

    @Test
    public void confirmDialogCallsBothListenersOnTheRightButtonAndCloses() throws Exception {
        MenuHActivity menu = hub();
        ConfirmDialog d = new ConfirmDialog(menu);
        d.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            public void onLeftClick() { calls.add("left"); }
            public void onRightClick() { calls.add("right"); }
        });
        d.setRightClickListener(() -> calls.add("rightOnly"));
        d.show();

        d.findViewById(R.id.btn_confirm_right).performClick();

        assertEquals("[right, rightOnly]", calls.toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void confirmDialogLeftButtonAndStayOpen() throws Exception {
        ConfirmDialog d = new ConfirmDialog(hub());
        d.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            public void onLeftClick() { calls.add("left"); }
            public void onRightClick() { calls.add("right"); }
        });
        d.setAutoDismiss(false);
        d.show();

        d.findViewById(R.id.btn_confirm_left).performClick();

        assertEquals("[left]", calls.toString());
        assertTrue(d.isShowing());
    }

    @Test
    public void oneButtonDialogHidesTheLeftButtonAndConfirms() throws Exception {
        ConfirmDialog d = ConfirmDialog.create(hub(), "已提交", "知道了", () -> calls.add("confirm"));
        d.show();

        assertEquals(View.GONE, d.findViewById(R.id.btn_confirm_left).getVisibility());
        d.findViewById(R.id.btn_confirm_right).performClick();
        assertEquals("[confirm]", calls.toString());
    }
}
