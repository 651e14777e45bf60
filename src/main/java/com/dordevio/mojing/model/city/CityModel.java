/*
 * The city level of the province tree. The name is fixed. Callers fill the district list through
 * getDistrictList, as ProvinceXmlHandler does.
 */
package com.dordevio.mojing.model.city;

import java.util.ArrayList;
import java.util.List;

/**
 * 市
 */
public class CityModel {

	private final String name;
	private final List<DistrictModel> districtList = new ArrayList<DistrictModel>();

	public CityModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
}
