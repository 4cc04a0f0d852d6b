package com.mivatro.mod_card;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.mod_card.adapter.GetCardAdapter;
import com.mivatro.mod_home.ShellTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** My coupons, the coupon center, verifying a scanned coupon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CardTest extends ShellTest {

    @Test
    public void myCouponIsShownAndTransferredToAMember() throws Exception {
        Activity a = route(build("/mod_card_library/CardMainActivity"));
        View mine = fragment(a, 0).requireView();
        assertTrue(sent().contains("app/coupon/my_card"));
        assertTrue(text(mine), text(mine).contains("购房立减1万"));
        click(mine.findViewById(R.id.btnTransfer));
        assertTrue(sent().contains("app/alliance/squadron_user_all"));
        clickDialog(R.id.btnComfirm);
        String got = sent();
        assertTrue(got, got.contains("app/coupon/transfer") && got.contains("\"transfer_user_id\": \"3\""));
        assertEquals("该卡券已经转让给该成员", toast());
    }

    @Test
    public void theCouponCenterTakesTheSelectedCoupon() throws Exception {
        Activity a = route(build("/mod_card_library/CardMainActivity"));
        View center = fragment(a, 1).requireView();
        assertTrue(sent().contains("app/coupon/list"));
        click(center.findViewById(R.id.btnGet));
        String got = sent();
        assertTrue(got, got.contains("app/coupon/take") && got.contains("\"coupon_id\": \"4\""));
        assertEquals("领取成功", toast());
    }

    @Test
    public void aCouponTakenByOneUserIsInHisOwnListOnly() throws Exception {
        try {
            logIn("13800000000");
            int his = cards(route(build("/mod_card_library/CardMainActivity"))).getAdapter().getItemCount();
            logIn("13800000005");   // 李四 takes 看房礼 (coupon 3): his list holds it, none of 张三's
            Activity a = route(build("/mod_card_library/CardMainActivity"));
            View center = fragment(a, 1).requireView();
            click(((androidx.recyclerview.widget.RecyclerView) center.findViewById(R.id.rvData)).findViewHolderForAdapterPosition(1).itemView);
            click(center.findViewById(R.id.btnGet));
            assertEquals("领取成功", toast());
            View mine = fragment(route(build("/mod_card_library/CardMainActivity")), 0).requireView();
            assertTrue(text(mine), text(mine).contains("看房礼 100 元") && !text(mine).contains("购房立减1万"));
            logIn("13800000000");   // 张三's list is as it was
            assertEquals(his, cards(route(build("/mod_card_library/CardMainActivity"))).getAdapter().getItemCount());
        } finally {
            logIn("13800000000");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the background picture is decoded
    public void aRowRecycledForACardWithoutPictureDropsThePictureItShowed() throws Exception {
        View center = fragment(route(build("/mod_card_library/CardMainActivity")), 1).requireView();
        RecyclerView rv = center.findViewById(R.id.rvData);
        GetCardAdapter adapter = (GetCardAdapter) rv.getAdapter();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card-bg.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        adapter.getData().get(0).setCard_bg_image(png.getPath());
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        ImageView bg = row.itemView.findViewById(R.id.imgBg);
        ((RecyclerView.Adapter) adapter).onBindViewHolder(row, 0);
        settle();
        assertNotNull(bg.getDrawable());
        ((RecyclerView.Adapter) adapter).onBindViewHolder(row, 1);   // the row rebound to a card without picture
        settle();
        assertNull(bg.getDrawable());
    }

    /** The list of 我的卡券. */
    private static androidx.recyclerview.widget.RecyclerView cards(Activity a) {
        return fragment(a, 0).requireView().findViewById(R.id.rvData);
    }

    @Test
    public void aScannedCouponIsVerifiedAfterConfirming() throws Exception {
        Activity a = route(build("/mod_card_library/CardVerificationActivity").withString("id", "1"));
        assertTrue(text(a), text(a).contains("SN0001"));
        click(a, R.id.btnConfirm);
        assertFalse(sent().contains("app/coupon/verification"));
        clickDialog(R.id.btnTipsComfirm);
        assertTrue(sent().contains("app/coupon/verification"));
        assertEquals("核销成功", toast());
    }

    @Test
    public void aTakenCouponIsSharedAsThePictureOfItsCard() throws Exception {
        Activity a = route(build("/mod_card_library/CardMainActivity"));
        View center = fragment(a, 1).requireView();
        // the second coupon (3): the first (4) is taken by theCouponCenterTakesTheSelectedCoupon, on this class's server
        click(((androidx.recyclerview.widget.RecyclerView) center.findViewById(R.id.rvData)).findViewHolderForAdapterPosition(1).itemView);
        click(center.findViewById(R.id.btnGetAndShare));
        clickDialog(R.id.btnShare);
        assertTrue(sent().contains("app/coupon/share_log"));
    }
}
