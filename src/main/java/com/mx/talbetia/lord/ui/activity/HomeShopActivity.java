/*
 * Runs the shop's main screen: five fragments in a ViewPager under a row of five text tabs, plus a
 * pull-down ad door, a falling-gold popup and a press-back-twice exit. Tab clicks and fragment
 * callbacks move the pager, and every page change restyles the tabs through updateTabSelection, so
 * tab indices 0 to 4 must stay in the order of the fragment list built in initPager. onCreate
 * clears shop caches in AppState, sets up the ad, registers a broadcast receiver that onDestroy
 * unregisters, and sends JSON requests whose replies go to separate callback classes. Login state
 * is judged from a preference flag together with the token in AppState.userInfo.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.GalleryHelper;
import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.PullDoorView;
import com.mx.talbetia.sdk.jpush.PushMessageUtil;
import com.mx.store55535.R;

import api.ApiConfig;
import config.AppConfig;
import config.AppState;
import data.DataMap;
import request.AlipayRequestTask;
import task.LocationTask;
import task.LoginTask;
import task.LogoTask;
import task.MallServiceTask;
import task.WxOrderTask;
import widget.DropGoldView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class HomeShopActivity extends FragmentActivity implements
		OnClickListener, HomeFragment.TabSwitchCallback,
		CartFragment.CartFragmentListener {
	/**
	 * Set true in onResume and false in onPause, so any code reading this static can tell whether
	 * this screen is in the foreground; the one flag is shared by every instance.
	 */
	public static boolean resumed = false;

	// ============================================================
	// tab 页面列表
	private List<Fragment> pageFragments;

	// tab页面切换组件
	private ViewPager pager;

	// tab切换标题对象
	private TextView homePageTab;
	private TextView categoryTab;
	private TextView shoppingCartTab;
	private TextView myCenterTab;
	private TextView middleColumnTab;

	// 页面对象
	private HomeFragment homeFragment;
	private CategoryFragment categoryFragment;
	private CartFragment cartFragment;
	private MyCenterFragment myCenterFragment;
	private HomeFragment2 middleColumnFragment;

	// ============================================================
	// 标签广告
	private TextView hintText;
	private TextView hintButton;
	/**
	 * Pull-down ad panel, left visible only when the screen was opened from "welcome" with a
	 * stored ad whose picture exists locally; in every other case it is gone.
	 */
	PullDoorView doorView;
	int doorOffsetX;
	int doorOffsetY;

	// ============================================================
	// 掉金币动画
	private DropGoldView dropGoldView;
	/**
	 * Kept in fields so onPause can stop the animation and close the popup; both stay null until
	 * showDropGoldPopup first runs.
	 */
	PopupWindow dropGoldPopup;

	// ============================================================
	// 推送通知
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	public DataMap<String, String> pageData = null;
	/**
	 * Holds the "from" extra, which is null when the launching intent has none; the
	 * "welcome".equals check in initAdvertisement accepts that.
	 */
	private String fromPage = "";

	int touchStartY = 0;

	/**
	 * Created and registered by registerMessageReceiver from onCreate and unregistered in
	 * onDestroy, so the two calls must stay paired.
	 */
	private MessageReceiver messageReceiver;

	/**
	 * Builds a fresh DropGoldView inside the inflated layout, starts its drop, and shows the
	 * layout in a full-screen focusable popup centred on the anchor's window. Each call replaces
	 * both fields, so onPause only reaches the newest view and popup. The close and confirm
	 * buttons get listeners holding this activity and rootLayout. It also turns this activity's
	 * own window background black.
	 */
	@SuppressLint("NewApi")
	PopupWindow showDropGoldPopup(View anchor, boolean isSelf) {

		dropGoldView = new DropGoldView(this);
		View view = getLayoutInflater().inflate(R.layout.view_drop_gold_animation, null);
		LinearLayout rootLayout = (LinearLayout) view
				.findViewById(R.id.container);
		rootLayout.addView(dropGoldView);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		dropGoldView.startDrop(16);
		dropGoldView.setLayerType(View.LAYER_TYPE_NONE, null);
		dropGoldPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		Drawable bdrawable = new ColorDrawable(getResources().getColor(R.color.half_color));
		dropGoldPopup.setBackgroundDrawable(bdrawable);
		dropGoldPopup.setOutsideTouchable(true);
		dropGoldPopup.setFocusable(true);
		dropGoldPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);

		view.findViewById(R.id.btn_ikow).setOnClickListener(
				new DropGoldCloseListener(this, rootLayout));
		view.findViewById(R.id.positiveButton).setOnClickListener(
				new DropGoldConfirmListener(this, rootLayout));

		return dropGoldPopup;
	}

	/**
	 * 更新Tab图标及颜色状态
	 * 
	 * @param tab
	 * @param id
	 * @param color
	 */
	private void setTabIcon(TextView tab, int id, int color) {
		Drawable icon = getResources().getDrawable(id);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to the icon's minimum size first; the icon is placed above the tab text.
		icon.setBounds(0, 0, icon.getMinimumWidth(),
				icon.getMinimumHeight());

		tab.setCompoundDrawables(null, icon, null, null);
		tab.setTextColor(color);
	}

	/**
	 * 更新被选中的页面Tab
	 * 
	 * @param cursor
	 */
	void updateTabSelection(int cursor) {
		// Every tab is first reset to its plain icon and white text, and only then does the tab at
		// cursor get its highlighted icon; a cursor outside 0 to 4 leaves all five plain.
		homePageTab.setBackgroundDrawable(null);

		categoryTab.setBackgroundDrawable(null);

		middleColumnTab.setBackgroundDrawable(null);

		shoppingCartTab.setBackgroundDrawable(null);

		myCenterTab.setBackgroundDrawable(null);

		setTabIcon(homePageTab, R.drawable.home_page_log, Color.WHITE);
		setTabIcon(categoryTab, R.drawable.category_log, Color.WHITE);
		setTabIcon(middleColumnTab, R.drawable.home_middle_column_log, Color.WHITE);

		// The user counts as logged in only if the int stored under the saved phone account is
		// non-zero and AppState.userInfo holds a non-empty token; the plain cart icon then differs
		// between the two states.
		String account = PreferenceHelper.getInstance().getPreferences().getString("phone_account", "");
		int isLogin = PreferenceHelper.getInstance().getPreferences().getInt(account, 0);
		if (isLogin == 0 || AppState.userInfo == null
				|| AppState.userInfo.get("token") == null
				|| AppState.userInfo.get("token").length() == 0) {
			setTabIcon(shoppingCartTab, R.drawable.shopping_cart_log, Color.WHITE);
		} else {
			setTabIcon(shoppingCartTab, R.drawable.shopping_cart_log3, Color.WHITE);
		}

		setTabIcon(myCenterTab, R.drawable.mycenter_log, Color.WHITE);

		// Cursor values follow the fragment order from initPager: 0 home, 1 category, 2 middle
		// column, 3 cart, 4 my center.
		switch (cursor) {
		case 0: {

			// -10037794 is the selected text colour used by every tab; unselected tabs get Color.WHITE.
			setTabIcon(homePageTab, R.drawable.home_page_log2, -10037794);

			break;
		}
		case 1: {

			setTabIcon(categoryTab, R.drawable.category_log2, -10037794);

			break;
		}
		case 2: {

			setTabIcon(middleColumnTab, R.drawable.home_middle_column_log2, -10037794);

			break;
		}
		case 3: {

			setTabIcon(shoppingCartTab, R.drawable.shopping_cart_log2, -10037794);

			break;
		}
		case 4: {

			setTabIcon(myCenterTab, R.drawable.mycenter_log2, -10037794);

			break;
		}
		default:
			break;
		}
	}

	/**
	 * 界面主入口
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_shop);

		// Read before initAdvertisement, which uses it to decide whether to show the ad.
		fromPage = getIntent().getStringExtra("from");

		// Cleared so the pages built below start with no cached column, sort or category data in
		// AppState.
		AppState.shopColumnCache = null;
		AppState.goodsSortList = null;
		AppState.shopCategoryCache = null;

		initAdvertisement();

		// With exitTime at 0, the first back press on this screen always shows the exit hint
		// instead of exiting.
		exitTime = 0;
		registerMessageReceiver();

		// initTabs must run first because it looks up the pager that initPager configures.
		initTabs();
		initPager();

		// Mall service data is fetched only when AppState has none yet; the null city and view are
		// handed through to the task.
		if (AppState.mallServiceData == null) {
			requestMallService(null, null);
		}

		requestLogo();

		requestWxOrder();
	}

	/**
	 * Sets up the ad door and the pulsing hint text. When opened from "welcome" with a stored ad
	 * list, one entry is picked at random: its locally stored picture fills the door and its link,
	 * if non-empty, arms the hint button. In every other case both stay hidden and, for a
	 * logged-in user, a HINT request is sent with the door as its view. It ends by recording the
	 * screen height and attaching the door's touch listener.
	 */
	private void initAdvertisement() {
		this.doorView = (PullDoorView)this.findViewById(R.id.myImage);
		this.hintText = (TextView)this.findViewById(R.id.tv_hint);
		this.hintButton = (TextView)this.findViewById(R.id.btn_hint);
		
		// Fades the hint text between 20% and full opacity over 1.5 s each way, reversing forever.
		AlphaAnimation alphaAnim = new AlphaAnimation(0.2f, 1.0f);
		alphaAnim.setDuration(1500);
		alphaAnim.setRepeatMode(Animation.REVERSE); 
		alphaAnim.setRepeatCount(Animation.INFINITE);
		hintText.startAnimation(alphaAnim);
		
		String jsonString = PreferenceHelper.getInstance().getPreferences().getString("guang_gao", "");

		if ("welcome".equals(fromPage)) {
			
			if (jsonString != null && !jsonString.equals("")
					&& jsonString.length() != 0) {
				
				ArrayList adList = RequestBuilder.fromJson(jsonString, new AdListTypeToken(this)).get("result");
				
				// Gives 1 to adList.size(), hence the minus one on each get: with 3 ads and
				// Math.random() at 0.5, 0.5*3+1 = 2.5 truncates to 2 and entry 1 is used.
				int random = (int) (Math.random() * adList.size() + 1);

				// 广告图片存在时才显示
				if (GalleryHelper.getLocalImage(
						((DataMap<String, String>) adList
								.get(random - 1)).get("picture"), this) != null) {
					// The door is shown only if the chosen ad's picture is already stored locally,
					// and shows that picture. The link check below uses the same entry.
					((ImageView) findViewById(R.id.door_image)).setImageBitmap(BitmapFactory
							.decodeFile(GalleryHelper.getLocalImage(((DataMap<String, String>) adList
									.get(random - 1)).get("picture"), this).getPath()));
					doorView.setVisibility(View.VISIBLE);
				} else {
					doorView.setVisibility(View.GONE);
				}

				String link = ((DataMap<String, String>) adList
						.get(random - 1)).get("link");
				if (link != null && !link.equals("") && link.length() != 0) {
					hintButton.setVisibility(View.VISIBLE);
					hintButton.setOnClickListener(new AdLinkClickListener(this, link));
				} else {
					hintButton.setVisibility(View.GONE);
				}

			} else {
				doorView.setVisibility(View.GONE);
				hintButton.setVisibility(View.GONE);
				if (AppState.userInfo != null && AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0) {
					getPayWayData(doorView);
				}
			}
		} else {
			doorView.setVisibility(View.GONE);
			hintButton.setVisibility(View.GONE);
			if (AppState.userInfo != null && AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0) {
				getPayWayData(doorView);
			}
		}

		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
        DisplayMetrics outMetrics = new DisplayMetrics(); 
        wm.getDefaultDisplay().getMetrics(outMetrics);  
        screenHeight = outMetrics.heightPixels;
        
        // bounce效果
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
		// The Scroller animates with the bounce interpolator and is handed, together with this
		// activity, to the door's touch listener.
		Scroller scroller = new Scroller(this, bounceInterpolator);
		
        doorView.setOnTouchListener(new DoorTouchListener(this, scroller));


	}

	/**
	 * Pixel height of the default display; assigned only in initAdvertisement and 0 before it
	 * runs.
	 */
	int screenHeight = 0;
	
	/**
	 * Finds the pager and the five tabs, marks home as selected to match the pager's first page,
	 * and gives each tab a listener holding its page index.
	 */
	private void initTabs() {

		pager = (ViewPager) findViewById(R.id.pager);

		homePageTab = (TextView) findViewById(R.id.home_page_title);
		categoryTab = (TextView) findViewById(R.id.category_title);
		shoppingCartTab = (TextView) findViewById(R.id.shopping_cart_title);
		myCenterTab = (TextView) findViewById(R.id.myCenter_title);
		middleColumnTab = (TextView) findViewById(R.id.home_middle_column);

		setTabIcon(homePageTab, R.drawable.home_page_log2, -10037794);

		homePageTab.setFocusable(true);

		homePageTab.setOnClickListener(new ShopTabClickListener(0));
		categoryTab.setOnClickListener(new ShopTabClickListener(1));
		middleColumnTab.setOnClickListener(new ShopTabClickListener(2));
		shoppingCartTab.setOnClickListener(new ShopTabClickListener(3));
		myCenterTab.setOnClickListener(new ShopTabClickListener(4));
	}

	/**
	 * Only moves the pager; the tabs then change look through ShopPageChangeListener.
	 */
	private class ShopTabClickListener implements OnClickListener {

		private int tabIndex = 0;

		public ShopTabClickListener(int position) {
			super();
			tabIndex = position;
		}

		@Override
		public void onClick(View v) {
			pager.setCurrentItem(tabIndex);
		}

	}

	/**
	 * 初始化页面切换组件及页面
	 */
	private void initPager() {

		// One fragment per page per activity; home and cart get this activity as callback, so
		// their actions come back to selectTab and onCartAction.
		homeFragment = new HomeFragment();
		categoryFragment = new CategoryFragment();
		cartFragment = new CartFragment();
		myCenterFragment = new MyCenterFragment();
		middleColumnFragment = new HomeFragment2();

		homeFragment.setCallback(this);
		cartFragment.setListener(this);

		pageFragments = new ArrayList<Fragment>();
		pageFragments.add(homeFragment);
		pageFragments.add(categoryFragment);
		pageFragments.add(middleColumnFragment);
		pageFragments.add(cartFragment);
		pageFragments.add(myCenterFragment);

		pager.setAdapter(new ShopPagerAdapter(getSupportFragmentManager(),
				pageFragments));
		// A limit of 4 with five pages keeps every other page alive off screen, so switching tabs
		// does not rebuild fragments.
		pager.setOffscreenPageLimit(4);
		pager.setCurrentItem(0, true);

		pager.setOnPageChangeListener(new ShopPageChangeListener());
	}

	/**
	 * Sends {"request":"WX","param":{"mid":merchant id}} as JSON through WxOrderTask with
	 * check_order_lay as its view; WxOrderCallback also receives the task itself.
	 */
	private void requestWxOrder() {
		Map<String, String> param = new HashMap<String, String>();

		param.put("mid", AppConfig.merchantId);

		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("request", "WX");
		postParam.put("param", param);
		
		String requestJson = RequestBuilder.toJson(postParam);
		
		WxOrderTask task = new WxOrderTask("",
				HomeShopActivity.this, (ViewGroup)findViewById(R.id.check_order_lay), requestJson);

		task.execute(new WxOrderCallback(this, task));


	}

	/**
	 * Same shape as requestWxOrder but with request "LOGO", the same container view and
	 * LogoCallback.
	 */
	private void requestLogo() {
		Map<String, String> param = new HashMap<String, String>();

		param.put("mid", AppConfig.merchantId);

		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("request", "LOGO");
		postParam.put("param", param);
		String requestJson = RequestBuilder.toJson(postParam);

		LogoTask task = new LogoTask("",
				HomeShopActivity.this, (ViewGroup)findViewById(R.id.check_order_lay), requestJson);

		task.execute(new LogoCallback(this, task));


	}

	/**
	 * Opens HomeActivity and finishes this one, so back from there does not return here.
	 */
	private void goToHomeActivity() {
		Intent intent = new Intent();
		intent.setClass(HomeShopActivity.this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Maps HomeFragment actions: 0 opens the category page, 1 the middle column page, 2 leaves for
	 * HomeActivity, and any other value does nothing. updateTabSelection is also called directly
	 * because ViewPager sends no page-selected event when it already shows that page.
	 */
	@Override
	public void selectTab(int index) {
		switch (index) {
		case 0: {

			pager.setCurrentItem(1);
			updateTabSelection(1);

			break;
		}
		case 1: {

			pager.setCurrentItem(2);
			updateTabSelection(2);

			break;
		}
		case 2: {

			goToHomeActivity();

			break;
		}
		default:
			break;
		}

	}

	/**
	 * Only action 0 is handled: it returns to the home page and marks the home tab.
	 */
	@Override
	public void onCartAction(int index) {
		switch (index) {
		case 0: {
			pager.setCurrentItem(0);
			updateTabSelection(0);

			break;
		}
		default:
			break;
		}
	}

	/**
	 * 页面切换组件实现
	 * 
	 */
	public class ShopPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Position n returns the nth fragment of this list and the count is its size, so the list
		 * order is the page order.
		 */
		private List<Fragment> pages;

		public ShopPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public ShopPagerAdapter(FragmentManager fm, List<Fragment> pages) {
			super(fm);
			this.pages = pages;
		}

		@Override
		public Fragment getItem(int position) {
			return pages.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// No titles, since the tab row is made of separate TextViews.
			return null;
		}

	}

	/**
	 * Sends each page selection, whether from a swipe or setCurrentItem, to updateTabSelection.
	 */
	public class ShopPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			updateTabSelection(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	/**
	 * 请求位置信息
	 * 
	 */
	public void requestLocation(String cityString) {
		// Sends {"request":"LOCATION","param":{"string":cityString}}; the task gets no view, and
		// LocationCallback receives the task.
		Map<String, String> param = new HashMap<String, String>();

		param.put("string", cityString);

		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("request", "LOCATION");
		postParam.put("param", param);

		String requestJson = RequestBuilder.toJson(postParam);
		Log.i("resultString", "mid == " + postParam);
		LocationTask task = new LocationTask("",
				HomeShopActivity.this, requestJson);

		task.execute(new LocationCallback(this, task));
	}

	/**
	 * 请求商城服务信息
	 * 
	 */
	public void requestMallService(String cityString, ViewGroup requestView) {
		// The token is added only for a logged-in user, so the request also goes out without one.
		// cityString and requestView go to the task unchanged and may be null, as onCreate passes
		// them.
		Map<String, String> param = new HashMap<String, String>();

		param.put("mid", AppConfig.merchantId);

		if (AppState.userInfo != null && AppState.userInfo.get("token") != null
				&& AppState.userInfo.get("token").length() != 0) {
			param.put("token", AppState.userInfo.get("token"));
		}

		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("request", "MALLSERVICE");
		postParam.put("param", param);

		String requestJson = RequestBuilder.toJson(postParam);
		MallServiceTask task = new MallServiceTask(cityString,
				HomeShopActivity.this, requestView, requestJson);

		task.execute(new MallServiceCallback(this));
	}

	/**
	 * 登录
	 * 
	 */
	public void requestLogin(boolean keyBoardShow, String phoneStr,
			String pwdStr) {

		// Nothing is sent unless the keyboard flag is set and both fields are non-empty; both
		// strings must be non-null for the length checks. The password is encoded before it goes
		// into the request.
		if (keyBoardShow && pwdStr.length() != 0 && phoneStr.length() != 0) {

			Map<String, String> param = new HashMap<String, String>();

			param.put("phone", phoneStr);
			param.put("pwd", PasswordEncoder.encode(pwdStr));
			param.put("mid", AppConfig.merchantId);

			Map<String, Object> postParam = new HashMap<String, Object>();
			postParam.put("request", "ULOGIN");
			postParam.put("param", param);

			String requestJson = RequestBuilder.toJson(postParam);
			LoginTask task = new LoginTask("", HomeShopActivity.this,
					null, requestJson);

			task.execute(new LoginCallback(this));
		}
	}

	/**
	 * Requires AppState.userInfo to be non-null. Every caller here first checks for a non-empty
	 * token. The request goes to ApiConfig.url.
	 */
	public void getPayWayData(View containerView) {

		Map<String, String> param = new HashMap<String, String>();

		param.put("mid", AppConfig.merchantId);

		param.put("token", AppState.userInfo.get("token"));

		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("request", "HINT");
		postParam.put("param", param);

		String requestJson = RequestBuilder.toJson(postParam);

		AlipayRequestTask task = new AlipayRequestTask("", HomeShopActivity.this, null,
				requestJson, ApiConfig.url);
		
		// HintCallback receives the task and the container view passed in.
		task.execute(new HintCallback(this, task, containerView));

	}

	/**
	 * Acts only on MESSAGE_RECEIVED_ACTION, reading the message and extras strings; extras join
	 * the text only when non-empty.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String message = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + message + "\n");
				if (!PushMessageUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}

			}
		}
	}

	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority 1000 puts this receiver ahead of lower-priority receivers for ordered
		// broadcasts of this action.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(messageReceiver, filter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration made from onCreate.
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	/**
	 * Time of the last back press that showed the exit hint; 0 means none yet.
	 */
	private long exitTime = 0;

	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A second back press within 2000 ms of the hint ends the process, while a slower one
		// shows the hint again and restarts the window. Example: hint at 10000 ms, next press at
		// 11500 ms, 1500 is not over 2000, so it exits. Back is always consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.again_to_exit)
								+ "《"
								+ getResources().getString(R.string.app_name)
								+ "》", Toast.LENGTH_LONG).show();
				exitTime = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		resumed = false;
		// True only after showDropGoldPopup has run; stops the drop animation and closes the popup
		// so it does not stay up while paused.
		if (dropGoldView != null && dropGoldPopup != null) {
			dropGoldView.stopDrop();
			dropGoldPopup.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		resumed = true;
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Redone on every start because the login state can change while another activity is in
		// front. The cart tab keeps its selected look while the cart page shows.
		String account = PreferenceHelper.getInstance().getPreferences().getString("phone_account", "");
		int isLogin = PreferenceHelper.getInstance().getPreferences().getInt(account, 0);
		if (pager.getCurrentItem() == 3) {
			setTabIcon(shoppingCartTab, R.drawable.shopping_cart_log2, -10037794);
		} else if (isLogin == 0 || AppState.userInfo == null
				|| AppState.userInfo.get("token") == null
				|| AppState.userInfo.get("token").length() == 0) {
			setTabIcon(shoppingCartTab, R.drawable.shopping_cart_log, Color.WHITE);
		} else {
			setTabIcon(shoppingCartTab, R.drawable.shopping_cart_log3, Color.WHITE);
		}
		pager.getAdapter().notifyDataSetChanged();

	}
}
