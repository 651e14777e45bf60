/*
 * Shows one product page: the ShareInfo passed to launch supplies the URL loaded into the WebView,
 * the text for the order bar and the id and URL posted to api/goods/getspc. parseGoodsSpecs turns
 * the spec reply into price fields on an OrderBefore and a list of GoodsParameter groups, and the
 * order button hands both to OrderSubmitter only once that list exists. The more button opens a
 * menu popup whose toApp, toChat, toIE, toShare and toCollect methods each dismiss it before
 * acting. Every tap in the share popup goes through onClick to ShareUtil.share with a channel
 * code. onCreate reads shareInfo at once, so launching needs a non-null ShareInfo.
 */
package com.dordevio.mojing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.RequestParams;
import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.controller.OrderCallback;
import com.dordevio.mojing.controller.OrderSubmitter;
import com.dordevio.mojing.model.GoodsAttribute;
import com.dordevio.mojing.model.GoodsParameter;
import com.dordevio.mojing.model.OrderBefore;
import com.dordevio.mojing.model.ShareInfo;
import com.dordevio.mojing.util.DensityUtil;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.LogUtil;
import com.dordevio.mojing.util.ScreenUtil;
import com.dordevio.mojing.util.ShareUtil;
import com.dordevio.mojing.util.UserUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to OrderSubmitter as the OrderCallback and is the click listener for
 * the more button, the order button and every share item.
 */
public class GoodsMessageActivity extends BaseActivity implements View.OnClickListener, OrderCallback
{
	Context context;
	/**
	 * 标题
	 */
	protected TextView titleView;
	/** 
	 * 返回按钮 
	 */
	private ImageView backButton;
	/** 
	 * 更多按钮 
	 */
	private ImageView moreButton;
	/**
	 * 展示内容的简介
	 */
	protected TextView descriptionText;
	/** 
	 * 加载进度条 
	 */
	ProgressBar progressBar;
	/**
	 * 下单栏布局 
	 */
	LinearLayout containerLayout;
	/** 
	 * 订单确认按钮 
	 */
	private TextView orderButton;
	/** 
	 * Web视图，用于加载商品详情界面 
	 */
	protected WebView webView;
	/** 
     * 更多菜单栏的弹出框 
     */
    PopupWindow menuPopup;
    /**
     * 选择商品规格标签
     */
    private TextView sortLabel;
    /** 
	 * 分享弹出框 
	 */
	private PopupWindow sharePopup;
	/** 
     * 分享的内容 
     */
    private ShareInfo shareInfo;
    /**
     * 打开本界面的来源界面
     */
    private String sourceType;
	/** 
	 * 商品规格 
	 */
	private ArrayList<GoodsParameter> parameters;
	/** 
	 * 订单提交操作类 
	 */
	private OrderSubmitter orderSubmitter;
	/** 
	 * 订单信息 
	 */
	private OrderBefore order;
	private String pendingText = "";
	final private int flags = 0;
	private int selectedIndex = 0;
	
	private String note = "";
	private String startTime = "09:00:00";
	private String endTime = "24:00:00";
	private String defaultCount = "0";
	
	/**
	 * 跳转到商品信息界面
	 * 
	 * @param context
	 * @param type
	 * @param shareInfo
	 */
	public static void launch(Context context, String type, ShareInfo shareInfo)
	{
		// The keys "shareInfo" and "type" are the ones onCreate reads back, so they must change
		// together.
		Intent intent = new Intent(context, GoodsMessageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("shareInfo", shareInfo);
		bundle.putString("type", type);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;

		// SDK注册
		ShareSDK.initSDK(this);
		// 界面
		setContentView(R.layout.activity_goodsmessage);

		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			// sourceType is read only when a shareInfo extra is present; with no extras both
			// fields stay null.
			if (bundle.get("shareInfo") != null) {
				shareInfo = (ShareInfo) bundle.get("shareInfo");
				sourceType = bundle.getString("type");
			}
		}
		
		// The order is built before the spec request is sent, so parseGoodsSpecs always has an
		// object to write price fields into.
		order = new OrderBefore();
		order.setGoodsUrl(shareInfo.getUrl());

		// initViews comes first because it uses shareInfo and wires the WebView; the spec request
		// comes last so its reply finds order and the views ready.
		initViews();
		initOrderSubmitter();
		requestGoodsSpecs();
	}

