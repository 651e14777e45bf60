/*
 * Collects a delivery address: subclasses fill and wire the form through initData and
 * initListeners, which run after the views are bound. Province, city and district names are parsed
 * from the province_data.xml asset the first time showAddressPopup runs, and are stored in arrays
 * and in maps keyed by name. Three wheels in a popup read those maps. Each wheel change rewrites
 * provinceName, cityName and districtName and shows them joined in addressText. readAddressInfo
 * then copies the form and that text into addressInfo.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.model.RecAddressInfo;
import com.dordevio.mojing.model.city.CityModel;
import com.dordevio.mojing.model.city.DistrictModel;
import com.dordevio.mojing.model.city.ProvinceModel;
import com.dordevio.mojing.parser.ProvinceXmlHandler;
import com.dordevio.mojing.util.DensityUtil;
import com.dordevio.mojing.widget.wheelviewselectcity.OnWheelChangedListener;
import com.dordevio.mojing.widget.wheelviewselectcity.WheelView;
import com.dordevio.mojing.widget.wheelviewselectcity.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Implements the wheel listener itself, so one onChanged serves all three wheels and tells them
 * apart by reference.
 */
public abstract class BaseAddressActivity extends BaseActivity implements
		OnWheelChangedListener {

	protected Context context;
	protected ImageView backButton;
	protected TextView titleView;

	// 已经设置好地址，或者原来的地址
	protected EditText nameEdit, phoneEdit, detailEdit, idNumEdit;
	protected TextView addressText;

	protected RelativeLayout areaLayout;
	protected PopupWindow popupWindow; // 展示一个pop

	// 要添加的地址
	protected RecAddressInfo addressInfo = new RecAddressInfo();

	// 添加地址的接口
	public String addAddressUrl = "api/user/addaddress";

	// 省份城市选择框
	protected WheelView provinceWheel;
	protected WheelView cityWheel;
	protected WheelView districtWheel;

	// 解析出来的省市区
	protected String[] provinceNames;
	protected String provinceName;
	protected String cityName;
	// 每个省对应的城市列表
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	// 每个城市对应的区列表
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	// 记录区和邮编的对应关系
	protected Map<String, String> zipcodeMap = new HashMap<String, String>();
	/**
	 * Starts as an empty string, so joining it into the address before any district is picked adds
	 * nothing.
	 */
	protected String districtName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		// The layout must be set before bindViews, since every findViewById there looks in it;
		// binding before initData and initListeners lets the subclass hooks use the fields.
		setContentView(R.layout.base_addr_activity);

		bindViews();
		initData();
		initListeners();
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.navigationbar_back);

		// 设置标题
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);

		titleView.setText(getString(R.string.address_title));

		nameEdit = (EditText) findViewById(R.id.edit_name);

		phoneEdit = (EditText) findViewById(R.id.edit_phone);

		detailEdit = (EditText) findViewById(R.id.edit_detail);

		idNumEdit = (EditText) findViewById(R.id.edit_id);

		addressText = (TextView) findViewById(R.id.tv_address);
	}

	protected abstract void initData();

	protected abstract void initListeners();

	// 把填写的内容存入要提交的地址
	protected void readAddressInfo() {
		addressInfo.setRecName(nameEdit.getText().toString().trim());
		addressInfo.setRecPhonenum(phoneEdit.getText().toString().trim());
		addressInfo.setRecAddrdetail(detailEdit.getText().toString().trim());
		addressInfo.setRecIDnum(idNumEdit.getText().toString().trim());
		// The text fields are trimmed, but the area text is copied exactly as onChanged joined it.
		addressInfo.setRecAddress(addressText.getText().toString());
	}

	// 读取省市县的信息
	private void loadProvinceData() {
		AssetManager asset = this.getAssets();
		try {
			// The catch below only prints a failure, even one partway through the loops, so the
			// maps keep whatever was filled before it and provinceNames may stay unset.
			InputStream input = asset.open("province_data.xml");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			parser.parse(input, handler);
			input.close();

			List<ProvinceModel> provinces = handler.getProvinceList();
			if (provinces != null && !provinces.isEmpty()) {
				// Seeds the first province, city and district so the wheels and the address text
				// have a starting selection; a first city without districts starts blank.
				provinceName = provinces.get(0).getName();
				List<CityModel> cities = provinces.get(0).getCityList();
				if (cities != null && !cities.isEmpty()) {
					cityName = cities.get(0).getName();
					List<DistrictModel> districts = cities.get(0)
							.getDistrictList();
					districtName = districts.isEmpty() ? "" : districts.get(0).getName();
				}
			}
			// Province order in provinceNames follows the XML, and updateCities relies on it: the
			// province wheel's index picks the name that keys cityMap.
			provinceNames = new String[provinces.size()];
			for (int i = 0; i < provinces.size(); i++) {
				provinceNames[i] = provinces.get(i).getName();
				List<CityModel> cities = provinces.get(i).getCityList();
				String[] cityNames = new String[cities.size()];
				for (int j = 0; j < cities.size(); j++) {
					cityNames[j] = cities.get(j).getName();
					List<DistrictModel> districtList = cities.get(j)
							.getDistrictList();
					String[] distrinctNameArray = new String[districtList
							.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList
							.size()];
					// Each zipcode goes into zipcodeMap under the district name alone, so a
					// district name repeated elsewhere keeps only the last zipcode read.
					for (int k = 0; k < districtList.size(); k++) {
						// 遍历区
						DistrictModel districtModel = new DistrictModel(
								districtList.get(k).getName(), districtList
										.get(k).getZipcode());
						// 这里存储了每个区和邮编的对应关系
						zipcodeMap.put(districtList.get(k).getName(),
								districtList.get(k).getZipcode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					// Districts are keyed by city name alone, so a repeated city name under
					// another province replaces the earlier district list. A city without
					// districts keeps one blank entry, as its wheel shows.
					districtMap.put(cityNames[j], distrinctNameArray.length == 0 ? new String[] { "" } : distrinctNameArray);
				}
				// 记住每个省下面的城市
				cityMap.put(provinces.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Needs provinceName to be current, because the city wheel's index is looked up in that
	 * province's city array; for example, cities [X, Y] with the wheel at 1 give cityName Y.
	 */
	private void updateDistricts() {
		// 按城市的索引来更新区
		int pCurrent = cityWheel.getCurrentItem();
		// 更新当前城市
		cityName = cityMap.get(provinceName)[pCurrent];
		// 找到对应的区域
		String[] areas = districtMap.get(cityName);

		if (areas == null) {
			areas = new String[] { "" };
		}

		// A fresh adapter is built on each change and reset to the first row, which is why
		// onChanged can read index 0 after a city or province change.
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));

		districtWheel.setCurrentItem(0);

	}

	/**
	 * Maps the province wheel's index to its name and rebuilds the city wheel from cityMap with
	 * the first city selected. It then refreshes the districts for that city; a missing entry
	 * shows one blank row.
	 */
	private void updateCities() {
		int pCurrent = provinceWheel.getCurrentItem();
		provinceName = provinceNames[pCurrent];

		String[] newCities = cityMap.get(provinceName);
		if (newCities == null) {
			newCities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, newCities));
		cityWheel.setCurrentItem(0);

		updateDistricts();// 刷新城市的时候也要刷新区
	}

	/**
	 * 弹出省市区选择框
	 */
	protected void showAddressPopup() {

		// The popup, the parsed data and the wheels are built only on the first call and reused
		// after that. The data load must come before the province adapter, which takes
		// provinceNames.
		if (popupWindow == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			// 加载信息
			loadProvinceData();

			View view = inflater.inflate(R.layout.select_city_container, null,
					false);
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			popupWindow.setTouchable(true);

			popupWindow.setOutsideTouchable(true);
			// PopupWindow uses a background drawable, even one without a bitmap, to dismiss on
			// outside touches on some platform levels.
			popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));

			popupWindow.setFocusable(true);

			// The content view takes focus in touch mode so its key listener receives key events
			// while the popup is shown.
			popupWindow.getContentView().setFocusableInTouchMode(true);
			popupWindow.getContentView().setOnKeyListener(
					new PopupKeyListener(this));

			provinceWheel = (WheelView) view.findViewById(R.id.wheel_province);
			cityWheel = (WheelView) view.findViewById(R.id.wheel_city);
			districtWheel = (WheelView) view.findViewById(R.id.wheel_district);

			provinceWheel.addChangingListener(this);
			cityWheel.addChangingListener(this);
			districtWheel.addChangingListener(this);

			provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
					provinceNames));
			provinceWheel.setVisibleItems(7);
			cityWheel.setVisibleItems(7);
			districtWheel.setVisibleItems(7);

			updateCities();// 更新城市
			updateDistricts();// 及区

		}

		// 设置显示在屏幕最下面
		popupWindow.showAtLocation(titleView, Gravity.BOTTOM, 0,
				DensityUtil.dip2px(context, 60.0F));
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Province and city changes reset the lower wheels to their first row, so the district
		// becomes index 0 of the new city's list; a district change indexes that list by newValue.
		// Example: city C with districts [D1, D2] sets D1, and moving the district wheel to 1 sets
		// D2.
		if (wheel == provinceWheel) {
			updateCities();
			districtName = districtMap.get(cityName)[0];
		} else if (wheel == cityWheel) {
			updateDistricts();
			districtName = districtMap.get(cityName)[0];
		} else if (wheel == districtWheel) {
			districtName = districtMap.get(cityName)[newValue];
		}

		// The names are joined with no separator, so province P, city C and a blank district show
		// as PC.
		addressText.setText(provinceName + cityName + districtName);
	}

	@Override
	protected void onDestroy() {
		// Removes this activity from the application's list on each destroy, before the platform
		// teardown.
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
