/*
 * Lists the user's collected items with pull-to-refresh and automatic load-more. loadCollects
 * posts uid, token and a page number to api/collect/list, and the response handler passes results
 * to parseCollects. parseCollects turns each entry's state into a Collect type and appends it to
 * the list the adapter was given. It then ends the refresh and load-more states.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.adapter.CollectAdapter;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.model.Collect;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.UserUtil;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectActivity extends BaseActivity {

	Context context;// 上下文

	// 显示列表
	PtrFrameLayout refreshLayout;
	LoadMoreListViewContainer loadMoreContainer;

	/**
	 * The same list object is handed to collectAdapter, and parseCollects only appends to it.
	 */
	List<Collect> collects;
	// 这里是返回上一级
	ImageView backButton;

	// 收藏ListView
	ListView listView;
	LinearLayout emptyLayout;
	// 标题
	private TextView titleView;
	// 右上角的编辑
	ImageView rightButton;

	// 适配器
	private CollectAdapter collectAdapter;

	// 页面被创建
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		AppApplication.getInstance().addActivity(this);
		setContentView(R.layout.collect_activity);
		bindViews();// 添加各个控件
		setupViews(); // 设置各个控件的属性或监听器
	}

	private void bindViews() {
		// 标题和左侧的返回键
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.img_back);
		// 这里是一个编辑的
		rightButton = (ImageView) findViewById(R.id.shopcar_img_right);

		emptyLayout = (LinearLayout) findViewById(R.id.empty_collect_layout);

		// 显示收藏
		listView = (ListView) findViewById(R.id.collect_list_view);

		// 刷新和上拉加载更多
		refreshLayout = (PtrFrameLayout) findViewById(R.id.collect_refresh_view);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.collect_loadmore_listview_container);
	}

	// 设置布局
	private void setupViews() {

		// 设置左侧的返回键图标
		backButton.setImageResource(R.drawable.navigationbar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new CollectClickListener(this));

		// 设置标题
		titleView.setText(getResources().getString(
				R.string.my_collect_title));
		titleView.setTextColor(getResources().getColor(R.color.actionbar_bg));

		// 右侧的编辑按钮
		rightButton.setImageResource(R.drawable.navigationbar_edit);
		rightButton.setOnClickListener(new CollectClickListener(this));

		// collects is null on the first setup, so the list and adapter are created once, before
		// the first page, page 0, is requested.
		if (collects == null) {
			collects = new ArrayList<Collect>();
			collectAdapter = new CollectAdapter(context, collects);
			listView.setAdapter(collectAdapter);

		}

		loadCollects(0);

		// 刷新过程
		refreshLayout.setLoadingMinTime(1000);
		// 刷新监听器
		refreshLayout.setPtrHandler(new CollectRefreshHandler(this));

		loadMoreContainer.useDefaultHeader();
		// 加载监听器

		loadMoreContainer.setAutoLoadMore(true);
		loadMoreContainer.setLoadMoreHandler(new CollectLoadMoreHandler(this));

	}

	// 加载collects
	final void loadCollects(int page) {
		// Package-private, so other classes in this package can request further pages; the page
		// number is sent as a decimal string.
		RequestParams params = new RequestParams();
		params.put("uid", UserUtil.getUid(context));
		params.put("token", UserUtil.getToken(context));
		params.put("page", String.valueOf(page));
		HttpUtil.request("api/collect/list", params,
				new CollectResponseHandler(this));

	}

	/**
	 * Throws JSONException when data or a needed field is missing, and Integer.valueOf throws
	 * NumberFormatException for a non-numeric state; in either case the refresh and load-more
	 * states are not closed here.
	 */
	final void parseCollects(JSONObject result) throws JSONException {
		JSONArray collectArray = result.getJSONArray("data");
		for (int i = 0; i < collectArray.length(); i++) {
			JSONObject collectObj = collectArray.getJSONObject(i);
			Collect collect = new Collect();
			// States 0 and 2 both give type 0 with url "0"; state 1 keeps only the content; state
			// 3 also reads purl, image and pid. Any other state sets neither type nor content.
			switch (Integer.valueOf((collectObj.getString("state")))) {
			case 0:
				collect.setType(0);
				collect.setContent(collectObj.getString("content"));
				collect.setUrl("0");
				break;
			case 1:
				collect.setType(1);
				collect.setContent(collectObj.getString("content"));
				break;
			case 3:
				collect.setType(3);
				collect.setContent(collectObj.getString("content"));
				collect.setUrl(collectObj.getString("purl"));
				collect.setImgurl(collectObj.getString("image"));
				collect.setPid(collectObj.getString("pid"));
				break;
			case 2:
				collect.setType(0);
				collect.setContent(collectObj.getString("content"));
				collect.setUrl("0");
				break;
			}

			// create_time is read for every entry, whatever its state.
			collect.setTime(collectObj.getString("create_time"));
			collects.add(collect);

		}
		// 完成刷新
		collectAdapter.notifyDataSetChanged();
		refreshLayout.refreshComplete();
		// The list is empty when nothing has been collected, and more pages remain while a page
		// still brings collects.
		loadMoreContainer.loadMoreFinish(collects.isEmpty(), collectArray.length() > 0);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate.
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
