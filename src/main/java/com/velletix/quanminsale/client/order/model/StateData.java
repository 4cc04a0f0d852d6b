/*
 * Wraps a state object and a Data holding one action string; Data is a non-static inner class, so
 * it needs an enclosing StateData.
 */
package com.velletix.quanminsale.client.order.model;

/**
 * 暂存点击回调
 */
public class StateData {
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



	public class  Data{
		private String action;

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}
	}
}
