/*
 * Models a paged list of house entries: HouseData holds a HouseList page and a State result, and
 * each HouseInfo entry extends CommHouseData with its own fields and two LabelData labels. Apart
 * from isShow_commission, which turns the is_show_commission text into a boolean, every member
 * only stores or returns a reference. A caller checks State, then reads the HouseList paging
 * values and walks getData.
 */
package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommHouseData;

import java.io.Serializable;
import java.util.List;

public class HouseData {
	private HouseList data;
	private State state;

	public HouseList getData() {
		return data;
	}

	public State getState() {
		return state;
	}

	public void setData(HouseList data) {
		this.data = data;
	}

	public void setState(State state) {
		this.state = state;
	}

	public static class HouseList {
		/**
		 * Unlike the other page types, every paging value here, current_page included, is a
		 * String, so "2" must be parsed before arithmetic such as a comparison with last_page.
		 */
		private String current_page;
		private List<HouseInfo> data;
		private String from;
		/**
		 * Raw flag text; isShow_commission gives the boolean view of it.
		 */
		private String is_show_commission;
		private String last_page;
		private String per_page;
		private String reason;
		private String stick_total;
		private String to;
		private String total;

		public String getCurrent_page() {
			return current_page;
		}

		public List<HouseInfo> getData() {
			return data;
		}

		public String getFrom() {
			return from;
		}

		public String getIs_show_commission() {
			return is_show_commission;
		}

		public String getLast_page() {
			return last_page;
		}

		public String getPer_page() {
			return per_page;
		}

		public String getReason() {
			return reason;
		}

		public String getStick_total() {
			return stick_total;
		}

		public String getTo() {
			return to;
		}

		public String getTotal() {
			return total;
		}

		// commission is shown only when the flag is "1"
		public boolean isShow_commission() {
			// Calling equals on the literal keeps a null flag from throwing; null, "0", "true" and
			// " 1" all give false.
			return "1".equals(is_show_commission);
		}

		public void setCurrent_page(String current_page) {
			this.current_page = current_page;
		}

		public void setData(List<HouseInfo> data) {
			this.data = data;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public void setIs_show_commission(String is_show_commission) {
			this.is_show_commission = is_show_commission;
		}

		public void setLast_page(String last_page) {
			this.last_page = last_page;
		}

		public void setPer_page(String per_page) {
			this.per_page = per_page;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public void setStick_total(String stick_total) {
			this.stick_total = stick_total;
		}

		public void setTo(String to) {
			this.to = to;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public static class HouseInfo extends CommHouseData implements Serializable {
			/**
			 * A fixed serialVersionUID keeps the serialized form's identity the same across
			 * recompiles, as long as the fields stay compatible.
			 */
			private static final long serialVersionUID = 1L;
			private String id;
			/**
			 * juli, lat and lng are kept as text, so any numeric use needs the caller to parse
			 * them.
			 */
			private String juli;
			private String lat;
			private String lng;
			private String logo;
			private String project_label;
			/**
			 * The long and short labels share the LabelData type, and either one may be null.
			 */
			private LabelData project_long_label_data;
			private LabelData project_short_label_data;
			private String project_type;

			public String getId() {
				return id;
			}

			public String getJuli() {
				return juli;
			}

			public String getLat() {
				return lat;
			}

			public String getLng() {
				return lng;
			}

			public String getLogo() {
				return logo;
			}

			public String getProject_label() {
				return project_label;
			}

			public LabelData getProject_long_label_data() {
				return project_long_label_data;
			}

			public LabelData getProject_short_label_data() {
				return project_short_label_data;
			}

			public String getProject_type() {
				return project_type;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setJuli(String juli) {
				this.juli = juli;
			}

			public void setLat(String lat) {
				this.lat = lat;
			}

			public void setLng(String lng) {
				this.lng = lng;
			}

			public void setLogo(String logo) {
				this.logo = logo;
			}

			public void setProject_label(String project_label) {
				this.project_label = project_label;
			}

			public void setProject_long_label_data(LabelData project_long_label_data) {
				this.project_long_label_data = project_long_label_data;
			}

			public void setProject_short_label_data(LabelData project_short_label_data) {
				this.project_short_label_data = project_short_label_data;
			}

			public void setProject_type(String project_type) {
				this.project_type = project_type;
			}

			/**
			 * LabelData is a non-static inner class, so each instance is bound to an enclosing
			 * HouseInfo and must be created through one; serializing a LabelData also writes that
			 * HouseInfo.
			 */
			public class LabelData implements Serializable {
				private String icon;
				private String id;
				private String name;

				public String getIcon() {
					return icon;
				}

				public String getId() {
					return id;
				}

				public String getName() {
					return name;
				}

				public void setIcon(String icon) {
					this.icon = icon;
				}

				public void setId(String id) {
					this.id = id;
				}

				public void setName(String name) {
					this.name = name;
				}
			}
		}
	}

	/**
	 * State is a non-static inner class, so each instance needs an enclosing HouseData; code is an
	 * int and reads 0 when never set.
	 */
	public class State {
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
