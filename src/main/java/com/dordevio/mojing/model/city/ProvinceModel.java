/*
 * The top level of the province tree. The name is fixed, and the city list starts empty.
 * ProvinceXmlHandler fills it in document order.
 */
package com.dordevio.mojing.model.city;

import java.util.ArrayList;
import java.util.List;

/**
 * 省
 */
public class ProvinceModel {

	private final String name;
	private final List<CityModel> cityList = new ArrayList<CityModel>();

	public ProvinceModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}
}
