/*
 * Holds the outcome of uploading commission proof pictures: a list of picture strings, an optional
 * list of order entries and a flag. The one-argument constructor sets only pics, which leaves
 * orders null and the flag false. The three-argument constructor sets all three. All fields stay
 * mutable through setters, and getters return the stored lists themselves, not copies.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.OrderBean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述： 佣金详情-上传佣金凭据成功返回的结果
 */
public class CommissionUploadPicResult implements Serializable {

    private List<String> pics;

    private List<OrderBean.Data.DataList> orders;

    /**
     * Defaults to false whenever the one-argument constructor is used.
     */
    private boolean isChangeOrders;

    public CommissionUploadPicResult(List<String> pics) {
        this.pics = pics;
    }

    public CommissionUploadPicResult(List<String> pics, List<OrderBean.Data.DataList> orders, boolean isChangeOrders) {
        this.pics = pics;
        this.orders = orders;
        this.isChangeOrders = isChangeOrders;
    }

    public List<OrderBean.Data.DataList> getOrders() {
        return orders;
    }

    public List<String> getPics() {
        return pics;
    }

    public boolean isChangeOrders() {
        return isChangeOrders;
    }

    public void setChangeOrders(boolean changeOrders) {
        isChangeOrders = changeOrders;
    }

    public void setOrders(List<OrderBean.Data.DataList> orders) {
        this.orders = orders;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
