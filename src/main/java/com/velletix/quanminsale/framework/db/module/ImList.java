package com.velletix.quanminsale.framework.db.module;

import java.io.Serializable;

/**
 * IM 会话列表的一行(表 IM_LIST)：对方的资料、最后一条消息与未读数(look)
 */
public class ImList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String _id;
    private String user_id;
    private String name;
    private String mobile;
    private String sex;
    private String pic;
    private String type;
    private String content;
    private String look;
    private String time;
    private String note;
    private String cut_time;

    public ImList() {
    }

    public ImList(String user_id, String name, String mobile, String pic) {
        this.user_id = user_id;
        this.name = name;
        this.mobile = mobile;
        this.pic = pic;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLook() {
        return look;
    }

    public void setLook(String look) {
        this.look = look;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCut_time() {
        return cut_time;
    }

    public void setCut_time(String cut_time) {
        this.cut_time = cut_time;
    }
}
