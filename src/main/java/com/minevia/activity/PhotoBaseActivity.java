/*
 * Handles runtime permissions for its subclasses. checkPermissions stores the caller's callback,
 * asks the system only for the permissions not yet held, and calls onAllGranted at once if none
 * are missing. The system's answer comes back through onRequestPermissionsResult, which splits the
 * results and reports to the same stored callback.
 */
package com.minevia.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.minevia.util.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotoBaseActivity extends SkinActivity {

    /**
     * Shared by both methods; each checkPermissions call replaces it, so only the latest caller
     * hears the result.
     */
    private PermissionCallback callback;

    protected void checkPermissions(String[] permissions, PermissionCallback callback) {
        this.callback = callback;
        List<String> notPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                notPermissions.add(permission);
            }
        }
        if (!notPermissions.isEmpty()) {
            // Request code 1 is the value onRequestPermissionsResult matches on.
            ActivityCompat.requestPermissions(PhotoBaseActivity.this, notPermissions.toArray(new String[notPermissions.size()]), 1);
        } else {
            callback.onAllGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, reports nothing to the
        // callback.
        if (requestCode == 1 && grantResults.length > 0) {
            List<String> deniedPermissionList = new ArrayList<>();
            List<String> grantedPermissionList = new ArrayList<>();

            // permissions and grantResults are parallel arrays, so index i pairs a name with its
            // outcome.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(permissions[i]);
                } else {
                    grantedPermissionList.add(permissions[i]);
                }
            }

            if (deniedPermissionList.isEmpty()) {
                callback.onAllGranted();
            } else {
                // With any denial, onAllGranted is not called; onDenied runs first, then onGranted
                // with the rest, which may be an empty list.
                callback.onDenied(deniedPermissionList);
                callback.onGranted(grantedPermissionList);
            }

        }
    }

}
