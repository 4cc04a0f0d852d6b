package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.me.model.CommonData;

import java.io.Serializable;
import java.util.List;

/**
 * 联盟的职位及各职位的权限：/app/position/list
 */
public class PostListResp extends CommonData {

    private List<Post> data;

    public List<Post> getData() {
        return data;
    }

    public static class Post implements Serializable {
        private String id;
        private String name;
        private List<PermissionListResp.Permission> permissions;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<PermissionListResp.Permission> getPermissions() {
            return permissions;
        }
    }
}
