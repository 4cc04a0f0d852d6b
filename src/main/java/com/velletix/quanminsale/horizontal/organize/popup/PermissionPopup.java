package com.velletix.quanminsale.horizontal.organize.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletix.quanminsale.R;

import java.util.ArrayList;

/**
 * 岗位所含权限的名单，弹在岗位下方
 */
public class PermissionPopup extends PopupWindow {
    private final TextView permissionsView;

    public PermissionPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.h_popup_permission, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        permissionsView = (TextView) getContentView().findViewById(R.id.tv_permissions);
    }

    public void setPermissions(ArrayList<String> permissions) {
        permissionsView.setText(permissions == null || permissions.isEmpty() ? "暂无权限"
                : TextUtils.join("\n", permissions));
    }
}