	/**
	 * 获取商品的规格等数据
	 */
	private void requestGoodsSpecs()
	{
		RequestParams params = new RequestParams();
		// The request carries the stored uid and token along with the page URL and the goods id
		// from shareInfo.
		params.put("uid", UserUtil.getUid(context));
		params.put("token", UserUtil.getToken(context));
		params.put("url", shareInfo.getUrl());
		params.put("goods_id", shareInfo.getGoodsId());
		HttpUtil.post("api/goods/getspc", params, new GoodsSpecsResponseHandler(this));
	}

	/**
	 * 解析商品规格
	 */
	final void parseGoodsSpecs(JSONObject response) throws JSONException
	{
		// A fresh list is built on every parse and kept only once the whole response is read, so
		// a repeated response replaces earlier specs and a broken one leaves them as they were.
		ArrayList<GoodsParameter> parameters = new ArrayList<GoodsParameter>();

		// These four order fields are written before spc and spc_value are read, so a reply
		// without those arrays still updates the prices, throws JSONException and leaves
		// parameters unchanged.
		order.setPrice(response.getString("price"));
		order.setShippingFee(response.getString("freight"));
		order.setTaxFee(response.getString("tariff"));
		order.setGoodsId(response.getString("goods_id"));

		// spc lists the spec type names and spc_value maps each name to its options; spc ["color"]
		// with spc_value {"color":["black","white"]} yields one GoodsParameter holding two
		// GoodsAttributes, both of type "color".
		JSONArray spc = response.getJSONArray("spc");
		JSONObject spc_value = response.getJSONObject("spc_value");

		// 遍历所有规格类型
		for (int i = 0; i < spc.length(); i++)
		{
			GoodsParameter goodsParameter = new GoodsParameter();
			ArrayList<GoodsAttribute> parameter = new ArrayList<GoodsAttribute>();

			String type = spc.getString(i);
			// getJSONArray throws JSONException if a name in spc has no array in spc_value, which
			// stops the whole parse.
			JSONArray value = spc_value.getJSONArray(type);

			// 遍历该规格类型的类型详情，如颜色，内容包括：黑色，灰色，白色
			for (int j = 0; j < value.length(); j++)
			{
				GoodsAttribute goodsAttribute = new GoodsAttribute(type, value.getString(j));
				parameter.add(goodsAttribute);
			}

			goodsParameter.setParameter(parameter);
			parameters.add(goodsParameter);
		}
		this.parameters = parameters;
	}

