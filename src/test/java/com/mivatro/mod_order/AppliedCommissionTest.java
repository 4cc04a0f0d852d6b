package com.mivatro.mod_order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** An order applied for on 门店结佣 leaves the pick list, as on 楼盘佣金 (a class of its own: it uses the order up). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AppliedCommissionTest extends AppTest {

    @Test
    public void anOrderAppliedForIsNotOfferedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            logIn("13800000002");   // 刘店长 applies for NO202405010001 on 门店结佣
            Activity a = route(build("/mod_order/BatchCommissionComfirmActivity").withString("commissionIds", "1"));
            click(a, R.id.tvTaxType);
            confirm(R.id.btnComfirm);
            click(a, R.id.llNormal);
            click(a, R.id.tvCashOutType);
            confirm(R.id.btnComfirm);
            click(a, R.id.tvCommissionFile);
            Dialog files = ShadowDialog.getLatestDialog();
            for (int list : new int[]{R.id.rvImgs1, R.id.rvImgs2}) {   // a picture of the table card, one of the bill
                pickInto(a, ((RecyclerView) files.findViewById(list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgPick));
            }
            files.dismiss();
            settle();
            click(a, R.id.btnComfirm);
            confirm(R.id.btnTipsComfirm);
            assertTrue(received(), received().contains("\"POST\", \"/app/orders/withdraw_apply\""));
            a = route(build("/mod_order/BatchCommissionActivity"));   // reopened: the other order only
            assertTrue(text(a), text(a).contains("NO202405020001") && !text(a).contains("NO202405010001"));
            logIn("13800000000");   // 张三's 提成结佣 of that order is his, still to apply for
            a = route(build("/mod_order/AllianceCommActivity"));
            assertTrue(text(a), text(a).contains("NO202405010001"));
        } finally {
            logIn("13800000000");
        }
    }

    /** Taps that button of the dialog shown last. */
    private static void confirm(int button) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        settle();
    }
}
