/*
 * Holds a paged list response: a state object plus a Data that extends CommPage and wraps a list
 * of order records. Each record pairs the house (estate name, address) and its owner's contact
 * with a sending and a receiving user, each with a name and mobile, plus the sending squadron,
 * order number and serial, status and two timestamps. The nested classes are static, so records
 * can be built without any outer instance, and every field is a String kept exactly as set.
 */
package com.velletix.quanminsale.client.order.model;

import java.util.List;

public class SaveHouseBean {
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

	public static class Data extends CommPage {

		/**
		 * Stored and returned as the same list reference, so edits to it change the page in place;
		 * null until set.
		 */
		private List<DataList> data;

		public List<DataList> getData() {
			return data;
		}

		public void setData(List<DataList> data) {
			this.data = data;
		}

		public static class DataList {

			private String created_at;
			private String estate_name;
			private String house_address;
			private String id;
			/**
			 * order_num and order_sn are separate fields; nothing here links or checks one against
			 * the other.
			 */
			private String order_num;
			private String order_sn;
			private String owner_mobile;
			private String owner_name;
			/**
			 * The receive_ and send_ pairs describe two different users; since every setter takes
			 * a plain String, calling the wrong one silently swaps the parties.
			 */
			private String receive_qmmf_user_mobile;
			private String receive_qmmf_user_name;
			private String send_qmmf_user_mobile;
			private String send_qmmf_user_name;
			private String send_squadron_name;
			private String status;
			/**
			 * created_at and updated_at are plain text, so sorting by them compares strings unless
			 * a caller parses them first.
			 */
			private String updated_at;

			public String getCreated_at() {
				return created_at;
			}

			public String getEstate_name() {
				return estate_name;
			}

			public String getHouse_address() {
				return house_address;
			}

			public String getId() {
				return id;
			}

			public String getOrder_num() {
				return order_num;
			}

			public String getOrder_sn() {
				return order_sn;
			}

			public String getOwner_mobile() {
				return owner_mobile;
			}

			public String getOwner_name() {
				return owner_name;
			}

			public String getReceive_qmmf_user_mobile() {
				return receive_qmmf_user_mobile;
			}

			public String getReceive_qmmf_user_name() {
				return receive_qmmf_user_name;
			}

			public String getSend_qmmf_user_mobile() {
				return send_qmmf_user_mobile;
			}

			public String getSend_qmmf_user_name() {
				return send_qmmf_user_name;
			}

			public String getSend_squadron_name() {
				return send_squadron_name;
			}

			public String getStatus() {
				return status;
			}

			public String getUpdated_at() {
				return updated_at;
			}

			public void setCreated_at(String created_at) {
				this.created_at = created_at;
			}

			public void setEstate_name(String estate_name) {
				this.estate_name = estate_name;
			}

			public void setHouse_address(String house_address) {
				this.house_address = house_address;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setOrder_num(String order_num) {
				this.order_num = order_num;
			}

			public void setOrder_sn(String order_sn) {
				this.order_sn = order_sn;
			}

			public void setOwner_mobile(String owner_mobile) {
				this.owner_mobile = owner_mobile;
			}

			public void setOwner_name(String owner_name) {
				this.owner_name = owner_name;
			}

			public void setReceive_qmmf_user_mobile(String receive_qmmf_user_mobile) {
				this.receive_qmmf_user_mobile = receive_qmmf_user_mobile;
			}

			public void setReceive_qmmf_user_name(String receive_qmmf_user_name) {
				this.receive_qmmf_user_name = receive_qmmf_user_name;
			}

			public void setSend_qmmf_user_mobile(String send_qmmf_user_mobile) {
				this.send_qmmf_user_mobile = send_qmmf_user_mobile;
			}

			public void setSend_qmmf_user_name(String send_qmmf_user_name) {
				this.send_qmmf_user_name = send_qmmf_user_name;
			}

			public void setSend_squadron_name(String send_squadron_name) {
				this.send_squadron_name = send_squadron_name;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public void setUpdated_at(String updated_at) {
				this.updated_at = updated_at;
			}

		}
	}
}
