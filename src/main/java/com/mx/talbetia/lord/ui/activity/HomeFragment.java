/*
 * Builds the home screen of a store app as one ListView whose header holds a banner pager with dot
 * indicators, quick-navigation buttons, brand-street shop logos, a buy-early block and five
 * hot-market entries, with a loading row as footer. onCreateView first rebuilds all views through
 * initViews, then starts each data load only if its data is missing and no load of that kind is
 * running. The banner is read from SessionManager's cached data on a background thread; shops,
 * buy-early items, mall types and sorted goods go through async tasks that report to callback
 * objects holding this fragment. Click listeners carry an integer position, and their switch maps
 * it to an activity launch or to a tab change on the host's TabSwitchCallback. onAttach must run
 * before any of this, because every launch and request uses the context it stores.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.IntentLauncher;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.store55535.R;

import adapter.GoodsListAdapter;
import config.AppConfig;
import config.AppState;
import service.SessionManager;
import data.DataMap;
import goodstask.GoodsSortTask;
import malltask.BuyEarlyTask;
import malltask.MallTypeTask;
import malltask.ShopListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fragment主类
 */
public class HomeFragment extends Fragment {

	/**
	 * Set in onAttach from getActivity(). Listeners use it for every Intent and the request
	 * methods hand it to each task; onDetach does not clear it.
	 */
	Context context;
	
	@SuppressLint("HandlerLeak")
	final Handler bannerHandler = new BannerHandler(this);
	
	/**
	 * Buy-early countdown and price views. They are looked up from the header in initViews, so
	 * they stay null until onCreateView has run.
	 */
	TextView startEarlyDay;
	TextView startEarlyHour;
	TextView startEarlyMinute;
	TextView startEarlySecond;
	ImageView startEarlyLog;
	TextView startEarlyDescribe;
	TextView startEarlyOriginalPrice;
	TextView startEarlyDiscountPrice;
	
	/**
	 * Implemented by the host. The hot-market title calls selectTab(0) and the brand-street title
	 * calls selectTab(1), with no null check, so setCallback must run before those views can be
	 * clicked.
	 */
	public interface TabSwitchCallback {
		public void selectTab(int idx);
	}

	// 所有view对象
	TextView brandStreetName2;
	TextView brandStreetName3;
	private View homeView;
	private View headView;
	private View loadingView;
	private TextView homeShopsSearchEdit;
	private RelativeLayout homeShopsVoiceSearch;
	private TextView quickEvent;
	private TextView quickFood;
	private TextView quickMessageIma;
	private TextView quickQrcodeButton;
	private TextView quickOrder;
	private TextView quickBrand;
	private TextView quickCollection;
	private TextView quickKefu;
	private TextView hotMarketTitle;
	TextView hotMarketLayChildName1;
	TextView hotMarketLayChildName2;
	TextView hotMarketLayChildName3;
	TextView hotMarketLayChildName4;
	TextView hotMarketLayChildName5;
	TextView hotMarketLayChildDescribe1;
	TextView hotMarketLayChildDescribe2;
	TextView hotMarketLayChildDescribe3;
	TextView hotMarketLayChildDescribe4;
	TextView hotMarketLayChildDescribe5;
	ImageView hotMarketLayChildLog1;
	ImageView hotMarketLayChildLog2;
	ImageView hotMarketLayChildLog3;
	ImageView hotMarketLayChildLog4;
	ImageView hotMarketLayChildLog5;
	private RelativeLayout hotMarketLayChild1;
	private RelativeLayout hotMarketLayChild2;
	private RelativeLayout hotMarketLayChild3;
	private RelativeLayout hotMarketLayChild4;
	private RelativeLayout hotMarketLayChild5;
	private ImageView recommendedGoods;
	private TextView brandStreetTitle2;
	private RelativeLayout brandStreetLogTitle2;
	private RelativeLayout brandStreetLogTitle3;
	ImageView brandStreetLog1;
	ImageView brandStreetLog2;
	ImageView brandStreetLog3;
	ImageView brandStreetLog4;
	ImageView brandStreetLog5;
	ImageView brandStreetLog6;
	ImageView brandStreetLog7;
	RelativeLayout startEarlyListeningLay;
	ViewPager viewPager;
	private LinearLayout viewPagerContent;
	/**
	 * One dot per banner page, built by createPointViews. BannerPageChangeListener and
	 * waitAndAdvance take its length as the page count.
	 */
	private ImageView[] pointViews;
	private ImageView pointView;
	TextView noGoods;
	LinearLayout loadingLay;
	ListView goodsList;
	NewPullToRefreshView pullToRefreshView;

	// 所有集合变量
	ArrayList<DataMap<String, Object>> bannerList = null;
	private List<View> pageViews;
	ArrayList<DataMap<String, Object>> shopList = null;
	ArrayList<DataMap<String, Object>> mallTypeList = null;

