/*
 * Bundles what the voucher page described by isCommission shows and submits: display texts, a mode
 * string, the orders or detail rows to list, picture strings, and the isCommission and isEdited
 * flags. Values are stored as given, and no field is derived from another.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.OrderBean;

import java.io.Serializable;
import java.util.List;

public class CommissionUploadPicReq implements Serializable{


    /**
     * true表示佣金凭证页面，false:账单凭证页面
     */
    private boolean isCommission;

    /**
     * Boolean accessors are named isCommission and setCommission, while the field keeps its is
     * prefix.
     */
    public boolean isCommission() {
        return isCommission;
    }

    public void setCommission(boolean commission) {
        isCommission = commission;
    }

    /**
     * Orders of type OrderBean.Data.DataList, filled by the full constructor or setOrders.
     * orderList below holds ComissionDetailResponse.OrderData rows, and the two lists are
     * separate.
     */
    private List<OrderBean.Data.DataList> orders;

    private String apply_id;
    private String title;//分站佣金凭证 或者 每月账单凭证 |其他 查看订单
    private String useType;//all查看订单  return 退单  判断是佣金或者账单是所属哪类的样式
    private String topTips;//第一行提示语
    private String rightTips;//每行的提示语
    private List<ComissionDetailResponse.OrderData> orderList;//存储查看到的数据
    private String error;
    private List<String> pics;
    private String remark;
    private String status;
    private boolean isEdited;

    /**
     * Leaves every reference field null and both flags false.
     */
    public CommissionUploadPicReq() {
    }

    /**
     * Argument order differs from field order: useType comes first, then title. apply_id,
     * orderList, remark, status and isCommission are not set here and stay null or false. The
     * lists are stored by reference, so later changes by the caller show through the getters.
     */
    public CommissionUploadPicReq(String useType,String title, String topTips, String rightTips, String error, List<String> pics, List<OrderBean.Data.DataList> orders,boolean isEdited) {
        this.title = title;
        this.topTips = topTips;
        this.rightTips = rightTips;
        this.error = error;
        this.pics = pics;
        this.orders = orders;
        this.isEdited=isEdited;
        this.useType=useType;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public List<OrderBean.Data.DataList> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderBean.Data.DataList> orders) {
        this.orders = orders;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<ComissionDetailResponse.OrderData> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<ComissionDetailResponse.OrderData> orderList) {
        this.orderList = orderList;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRightTips() {
        return rightTips;
    }

    public void setRightTips(String rightTips) {
        this.rightTips = rightTips;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopTips() {
        return topTips;
    }

    public void setTopTips(String topTips) {
        this.topTips = topTips;
    }
}
