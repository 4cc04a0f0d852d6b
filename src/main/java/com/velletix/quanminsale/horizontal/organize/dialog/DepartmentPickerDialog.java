package com.velletix.quanminsale.horizontal.organize.dialog;

import android.content.Context;

import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.organize.model.DepartmentData;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门：显示时读 /app/alliance/child-organization（与 OUnionDetailActivity 同一接口）。
 * type 非 0 时随请求发送；showAll 时列表头部多一项“暂不分配”（部门 id 为 "0"，即无部门）。
 */
public class DepartmentPickerDialog extends SlideSelectDialog<DepartmentData.Data> {
    private final int type;
    private boolean showAll;

    public DepartmentPickerDialog(Context context, int type) {
        super(context, "选择部门");
        this.type = type;
    }

    public DepartmentPickerDialog(Context context, boolean showAll) {
        this(context, 0);
        this.showAll = showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public void show() {
        super.show();
        RequestParams params = new RequestParams();
        if (type != 0) {
            params.put("type", type);
        }
        HttpClient.request(HttpClient.GET, "/app/alliance/child-organization", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                DepartmentData data = (DepartmentData) response;
                List<DepartmentData.Data> list = new ArrayList<>();
                if (showAll) {
                    DepartmentData.Data none = new DepartmentData.Data();
                    none.setOrganization_name("暂不分配");
                    none.setQmmf_organization_id("0");
                    list.add(none);
                }
                if (data != null && data.getData() != null) {
                    list.addAll(data.getData());
                }
                setData(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, DepartmentData.class);
    }
}