	// 所有并发变量
	AtomicInteger pageIndex = new AtomicInteger(0);
	/************************* 所有基本变量 *************************/
	BannerPagerAdapter pagerAdapter;
	private TabSwitchCallback tabSwitchCallback;

	boolean isLoading = false;
	/**
	 * Together with bannerLoadState this gates the banner load in onCreateView; fetchBannerList
	 * resets both flags.
	 */
	private boolean isBannerLoading = false;
	boolean isShopListLoading = false;
	boolean isBuyEarlyLoading = false;
	boolean isGoodsSortLoading = false;
	boolean initialFlag = true;
	boolean isMallTypeLoading = false;
	/**
	 * Set to 1 when a banner load starts or when loadBannerViews finds no entries. Only
	 * fetchBannerList puts it back to 0.
	 */
	private int bannerLoadState = 0;
	long lastClickTime = 0;
	/**
	 * Set to false in onDetach; nothing in this class sets it back to true.
	 */
	boolean resumed = true;
	Thread bannerThread = null;
	/**
	 * Pre-incremented before each goods-sort request, so the first page asked for is 1.
	 */
	int goodsPage = 0;
	GoodsListAdapter listAdapter;
	Handler refreshHandler;

	
	/**
	 * 截断文本
	 */
	private String truncateText(String str, String type) {
		
		// Keeps at most 4 characters for type "name" and 6 for "describe"; e.g. "Electronics" as a
		// name becomes "Elec". Any other type returns str unchanged. type must not be null, since
		// equals is called on it.
		String text = str;
		if (type.equals("name")) {
			if (text.length() > 4) {
				text = text.substring(0, 4);
			}
		} else if (type.equals("describe")) {
			if (text.length() > 6) {
				text = text.substring(0, 6);
			}
		}
		return text;
	}

	/**
	 * Dispatches clicks from the buy-early block and the brand-street and hot-market sections by
	 * position. 0 opens StartSnapUpActivity. 2 to 8 open HomeStoreActivity with index position
	 * minus 2 and shopList. 9 switches to tab 0. 10 to 14 open ProductListActivity with index
	 * position minus 10 and mallTypeList. shopList and mallTypeList are read at click time, so
	 * they hold whatever has been loaded by then.
	 */
	private class HomeNavClickListener implements View.OnClickListener {

		/**
		 * The default of 100 matches no case, so it would fall to default and do nothing; the
		 * constructor always overwrites it.
		 */
		private int position = 100;

