/*
 * Response model for a paged house list. HouseListResponse holds a CommState and a HouseList.
 * HouseList extends CommPage and is a non-static inner class, so it is tied to a response
 * instance. House is a static nested record that can also be built from a
 * RentHouseDetailResponse.RentHouseDetail, which lets a detail view supply a list-style entry. All
 * classes implement Serializable.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

public class HouseListResponse implements Serializable{

	private HouseList data;
	private CommState state;
	
	public HouseList getData() {
		return data;
	}
	
	public CommState getState() {
		return state;
	}

	public void setData(HouseList data) {
		this.data = data;
	}

	public void setState(CommState state) {
		this.state = state;
	}

	/**
	 *  签约房源列表 数据
	 */
	public static class House implements Serializable{

		private String date;
		private String district_code;
		private String rent_end_time;
		private String title;
		private String house_id;
		private String img;
		private String intro;
		private String house_dool;
		private String area;
		private String floor;
		private String orientation;
		private String rent_status;
		private String month_money;
		private String building_room;
		private String name;
		private String estate_id;
		private String address;
		private String lat;
		private String lng;

		/**
		 * Leaves every field null, for use with the setters.
		 */
		public House() {
		}

		/**
		 * Copies 16 of the 19 fields from the detail. date, district_code and rent_end_time stay
		 * null. A null detail returns early and leaves every field null.
		 */
		public House(RentHouseDetailResponse.RentHouseDetail houseDetail) {

			if (houseDetail == null) {
				return;
			}
			title = houseDetail.getTitle();
			house_id = houseDetail.getHouse_id();
			// img takes the detail's share image, not a field named img.
			img = houseDetail.getShare_img();
			intro = houseDetail.getIntro();
			house_dool = houseDetail.getHouse_dool();
			area = houseDetail.getArea();
			floor = houseDetail.getFloor();
			orientation = houseDetail.getOrientation();
			rent_status = houseDetail.getRent_status();
			month_money = houseDetail.getMonth_money();
			building_room = houseDetail.getBuilding_room();
			name = houseDetail.getName();
			estate_id = houseDetail.getEstate_id();
			address = houseDetail.getAddress();
			lat = houseDetail.getLat();
			lng = houseDetail.getLng();
		}

		/**
		 * Plain accessors follow; none of them validates or converts the stored strings.
		 */
		public String getAddress() {
			return address;
		}

		public String getArea() {
			return area;
		}

		public String getBuilding_room() {
			return building_room;
		}

		public String getDate() {
			return date;
		}

		public String getDistrict_code() {
			return district_code;
		}

		public String getEstate_id() {
			return estate_id;
		}

		public String getFloor() {
			return floor;
		}

		public String getHouse_dool() {
			return house_dool;
		}

		public String getHouse_id() {
			return house_id;
		}

		public String getImg() {
			return img;
		}

		public String getIntro() {
			return intro;
		}

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}

		public String getMonth_money() {
			return month_money;
		}

		public String getName() {
			return name;
		}

		public String getOrientation() {
			return orientation;
		}

		public String getRent_end_time() {
			return rent_end_time;
		}

		public String getRent_status() {
			return rent_status;
		}

		public String getTitle() {
			return title;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setBuilding_room(String building_room) {
			this.building_room = building_room;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setDistrict_code(String district_code) {
			this.district_code = district_code;
		}

		public void setEstate_id(String estate_id) {
			this.estate_id = estate_id;
		}

		public void setFloor(String floor) {
			this.floor = floor;
		}

		public void setHouse_dool(String house_dool) {
			this.house_dool = house_dool;
		}

		public void setHouse_id(String house_id) {
			this.house_id = house_id;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public void setMonth_money(String month_money) {
			this.month_money = month_money;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOrientation(String orientation) {
			this.orientation = orientation;
		}

		public void setRent_end_time(String rent_end_time) {
			this.rent_end_time = rent_end_time;
		}

		public void setRent_status(String rent_status) {
			this.rent_status = rent_status;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Prints 16 fields but omits title, date and rent_end_time. district_code appears even
		 * though the detail-based constructor leaves it null.
		 */
		@Override
		public String toString() {
			return "House{" +
					"house_id='" + house_id + '\'' +
					", img='" + img + '\'' +
					", intro='" + intro + '\'' +
					", house_dool='" + house_dool + '\'' +
					", area='" + area + '\'' +
					", floor='" + floor + '\'' +
					", orientation='" + orientation + '\'' +
					", rent_status='" + rent_status + '\'' +
					", month_money='" + month_money + '\'' +
					", building_room='" + building_room + '\'' +
					", name='" + name + '\'' +
					", district_code='" + district_code + '\'' +
					", estate_id='" + estate_id + '\'' +
					", address='" + address + '\'' +
					", lat='" + lat + '\'' +
					", lng='" + lng + '\'' +
					'}';
		}
	}

	/**
	 * 代理人返回的房源信息格式
	 */
	public class HouseList extends CommPage implements Serializable{
		/**
		 * Null, not empty, when the response has no list, so callers should check it before
		 * iterating.
		 */
		private List<House> data;

		public List<House> getData() {
			return data;
		}
		public void setData(List<House> data) {
			this.data = data;
		}
	}	
}
