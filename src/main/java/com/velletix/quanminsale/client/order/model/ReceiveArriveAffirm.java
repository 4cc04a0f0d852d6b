/*
 * Holds the result of a visit confirmation: a state object plus one record with a manager's
 * contact details, image references, a QR code string, a link and countdown fields. Both the outer
 * class and its Data implement Serializable, so the whole response can be written as one object
 * graph. Data is a non-static inner class, so it needs an outer instance, and every field is a
 * String or list reference with no checks.
 */
package com.velletix.quanminsale.client.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 携客到访确认
 */
public class ReceiveArriveAffirm implements Serializable {

	/**
	 * No serialVersionUID is declared here or in Data, so the runtime derives one from the class
	 * shape, and adding or renaming a field changes it and stops previously written data from
	 * being read back.
	 */
	private Data data;
	private CommState state;

	public Data getData() {
		return data;
	}

	public CommState getState() {
		return state;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public void setState(CommState state) {
		this.state = state;
	}

	/**
	 * Non-static, so serializing a Data alone also writes its enclosing ReceiveArriveAffirm
	 * through the hidden outer reference.
	 */
	public class Data implements Serializable {
		/**
		 * A string flag, not a boolean; callers compare its text.
		 */
		private String has_countdown;
		private List<String> images;
		private String manager_co;
		private String manager_mobile;
		private String manager_name;
		private String order_image_id;
		private String pic1;
		private String pic2;
		private String qrcode;
		/**
		 * Seconds are kept as text; a countdown built from this must parse it and handle null,
		 * since nothing here converts it.
		 */
		private String remain_second;
		private String type;
		private String url;
		private String visit_type;

		public String getHas_countdown() {
			return has_countdown;
		}

		public List<String> getImages() {
			return images;
		}

		public String getManager_co() {
			return manager_co;
		}

		public String getManager_mobile() {
			return manager_mobile;
		}

		public String getManager_name() {
			return manager_name;
		}

		public String getOrder_image_id() {
			return order_image_id;
		}

		public String getPic1() {
			return pic1;
		}

		public String getPic2() {
			return pic2;
		}

		public String getQrcode() {
			return qrcode;
		}

		public String getRemain_second() {
			return remain_second;
		}

		public String getType() {
			return type;
		}

		public String getUrl() {
			return url;
		}

		public String getVisit_type() {
			return visit_type;
		}

		public void setHas_countdown(String has_countdown) {
			this.has_countdown = has_countdown;
		}

		public void setImages(List<String> images) {
			this.images = images;
		}

		public void setManager_co(String manager_co) {
			this.manager_co = manager_co;
		}

		public void setManager_mobile(String manager_mobile) {
			this.manager_mobile = manager_mobile;
		}

		public void setManager_name(String manager_name) {
			this.manager_name = manager_name;
		}

		public void setOrder_image_id(String order_image_id) {
			this.order_image_id = order_image_id;
		}

		public void setPic1(String pic1) {
			this.pic1 = pic1;
		}

		public void setPic2(String pic2) {
			this.pic2 = pic2;
		}

		public void setQrcode(String qrcode) {
			this.qrcode = qrcode;
		}

		public void setRemain_second(String remain_second) {
			this.remain_second = remain_second;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setVisit_type(String visit_type) {
			this.visit_type = visit_type;
		}

	}
}
