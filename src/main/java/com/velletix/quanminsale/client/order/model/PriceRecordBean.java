/*
 * Holds a response made of a state object and a page of records, each record carrying customer
 * contact strings, a note, a status and a list of commission entries. The three levels nest as
 * non-static inner classes, so a Data needs an enclosing PriceRecordBean, a DataList needs a Data,
 * and a ProjectCommission needs a DataList. Every value is kept as a String or a list reference
 * with no parsing or checks, and each field stays null until its setter runs.
 */
package com.velletix.quanminsale.client.order.model;

import java.io.Serializable;
import java.util.List;

public class PriceRecordBean {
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
	 * Extends CommPage, so besides the record list it carries whatever that class declares; being
	 * non-static, it can only be created through an existing PriceRecordBean instance.
	 */
	public class Data extends CommPage {
		private List<DataList> data;

		public List<DataList> getData() {
			return data;
		}

		public void setData(List<DataList> data) {
			this.data = data;
		}

		public class DataList extends CommHouseData {
			/**
			 * This serialVersionUID only takes effect if CommHouseData makes the class
			 * Serializable; when it does, it keeps the version number fixed when fields here
			 * change.
			 */
			private static final long serialVersionUID = 1L;

			private String customer_name;
			private String customer_phone;
			private String note;
			private String open_fadanbao;
			/**
			 * Within this class the name ProjectCommission resolves to the nested class declared
			 * below, not the top-level ProjectCommission in the same package, so the two types are
			 * not interchangeable.
			 */
			private List<ProjectCommission> project_commission;
			private String status;

			public String getCustomer_name() {
				return customer_name;
			}

			public String getCustomer_phone() {
				return customer_phone;
			}

			public String getNote() {
				return note;
			}

			public String getOpen_fadanbao() {
				return open_fadanbao;
			}

			/**
			 * Returns the stored list itself, not a copy, so changes the caller makes to it show
			 * up in this record.
			 */
			public List<ProjectCommission> getProject_commission() {
				return project_commission;
			}

			public String getStatus() {
				return status;
			}

			public void setCustomer_name(String customer_name) {
				this.customer_name = customer_name;
			}

			public void setCustomer_phone(String customer_phone) {
				this.customer_phone = customer_phone;
			}

			public void setNote(String note) {
				this.note = note;
			}

			public void setOpen_fadanbao(String open_fadanbao) {
				this.open_fadanbao = open_fadanbao;
			}

			public void setProject_commission(List<ProjectCommission> project_commission) {
				this.project_commission = project_commission;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			/**
			 * Being non-static, each instance keeps a hidden reference to the DataList that
			 * created it, and serializing it also tries to write that enclosing record.
			 */
			public class ProjectCommission implements Serializable {
				private static final long serialVersionUID = 1L;

				private String commission_content;
				private String commission_note;
				private String commission_type;
				/**
				 * Kept as raw text; nothing here parses or checks it as a date.
				 */
				private String created_at;
				private String id;
				private String project_id;
				private String project_type;
				private String show_commission;

				public String getCommission_content() {
					return commission_content;
				}

				public String getCommission_note() {
					return commission_note;
				}

				public String getCommission_type() {
					return commission_type;
				}

				public String getCreated_at() {
					return created_at;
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

				public String getShow_commission() {
					return show_commission;
				}

				public void setCommission_content(String commission_content) {
					this.commission_content = commission_content;
				}

				public void setCommission_note(String commission_note) {
					this.commission_note = commission_note;
				}

				public void setCommission_type(String commission_type) {
					this.commission_type = commission_type;
				}

				public void setCreated_at(String created_at) {
					this.created_at = created_at;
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

				public void setShow_commission(String show_commission) {
					this.show_commission = show_commission;
				}

			}
		}
	}
}