		public HomeNavClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (position) {
			case 0:
				// Every case runs the press animation on its view first, then launches; the scale
				// factors vary from 0.9 to 0.98.
				ViewAnimator.animateClick(startEarlyListeningLay, 0.98F);
				Intent intent = new Intent(context, StartSnapUpActivity.class);
				startActivity(intent);
				break;
			case 2:
				ViewAnimator.animateClick(brandStreetLog1, 0.95F);
				// Index 0 travels with the whole shopList under key HOMESHOP; the cases below
				// differ only in the view animated and the index, which climbs by one per case up
				// to 6 for position 8.
				IntentLauncher.launchWithExtra(0, context,
						HomeStoreActivity.class,
						"HOMESHOP", shopList, null);
				break;
			case 3:
				ViewAnimator.animateClick(brandStreetLogTitle2, 0.9F);
				IntentLauncher.launchWithExtra(1, context,
						HomeStoreActivity.class,
						"HOMESHOP", shopList, null);
				break;
			case 4:
				ViewAnimator.animateClick(brandStreetLogTitle3, 0.9F);
				IntentLauncher.launchWithExtra(2, context,
						HomeStoreActivity.class,
						"HOMESHOP", shopList, null);
				break;
			case 5:
				ViewAnimator.animateClick(brandStreetLog4, 0.9F);
				IntentLauncher.launchWithExtra(3, context,
						HomeStoreActivity.class,
						"HOMESHOP", shopList, null);
				break;
			case 6:
				ViewAnimator.animateClick(brandStreetLog5, 0.9F);
				IntentLauncher.launchWithExtra(4, context,
						HomeStoreActivity.class,
						"HOMESHOP", shopList, null);
				break;
			case 7:
				ViewAnimator.animateClick(brandStreetLog6, 0.9F);
				IntentLauncher.launchWithExtra(5, context,
						HomeStoreActivity.class,
						"HOMESHOP", shopList, null);
				break;
			case 8:
				ViewAnimator.animateClick(brandStreetLog7, 0.9F);
				IntentLauncher.launchWithExtra(6, context,
						HomeStoreActivity.class,
						"HOMESHOP", shopList, null);
				break;
			case 9:
				ViewAnimator.animateClick(hotMarketTitle, 0.9F);
				// Dereferences tabSwitchCallback directly, so setCallback must have been called.
				tabSwitchCallback.selectTab(0);
				break;
			case 10:
				ViewAnimator.animateClick(hotMarketLayChild1, 0.95F);
				// Uses launch rather than launchWithExtra for mall types; e.g. position 12 passes
				// index 2 with mallTypeList.
				IntentLauncher.launch(0, context,
						ProductListActivity.class, "HOMESHOP",
						mallTypeList);
				break;
			case 11:
				ViewAnimator.animateClick(hotMarketLayChild2, 0.95F);
				IntentLauncher.launch(1, context,
						ProductListActivity.class, "HOMESHOP",
						mallTypeList);
				break;
			case 12:
				ViewAnimator.animateClick(hotMarketLayChild3, 0.95F);
				IntentLauncher.launch(2, context,
						ProductListActivity.class, "HOMESHOP",
						mallTypeList);
				break;
			case 13:
				ViewAnimator.animateClick(hotMarketLayChild4, 0.95F);
				IntentLauncher.launch(3, context,
						ProductListActivity.class, "HOMESHOP",
						mallTypeList);
				break;
			case 14:
				ViewAnimator.animateClick(hotMarketLayChild5, 0.95F);
				IntentLauncher.launch(4, context,
						ProductListActivity.class, "HOMESHOP",
						mallTypeList);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Dispatches the header's quick buttons, the search box, the voice search layout, the
	 * brand-street title and the recommended image by position. Cases 0 to 11 each open one
	 * activity, show the contact dialog or switch to tab 1. Orders and collection first check for
	 * a logged-in user and open LoginActivity otherwise.
	 */
	private class QuickNavClickListener implements View.OnClickListener {
		private int position = 100;

		public QuickNavClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (position) {
			case 0:
				ViewAnimator.animateClick(quickEvent, 0.9F);
				Intent intent = new Intent(context, MallEventListActivity.class);
				startActivity(intent);
				break;
			case 1:
				ViewAnimator.animateClick(quickFood, 0.9F);
				startActivity(new Intent(context, NewsActivity.class));
				break;
			case 2:
				ViewAnimator.animateClick(quickMessageIma, 0.9F);
				Intent msgIntent = new Intent();
				msgIntent.setClass(context, MessageBoxActivity.class);
				msgIntent.putExtra("FROM_LAY", "shop_message");
				startActivity(msgIntent);
				break;
			case 3:
				ViewAnimator.animateClick(quickQrcodeButton, 0.9F);
				Intent qrIntent = new Intent(context, BarCodeTestActivity.class);
				// The scanner screen receives the merchant id, the app_name string resource and
				// the app logo held in AppState.
				qrIntent.putExtra("uid", AppConfig.merchantId);
				qrIntent.putExtra("app_name",
						getResources().getString(R.string.app_name));
				qrIntent.putExtra("app_log", AppState.appLogo);
				startActivity(qrIntent);
				break;
			case 4:
				ViewAnimator.animateClick(quickOrder, 0.9F);
				// A user counts as logged in only when userInfo exists and its token is non-null
				// and non-empty. Otherwise LoginActivity opens with from=home; case 6 repeats the
				// same check.
				if (AppState.userInfo != null
						&& AppState.userInfo.get("token") != null
						&& AppState.userInfo.get("token")
								.length() != 0) {
					Intent orderIntent = new Intent();
					orderIntent.setClass(context,
							MyOrderActivity.class);
					orderIntent.putExtra("from", "home_alllist");
					startActivity(orderIntent);
				} else {
					Intent loginIntent = new Intent();
					loginIntent.putExtra("from", "home");
					loginIntent.setClass(context, LoginActivity.class);
					startActivity(loginIntent);
				}
				break;
			case 5:
				ViewAnimator.animateClick(quickBrand, 0.97F);
				Intent brandIntent = new Intent();
				brandIntent.setClass(context, BrandStreetActivity.class);
				startActivity(brandIntent);
				break;
			case 6:
				ViewAnimator.animateClick(quickCollection, 0.9F);
				if (AppState.userInfo != null
						&& AppState.userInfo.get("token") != null
						&& AppState.userInfo.get("token")
								.length() != 0) {
					Intent newInterIntent = new Intent(context, GameIntegralListActivity.class);
					startActivity(newInterIntent);
				} else {
					Intent loginIntent = new Intent();
					loginIntent.putExtra("from", "home");
					loginIntent.setClass(context, LoginActivity.class);
					startActivity(loginIntent);
				}
				break;
			case 7:
				ViewAnimator.animateClick(quickKefu, 0.9F);
				// Phone and address start empty and are replaced only by non-empty contactInfo
				// values. The dialog is shown in every case, even when both stay empty.
				String phone = "";
				String address = "";
				if (AppState.contactInfo != null
						&& AppState.contactInfo.size() != 0) {
					if (AppState.contactInfo.get("phone") != null
							&& !AppState.contactInfo.get("phone").equals("")) {
						phone = AppState.contactInfo.get("phone");
					}
					if (AppState.contactInfo.get("address") != null
							&& !AppState.contactInfo.get("address").equals("")) {
						address = AppState.contactInfo.get("address");
					}
				}
				ViewAnimator.showContactDialog(context, phone, address);
				break;
			case 8:
				ViewAnimator.animateClick(homeShopsSearchEdit, 0.9F);
				ViewAnimator.animateClick(homeShopsSearchEdit, 0.97F);
				Intent searchIntent = new Intent();
				searchIntent.setClass(context,
						SearchActivity.class);
				// The search box and the voice layout open the same SearchActivity and differ only
				// in the from extra: "A" for the box here, "B" below.
				searchIntent.putExtra("from",
						"A");
				startActivity(searchIntent);
				break;
			case 9:
				ViewAnimator.animateClick(homeShopsVoiceSearch, 0.9F);
				Intent voiceIntent = new Intent();
				voiceIntent.setClass(context,
						SearchActivity.class);
				voiceIntent.putExtra("from",
						"B");
				startActivity(voiceIntent);
				break;
			case 10:
				ViewAnimator.animateClick(brandStreetTitle2, 0.9F);
				tabSwitchCallback.selectTab(1);
				break;
			case 11:
				ViewAnimator.animateClick(recommendedGoods, 0.95F);
				// Uses the last banner entry, the same one whose picture loadBannerViews puts into
				// recommendedGoods. A non-empty id opens MallEventActivity for that id; an empty
				// list or a missing or empty id opens AboutOurActivity.
				if (bannerList != null
						&& bannerList.size() != 0
						&& !bannerList.equals("")
						&& bannerList.get(
								bannerList.size() - 1)
								.get("id") != null
						&& !bannerList
								.get(bannerList.size() - 1)
								.get("id").equals("")) {
					Intent infoIntent = new Intent();
					infoIntent.setClass(context,
							MallEventActivity.class);
					infoIntent.putExtra("id", (bannerList
							.get(bannerList.size() - 1)
							.get("id")).toString());
					infoIntent.putExtra("from",
							"homeShop");
					startActivity(infoIntent);
				} else {
					Intent infoIntent = new Intent(context, AboutOurActivity.class);
					startActivity(infoIntent);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * banner 适配器
	 */
	final class BannerPagerAdapter extends PagerAdapter {

		/**
		 * The same list loadBannerViews builds and createPointViews sizes its dots from, so the
		 * page count and the dot count match.
		 */
		List<View> pageViews = null;
		final HomeFragment fragment = HomeFragment.this;

		public BannerPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			// Identity check, because instantiateItem returns the page view itself as the key.
			return v == o;
		}

		@Override
		public int getCount() {
			// At least 1, since loadBannerViews adds a default page when there are no entries.
			return pageViews.size();
		}

		@Override
		public void destroyItem(View v, int position, Object o) {
			((ViewPager) v).removeView(pageViews.get(position));
		}

		/**
		 * Inserts the page at child index 0 of the pager and attaches a new BannerClickListener
		 * for that position every time the page is instantiated.
		 */
		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(pageViews.get(position), 0);
			pageViews.get(position).setOnClickListener(new BannerClickListener(this, position));
			return pageViews.get(position);
		}

	}

	/**
	 * 更换点点点
	 */
	final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Stores the page now shown, so the next waitAndAdvance counts on from a page the user
			// swiped to.
			pageIndex.getAndSet(position);

			// Marks the dot at position as focused and every other dot as unfocused. position
			// stays within pointViews because dots and pages come from the same list.
			for (int i = 0; i < pointViews.length; i++) {
				pointViews[position].setBackgroundResource(R.drawable.point_focused);
				if (position != i) {
					pointViews[i].setBackgroundResource(R.drawable.point_unfocused);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 初始化view,view 默认事件
	 */
	@SuppressLint({ "NewApi", "HandlerLeak" })
	private void initViews() {
		// Inflates the page, header and footer layouts without a parent. They are joined only at
		// the end, when the header and footer are added to goodsList. getActivity() must be
		// non-null here, which holds when this is called from onCreateView.
		LayoutInflater inflater = getActivity().getLayoutInflater();

		homeView = inflater.inflate(R.layout.mall_home_page, null);
		headView = inflater.inflate(R.layout.mall_home_head_lan, null);
		loadingView = inflater.inflate(R.layout.loading_lay, null);

		// The loading indicator and the no-goods text both live in the footer row.
		loadingLay = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		noGoods = (TextView) loadingView.findViewById(R.id.noGoods);

		homeShopsSearchEdit = (TextView) homeView
				.findViewById(R.id.home_shops_search_edit);
		homeShopsVoiceSearch = (RelativeLayout) homeView
				.findViewById(R.id.home_shops_voice_search);

		quickEvent = (TextView) headView.findViewById(R.id.quick_event);
		quickFood = (TextView) headView.findViewById(R.id.quick_food);
		quickMessageIma = (TextView) headView.findViewById(R.id.quick_message_ima);
		quickQrcodeButton = (TextView) headView.findViewById(R.id.quick_qrcode_button);
		quickOrder = (TextView) headView.findViewById(R.id.quick_order);
		quickBrand = (TextView) headView.findViewById(R.id.quick_brand);
		quickCollection = (TextView) headView.findViewById(R.id.quick_collection);
		quickKefu = (TextView) headView.findViewById(R.id.quick_kefu);

		// Quick positions: 0 events, 1 news, 2 messages, 3 QR scanner, 4 orders, 5 brand street, 6
		// collection, 7 contact dialog, 8 text search, 9 voice search.
		quickEvent.setOnClickListener(new QuickNavClickListener(0));
		quickFood.setOnClickListener(new QuickNavClickListener(1));
		quickMessageIma.setOnClickListener(new QuickNavClickListener(2));
		quickQrcodeButton.setOnClickListener(new QuickNavClickListener(3));
		quickOrder.setOnClickListener(new QuickNavClickListener(4));
		quickBrand.setOnClickListener(new QuickNavClickListener(5));
		quickCollection.setOnClickListener(new QuickNavClickListener(6));
		quickKefu.setOnClickListener(new QuickNavClickListener(7));
		homeShopsSearchEdit.setOnClickListener(new QuickNavClickListener(8));
		homeShopsVoiceSearch.setOnClickListener(new QuickNavClickListener(9));

		brandStreetTitle2 = (TextView) headView
				.findViewById(R.id.brand_street_title2);
		brandStreetName2 = (TextView) headView
				.findViewById(R.id.brand_street_name2);
		brandStreetName3 = (TextView) headView
				.findViewById(R.id.brand_street_name3);

		brandStreetLogTitle2 = (RelativeLayout) headView
				.findViewById(R.id.brand_street_log_title2);
		brandStreetLogTitle3 = (RelativeLayout) headView
				.findViewById(R.id.brand_street_log_title3);

		brandStreetLog1 = (ImageView) headView.findViewById(R.id.brand_street_log1);
		brandStreetLog2 = (ImageView) headView.findViewById(R.id.brand_street_log2);
		brandStreetLog3 = (ImageView) headView.findViewById(R.id.brand_street_log3);
		brandStreetLog4 = (ImageView) headView.findViewById(R.id.brand_street_log4);
		brandStreetLog5 = (ImageView) headView.findViewById(R.id.brand_street_log5);
		brandStreetLog6 = (ImageView) headView.findViewById(R.id.brand_street_log6);
		brandStreetLog7 = (ImageView) headView.findViewById(R.id.brand_street_log7);

		// The brand-street title goes to the quick listener (tab 1). The logos use
		// HomeNavClickListener positions 2 to 8, which become shop indexes 0 to 6.
		brandStreetTitle2.setOnClickListener(new QuickNavClickListener(10));
		brandStreetLog1.setOnClickListener(new HomeNavClickListener(2));
		brandStreetLogTitle2.setOnClickListener(new HomeNavClickListener(3));
		brandStreetLogTitle3.setOnClickListener(new HomeNavClickListener(4));
		brandStreetLog4.setOnClickListener(new HomeNavClickListener(5));
		brandStreetLog5.setOnClickListener(new HomeNavClickListener(6));
		brandStreetLog6.setOnClickListener(new HomeNavClickListener(7));
		brandStreetLog7.setOnClickListener(new HomeNavClickListener(8));

		startEarlyListeningLay = (RelativeLayout) headView
				.findViewById(R.id.start_early_listening_lay);
		startEarlyDay = (TextView) headView.findViewById(R.id.start_early_day);
		startEarlyHour = (TextView) headView.findViewById(R.id.start_early_hour);
		startEarlyMinute = (TextView) headView.findViewById(R.id.start_early_minute);
		startEarlySecond = (TextView) headView.findViewById(R.id.start_early_second);
		startEarlyLog = (ImageView) headView.findViewById(R.id.start_early_log);
		startEarlyDescribe = (TextView) headView.findViewById(R.id.start_early_describe);
		startEarlyOriginalPrice = (TextView) headView
				.findViewById(R.id.start_early_original_price);
		startEarlyDiscountPrice = (TextView) headView
				.findViewById(R.id.start_early_discount_price);

		startEarlyListeningLay.setOnClickListener(new HomeNavClickListener(0));

		// Created here, so refreshHandler is null until onCreateView has run.
		refreshHandler = new RefreshHandler(this);

		recommendedGoods = (ImageView) headView
				.findViewById(R.id.recommended_goods);
		recommendedGoods.setOnClickListener(new QuickNavClickListener(11));

		hotMarketTitle = (TextView) headView
				.findViewById(R.id.hot_market_title);
		hotMarketLayChild1 = (RelativeLayout) headView
				.findViewById(R.id.hot_market_lay_child1);
		hotMarketLayChild2 = (RelativeLayout) headView
				.findViewById(R.id.hot_market_lay_child2);
		hotMarketLayChild3 = (RelativeLayout) headView
				.findViewById(R.id.hot_market_lay_child3);
		hotMarketLayChild4 = (RelativeLayout) headView
				.findViewById(R.id.hot_market_lay_child4);
		hotMarketLayChild5 = (RelativeLayout) headView
				.findViewById(R.id.hot_market_lay_child5);

		hotMarketLayChildName1 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_name1);
		hotMarketLayChildName2 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_name2);
		hotMarketLayChildName3 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_name3);
		hotMarketLayChildName4 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_name4);
		hotMarketLayChildName5 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_name5);
		hotMarketLayChildDescribe1 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_describe1);
		hotMarketLayChildDescribe2 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_describe2);
		hotMarketLayChildDescribe3 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_describe3);
		hotMarketLayChildDescribe4 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_describe4);
		hotMarketLayChildDescribe5 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_describe5);

		hotMarketLayChildLog1 = (ImageView) headView
				.findViewById(R.id.hot_market_lay_child_log1);
		hotMarketLayChildLog2 = (ImageView) headView
				.findViewById(R.id.hot_market_lay_child_log2);
		hotMarketLayChildLog3 = (ImageView) headView
				.findViewById(R.id.hot_market_lay_child_log3);
		hotMarketLayChildLog4 = (ImageView) headView
				.findViewById(R.id.hot_market_lay_child_log4);
		hotMarketLayChildLog5 = (ImageView) headView
				.findViewById(R.id.hot_market_lay_child_log5);

		// The title switches to tab 0; the five entries map to mall-type indexes 0 to 4 through
		// positions 10 to 14.
		hotMarketTitle.setOnClickListener(new HomeNavClickListener(9));
		hotMarketLayChild1.setOnClickListener(new HomeNavClickListener(10));
		hotMarketLayChild2.setOnClickListener(new HomeNavClickListener(11));
		hotMarketLayChild3.setOnClickListener(new HomeNavClickListener(12));
		hotMarketLayChild4.setOnClickListener(new HomeNavClickListener(13));
		hotMarketLayChild5.setOnClickListener(new HomeNavClickListener(14));

		goodsList = (ListView) homeView.findViewById(R.id.home_goods_list);
		pullToRefreshView = (NewPullToRefreshView) homeView.findViewById(R.id.mallhome_PullToRefreshView);

		// No adapter is set in this class before these calls. On older Android versions
		// addHeaderView throws if it is called after setAdapter.
		goodsList.addHeaderView(headView);
		goodsList.addFooterView(loadingView);
		goodsList.setOnScrollListener(new GoodsScrollListener(this));
	}

	/**
	 * Stores position under "index" in the arguments; nothing in this class reads it back.
	 */
	public static HomeFragment newInstance(int position){
		HomeFragment homeFragment = new HomeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", position);
		homeFragment.setArguments(bundle);
		return homeFragment;
	}
	
	/**
	 * 加载广告banner图
	 */
	private synchronized void initViewPager() {
		// Builds the banner pager in code inside view_pager_content, then starts the switch thread
		// and the background load. A repeat call adds another pager to the container.
		viewPagerContent = (LinearLayout) headView.findViewById(R.id.view_pager_content);
		viewPager = new ViewPager(getActivity());
		DisplayMetrics metric = new DisplayMetrics();
		getActivity()
				.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The pager is full screen width and a quarter of screen height; e.g. a 1080x1920 display
		// gives 1080x480.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(metric.widthPixels,
				metric.heightPixels * 1 / 4);
		viewPager.setLayoutParams(lp);
		viewPagerContent.addView(viewPager);
		// banner 切换线程
		new BannerSwitchThread(this).start();
		// 后台数据加载
		new Thread(new BannerLoadRunnable(this)).start();
	}

	/**
	 * Builds pageViews anew from bannerList: one FIT_XY ImageView per entry, with its pic loaded
	 * when present, and the last entry's pic also loaded into recommendedGoods. With no entries it
	 * adds one default_pic page and sets bannerLoadState to 1. Either way it wraps pageViews in a
	 * new BannerPagerAdapter but does not attach it to viewPager. E.g. three entries give three
	 * pages, and the third picture also fills recommendedGoods.
	 */
	final void loadBannerViews() {
		pageViews = new ArrayList<View>();
		if (bannerList != null
				&& bannerList.size() != 0
				&& !bannerList.equals("")) {
			if (bannerList.get(bannerList.size() - 1).get("pic") != null){
				loadImage(bannerList
						.get(bannerList.size() - 1).get("pic").toString(), recommendedGoods, ScaleType.FIT_XY);
			}
			for (int i = 0; i < bannerList.size(); i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ScaleType.FIT_XY);
				if (bannerList.get(i).get("pic") != null) {
					loadImage(bannerList.get(i).get("pic").toString(), imageView, ScaleType.FIT_XY);
				}
				pageViews.add(imageView);
			}
		} else {
			bannerLoadState = 1;
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.default_pic);
			pageViews.add(imageView);
		}
		pagerAdapter = new BannerPagerAdapter(pageViews);
	}

	/**
	 * Appends one 10x10 pixel dot with 5 pixel side margins to viewGroup for each page, with the
	 * first dot focused. It must follow loadBannerViews, because it sizes from pageViews. It does
	 * not clear the group, so a second call adds a second set of dots.
	 */
	final void createPointViews() {
		ViewGroup group = (ViewGroup) headView.findViewById(R.id.viewGroup);
		pointViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			pointView = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(10, 10));
			params.setMargins(5, 0, 5, 0);
			pointView.setLayoutParams(params);
			pointViews[i] = pointView;
			// 默认首张广告图片
			if (i == 0) {
				pointViews[i].setBackgroundResource(R.drawable.point_focused);
			} else {
				pointViews[i].setBackgroundResource(R.drawable.point_unfocused);
			}
			group.addView(pointViews[i]);
		}
	}

	/**
	 * Advances pageIndex and wraps past the last page by subtracting the dot count, then sleeps 2
	 * seconds; with 3 dots, index 2 becomes 3 and then 0. An interrupt only ends the sleep early.
	 * pointViews must already exist.
	 */
	final void waitAndAdvance() {
		pageIndex.incrementAndGet();
		if (pageIndex.get() > pointViews.length - 1) {
			pageIndex.getAndAdd(-pointViews.length);
		}
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Flips the flag only; the fields and views built here are kept.
		resumed = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are rebuilt on every call, but each load below starts only when its data is
		// missing and its loading flag is false.
		initViews();
		// The banner also needs bannerLoadState 0. Setting it to 1 here blocks a second start
		// until fetchBannerList resets it.
		if (bannerList == null && !isBannerLoading
				&& bannerLoadState == 0) {
			isBannerLoading = true;
			bannerLoadState = 1;
			initViewPager();
		}
		
		if (shopList == null && !isShopListLoading) {
			isShopListLoading = true;
			requestShopList("1", (ViewGroup) homeView, false);
		}
		// Buy-early and goods-sort are checked against lists in AppState, so data already held
		// there skips those requests. Shops and mall types are checked against fields of this
		// fragment.
		if (AppState.buyEarlyList == null && !isBuyEarlyLoading) {
			isBuyEarlyLoading = true;
			requestBuyEarly((ViewGroup) homeView, false);
		}
		if (mallTypeList == null && !isMallTypeLoading) {
			isMallTypeLoading = true;
			requestMallType("", (ViewGroup) homeView, false);
		}
		if (AppState.goodsSortList == null
				&& !isGoodsSortLoading) {
			isGoodsSortLoading = true;
			// The pre-increment sends p=1 on the first load and leaves goodsPage at 1.
			requestGoodsSort(++goodsPage,
					(ViewGroup) homeView, false);
		}
		
		pullToRefreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		
		return homeView;
	}

	/**
	 * Parses the cached banner JSON and replaces bannerList only when code is 1000. Any other
	 * code, an empty string or a null map leaves bannerList as it was. Both loading flags are
	 * reset on every path that returns, so onCreateView may start a new load later.
	 */
	public String fetchBannerList() {// 调取banner图后台数据
		String str = SessionManager.getBannerData();
		if (str != null && !str.equals("")) {
			HashMap<String, Object> dataMap = RequestBuilder.fromJson(str,
					new BannerResultType(this));
			if (dataMap != null && dataMap.get("code") != null
					&& !dataMap.get("code").equals("")) {
				// Parsed through Double because a JSON number may arrive as a value such as
				// 1000.0, which truncates to 1000. A non-numeric code throws
				// NumberFormatException.
				int resCode = Double.valueOf(dataMap.get("code").toString()).intValue();
				if (resCode == 1000) {
					// An unchecked cast: result is taken to be a list of DataMap, and a null
					// result sets bannerList to null.
					ArrayList<DataMap<String, Object>> datas = (ArrayList<DataMap<String, Object>>) dataMap.get("result");
					if (bannerList == null) {
						bannerList = datas;
					} else {
						// Empties the old list in place before the field points at the new one, so
						// any other holder of the old list sees it empty.
						bannerList.removeAll(bannerList);
						bannerList = datas;
					}
				}
			}
		}
		isBannerLoading = false;
		bannerLoadState = 0;
		// Returns the raw cached string whatever the outcome, including null.
		return str;

	}
	
	/**
	 * Sends {"request":"GOODSORT","param":{mid,p,lng,lat}} as JSON to a GoodsSortTask, with p as
	 * the page in decimal, e.g. 2 becomes "2". lng and lat come from AppState. The callback gets
	 * both this fragment and the task.
	 */
	public void requestGoodsSort(int page, ViewGroup parent, boolean clear) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConfig.merchantId);
		params.put("p", page + "");
		params.put("lng", AppState.longitude);
		params.put("lat", AppState.latitude);
		
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		tmp.put("request", "GOODSORT");
		tmp.put("param", params);
		
		String request = RequestBuilder.toJson(tmp);
		GoodsSortTask goodsSortTask = new GoodsSortTask("", context, parent, request, clear);
		goodsSortTask.execute(new GoodsSortCallback(this, goodsSortTask));
	}
	
	/**
	 * i must be below the list size, or get(i) throws. Each view is written only when its value is
	 * present and non-empty, so an old name, description or image stays in place otherwise. Names
	 * are cut to 4 characters, descriptions to 6.
	 */
	public void bindHotItem(int i, TextView nameView, TextView describeView, ImageView imageView, ArrayList<DataMap<String, Object>> hotMarketList) {
		if (hotMarketList != null && !hotMarketList.equals("") && hotMarketList.get(i) != null) {
			if (hotMarketList.get(i).get("name") != null && !hotMarketList.get(i).get("name").equals("")) {
				nameView.setText(truncateText(hotMarketList.get(i).get("name").toString(), "name"));
			}
			if (hotMarketList.get(i).get("des") != null && !hotMarketList.get(i).get("des").equals("")) {
				describeView.setText(truncateText(hotMarketList.get(i).get("des").toString(), "describe"));
			}
			if (hotMarketList.get(i).get("img") != null && !hotMarketList.get(i).get("img").equals("")) {
				loadImage(hotMarketList.get(i).get("img").toString(), imageView, null);
			}
		}
	}
	
	/**
	 * Uses the image loader and display options shared through MyApplication. ImageLoadListener
	 * receives scaleType, which is null for hot-market images.
	 */
	private void loadImage(String url, ImageView imageView, ScaleType scaleType){
		MyApplication.getInstance().imageLoader.displayImage(url, imageView, 
				MyApplication.getInstance().displayOptions, new ImageLoadListener(this, scaleType));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Inside onAttach, getActivity() returns the activity just attached, the same object as
		// the parameter.
		context = getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Asks for a single buy-early item, limit "1", for this merchant.
	 */
	public void requestBuyEarly(ViewGroup parent, boolean clear) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConfig.merchantId);
		params.put("limit", "1");
		
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		tmp.put("request", "BUYEARLY");
		tmp.put("param", params);
		
		String request = RequestBuilder.toJson(tmp);
		BuyEarlyTask buyEarlyTask = new BuyEarlyTask("", context, parent, request, clear);
		buyEarlyTask.execute(new BuyEarlyCallback(this, buyEarlyTask));
	}
	
	/**
	 * Must be called before the hot-market or brand-street titles are clicked.
	 */
	public void setCallback(TabSwitchCallback tabSwitchCallback) {
		this.tabSwitchCallback = tabSwitchCallback;
	}

	/**
	 * The JSON carries only mid; categoryId goes to ShopListTask as its own argument, "1" when
	 * called from onCreateView.
	 */
	public void requestShopList(String categoryId, ViewGroup parent, boolean clear) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConfig.merchantId);
		
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		tmp.put("request", "SHOPLIST");
		tmp.put("param", params);
		
		String request = RequestBuilder.toJson(tmp);
		ShopListTask shopListTask = new ShopListTask("", context, parent, request, categoryId, clear);
		shopListTask.execute(new ShopListCallback(this, shopListTask));
	}

	/**
	 * Sends a MALLTYPE request carrying only the merchant id, then executes it with a callback
	 * holding this fragment and the task.
	 */
	public void requestMallType(String category, ViewGroup parent, boolean clear) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConfig.merchantId);
		
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		tmp.put("request", "MALLTYPE");
		tmp.put("param", params);
		
		String request = RequestBuilder.toJson(tmp);
		MallTypeTask mallTypeTask = new MallTypeTask("", context, parent, request, clear);
		mallTypeTask.execute(new MallTypeCallback(this, mallTypeTask));
	}
}
