/*
 * Hosts the three main screens as pages of one ViewPager. SummonActivity, SplendidnessActivity and
 * PersonalCenterActivity run as embedded activities under a LocalActivityManager, and this
 * activity forwards its own lifecycle calls to them. onCreate also starts the dot indicator
 * animation, may show a first-run guide overlay, and posts a version check handled by
 * ViewPagerGuideVersionResponseHandler. onResume reloads a logged-in user's profile in the
 * embedded personal center and starts listening for new chat messages; onPause stops listening.
 */
package com.dordevio.mojing.mainactivity;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.dordevio.mojing.AppHelper;
import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.dordevio.mojing.http.HttpClient;
import com.dordevio.mojing.http.RequestParams;
import com.dordevio.mojing.config.AppConfig;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.dordevio.mojing.utils.TokenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViewPagerGuideActivity extends BaseActivity implements EMEventListener {

	private ViewPager viewPager;
	private RelativeLayout indicatorLayout;
	/**
	 * Holds the decor views of the embedded activities in tab order one, two, three. They are
	 * filled once in onCreate.
	 */
	ArrayList<View> pageViews;
	/**
	 * The three indicator dots, in the same order as pageViews.
	 */
	List<View> guideViews;
	private ImageView dotOne;
	private ImageView dotTwo;
	private ImageView dotThree;

	int currentPage = 0;
	float pageOffset = 0;

	int lastPage;
	Animation dotBlinkAnimation;
	Animation dotHideAnimation;
	FrameLayout guideOverlay;
	ImageView guideArrow;
	/**
	 * Filled from the package info in onCreate. It stays 0 if the lookup fails.
	 */
	int versionCode;
	/** 版本接口返回的 updated，1 为强制更新 */
	int forceUpdate;

	/**
	 * Single mode (true) keeps only one embedded activity resumed at a time, and
	 * getCurrentActivity returns that one.
	 */
	private LocalActivityManager localActivityManager;
	private ViewGroup rootView;
	private String lastTab = "";
	private String tabTitle = "";
	private String tabSubtitle = "";
	private int[] guideImageIds = { R.drawable.guide_image_one, R.drawable.guide_image_two, R.drawable.guide_image_three };

	/**
	 * <p>
	 * 描述：获得TabView
	 * </p>
	 */
	private View getTabView(String id, Intent intent) {
		// Starts the embedded activity under id, or returns the one already running under it, and
		// uses its window's decor view as a page. In single mode the activity started last becomes
		// the current one.
		return localActivityManager.startActivity(id, intent).getDecorView();
	}

	/**
	 * <p>
	 * 描述：提示下载新版本
	 * </p>
	 */
	void showUpdateDialog(String downloadUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("检测到新版本");
		builder.setMessage("是否下载更新?");
		builder.setPositiveButton("下载", new ViewPagerGuideUpdateDialogListener(this, downloadUrl))
				.setNegativeButton("取消", new ViewPagerGuideDialogListener(this));
		builder.show();
	}

	/**
	 * This starts at the epoch, so the first Back press always shows the exit hint.
	 */
	private Date lastBackPressTime = new Date(0);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-up of BACK is handled. BACK events are consumed here; every other key goes
		// to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
			if (System.currentTimeMillis() - lastBackPressTime.getTime() > 2000) {
				// If more than 2000 ms have passed since the last hint, the hint is shown again
				// and the window restarts. Example: presses at 0 and 1500 ms exit; presses at 0
				// and 2500 ms only show the hint twice.
				showToast(getString(R.string.exit_tips));
				lastBackPressTime = new Date(System.currentTimeMillis());
			} else {
				DemoApplication.getInstance().exit();
			}
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
	}

	/**
	 * <p>
	 * 描述：用户是否进行登录操作
	 * </p>
	 */
	private boolean isLoggedIn() {
		// Logged in means isExit is false and a non-empty token is stored. Both onActivityResult
		// and onResume gate the profile reload on this.
		return !PreferenceUtils.getBoolean(this, "isExit") && !TokenUtils.getToken(this).isEmpty();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request 0 is used, for example, by the login and invitation screens started from the
		// personal center. A result code of 1 reloads the profile only while AppConfig.refreshed
		// is false. The flag is set before the reload, so a repeated result does not load again.
		case 0:
			if (resultCode == 1) {
				if (isLoggedIn() && !AppConfig.refreshed) {
					AppConfig.refreshed = true;
					// The cast requires the personal center to be the manager's current activity.
					// Any other current activity makes it throw ClassCastException.
					PersonalCenterActivity activity = (PersonalCenterActivity) localActivityManager.getCurrentActivity();
					activity.loadCustomInfo(activity);
				}
			}
			break;
		case 1:
			// Request 1 comes from the avatar row of the personal center, which was started
			// through this parent, so the result is handed back to it.
			PersonalCenterActivity personalCenter = (PersonalCenterActivity) localActivityManager.getCurrentActivity();
			personalCenter.handleResult(requestCode, resultCode, data, personalCenter);
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		DemoApplication.getInstance().addActivity(this);
		EMChat.getInstance().setAppInited();
		// The manager is created and given the saved state before any embedded activity starts, so
		// those activities can restore.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		
		LayoutInflater inflater = getLayoutInflater();

		pageViews = new ArrayList<View>();
		Intent summonIntent = new Intent(this, SummonActivity.class);
		pageViews.add(getTabView("one", summonIntent));
		Intent articlesIntent = new Intent(this, SplendidnessActivity.class);
		pageViews.add(getTabView("two", articlesIntent));
		Intent personalCenterIntent = new Intent(this, PersonalCenterActivity.class);
		// This is started last, so PersonalCenterActivity becomes the current activity. The casts
		// in onActivityResult and onResume rely on that.
		pageViews.add(getTabView("three", personalCenterIntent));

		rootView = (ViewGroup) inflater.inflate(R.layout.main_view_pager, null);

		dotOne = (ImageView) rootView.findViewById(R.id.dot_oval_one);
		dotTwo = (ImageView) rootView.findViewById(R.id.dot_oval_two);
		dotThree = (ImageView) rootView.findViewById(R.id.dot_oval_three);
		guideViews = new ArrayList<>();
		guideViews.add(dotOne);
		guideViews.add(dotTwo);
		guideViews.add(dotThree);
		dotHideAnimation = AnimationUtils.loadAnimation(ViewPagerGuideActivity.this, R.anim.dot_hide);
		dotBlinkAnimation = AnimationUtils.loadAnimation(ViewPagerGuideActivity.this, R.anim.dot_blink);
		// The listener is attached before the first dot starts blinking, so it sees that first run
		// of the animation.
		dotBlinkAnimation.setAnimationListener(new ViewPagerGuideAnimationListener(this));
		guideViews.get(0).startAnimation(dotBlinkAnimation);

		viewPager = (ViewPager) rootView.findViewById(R.id.main_viewpager);
		indicatorLayout = (RelativeLayout) rootView.findViewById(R.id.main_indicator_layout);
		
		setContentView(rootView);
		ViewPagerGuideAdapter adapter = new ViewPagerGuideAdapter(this);
		viewPager.setAdapter(adapter);
		// The pager starts at position 300 (3 pages × 100), a multiple of the page count and far
		// from 0.
		viewPager.setCurrentItem(pageViews.size() * 100);
		viewPager.setOnPageChangeListener(new ViewPagerGuidePageChangeListener(this));
		guideOverlay = (FrameLayout) findViewById(R.id.guide_overlay);
		guideArrow = (ImageView) findViewById(R.id.guide_arrow);
		// When isfirst is true, the overlay and arrow animation are shown and the flag is set to
		// false, so this happens once. onPause hides the overlay again.
		if (PreferenceUtils.getBoolean(this, "isfirst")) {
			guideOverlay.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.arrow_move);
			guideArrow.setAnimation(animation);
			PreferenceUtils.putBoolean(this, "isfirst", false);
		}

		PackageManager manager = this.getPackageManager();
		try {
		    // If the lookup fails, the error is only logged and versionCode keeps 0.
		    PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
		    String version = info.versionName;
		    
		    versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		
		// Only the catch below dismisses this dialog inside this method. When the post succeeds,
		// the dialog stays up while the request runs.
		showLoadingDialog(getString(R.string.loadingdialog_update));
		try {
			RequestParams params = new RequestParams();
			params.put("platform", "2");
			HttpClient httpClient = new HttpClient();
			httpClient.post(
				this,
				"https://www.shopapp.example/server/web/index.php?r=api/default/version",
				params,
				new ViewPagerGuideVersionResponseHandler(
					this
				)
			);
		} catch (Exception e) {
			showToast(e.getMessage());
			dismissLoadingDialog();
		}
	}

	/**
	 * 环信消息事件处理
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// onResume registers only new-message events. For such an event the notifier is told about
		// the message, and its url, type, price, title and img_url attributes, each null when
		// absent, are only printed.
		switch (event.getEvent()) {
			case EventNewMessage:
				EMMessage message = (EMMessage) event.getData();
				HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
				String url = message.getStringAttribute("url", null);
				System.out.println("url=" + url);
				System.out.println("aaa....");
				String type = message.getStringAttribute("type", null);
				System.out.println("type====!!!" + type);
				String price = message.getStringAttribute("price", null);
				System.out.println(price);
				String title = message.getStringAttribute("title",null);
				System.out.println(title);
				String imgUrl = message.getStringAttribute("img_url",null);
				System.out.println(imgUrl);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onPause() {
		// The first-run overlay is hidden on pause, so it does not come back on return.
		// Unregistering here pairs with the registration in onResume.
		guideArrow.clearAnimation();
		guideOverlay.setVisibility(View.GONE);
		MobclickAgent.onPause(this);
		EMChatManager.getInstance().unregisterEventListener(this);
		// Embedded activities are paused along with the host. isFinishing tells them whether they
		// are finishing too.
		localActivityManager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Embedded activities are destroyed along with this one. isFinishing tells them whether
		// this is a final finish.
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Embedded activities are resumed before the profile reload below. Setting
		// AppConfig.refreshed afterwards makes a later request-0 result skip its own reload while
		// the flag stays true.
		localActivityManager.dispatchResume();
		if (isLoggedIn()) {
			System.out.println("perc==" + "onResume()" + "onResume......");
			PersonalCenterActivity activity = (PersonalCenterActivity) localActivityManager.getCurrentActivity();
			activity.loadCustomInfo(activity);
			AppConfig.refreshed = true;
		}
		((AppHelper) HXSDKHelper.getInstance()).bindActivity(this);
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });

	}

}
