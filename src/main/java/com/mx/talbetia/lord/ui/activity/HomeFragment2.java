/*
 * Runs the home screen: a goods list whose header carries an ad pager with dot indicators,
 * shortcut buttons and a headline view, and whose footer shows loading state. onCreateView
 * inflates the layouts, wires views in initViews and starts background threads that request ad
 * data. AdLoadCallback then fills adList and adUrl and calls buildPageViews and then
 * buildIndicators. Each onResume requests the goods list and headlines again and may request a
 * hint. currentPage and imageViews are shared by the page listener and advanceIndex, and
 * adSwitchHandler moves the pager to the page index carried in a message.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.AutoTextView;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store55535.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiConfig;
import data.DataMap;
import config.AppConfig;
import config.AppState;
import model.PendingTask;
import request.AlipayRequestTask;
import task.AdResponse;
import task.OneListTask;
import task.TopNewsTask;
import widget.DropGoldView;

public class HomeFragment2 extends Fragment implements View.OnClickListener {

	Context context;

	NewPullToRefreshView newPullToRefreshView;
	ListView goodsList;

	PopupWindow popupWindow;
	LinearLayout loadingLayout;
	TextView noGoodsText;
	RelativeLayout noDataLayout;

	/**
	 * onResume resets this flag and refreshAllowed on every visit.
	 */
	boolean refreshDone = false;

	boolean refreshAllowed = true;

	private View mainView;
	private View headerView;
	private View footerView;

	private RelativeLayout leftReturnBtn;// 返回按钮
	private TextView theTitle;// 左边文字
	private TextView titleName;// 中间文字

	ForegroundColorSpan highlightSpan = new ForegroundColorSpan(
			Color.BLUE);

	int pendingIndex = 0;
	boolean paused = false;
	ArrayList<Object> pendingItems = null;

	/**
	 * Measured in onCreateView before initViews, which derives the ad pager height from it.
	 */
	private int screenWidth;
	PendingTask pendingTask;
	private DropGoldView dropGoldView;
	// 广告
	ViewPager viewPager;
	ImagePagerAdapter adapter; // 适配器
	private ViewGroup indicatorContainer; // 包裹小圆点的LinearLayout
	private ImageView[] imageViews; // 小圆点图片的集合
	private ImageView currentImageView;
	/**
	 * Stays null until an ad response carries an "ad" list; a null or empty list yields a single
	 * placeholder page.
	 */
	ArrayList<DataMap<String, String>> adList = null;
	/**
	 * Empty until AdLoadCallback stores a url; onClick treats null or empty as not available.
	 */
	String adUrl = "";
	private List<View> pageViews = null; // 页面列表
	/**
	 * Set to an AdCycleHandler at the end of initViews.
	 */
	Handler handler;
	/**
	 * Index of the ad page in view, kept within 0 to imageViews.length - 1; both advanceIndex and
	 * onPageSelected update it.
	 */
	AtomicInteger currentPage = new AtomicInteger(0);
	/**
	 * Set true by AdLoadCallback only after pages, dots, adapter and page listener are all in
	 * place.
	 */
	boolean adLoaded = false;
	private TextView playIntroductionView;//玩法介绍
	private TextView fiveYuanView;// 5元专区
	private TextView tenYuanView;// 10元专区
	private TextView latestAnnouncementView;//最新揭晓
	private TextView theSunView;// 晒单
	AutoTextView headlinesView;
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs the fragment.
	 */
	@SuppressLint("HandlerLeak")
	final Handler adSwitchHandler = new AdSwitchHandler(this);

	/**
	 * The popup and dropGoldView are kept in fields so onDestroy() and onResume() can stop the
	 * animation and dismiss the popup later.
	 */
	@SuppressLint("NewApi")
	PopupWindow createDropGoldPopup(View parent, boolean randomize) {
		dropGoldView = new DropGoldView(context);
		View popupView = ((Activity) context).getLayoutInflater()
				.inflate(R.layout.view_drop_gold_animation, null);

		LinearLayout container = (LinearLayout) popupView
				.findViewById(R.id.container);
		container.addView(dropGoldView);

		((Activity) context).getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.BLACK));
		dropGoldView.startDrop(10 + 6);

		dropGoldView.setLayerType(View.LAYER_TYPE_NONE, null);

		// Full-screen popup; because a background drawable is set, setOutsideTouchable and
		// setFocusable let a tap outside or the back key dismiss it.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		ColorDrawable bgDraw = new ColorDrawable(getResources().getColor(
				R.color.half_color));
		popupWindow.setBackgroundDrawable(bgDraw);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		popupView.findViewById(R.id.btn_ikow).setOnClickListener(
				new KnowButtonListener(this, container));
		popupView.findViewById(R.id.positiveButton).setOnClickListener(
				new PositiveButtonListener(this, container));
		return popupWindow;
	}

	/**
	 * Looks up the title, header and footer views, sizes the pager and wires click and scroll
	 * listeners. mainView, headerView, footerView and screenWidth must already be set by
	 * onCreateView.
	 */
	@SuppressLint("HandlerLeak")
	private void initViews() {
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) footerView.findViewById(R.id.noGoods);

		leftReturnBtn = (RelativeLayout) mainView
				.findViewById(R.id.left_return_btn);
		theTitle = (TextView) mainView
				.findViewById(R.id.the_title);
		titleName = (TextView) mainView.findViewById(R.id.title_name);
		leftReturnBtn.setVisibility(View.GONE);
		theTitle.setVisibility(View.GONE);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(getResources().getString(R.string.home_panicbuying_text));

		viewPager = (ViewPager) headerView.findViewById(R.id.viewpager_imag);
		indicatorContainer = (ViewGroup) headerView.findViewById(R.id.viewGroup_imag);
		playIntroductionView = (TextView) headerView.findViewById(R.id.play_introduction);
		fiveYuanView = (TextView) headerView.findViewById(R.id.five_yuan);
		tenYuanView = (TextView) headerView.findViewById(R.id.ten_yuan);
		latestAnnouncementView = (TextView) headerView.findViewById(R.id.latest_announcement);
		theSunView = (TextView) headerView.findViewById(R.id.the_sun);
		headlinesView = (AutoTextView) headerView.findViewById(R.id.the_headlines);

		// 设置广告高度
		ViewGroup.LayoutParams adParms = viewPager.getLayoutParams();
		// The ad height is two fifths of the screen width: for 1080 px, 2 * 1080 / 5 = 432 px.
		// Multiplying first keeps the integer division from losing more.
		adParms.height = 2 * screenWidth / 5;
		viewPager.setLayoutParams(adParms);

		noDataLayout = (RelativeLayout) mainView
				.findViewById(R.id.no_data);
		newPullToRefreshView = (NewPullToRefreshView) mainView.findViewById(R.id.list_PullToRefreshView);

		goodsList = (ListView) mainView
				.findViewById(R.id.goods_list);

		playIntroductionView.setOnClickListener(this);
		fiveYuanView.setOnClickListener(this);
		tenYuanView.setOnClickListener(this);
		latestAnnouncementView.setOnClickListener(this);
		theSunView.setOnClickListener(this);

		// ListView on older platform levels accepts header and footer views only before
		// setAdapter, and no adapter has been set on goodsList at this point.
		goodsList.addHeaderView(headerView);
		goodsList.addFooterView(footerView);
		goodsList.setOnScrollListener(new GoodsScrollListener(this));

		handler = new AdCycleHandler(this);
	}

	/**
	 * Hands the URL to the application's shared image loader with its common display options; the
	 * scale type goes to AdImageLoadListener instead of being applied here.
	 */
	private void loadImage(String url, ImageView view, ScaleType scaleType) {

		MyApplication
				.getInstance()
				.imageLoader
				.displayImage(url, view, MyApplication.getInstance().displayOptions,
						new AdImageLoadListener(this, scaleType));
	}
	
	/**
	 * RefreshThread only posts loadAd(false) to the UI thread; the second thread runs
	 * AdAutoScrollRunnable. Each call starts a fresh pair, and the lock on the fragment makes
	 * concurrent callers start them one after the other.
	 */
	private synchronized void startBackgroundTasks() {
		new RefreshThread(this).start();

		new Thread(new AdAutoScrollRunnable(this)).start();
	}

	/**
	 * Creates a new instance of the fragment with the given index in its arguments.
	 * 
	 * @param index
	 *            Page index.
	 * 
	 * @return A new instance with the index stored under "index".
	 */
	public static HomeFragment2 newInstance(int index) {
		HomeFragment2 f = new HomeFragment2();
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * Steps currentPage forward with wrap-around, then sleeps two seconds on the calling thread to
	 * pace the cycle. With 3 dots, page 2 becomes 3, which is above 2, so 3 - 3 gives 0.
	 * imageViews must already be built, or reading its length throws NullPointerException. An
	 * interrupt only cuts the pause short.
	 */
	final void advanceIndex() {
		currentPage.incrementAndGet();
		if (currentPage.get() > imageViews.length - 1) {
			currentPage.getAndAdd(-imageViews.length);

		}
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}
	
	/**
	 * Pager adapter over a fixed list of prebuilt page views. Each page's key object is the view
	 * itself, which is why isViewFromObject compares by identity.
	 */
	final class ImagePagerAdapter extends PagerAdapter {

		final HomeFragment2 fragment = HomeFragment2.this;
		private List<View> pages = null;

		public ImagePagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView(pages.get(position));
		}

		/**
		 * Adds the page and gives it a click listener that knows its position. The view it returns
		 * is the same one destroyItem later removes.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position), 0);
			pages.get(position).setOnClickListener(new AdPageClickListener(this, position));
			return pages.get(position);

		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// 固定写法 判断出来的view和Obj是不是同一个
			return view == object;
		}

	}
	
	/**
	 * Keeps currentPage and the dot indicators in step with the page shown.
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@SuppressWarnings("unused")
		int scrollState;

		@Override
		public void onPageSelected(int position) {

			// Keeps the auto-scroll index in step with manual swipes; position must be below
			// imageViews.length.
			currentPage.getAndSet(position);
			// Every pass marks the selected dot again and resets dot i when it differs, so only
			// imageViews[position] ends up checked. For position 1 of 3 dots, dots 0 and 2 show
			// the normal drawable.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position]
						.setBackgroundResource(R.drawable.ad_radio_checked);
				if (position != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.ad_radio_normal2);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (position == imageViews.length - 1 && position != 0) {

			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			this.scrollState = state;
		}
	}

	/**
	 * Replaces pageViews with one ImageView per ad entry and builds a new adapter over them.
	 * Entries without a "picture" value get the bundled placeholder, and so does a null or empty
	 * adList, so there is always at least one page. For example, two ads, one without a picture,
	 * give two pages, the second showing the placeholder.
	 */
	final void buildPageViews() {
		if (pageViews != null)
			pageViews = null;
		pageViews = new ArrayList<View>();
		if (adList != null && adList.size() != 0) {
			for (int i = 0; i < adList.size(); i++) {
				ImageView view = new ImageView(context);
				view.setScaleType(ScaleType.FIT_CENTER);
				if (adList.get(i).get("picture")!=null&&!adList.get(i).get("picture").equals("")) {
					loadImage(adList.get(i).get("picture"), view,
							ScaleType.CENTER_CROP);
				} else {
					view.setBackgroundResource(R.drawable.pb_imag);
				}
				pageViews.add(view);
			}
		} else {
			ImageView view = new ImageView(context);
			view.setScaleType(ScaleType.FIT_CENTER);
			view.setBackgroundResource(R.drawable.pb_imag);
			pageViews.add(view);
		}

		// The adapter is not attached here; AdLoadCallback sets it on viewPager after
		// buildIndicators.
		adapter = new ImagePagerAdapter(pageViews);
	}

	/**
	 * Rebuilds one 10 x 10 px dot per page, with 5 px left and right margins, inside
	 * indicatorContainer, and starts with the first dot checked to match page 0. It reads
	 * pageViews, so buildPageViews must run first.
	 */
	final void buildIndicators() {
		if (indicatorContainer != null)
			indicatorContainer.removeAllViews();
		if (imageViews != null)
			imageViews = null;
		imageViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			currentImageView = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(10, 10));
			lp.setMargins(5, 0, 5, 0);
			currentImageView.setLayoutParams(lp);
			imageViews[i] = currentImageView;
			if (i == 0) {
				imageViews[i]
						.setBackgroundResource(R.drawable.ad_radio_checked);
			} else {
				imageViews[i]
						.setBackgroundResource(R.drawable.ad_radio_normal2);
			}

			indicatorContainer.addView(imageViews[i]);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Both fields are set only in createDropGoldPopup, so this runs only when a popup has been
		// made.
		if (dropGoldView != null && popupWindow != null) {
			dropGoldView.stopDrop();
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * context comes from onAttach, which runs earlier. screenWidth and the three inflations must
	 * come before initViews, which reads them. initViews must come before startBackgroundTasks,
	 * because the ad callback writes to viewPager and indicatorContainer.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Pending data from an earlier visit is dropped before the views are rebuilt.
		AppState.pendingData = null;
		pendingTask = null;

		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		mainView = inflater.inflate(R.layout.home_panicbuying_lay,
				null);

		headerView = inflater.inflate(R.layout.panicbuy_headlan_lay, null);
		footerView = inflater.inflate(R.layout.loading_lay, null);

		initViews();

		startBackgroundTasks();
		
		newPullToRefreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		return mainView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getActivity() is the attached activity at this point; every later use of context casts
		// it to Activity.
		this.context = getActivity();
	}

	/**
	 * Sends a ONELIST request built from bid, mid and action. The "status" entry is always "1",
	 * while the status argument goes to OneListTask itself along with parent and randomize.
	 * OneListCallback receives the task and the action.
	 */
	public void queryOneList(String bid, String mid, String action,
			String status, ViewGroup parent, boolean randomize) {

		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("bid", bid);
		dataMap.put("mid", mid);
		dataMap.put("action", action);
		dataMap.put("status", "1");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("request", "ONELIST");
		params.put("param", dataMap);

		String requestData = RequestBuilder.toJson(params);
		Log.i("resultString", "ONELIST == " + params);

		OneListTask task = new OneListTask(status, context, parent,
				requestData, randomize, ApiConfig.url);
		task.execute(new OneListCallback(this, task, action));
	}

	/**
	 * 获取头条数据
	 */
	public void loadTopNews(boolean randomize) {
		// The request carries only the merchant id; randomize goes to TopNewsCallback, not to the
		// task.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("mid", AppConfig.merchantId);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("request", "TOPNEW");
		params.put("param", dataMap);

		String requestData = RequestBuilder.toJson(params);

		TopNewsTask task = new TopNewsTask("", context, null,
				requestData);
		task.execute(new TopNewsCallback(this, task, randomize));
	}

	/**
	 * 获取广告链接
	 */
	public void loadAd(boolean randomize) {
		// The same AdResponse object serves as request and response: AdLoadCallback reads its code
		// and result once it finishes.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("mid", AppConfig.merchantId);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("request", "ADURL");
		params.put("param", dataMap);

		String requestData = RequestBuilder.toJson(params);

		AdResponse task = new AdResponse("", context, null, requestData);
		task.execute(new AdLoadCallback(this, task));
	}

	/**
	 * Needs a signed-in user with a token; onResume() checks this before calling.
	 */
	public void requestHint(View view) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("mid", AppConfig.merchantId);
		dataMap.put("token", AppState.userInfo.get("token"));

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("request", "HINT");
		params.put("param", dataMap);

		String requestData = RequestBuilder.toJson(params);

		AlipayRequestTask task = new AlipayRequestTask("", context, null,
				requestData, ApiConfig.url);
		// The view passed in is handed to HintCallback together with the task.
		task.execute(new HintCallback(this, task, view));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Each resume resets the refresh flags, drops pending data and requests the goods list and
	 * headlines again; the ad pager is not reloaded here.
	 */
	@Override
	public void onResume() {
		super.onResume();

		noGoodsText.setVisibility(View.GONE);
		refreshDone = false;
		refreshAllowed = true;
		AppState.pendingData = null;
		pendingTask = null;
		queryOneList("", AppConfig.merchantId, "", getResources()
				.getString(R.string.please_later),
				(ViewGroup) mainView, false);
		loadTopNews(false);

		// Any drop-gold popup left from before is stopped and dismissed.
		if (dropGoldView != null && popupWindow != null) {
			dropGoldView.stopDrop();
			popupWindow.dismiss();
		}
		
		// Both branches store goto_indiana as true. The first resume after the flag is absent
		// finds false, writes true and skips the hint; later resumes find true and request it.
		if(PreferenceHelper.getInstance().getPreferences().getBoolean("goto_indiana", false))
		{
			PreferenceHelper.getInstance().getEditor().putBoolean("goto_indiana", true).commit();
			// A missing or empty token returns before requestHint, which reads the token.
			if (AppState.userInfo == null || AppState.userInfo.get("token") == null
					|| AppState.userInfo.get("token").length() == 0)
				return;
			
			requestHint(mainView);
		}else{
			PreferenceHelper.getInstance().getEditor().putBoolean("goto_indiana", true).commit();
		}
	}

	@Override
	public void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Each shortcut plays a press animation scaled to 0.95 before acting.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.play_introduction:
			ViewAnimator.animateClick(playIntroductionView, 0.95f);
			// The introduction page uses adUrl from the ad response; until one has arrived, a
			// toast shows instead.
			if(adUrl!=null&& !adUrl.equals("")){
				String title = getResources().getString(R.string.play_introduction);
				Intent intent = new Intent();
				intent.setClass(context, HtmlGraphicDetailsActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("strUrl", adUrl);
				startActivity(intent);
			}else{
				Toast.makeText(context, getResources().getString(R.string.decoration_upgrade), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.the_sun:
			ViewAnimator.animateClick(theSunView, 0.95f);
			Intent intent1 = new Intent(context, TheSunActivity.class);
			startActivity(intent1);
			break;
		case R.id.five_yuan:// 5元专区
			ViewAnimator.animateClick(fiveYuanView, 0.95f);
			Intent intent2 = new Intent(context, PanicBuyingActivity2.class);
			// PanicBuyingActivity2 receives the area as the "type" extra: "5" here and "10" in the
			// next case.
			intent2.putExtra("type", "5");
			startActivity(intent2);
			break;
		case R.id.ten_yuan:// 10元专区
			ViewAnimator.animateClick(tenYuanView, 0.95f);
			Intent intent3 = new Intent(context, PanicBuyingActivity2.class);
			intent3.putExtra("type", "10");
			startActivity(intent3);
			break;
		case R.id.latest_announcement:// 最新揭晓
			ViewAnimator.animateClick(latestAnnouncementView, 0.95f);
			Intent intent4 = new Intent(context, IRecordsAnnouncedListActivity.class);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}
}
