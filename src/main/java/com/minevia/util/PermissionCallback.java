package com.minevia.util;

import java.util.List;

/**
 * The answer to PhotoBaseActivity.checkPermissions.
 */
public interface PermissionCallback {

    void onAllGranted();

    void onDenied(List<String> deniedPermissionList);

    void onGranted(List<String> grantedPermissionList);
}
