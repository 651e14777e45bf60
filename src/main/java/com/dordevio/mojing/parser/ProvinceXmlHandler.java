/*
 * A SAX handler that builds the province, city and district tree as the parser streams elements.
 * It keeps only the latest province and city, so every element must appear inside its parent for
 * children to land in the right place.
 */
package com.dordevio.mojing.parser;

import com.dordevio.mojing.model.city.CityModel;
import com.dordevio.mojing.model.city.DistrictModel;
import com.dordevio.mojing.model.city.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析省市区数据：&lt;root&gt;&lt;province name&gt;&lt;city name&gt;&lt;district name zipcode/&gt;
 */
public class ProvinceXmlHandler extends DefaultHandler {

	private final List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	/**
	 * These point at the most recently opened province and city. No end-tag handler is defined
	 * here, so nothing clears them.
	 */
	private ProvinceModel province;
	private CityModel city;

	public List<ProvinceModel> getProvinceList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Matching is done on qName, so a name with a namespace prefix would not match. The root
		// element and any unknown element are ignored.
		if (qName.equals("province")) {
			province = new ProvinceModel(attributes.getValue("name"));
			provinceList.add(province);
		} else if (qName.equals("city")) {
			city = new CityModel(attributes.getValue("name"));
			// A city that comes before any province throws a NullPointerException here. A district
			// before any city does the same below.
			province.getCityList().add(city);
		} else if (qName.equals("district")) {
			city.getDistrictList().add(new DistrictModel(attributes.getValue("name"),
					attributes.getValue("zipcode")));
		}
	}
}
