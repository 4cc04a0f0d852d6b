/*
 * Serializable record of one chat message: ids, sender and receiver mobile numbers, content, time,
 * type, a note, extra text, and read and upload status. Every field is a String with a plain
 * getter and setter and no validation, so any field may be null.
 */
package com.velletix.quanminsale.framework.db.module;

import java.io.Serializable;

public class ImChat implements Serializable {
	/**
	 * Fixed at 1, so the stream id does not change on its own when members are added or removed.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A separate identifier from client_id and msg_id; nothing here links the three.
	 */
	private String _id;
	private String client_id;/* 客户端Msg_ID*/
	private String msg_id;/* 消息ID*/
	private String send_mobile;/* 发送手机号*/
	private String receive_mobile;/* 接收手机号*/
	private String note;/* 说明*/
	private String other;/* 其他*/
	private String content;/* 内容*/
	private String time;/* 时间*/
	private String type;/* 类型*/
	/**
	 * is_read and upload are text, not booleans, so which values count as read or uploaded is
	 * decided by the code that sets them.
	 */
	private String is_read;/*是否已读*/
	private String upload;/*是否上传*/
	
	public String getClient_id() {
		return client_id;
	}
	public String getContent() {
		return content;
	}
	public String getIs_read() {
		return is_read;
	}
	public String getMsg_id() {
		return msg_id;
	}
	public String getNote() {
		return note;
	}
	public String getOther() {
		return other;
	}
	public String getReceive_mobile() {
		return receive_mobile;
	}
	public String getSend_mobile() {
		return send_mobile;
	}
	public String getTime() {
		return time;
	}
	public String getType() {
		return type;
	}
	public String getUpload() {
		return upload;
	}

	
	public String get_id() {
		return _id;
	}
	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}
	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public void setReceive_mobile(String receive_mobile) {
		this.receive_mobile = receive_mobile;
	}
	public void setSend_mobile(String send_mobile) {
		this.send_mobile = send_mobile;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUpload(String upload) {
		this.upload = upload;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	
	
	
}
