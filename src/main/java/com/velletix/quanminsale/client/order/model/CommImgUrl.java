/*
 * Holds one image reference with a local path, an id and a url; the one-argument constructor sets
 * only the path, leaving id and url null. It declares no serialVersionUID, so the default is
 * derived from the class shape and changing its fields breaks reading earlier serialized copies.
 */
package com.velletix.quanminsale.client.order.model;

import java.io.Serializable;

public class CommImgUrl implements Serializable {
    private String _path;
    private String img_id;
    private String url;

    public CommImgUrl() {
    }

    public CommImgUrl(String path) {
        this._path = path;
    }

    public String getImg_id() {
        return this.img_id;
    }

    public String getUrl() {
        return this.url;
    }

    public String get_path() {
        return this._path;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_path(String _path) {
        this._path = _path;
    }
}