	private void initOrderSubmitter()
	{
		// Built once per onCreate and released in onStop.
		orderSubmitter = new OrderSubmitter(context, this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		// 界面设置
		titleView = (TextView) findViewById(R.id.activity_common_title_text);
		titleView.setText(getText(R.string.goodsmessage_title));
		titleView.setVisibility(View.VISIBLE);

		backButton = (ImageView) findViewById(R.id.activity_common_title_right_image_other_btn);
		backButton.setImageResource(R.drawable.activity_title_back_btn_selector);
		backButton.setVisibility(View.VISIBLE);
		//返回按钮
		backButton.setOnClickListener(new GoodsBackClickListener(this));
		
		//更多按钮设置
		moreButton = (ImageView) findViewById(R.id.activity_common_title_right_image_btn);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setImageResource(R.drawable.activity_title_more_btn_selector);
		moreButton.setOnClickListener(this);
		//下单的按钮文字
		orderButton = (TextView) findViewById(R.id.goodsmessage_order_text);
		orderButton.setOnClickListener(this);
		//下单栏的富文本
		descriptionText = (TextView) findViewById(R.id.goodsmessage_orderdescription_text);
		descriptionText.setText(shareInfo.getContent());
		//下单栏
		containerLayout = (LinearLayout) findViewById(R.id.goodsmessage_orderpart_container_layout);
		sortLabel = (TextView) findViewById(R.id.goodsmessage_sort_label);
		// A sort that is null, empty or the literal text "null" gets the "before" label; any other
		// value gets the "bn" label.
		if (shareInfo.getSort() == null || shareInfo.getSort().isEmpty() || shareInfo.getSort().equals("null")){
			sortLabel.setText(getString(R.string.goodsmessage_sort_label_before));
		}else{
			sortLabel.setText(getString(R.string.goodsmessage_sort_label_bn));
		}
		// 商品详情
		webView = (WebView) findViewById(R.id.goodsmessage_webview_layout);

		progressBar = (ProgressBar) findViewById(R.id.goodsmessage_progress_bar);

		// Runs after the WebView is looked up, since configureImageLoading reads webView's
		// settings.
		configureImageLoading();
		initMenuPopup();
		WebSettings webSettings = webView.getSettings();
		// JavaScript is on and both the app cache and the HTTP cache are off, so each load fetches
		// the page from the network.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new GoodsWebViewClient(this));
		webView.setWebChromeClient(new GoodsWebChromeClient(this));
		webView.loadUrl(shareInfo.getUrl());
	}

	public void configureImageLoading()
	{
		// 图片显示
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// Automatic image loading is turned on only from KitKat upward and off below it.
			webView.getSettings().setLoadsImagesAutomatically(true);
		}
		else
		{
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
	}

	private void initMenuPopup()
	{
		View layout = LayoutInflater.from(this).inflate(R.layout.activity_article_menu_popup, null, false);
		// The popup is created focusable and sized to its content; it is shown later from onClick
		// under the more button.
		menuPopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		menuPopup.setTouchable(true);
		menuPopup.setOutsideTouchable(true);
		// On older platform versions setOutsideTouchable only dismisses the popup when a
		// background drawable is set, hence the empty BitmapDrawable.
		menuPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// 使其聚焦
		menuPopup.setFocusable(true);
		// The content view must be focusable in touch mode for its key listener to receive key
		// events while the popup is open.
		menuPopup.getContentView().setFocusableInTouchMode(true);
		menuPopup.getContentView().setOnKeyListener(new MenuPopupKeyListener(this));
		menuPopup.setOnDismissListener(new MenuPopupDismissListener(this));
	}

	protected void showSharePopup()
	{
		// 获取管理器
		Display display = getWindowManager().getDefaultDisplay();
		// The share popup is sized to the whole display so its background view covers the screen.
		int width = display.getWidth();
		int height = display.getHeight();

		// A new popup is created on every call and replaces the sharePopup reference;
		// dismissSharePopup clears that reference again.
		sharePopup = new PopupWindow(moreButton, width, height);

		/**获取引用了自定义布局的View对象*/
		View sharePartLayout = LayoutInflater.from(this).inflate(R.layout.activity_share_part, null);

		/**实例化各控件，并对自定义布局中的各控件添加单击监听器*/
		View bgView = sharePartLayout.findViewById(R.id.activity_share_item_bg);
		LinearLayout weixinLayout = (LinearLayout) sharePartLayout.findViewById(R.id.activity_share_part_weixin_layout);
		LinearLayout momentsLayout = (LinearLayout) sharePartLayout.findViewById(R.id.activity_share_part_moments_layout);
		LinearLayout sinaLayout = (LinearLayout) sharePartLayout.findViewById(R.id.activity_share_part_sina_layout);
		LinearLayout appLayout = (LinearLayout) sharePartLayout.findViewById(R.id.activity_share_part_app_layout);
		LinearLayout copyLayout = (LinearLayout) sharePartLayout.findViewById(R.id.activity_share_part_copy_layout);

		TextView cancelText = (TextView) sharePartLayout.findViewById(R.id.activity_share_part_cancel);

		// 关联菜单
		sharePopup.setContentView(sharePartLayout);

		// 显示在左下角
		sharePopup.showAtLocation(moreButton, Gravity.BOTTOM | Gravity.LEFT, 0, 0);

		// Each share item reports to onClick, which tells them apart by view id.
		weixinLayout.setOnClickListener(this);
		momentsLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		appLayout.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		
		bgView.setOnTouchListener(new SharePopupTouchListener(this));
	}

	final void dismissSharePopup()
	{
		// The popup is dismissed only when it exists and is showing; clearing the field lets the
		// next showSharePopup start from nothing.
		if (sharePopup != null && sharePopup.isShowing())
		{
			sharePopup.dismiss();
			sharePopup = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d("GoodsMessageActivity", requestCode + " is " + resultCode);
		// resultCode 0 equals Activity.RESULT_CANCELED; the screen closes only when that result
		// comes back for request code 11, and any other combination is ignored.
		switch (resultCode)
		{
			case 0:
				if (requestCode == 11)
				{
					finish();
				}
				else
					break;
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key first walks back through WebView history and falls through to the normal
		// handling only when there is no page to return to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*更多菜单栏的点击事件 客户端*/
	public void toApp(View view)
	{
		LogUtil.i("GoodsMessageActivity", "客户端");
		menuPopup.dismiss();
	}
	/**更多菜单栏的点击事件 购物专家*/
	public void toChat(View view)
	{
		LogUtil.i("GoodsMessageActivity", "购物专家");
		menuPopup.dismiss();
		//如果是从聊天界面跳转过来的，直接关闭本界面
		if(sourceType.equals("ChatActivity")){
			finish();
		}else{
			ChatActivity.launch((Activity)context, 0, shareInfo);
		}
	}
	
	/**下方按钮的点击监听*/
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// 下单信息确认
			case R.id.goodsmessage_order_text:
				// Until parseGoodsSpecs has stored a list, parameters is null and tapping the
				// order button does nothing.
				if (parameters != null)
				{
					orderSubmitter.show(parameters, order);
				}
				break;
			// 返回按钮
			case R.id.activity_common_title_right_image_other_btn:
				if (webView.canGoBack())
					webView.goBack();
				else
					finish();
				break;
			// 更多
			case R.id.activity_common_title_right_image_btn:
				// The menu is placed at the top-right with a 16px x offset and a y offset of 46dp
				// converted by DensityUtil plus the status bar height.
				menuPopup.showAtLocation(moreButton, Gravity.TOP | Gravity.RIGHT, 16, DensityUtil.dip2px(context, 46.0F) + ScreenUtil.getStatusBarHeight(context));
				break;
			// 微信
			case R.id.activity_share_part_weixin_layout:
				// share returns false when sharing is unavailable; codes 1 and 2 show the same
				// install hint, and code 0 shows a different one.
				if (!ShareUtil.share(sharePopup, 1, context, shareInfo))
					showToast("请安装微信客户端后，再尝试...");
				break;
			// 朋友圈
			case R.id.activity_share_part_moments_layout:
				if (!ShareUtil.share(sharePopup, 2, context, shareInfo))
					showToast("请安装微信客户端后，再尝试...");
				break;
			// 新浪
			case R.id.activity_share_part_sina_layout:
				if (!ShareUtil.share(sharePopup, 0, context, shareInfo))
					showToast("请安装新浪客户端后，再尝试...");
				break;
			case R.id.activity_share_part_app_layout:
				// The result of channel 3 is ignored, so no message is shown either way.
				ShareUtil.share(sharePopup, 3, context, shareInfo);
				break;
			// 复制
			case R.id.activity_share_part_copy_layout:
				// For copy the check is the other way round: the toast shows only when share
				// returns true.
				if (ShareUtil.share(sharePopup, 5, context, shareInfo))
					showToast("复制成功");
				break;
			// 取消
			case R.id.activity_share_part_cancel:
				dismissSharePopup();
				break;
			default:
				break;
		}
	}
	
	/** 浏览器 */
	public void toIE(View view)
	{
		LogUtil.i("GoodsMessageActivity", "浏览器");
		menuPopup.dismiss();
		//意图隐式调用手机已有的浏览器工具
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(shareInfo.getUrl());
		intent.setData(content_url);
		context.startActivity(intent);
	}
	
	/**
	 * 点击中间的按钮调用sharePopup
	 * @param view
	 */
	public void toShare(View view)
	{
		LogUtil.i("GoodsMessageActivity", "分享");
		menuPopup.dismiss();
		showSharePopup();
	}

	/**
	 * 用户点击收藏，收藏商品
	 * @param view
	 */
	public void toCollect(View view)
	{
		LogUtil.i("GoodsMessageActivity", "收藏");
		menuPopup.dismiss();
		RequestParams params = new RequestParams();
		params.put("content", shareInfo.getTitle());
		params.put("image", shareInfo.getImg());
		params.put("url", shareInfo.getUrl());
		// The collect type is sent as the string "3"; addCollect adds the user's uid and token
		// before posting.
		params.put("type", String.valueOf(3));
		addCollect(params);
	}
	
	/**
	 * 发送http请求，于后台添加收藏
	 * @param params
	 */
	private void addCollect(RequestParams params)
	{
		try{
			LogUtil.i("TAG","收藏");
			String token = UserUtil.getToken(context);
			String uid = UserUtil.getUid(context);
			params.put("uid", uid);
			params.put("token", token);
			// Only content, image, url and type come from toCollect; the credentials are added
			// here so every collect request carries them.
			HttpUtil.post("api/collect/add", params, new CollectResponseHandler(this));
		}catch (Exception e){
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// The submitter is released on every stop, including when another activity covers this
		// one.
		orderSubmitter.release();
	}
	
}
