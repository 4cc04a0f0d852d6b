/*
 * Holds an upload result: a state object plus an UploadBaseData with an image id and a url, both
 * strings.
 */
package com.velletix.quanminsale.client.order.model;

/**
 * 图片上传接口
 */
public class UploadBase64Image {
	private UploadBaseData data;
	private CommState state;

	/**
	 * Static, so it can be built directly, either empty and filled by setters or with both values
	 * through the two-argument constructor.
	 */
	public static class UploadBaseData {
		private String img_id;
		private String url;
		
		public UploadBaseData(){}

		public UploadBaseData(String img_id, String url) {
			this.img_id = img_id;
			this.url = url;
		}

		public String getImg_id() {
			return img_id;
		}

		public String getUrl() {
			return url;
		}

		public void setImg_id(String img_id) {
			this.img_id = img_id;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String toString() {
			// Quotes each value, so img_id "7" and url "a" give UploadBaseData{img_id='7',
			// url='a'}, and a null field prints as 'null'.
			return "UploadBaseData{" +
					"img_id='" + img_id + '\'' +
					", url='" + url + '\'' +
					'}';
		}
	}

	public UploadBaseData getData() {
		return data;
	}

	public CommState getState() {
		return state;
	}

	public void setData(UploadBaseData data) {
		this.data = data;
	}

	public void setState(CommState state) {
		this.state = state;
	}
}
