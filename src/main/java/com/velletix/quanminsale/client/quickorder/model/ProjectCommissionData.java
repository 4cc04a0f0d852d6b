/*
 * Plain data holders for project commission records: a list of commission entries plus a separate
 * code-and-message pair. Each entry keeps every value as a String under its snake_case field name.
 * The class has getters and setters only, with no validation or conversion.
 */
package com.velletix.quanminsale.client.quickorder.model;

import java.util.List;

public class ProjectCommissionData {
	
	/**
	 * Public and also exposed through getData and setData; it stays null until something assigns
	 * it.
	 */
	public List<ProjectCommission> data;

	public List<ProjectCommission> getData() {
		return data;
	}

	public void setData(List<ProjectCommission> data) {
		this.data = data;
	}

	/**
	 * Static nested, so an entry can be created without an enclosing ProjectCommissionData.
	 * Prices, proportion and ids are all Strings, so a caller that needs numbers must parse them
	 * and handle null or malformed text itself.
	 */
	public static class ProjectCommission{
		private String proportion;
		private String show_commission;
		private String average_price;
		private String commission_content;
		private String commission_type;
		private String created_at;
		private String house_img;
		private String house_type;
		private String id;
		private String project_id;
		private String project_type;
		private String total_price;
		public String getAverage_price() {
			return average_price;
		}
		public String getCommission_content() {
			return commission_content;
		}
		public String getCommission_type() {
			return commission_type;
		}
		public String getCreated_at() {
			return created_at;
		}
		public String getHouse_img() {
			return house_img;
		}
		public String getHouse_type() {
			return house_type;
		}
		public String getId() {
			return id;
		}
		public String getProject_id() {
			return project_id;
		}
		public String getProject_type() {
			return project_type;
		}
		public String getProportion() {
			return proportion;
		}
		public String getShow_commission() {
			return show_commission;
		}
		public String getTotal_price() {
			return total_price;
		}
		public void setAverage_price(String average_price) {
			this.average_price = average_price;
		}
		public void setCommission_content(String commission_content) {
			this.commission_content = commission_content;
		}
		public void setCommission_type(String commission_type) {
			this.commission_type = commission_type;
		}
		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}
		public void setHouse_img(String house_img) {
			this.house_img = house_img;
		}
		public void setHouse_type(String house_type) {
			this.house_type = house_type;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setProject_id(String project_id) {
			this.project_id = project_id;
		}
		public void setProject_type(String project_type) {
			this.project_type = project_type;
		}
		public void setProportion(String proportion) {
			this.proportion = proportion;
		}
		public void setShow_commission(String show_commission) {
			this.show_commission = show_commission;
		}
		public void setTotal_price(String total_price) {
			this.total_price = total_price;
		}
	}
	/**
	 * Non-static inner class, so a State can only be constructed through an existing
	 * ProjectCommissionData instance. Unlike the entry fields, code is an int, which defaults to 0
	 * when never set.
	 */
	public class State{
		private int code;
		private String msg;
		public int getCode() {
			return code;
		}
		public String getMsg() {
			return msg;
		}
		public void setCode(int code) {
			this.code = code;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
	}
}
