package com.velletix.quanminsale.horizontal.main.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：全部已授予时 onGranted，否则向用户申请，有任何一项被拒绝时 onDenied
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 1001;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private final Activity activity;
    private PermissionCallback callback;
    private String[] permissions;
    private boolean requesting = false;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void request(PermissionCallback callback, String... permissions) {
        this.callback = callback;
        this.permissions = permissions;
        List<String> missing = getMissing();
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        requesting = true;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || !requesting) {
            return;
        }
        requesting = false;
        if (grantResults.length == 0) {
            callback.onDenied();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }

    /** 申请中回到页面时(如从设置页返回)权限已全部授予则继续 */
    public void onResume() {
        if (requesting && getMissing().isEmpty()) {
            requesting = false;
            callback.onGranted();
        }
    }

    private List<String> getMissing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
