/*
 * Holds one chat message record as plain string fields and converts it into two local model types:
 * toImChat builds a chat message row for a client id the caller supplies, and toImList builds a
 * conversation-list entry filled from the sender's name, mobile and picture. Both conversions only
 * read this record and write through the target's setters, so the record itself is never changed
 * by them.
 */
package com.velletix.quanminsale.framework.db.module;

import android.text.TextUtils;

public class ImCommData {

    private String content;
    private String created_at;
    private String cut_time;
    private String id;
    private String is_read;
    private String num;
    private String receive_qmmf_user_mobile;
    private String send_qmmf_user_head_pic;
    private String send_qmmf_user_mobile;
    private String send_qmmf_user_name;
    private String type;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCut_time() {
        return cut_time;
    }

    public String getId() {
        return id;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getNum() {
        return num;
    }

    public String getReceive_qmmf_user_mobile() {
        return receive_qmmf_user_mobile;
    }

    public String getSend_qmmf_user_head_pic() {
        return send_qmmf_user_head_pic;
    }

    public String getSend_qmmf_user_mobile() {
        return send_qmmf_user_mobile;
    }

    public String getSend_qmmf_user_name() {
        return send_qmmf_user_name;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCut_time(String cut_time) {
        this.cut_time = cut_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setReceive_qmmf_user_mobile(String receive_qmmf_user_mobile) {
        this.receive_qmmf_user_mobile = receive_qmmf_user_mobile;
    }

    public void setSend_qmmf_user_head_pic(String send_qmmf_user_head_pic) {
        this.send_qmmf_user_head_pic = send_qmmf_user_head_pic;
    }

    public void setSend_qmmf_user_mobile(String send_qmmf_user_mobile) {
        this.send_qmmf_user_mobile = send_qmmf_user_mobile;
    }

    public void setSend_qmmf_user_name(String send_qmmf_user_name) {
        this.send_qmmf_user_name = send_qmmf_user_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Maps id to msg_id and takes the client id from the caller. Upload and note are blanked.
     * is_read is always written as the string "0" (0 + "" yields "0"), whatever this record's own
     * is_read field holds.
     */
    public ImChat toImChat( String clientId) {
        ImChat imChat = new ImChat();
        imChat.setMsg_id(id);
        imChat.setClient_id(clientId);
        imChat.setSend_mobile(send_qmmf_user_mobile);
        imChat.setReceive_mobile(receive_qmmf_user_mobile);
        imChat.setType(type);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing content becomes ""
        // rather than null in the chat row.
        imChat.setContent(TextUtils.isEmpty(content) ? "" : content );
        imChat.setUpload("");
        imChat.setTime(created_at);
        imChat.setNote("");
        imChat.setIs_read(0 + "");
        return imChat;
    }

    /**
     * Fills the list entry from the sender's fields and blanks user_id, sex and note. The num
     * value is stored as look. Unlike toImChat, content is copied as is, so a null content stays
     * null here.
     */
    public ImList toImList() {
        ImList imList = new ImList();
        imList.setUser_id("");
        imList.setName(send_qmmf_user_name);
        imList.setMobile(send_qmmf_user_mobile);
        imList.setSex("");
        imList.setPic(send_qmmf_user_head_pic);
        imList.setType(type);
        imList.setContent(content);
        imList.setLook(num);
        imList.setTime(created_at);
        imList.setCut_time(cut_time);
        imList.setNote("");
        return imList;
    }
}
