/*
 * Holds a paged list response: a state object plus a Data that extends CommPage and carries a list
 * of records and a RedDot of counters. Each record holds building, floor, room, names, creation
 * time and a status, all as strings. Unlike the inner classes in several sibling models, every
 * nested class here is static, so a Data, DataList or RedDot can be created on its own without an
 * enclosing instance. No value is parsed or checked, and unset fields are null.
 */
package com.velletix.quanminsale.client.order.model;

import java.util.List;

public class RentCommissionBean {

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
	 * Static, so it holds no reference to a RentCommissionBean and can be created with new
	 * RentCommissionBean.Data().
	 */
	public static class Data extends CommPage {

		private List<DataList> data;
		/**
		 * The counters sit beside the page rather than in each record, so one RedDot goes with the
		 * whole response.
		 */
		private RedDot red_dot;

		public List<DataList> getData() {
			return data;
		}

		public RedDot getRed_dot() {
			return red_dot;
		}

		public void setData(List<DataList> data) {
			this.data = data;
		}

		public void setRed_dot(RedDot red_dot) {
			this.red_dot = red_dot;
		}

		public static class DataList {

			private String apply_name;
			private String building;
			private String building_room;
			private String created_at;
			private String estate_name;
			private String floor;
			private String id;
			private String name;
			private String squadron_name;
			/**
			 * Raw text; no mapping to named states is defined here.
			 */
			private String status;

			public String getApply_name() {
				return apply_name;
			}

			public String getBuilding() {
				return building;
			}

			public String getBuilding_room() {
				return building_room;
			}

			public String getCreated_at() {
				return created_at;
			}

			public String getEstate_name() {
				return estate_name;
			}

			public String getFloor() {
				return floor;
			}

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getSquadron_name() {
				return squadron_name;
			}

			public String getStatus() {
				return status;
			}

			public void setApply_name(String apply_name) {
				this.apply_name = apply_name;
			}

			public void setBuilding(String building) {
				this.building = building;
			}

			public void setBuilding_room(String building_room) {
				this.building_room = building_room;
			}

			public void setCreated_at(String created_at) {
				this.created_at = created_at;
			}

			public void setEstate_name(String estate_name) {
				this.estate_name = estate_name;
			}

			public void setFloor(String floor) {
				this.floor = floor;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setSquadron_name(String squadron_name) {
				this.squadron_name = squadron_name;
			}

			public void setStatus(String status) {
				this.status = status;
			}

		}

		/**
		 * Each counter is a String, so a caller that shows or adds them must parse and guard
		 * against null; for example a count of "3" needs Integer.parseInt before it can be
		 * compared with zero.
		 */
		public static class RedDot {

			private String count;
			private String wait_apply;
			private String wait_check;
			private String wait_data;
			private String wait_examine;

			public String getCount() {
				return count;
			}

			public String getWait_apply() {
				return wait_apply;
			}

			public String getWait_check() {
				return wait_check;
			}

			public String getWait_data() {
				return wait_data;
			}

			public String getWait_examine() {
				return wait_examine;
			}

			public void setCount(String count) {
				this.count = count;
			}

			public void setWait_apply(String wait_apply) {
				this.wait_apply = wait_apply;
			}

			public void setWait_check(String wait_check) {
				this.wait_check = wait_check;
			}

			public void setWait_data(String wait_data) {
				this.wait_data = wait_data;
			}

			public void setWait_examine(String wait_examine) {
				this.wait_examine = wait_examine;
			}

		}
	}
}
