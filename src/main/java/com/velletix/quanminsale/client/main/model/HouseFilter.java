/*
 * Holds house listing filter criteria: a district, rent money and acreage ranges, and house_dool
 * and house_status values. The district, house_dool and house_status each have a companion label
 * field. Each range is two separate strings with no check that the start is not above the end. The
 * class implements Serializable, so a filter can be stored or passed whole through Java
 * serialization.
 */
package com.velletix.quanminsale.client.main.model;

import java.io.Serializable;

/**
 * 房源筛选条件
 * 
 */
public class HouseFilter implements Serializable{

	/**
	 * Label and code are stored independently; setting one does not update the other.
	 */
	private String district_label;
	private String district_code;
	/**
	 * Range bounds are strings, so they compare as text unless the caller parses them. Either
	 * bound may be null, meaning it was never set.
	 */
	private String rent_money_start;
	private String rent_money_end;
	private String rent_acreage_start;
	private String rent_acreage_end;
	/**
	 * Value and label are kept as a pair, like the district fields.
	 */
	private String house_dool;
	private String house_dool_label;
	private String house_status;
	private String house_status_label;

	/**
	 * Leaves every field null, for filling in through the setters.
	 */
	public HouseFilter() {
	}

	/**
	 * Ten String parameters in a fixed order. Swapping two arguments still compiles, so callers
	 * must follow this exact order.
	 */
	public HouseFilter(String district_label, String district_code, String rent_money_start, String rent_money_end, String rent_acreage_start, String rent_acreage_end, String house_dool, String house_dool_label, String house_status, String house_status_label) {
		this.district_label = district_label;
		this.district_code = district_code;
		this.rent_money_start = rent_money_start;
		this.rent_money_end = rent_money_end;
		this.rent_acreage_start = rent_acreage_start;
		this.rent_acreage_end = rent_acreage_end;
		this.house_dool = house_dool;
		this.house_dool_label = house_dool_label;
		this.house_status = house_status;
		this.house_status_label = house_status_label;
	}

	public String getDistrict_code() {
		return district_code;
	}

	public String getDistrict_label() {
		return district_label;
	}

	public String getHouse_dool() {
		return house_dool;
	}

	public String getHouse_dool_label() {
		return house_dool_label;
	}

	public String getHouse_status() {
		return house_status;
	}

	public String getHouse_status_label() {
		return house_status_label;
	}

	public String getRent_acreage_end() {
		return rent_acreage_end;
	}

	public String getRent_acreage_start() {
		return rent_acreage_start;
	}

	public String getRent_money_end() {
		return rent_money_end;
	}

	public String getRent_money_start() {
		return rent_money_start;
	}

	public void setDistrict_code(String district_code) {
		this.district_code = district_code;
	}

	public void setDistrict_label(String district_label) {
		this.district_label = district_label;
	}

	public void setHouse_dool(String house_dool) {
		this.house_dool = house_dool;
	}

	public void setHouse_dool_label(String house_dool_label) {
		this.house_dool_label = house_dool_label;
	}

	public void setHouse_status(String house_status) {
		this.house_status = house_status;
	}

	public void setHouse_status_label(String house_status_label) {
		this.house_status_label = house_status_label;
	}

	public void setRent_acreage_end(String rent_acreage_end) {
		this.rent_acreage_end = rent_acreage_end;
	}

	public void setRent_acreage_start(String rent_acreage_start) {
		this.rent_acreage_start = rent_acreage_start;
	}

	public void setRent_money_end(String rent_money_end) {
		this.rent_money_end = rent_money_end;
	}

	public void setRent_money_start(String rent_money_start) {
		this.rent_money_start = rent_money_start;
	}

	/**
	 * Lists all ten fields in declaration order. Null fields print as the text null inside the
	 * quotes.
	 */
	@Override
	public String toString() {
		return "HouseFilter{" +
				"district_label='" + district_label + '\'' +
				", district_code='" + district_code + '\'' +
				", rent_money_start='" + rent_money_start + '\'' +
				", rent_money_end='" + rent_money_end + '\'' +
				", rent_acreage_start='" + rent_acreage_start + '\'' +
				", rent_acreage_end='" + rent_acreage_end + '\'' +
				", house_dool='" + house_dool + '\'' +
				", house_dool_label='" + house_dool_label + '\'' +
				", house_status='" + house_status + '\'' +
				", house_status_label='" + house_status_label + '\'' +
				'}';
	}
}
