/*
 * Shows a paged list of articles with pull-to-refresh and load-more. loadPage posts a "page" value
 * to the article-list endpoint and hands the reply to SplendidnessHttpResponseHandler; onCreate
 * requests the first page. Refresh clears the list and requests from 0, and load-more requests
 * from the current list size. ensureSettings gates callers: it returns true only when the stored
 * exit flag is false and a token exists, and otherwise starts the default-settings request and
 * returns false.
 */
package com.dordevio.mojing.mainactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.dordevio.mojing.adapter.ContentAdapter;
import com.dordevio.mojing.http.HttpClient;
import com.dordevio.mojing.http.RequestParams;
import com.dordevio.mojing.mainmodel.SplendidnessContent;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.dordevio.mojing.utils.TokenUtils;
import com.dordevio.mojing.widget.swiperefreshandload.LoadMode;
import com.dordevio.mojing.widget.swiperefreshandload.OnLoadMoreListener;
import com.dordevio.mojing.widget.swiperefreshandload.OnRefreshListener;
import com.dordevio.mojing.widget.swiperefreshandload.SwipeRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class SplendidnessActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{

	protected ListView listView;
	
	List<SplendidnessContent> articles;
	ContentAdapter articleAdapter;
	SwipeRefreshLayout refreshLayout;
	Handler handler;
	
	/**
	 * Item taps go to SplendidnessItemClickListener, which is constructed with this activity.
	 */
	AdapterView.OnItemClickListener itemClickListener = new SplendidnessItemClickListener(SplendidnessActivity.this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splendidness_layout);
		DemoApplication.getInstance().addActivity(this);

		listView = (ListView) this.findViewById(R.id.semantics_lv);
		
		articles = new ArrayList<SplendidnessContent>();
		// articles is created as an ArrayList just above, so the cast required by ContentAdapter's
		// constructor holds.
		articleAdapter = new ContentAdapter(SplendidnessActivity.this,(ArrayList<SplendidnessContent>) articles);
		listView.setAdapter(articleAdapter);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.setOnItemClickListener(itemClickListener);
		loadPage(0);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.applyDefaultStyle();
		refreshLayout.setLoadMode(LoadMode.BOTH);
		refreshLayout.updateLoadState();
		
		// Created only once, since handler is null on a fresh instance.
		if (handler == null) {
			handler = new SplendidnessMessageHandler(SplendidnessActivity.this);
		}
	}

	/** 要闻接口 */
	private void loadPage(int offset) {
		try {
			RequestParams params = new RequestParams();
			// The offset is sent as "page": 0 for the first load and on refresh, and the article
			// count for load-more.
			params.put("page", String.valueOf(offset));
			System.out.println("==" + offset + "==https://www.shopapp.example/server/web/index.php?r=api/wonderfulworld/articlelist");
			HttpClient httpClient = new HttpClient();

			httpClient.post(SplendidnessActivity.this, "https://www.shopapp.example/server/web/index.php?r=api/wonderfulworld/articlelist", params,
					new SplendidnessHttpResponseHandler(SplendidnessActivity.this));
		} catch (Exception e) {
			dismissLoadingDialog();
			showToast(e.getMessage());
		}
	}

	/** 设置接口 */
	final boolean ensureSettings() {
		boolean flag = false;
		System.out.println(TokenUtils.getToken(SplendidnessActivity.this));
		if (PreferenceUtils.getBoolean(SplendidnessActivity.this, "isExit")
				|| TokenUtils.getToken(SplendidnessActivity.this).isEmpty()) {
			flag = false;
			try {
				showLoadingDialog(getString(R.string.setting_request));
				RequestParams params = new RequestParams();
				HttpClient httpClient = new HttpClient();

				httpClient.post(SplendidnessActivity.this, "https://www.shopapp.example/server/web/index.php?r=api/default/defultsetting",
						params, new SplendidnessSettingsResponseHandler(SplendidnessActivity.this));
			} catch (Exception e) {
				dismissLoadingDialog();
				showToast(e.getMessage());
			}
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public final void onRefresh() {
		// Clearing first means the page-0 reply fills an empty list.
		// SplendidnessHeaderHideRunnable runs after 2000 ms whether or not the reply has arrived.
		articles.clear();
		loadPage(0);
		new Handler().postDelayed(new SplendidnessHeaderHideRunnable(this), 2000);
	}

	@Override
	public final void onLoadMore() {
		// The number of articles already held is used as the offset, so with 20 articles loaded
		// the page is sent as "20". The footer hide runs after 1000 ms.
		loadPage(articles.size());
		new Handler().postDelayed(new SplendidnessFooterHideRunnable(this), 1000);
	}
}
