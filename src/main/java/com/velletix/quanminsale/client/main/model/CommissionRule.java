/*
 * Response model for commission rules. It holds a CommState and a RuleData with two commission
 * values kept as strings. Both classes implement Serializable.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;

public class CommissionRule implements Serializable{
	
	private RuleData data;
	private CommState state;

	public RuleData getData() {
		return data;
	}

	public CommState getState() {
		return state;
	}

	public void setData(RuleData data) {
		this.data = data;
	}

	public void setState(CommState state) {
		this.state = state;
	}



	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing CommissionRule
	 * and can only be created through one.
	 */
	public class RuleData implements Serializable{
		
		/**
		 * Stored as text; parse it before doing any arithmetic.
		 */
		private String rent_commission;
		
		private String save_commission;

		public String getRent_commission() {
			return rent_commission;
		}

		public String getSave_commission() {
			return save_commission;
		}

		public void setRent_commission(String rent_commission) {
			this.rent_commission = rent_commission;
		}

		public void setSave_commission(String save_commission) {
			this.save_commission = save_commission;
		}

	}
	
	


}
