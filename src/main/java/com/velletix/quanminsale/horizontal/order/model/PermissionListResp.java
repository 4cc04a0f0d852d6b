package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.me.model.CommonData;

import java.io.Serializable;
import java.util.List;

/**
 * 可分配给职位的权限：/permission-list
 */
public class PermissionListResp extends CommonData {

    private List<Permission> data;

    public List<Permission> getData() {
        return data;
    }

    public static class Permission implements Serializable {
        private String permission_id;
        private String display_name;

        public String getPermission_id() {
            return permission_id;
        }

        public String getDisplay_name() {
            return display_name;
        }
    }
}
