package com.mivatro.mod_wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.mivatro.lib_common.customview.camera.CameraView;
import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;

/** The bank-card scanner, started for result from the bind-card form. */
public class BankCardScanTest extends ScreenTest {

    @Test
    public void autoFocusTakesPictureAndScanResultFillsBindForm() throws Exception {
        // The beep the device plays when the card is read.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0));
        Activity bind = go("/mod_wallet/WalletBindCardActivity", extras("walletType", 2));
        bind.findViewById(R.id.llStartScanner).performClick();
        settle();
        Intent scanIntent = started();
        assertEquals("com.mivatro.mod_wallet.widget.BankCardScanActivity", scanIntent.getComponent().getClassName());
        Activity scan = open(scanIntent);
        Camera camera = ((CameraView) scan.findViewById(R.id.cameraView)).getCameraControl().getCamera();
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        settle();
        assertEquals("scanner", calls("common/upload-base64-image").get(0).get("use_type").getAsString());
        assertFalse(calls("app/bank/card-check").isEmpty());
        assertTrue(scan.isFinishing());
        shadowOf(bind).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        settle();
        com.google.gson.JsonObject card = route("POST app/bank/card-check").getAsJsonObject("data").getAsJsonObject("result");
        assertEquals(card.get("bank_name").getAsString(), ((TextView) bind.findViewById(R.id.tvBankName)).getText().toString());
        assertEquals(card.get("bank_card_number").getAsString(), ((TextView) bind.findViewById(R.id.etBankNum)).getText().toString().replace(" ", ""));
    }
}
