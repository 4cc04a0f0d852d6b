package com.mivatro.mod_wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;

/** The runtime permission request (lib_common PermissionHelper) behind the bind-card scan. */
public class ScanPermissionTest extends ScreenTest {

    @Test
    public void cameraRefusedShowsTheHint() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Activity bind = go("/mod_wallet/WalletBindCardActivity", extras("walletType", 2));
        bind.findViewById(R.id.llStartScanner).performClick();
        Intent bridge = null;
        for (int i = 0; i < 20 && bridge == null; i++) { Thread.sleep(100); settle(); bridge = started(); }
        assertNotNull(bridge);
        Activity ask = open(bridge);
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        for (int i = 0; i < 5 && toast() == null; i++) { Thread.sleep(200); settle(); }
        assertEquals("请打开摄像权限", toast());
    }
}
