/*
 * Holds a flat record of twenty-four String values, each with a getter and a setter and no logic
 * between them. It implements Serializable with a fixed serialVersionUID, so instances can be
 * written and read through Java object serialization. Several values come in groups of a plain
 * value, a _num count and an _explain text, such as coordinate, coordinate_num and
 * coordinate_explain, but no code links the members of a group.
 */
package com.velletix.quanminsale.client.me.model;

import java.io.Serializable;

/**
 * Every field is a String, which is itself Serializable, so default serialization covers all of
 * them without a custom writeObject or readObject.
 */
public class PopupCardData implements Serializable {

    /**
     * Java serialization compares this value between writer and reader and throws
     * InvalidClassException on a mismatch; fixing it stops changes in the class shape from
     * altering the computed default, so change it only when old streams should be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * receive_send_num and send_receive_num are separate fields whose names differ only in word
     * order, as are receive_send_success_lv and send_receive_success_lv, and swapping them
     * compiles and runs without any error.
     */
    private String receive_send_num;
    private String send_receive_success_lv;
    private String coordinate_explain;
    private String coordinate;
    private String service_performance;
    /**
     * receive_num and send_num are stored independently of the combined counts; nothing computes
     * one from the others.
     */
    private String receive_num;
    private String service_quality_num;
    private String send_receive_num;
    private String coordinate_num;
    private String receive_send_success_lv;
    private String service_attitude;
    private String service_quality_explain;
    private String service_quality;
    /**
     * customer_desc, service_quality and service_rate each have _num and _explain partners
     * declared apart from them, so a change to one member of a group needs the others updated by
     * hand.
     */
    private String customer_desc_num;
    private String customer_quality;
    private String send_num;
    private String customer_desc_explain;
    private String customer_desc;
    private String service_rate_explain;
    private String service_rate_num;
    private String service_credit;
    private String service_rate;
    private String customer_credit;
    /**
     * The last field; every field, this one included, is null until its setter runs.
     */
    private String integral;

    public String getReceive_send_num() {
        return receive_send_num;
    }

    public String getSend_receive_success_lv() {
        return send_receive_success_lv;
    }

    public String getCoordinate_explain() {
        return coordinate_explain;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getService_performance() {
        return service_performance;
    }

    public String getReceive_num() {
        return receive_num;
    }

    public String getService_quality_num() {
        return service_quality_num;
    }

    public String getSend_receive_num() {
        return send_receive_num;
    }

    public String getCoordinate_num() {
        return coordinate_num;
    }

    public String getReceive_send_success_lv() {
        return receive_send_success_lv;
    }

    public String getService_attitude() {
        return service_attitude;
    }

    public String getService_quality_explain() {
        return service_quality_explain;
    }

    public String getService_quality() {
        return service_quality;
    }

    public String getCustomer_desc_num() {
        return customer_desc_num;
    }

    public String getCustomer_quality() {
        return customer_quality;
    }

    public String getSend_num() {
        return send_num;
    }

    public String getCustomer_desc_explain() {
        return customer_desc_explain;
    }

    public String getCustomer_desc() {
        return customer_desc;
    }

    public String getService_rate_explain() {
        return service_rate_explain;
    }

    public String getService_rate_num() {
        return service_rate_num;
    }

    public String getService_credit() {
        return service_credit;
    }

    public String getService_rate() {
        return service_rate;
    }

    public String getCustomer_credit() {
        return customer_credit;
    }

    public String getIntegral() {
        return integral;
    }

    /**
     * Setters accept any string, including null, without trimming or format checks, and each one
     * writes only its own field.
     */
    public void setReceive_send_num(String receive_send_num) {
        this.receive_send_num = receive_send_num;
    }

    public void setSend_receive_success_lv(String send_receive_success_lv) {
        this.send_receive_success_lv = send_receive_success_lv;
    }

    public void setCoordinate_explain(String coordinate_explain) {
        this.coordinate_explain = coordinate_explain;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setService_performance(String service_performance) {
        this.service_performance = service_performance;
    }

    public void setReceive_num(String receive_num) {
        this.receive_num = receive_num;
    }

    public void setService_quality_num(String service_quality_num) {
        this.service_quality_num = service_quality_num;
    }

    public void setSend_receive_num(String send_receive_num) {
        this.send_receive_num = send_receive_num;
    }

    public void setCoordinate_num(String coordinate_num) {
        this.coordinate_num = coordinate_num;
    }

    public void setReceive_send_success_lv(String receive_send_success_lv) {
        this.receive_send_success_lv = receive_send_success_lv;
    }

    public void setService_attitude(String service_attitude) {
        this.service_attitude = service_attitude;
    }

    public void setService_quality_explain(String service_quality_explain) {
        this.service_quality_explain = service_quality_explain;
    }

    public void setService_quality(String service_quality) {
        this.service_quality = service_quality;
    }

    public void setCustomer_desc_num(String customer_desc_num) {
        this.customer_desc_num = customer_desc_num;
    }

    public void setCustomer_quality(String customer_quality) {
        this.customer_quality = customer_quality;
    }

    public void setSend_num(String send_num) {
        this.send_num = send_num;
    }

    public void setCustomer_desc_explain(String customer_desc_explain) {
        this.customer_desc_explain = customer_desc_explain;
    }

    public void setCustomer_desc(String customer_desc) {
        this.customer_desc = customer_desc;
    }

    public void setService_rate_explain(String service_rate_explain) {
        this.service_rate_explain = service_rate_explain;
    }

    public void setService_rate_num(String service_rate_num) {
        this.service_rate_num = service_rate_num;
    }

    public void setService_credit(String service_credit) {
        this.service_credit = service_credit;
    }

    public void setService_rate(String service_rate) {
        this.service_rate = service_rate;
    }

    public void setCustomer_credit(String customer_credit) {
        this.customer_credit = customer_credit;
    }

    /**
     * Like every setter here it returns nothing, so calls cannot be chained.
     */
    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
