package com.velletix.quanminsale.client.order.model;

/**
 * 保存后返回新记录 id 的结果
 */
public class StateDataId {
	private Data data;
	private CommState state;

	public Data getData() {
		return data;
	}

	public CommState getState() {
		return state;
	}

	public static class Data {
		private String id;

		public String getId() {
			return id;
		}
	}
}
