/*
 * Shows one product's details and lets the user share it, contact the seller, pick attributes,
 * favourite it, add it to the cart or buy it. onCreate clears the cached store and goods in
 * AppState, reads the "gid" and "pid" extras, binds every view, then sends a GINFO request through
 * GoodsInfoTask with a GoodsInfoCallback. Each server request is built the same way: a map
 * {"request": name, "param": map} turned into JSON by RequestBuilder and run by a task with a
 * callback. onClick reads the shared fields goodsInfo, price, stock, promotionId, attributeList,
 * closed and started to choose between toasts, network calls and other screens. For the banner,
 * setupBanner must run before setupIndicators, since the dot array is sized from pageViews.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiConfig;
import cart.AddCartTask;
import data.DataMap;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.PopupHolder;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store55535.R;
import config.AppConfig;
import config.AppState;
import favorite.FavAddTask;
import goods.GoodsInfoTask;
import popup.AttributesPopup;
import share.ShareHelper;
import shop.BusinessInfoTask;
import shop.ShopInMallTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

	// 上部分

	private RelativeLayout leftReturnButton;
	private TextView titleView;
	private RelativeLayout rightShareButton;
	// 上面的图片
	ViewPager viewPager;
	/**
	 * One dot per banner page, where index i is the dot for page i; setupIndicators rebuilds the
	 * array and PageChangeListener repaints it.
	 */
	private ImageView[] indicatorViews;
	private ImageView indicatorView;
	/**
	 * Banner image views built by setupBanner; the indicator array and the pager adapter both take
	 * their size from this list.
	 */
	private List<View> pageViews = null;
	// 货品图片的基本信息
	TextView goodsNameView;
	TextView priceView;
	RelativeLayout sendIntegralLayout;
	TextView sendIntegralView;
	RelativeLayout integralPriceLayout;
	TextView integralPriceView;
	TextView originalPriceView;
	TextView salesView;
	TextView amountView;
	// 中间的店铺名称和信息
	ImageView storeLogoView;
	TextView storeNameView;
	RelativeLayout warrantyLayout;
	TextView warrantyDateView;
	// 中间的详细信息
	TextView detailInfoView;
	LinearLayout startEarlyLayout;
	TextView startEarlyDayView;
	TextView startEarlyHourView;
	TextView startEarlyMinuteView;
	TextView startEarlySecondView;
	RelativeLayout shopBusinessLayout;
	RelativeLayout shopInMallLayout;
	RelativeLayout shopAttributesLayout;
	TextView shopAttributesView;
	TextView attrLineView; // 商品属性的下划线
	private TextView graphicDetailsView; // 点击查看图文详情
	// 下部分(购物车相关)
	private RelativeLayout kefuLayout;
	private RelativeLayout collectionLayout;
	RelativeLayout addToCartLayout;
	RelativeLayout buyLayout;
	// 售罄的图片
	ImageView soldLabelsView;
	//webview
	private WebView webView;
	// 其它组件
	View goodsDetailsLayout;
	private AttributesPopup attributesPopup;
	private Handler handler;
	ImagePagerAdapter adapter;

	PopupHolder popupHolder = null;
	/**
	 * Formats a price with exactly two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");

	/**
	 * Null until goods info is loaded; the click handlers read its "id", "uid" and "shop_name"
	 * entries and guard against null or empty values before using them.
	 */
	DataMap<String, Object> goodsInfo = null;
	ArrayList<String> bannerUrls = null;

	// ******************************************
	// 拨打电话和导航需要的信息, 来自接口数据,不一定有值
	String goodsId;
	/**
	 * When empty, the customer-service click falls back to the phone in AppState.contactInfo; the
	 * same applies to contactAddress and the "address" entry.
	 */
	String contactPhone = "";
	String contactAddress = "";
	String shareTitle = "";
	String shareContent = "";
	String shareUrl = "";
	//商品 的价格和库存
	float price = 0.0f;
	/**
	 * Price and stock start at zero until the goods info arrives. Before then, add to cart shows
	 * the not-priced toast and buy opens the login screen.
	 */
	float stock = 0.0f;
	//保存当前的促销id
	String promotionId = "";
	//商品属性组成的集合
	ArrayList<DataMap<String, String>> attributeList = null;
	// ******************************************
	float swipeStartX = 0;
	float swipeStartY = 0;
	float swipeEndX = 0;
	float swipeEndY = 0;
	//当天是否打烊了
	boolean closed = false;
	//判断是否开始
	boolean started = true;

	/**
	 * 初始化ui组件
	 */
	private void initViews() {
		// All lookups need the layout set by setContentView, which is why onCreate calls this
		// method only after setting the content view.
		goodsDetailsLayout = findViewById(R.id.goods_details_lay);
		// 顶部的组件
		leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		rightShareButton = (RelativeLayout) findViewById(R.id.right_share_btn);
		// The share button is made visible here; the shared title bar layout apparently keeps it
		// hidden otherwise.
		rightShareButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.goods_details));
		// 货品的图片组件
		viewPager = (ViewPager) findViewById(R.id.viewpager2);


		goodsNameView = (TextView) findViewById(R.id.detail_goods_name);
		priceView = (TextView) findViewById(R.id.detail_price);
		sendIntegralLayout = (RelativeLayout) findViewById(R.id.send_integral_title);
		sendIntegralView = (TextView) findViewById(R.id.detail_send_integral);
		integralPriceLayout = (RelativeLayout) findViewById(R.id.the_integral_price);
		integralPriceView = (TextView) findViewById(R.id.integral_price);
		originalPriceView = (TextView) findViewById(R.id.original_price);
		salesView = (TextView) findViewById(R.id.detail_saled);
		amountView = (TextView) findViewById(R.id.detail_amount);
		// 店铺信息相关
		storeLogoView = (ImageView) findViewById(R.id.store_log);
		storeNameView = (TextView) findViewById(R.id.store_name);
		warrantyLayout = (RelativeLayout) findViewById(R.id.warranty_in);
		warrantyDateView = (TextView) findViewById(R.id.warranty_date);
		// 货品详细信息
		detailInfoView = (TextView) findViewById(R.id.detail_info);
		startEarlyLayout = (LinearLayout) findViewById(R.id.start_early_time);
		startEarlyDayView = (TextView) findViewById(R.id.start_early_day);
		startEarlyHourView = (TextView) findViewById(R.id.start_early_hour);
		startEarlyMinuteView = (TextView) findViewById(R.id.start_early_minute);
		startEarlySecondView = (TextView) findViewById(R.id.start_early_second);
		shopBusinessLayout = (RelativeLayout) findViewById(R.id.shop_business_lay);
		shopInMallLayout = (RelativeLayout) findViewById(R.id.shop_isinmall_lay);
		shopAttributesLayout = (RelativeLayout) findViewById(R.id.shop_attributes_lay);
		shopAttributesView = (TextView) findViewById(R.id.shop_attributes);
		attrLineView = (TextView) findViewById(R.id.attr_line);
		// ***************************************************
		graphicDetailsView = (TextView) findViewById(R.id.graphic_details);
		// 购物车相关
		kefuLayout = (RelativeLayout) findViewById(R.id.kefu);
		collectionLayout = (RelativeLayout) findViewById(R.id.collection);
		addToCartLayout = (RelativeLayout) findViewById(R.id.addto_cart);
		buyLayout = (RelativeLayout) findViewById(R.id.buy);
		// 售罄的图片
		soldLabelsView = (ImageView) findViewById(R.id.sold_labels);


		// *************************************
		// 事件
		leftReturnButton.setOnClickListener(this);
		rightShareButton.setOnClickListener(this);
		storeNameView.setOnClickListener(this);
		graphicDetailsView.setOnClickListener(this);
		kefuLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		addToCartLayout.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		// The handler below is passed to AttributesPopup, so it must exist before the attributes
		// view can be clicked.
		shopAttributesView.setOnClickListener(this);

		// ****************************************

		handler = new MessageHandler(this);
	}

	// ----------------------------
	// 加载网络数据
	/**
	 * 从服务器中查商家的信息
	 * 
	 * @param uid
	 */
	final void loadBusinessInfo(String uid) {
		// Builds {"request":"BUSINESS","param":{"uid":uid}}; the uid names the seller whose
		// business info is queried.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "BUSINESS");
		requestMap.put("param", param);
		String requestJson = RequestBuilder.toJson(requestMap);
		Log.i("resultString", "map 商品详情.打烊== " + requestMap);
		// The task receives the details layout as a ViewGroup along with the JSON, and the
		// callback receives the task.
		BusinessInfoTask task = new BusinessInfoTask("", this, (ViewGroup) goodsDetailsLayout, requestJson);
		BusinessInfoCallback callback = new BusinessInfoCallback(this, task);
		task.execute(callback);
	}

	/**
	 * 加载广告banner
	 * 
	 * @param bannerUrl
	 * @param imageView
	 * @param scaleType
	 */
	final void loadBannerImage(String bannerUrl, ImageView imageView, ImageView.ScaleType scaleType) {
		// Uses the application-wide image loader and display options; the scaleType is handed to
		// the callback, so the view can change from FIT_XY to the given type after loading.
		MyApplication.getInstance().imageLoader.displayImage(bannerUrl, imageView,
				MyApplication.getInstance().displayOptions, new BannerImageCallback(this, scaleType));
	}

	/**
	 * The URL is baseUrl + url + "/id/" + id; for example, url "goods/detail" with id "42" loads
	 * baseUrl + "goods/detail/id/42". JavaScript is enabled for the page.
	 */
	@SuppressLint("SetJavaScriptEnabled") final void loadWebDetails(String url,String id){
			webView = (WebView) findViewById(R.id.gd_webView);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(ApiConfig.baseUrl +url+"/id/"+id);
			// DetailWebViewClient receives this activity and handles navigation for the page.
			webView.setWebViewClient(new DetailWebViewClient(this));
			
		}
	/**
	 * 判断该商家是否入驻商场
	 * 
	 * @param sid
	 */
	final void loadShopInMall(String sid) {
		// Asks whether store sid belongs to this app's mall; the mall is identified by
		// AppConfig.merchantId sent as "mid".
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("sid", sid);
		param.put("mid", AppConfig.merchantId);
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "SHOPINMALL");
		requestMap.put("param", param);
		String requestJson = RequestBuilder.toJson(requestMap);
		ShopInMallTask task = new ShopInMallTask("", this, requestJson);
		// 注册回调
		ShopInMallCallback callback = new ShopInMallCallback(this, task);
		task.execute(callback);
	}

	// *******************************************
	/**
	 * 循环加载广告Banner
	 */
	final void setupBanner() {
		// Each call replaces pageViews with a fresh list. When bannerUrls is null or empty, the
		// list stays empty and the adapter reports zero pages.
		if (pageViews != null) {
			pageViews = null;
		}
		pageViews = new ArrayList<View>();
		// 循环添加图片
		if (bannerUrls != null && bannerUrls.size() != 0 && !bannerUrls.equals("")) {
			// Each image is stretched with FIT_XY while it loads, and loadBannerImage passes
			// FIT_CENTER for the callback to apply once loading finishes.
			for (int i = 0; i < bannerUrls.size(); i++) {
				ImageView imageView = new ImageView(this);
				// 先拉伸再去加载
				imageView.setScaleType(ScaleType.FIT_XY);
				loadBannerImage(bannerUrls.get(i), imageView, ScaleType.FIT_CENTER);
				pageViews.add(imageView);
			}
		}
		// 图片添加完后创建适配器
		adapter = new ImagePagerAdapter(pageViews);

	}

	/**
	 * 加载图片的底部小圆点
	 */
	final void setupIndicators() {
		// Clearing the dot container first means repeated calls replace the dots instead of adding
		// more.
		ViewGroup main = (ViewGroup) findViewById(R.id.viewGroup);
		if (main != null) {
			main.removeAllViews();
		}

		if (indicatorViews != null) {
			indicatorViews = null;
		}

		// Sized from pageViews, so setupBanner must have run first; with three images this builds
		// three dots.
		indicatorViews = new ImageView[pageViews.size()];
		// 共有多少个广告就循环多少次
		for (int i = 0; i < pageViews.size(); i++) {
			indicatorView = new ImageView(this);
			// 设置每个图标的参数
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(10, 10));
			// 设置圆点的间距
			linearParams.setMargins(5, 0, 5, 0);
			// Each dot gets 10x10 layout params with 5-pixel margins on the left and right.
			indicatorView.setLayoutParams(linearParams);

			// 把圆点放到集合中
			indicatorViews[i] = indicatorView;
			// 把第一个广告的展示方式设置为checked
			if (i == 0) {
				indicatorViews[i].setBackgroundResource(R.drawable.ad_radio_checked);
			} else {
				// 将其他的广告圆点显示为normal
				indicatorViews[i].setBackgroundResource(R.drawable.ad_radio_normal2);
			}
			// 将广告圆点添加到布局中
			main.addView(indicatorViews[i]);
		}
	}

	// *******************************************

	/**
	 * 图片滚动的监听事件，此类实现了OnPageChangeListener接口
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		// 记录当前的滑动状态
		int scrollState;

		/**
		 * Marks the selected dot checked and the rest normal. With three pages and position 1,
		 * dots 0 and 2 become normal and dot 1 becomes checked.
		 */
		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < indicatorViews.length; i++) {
				// 把当前的广告显示为checked
				indicatorViews[position].setBackgroundResource(R.drawable.ad_radio_checked);
				if (position != i) {
					// 将其他的广告圆点显示为normal
					indicatorViews[i].setBackgroundResource(R.drawable.ad_radio_normal2);
				}
			}
		}

		@Override
		public void onPageScrolled(int index, float offset, int offsetPixels) {
			// 在最后一张图片上继续拖动时跳转到图文详情
			if (index == indicatorViews.length - 1 && index != 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
				// This uses the same guard as the graphic-details click: both "id" and "uid" must
				// be non-empty, otherwise dragging does nothing.
				if (goodsInfo != null && goodsInfo.get("id") != null && !goodsInfo.get("id").equals("")
						&& goodsInfo.get("uid") != null && !goodsInfo.get("uid").equals("")) {
					Intent intent = new Intent();
					intent.setClass(GoodsDetailsActivity.this,HtmlGraphicDetailsActivity.class);
					intent.putExtra("uid", goodsInfo.get("uid").toString());
					intent.putExtra("id", goodsInfo.get("id").toString());
					startActivity(intent);
					// Once a drag: the next one sets the state to dragging again.
					scrollState = ViewPager.SCROLL_STATE_IDLE;
				}
			}
		}

		/**
		 * The values are ViewPager's SCROLL_STATE_IDLE (0), SCROLL_STATE_DRAGGING (1) and
		 * SCROLL_STATE_SETTLING (2); onPageScrolled reads this value to tell a drag apart from
		 * settling.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			// 传过来的是滑动状态值，0，1，2
			this.scrollState = state;
		}
	}

	// ----------------------------
	// 从服务器中查商品的信息
	/**
	 * 获取商品的详细信息
	 * 
	 * @param lay
	 * @param gid
	 */
	public void loadGoodsInfo(ViewGroup lay, String gid, boolean isRefresh,String pid) {

		// Sends mid, gid and pid under the "GINFO" request. pid comes from the "pid" intent extra
		// and is null when that extra is absent.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.merchantId);
		param.put("gid", gid);
		param.put("pid", pid);
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "GINFO");
		requestMap.put("param", param);

		String requestJson = RequestBuilder.toJson(requestMap);
		Log.i("resultString", "map 商品详情== " + requestMap);
		// The task receives the layout passed in, and the callback receives both the task and gid.
		GoodsInfoTask task = new GoodsInfoTask("", this, lay, requestJson);
		// 注册回调
		GoodsInfoCallback callback = new GoodsInfoCallback(this, task, gid);
		task.execute(callback);
	}

	// ----------------------------
	// 广告图片的适配器
	final class ImagePagerAdapter extends PagerAdapter {

		/**
		 * Holds the list passed to the constructor; setupBanner passes its newly built pageViews.
		 */
		List<View> pageViews = null;
		GoodsDetailsActivity activity = GoodsDetailsActivity.this;

		public ImagePagerAdapter(List<View> pageViews) {
			super();
			this.pageViews = pageViews;
		}

		/**
		 * Inserts the view for this position into the pager and returns that same view as the page
		 * key. Each page gets a BannerClickListener that knows its position.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			pageViews.get(position).setOnClickListener(new BannerClickListener(this, position));

			return pageViews.get(position);
		}

		/**
		 * Removes the view that instantiateItem added for the same position.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A plain identity check works because instantiateItem returns the page view itself as
			// the key.
			return view == object;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}
	}

	// -----------------------------------------

	/**
	 * 点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; only the views registered in initViews can arrive
		// here.
		switch (v.getId()) {
		// Any open popup is dismissed before the activity finishes.
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnButton, 0.75f);
			if (popupHolder != null) {
				popupHolder.dismiss();
			}
			finish();
			break;
		case R.id.kefu: // 客服
			ViewAnimator.animateClick(kefuLayout, 0.75f);
			// The goods' own contact wins over the global one. For example, contactAddress "" with
			// a non-empty AppState.contactInfo "address" uses the global address; if both are
			// empty, the dialog gets "".
			String address = "";
			if (contactAddress == null || contactAddress.equals("")) {
				if (AppState.contactInfo != null && AppState.contactInfo.size() != 0
						&& AppState.contactInfo.get("address") != null && !AppState.contactInfo.get("address").equals("")) {
					address = AppState.contactInfo.get("address");
				}
			} else {
				address = contactAddress;
			}
			String phone = "";
			if (contactPhone == null || contactPhone.equals("")) {
				if (AppState.contactInfo != null && AppState.contactInfo.size() != 0
						&& AppState.contactInfo.get("phone") != null && !AppState.contactInfo.get("phone").equals("")) {
					phone = AppState.contactInfo.get("phone");
				}
			} else {
				phone = contactPhone;
			}
			ViewAnimator.showContactDialog(this, phone, address);
			break;
		// The popup opens only when attributeList has entries. It receives the handler for sending
		// results back, plus the current promotionId.
		case R.id.shop_attributes: // 商品属性
			ViewAnimator.animateClick(shopAttributesView, 0.95f);
			//如果这个商品有属性才弹出
			if(attributeList != null && attributeList.size() != 0 && !attributeList.equals("")){
				attributesPopup = new AttributesPopup(this,handler,attributeList, promotionId);
				attributesPopup.showAtLocation(findViewById(R.id.goods_details_lay),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.store_name: // 奖品店铺名称点击

			// Navigates only when goodsInfo has both a non-empty "uid" and a non-empty
			// "shop_name"; otherwise the click does nothing.
			if (goodsInfo != null && !goodsInfo.equals("") && goodsInfo.get("uid") != null
					&& !goodsInfo.get("uid").equals("") && goodsInfo.get("shop_name") != null
					&& !goodsInfo.get("shop_name").equals("")) {
				ViewAnimator.animateClick(storeNameView, 0.95f);

				// Both branches end with AppConfig.storeId set to this goods' uid, which is global
				// state read by whatever screen opens next.
				if (AppConfig.storeId != null && !AppConfig.storeId.equals("")) {
					AppConfig.storeId = "";
					AppConfig.storeId = goodsInfo.get("uid").toString();
				} else {
					AppConfig.storeId = goodsInfo.get("uid").toString();
				}
				// 跳转到另外一个页面
				Intent intent = new Intent(this, HomeStoreActivity.class);
				intent.putExtra("FROM_LAY", "HOMESHOP");
				intent.putExtra("store_name", goodsInfo.get("shop_name").toString());
				startActivity(intent);
				// The details screen closes after opening the store, so going back from the store
				// skips this page.
				finish();
			}

			break;
		case R.id.right_share_btn:
			ViewAnimator.animateClick(rightShareButton, 0.75f);
			// Shares whatever the share fields hold at click time; before they are filled in,
			// these are empty strings.
			ShareHelper.share(this, shareTitle, shareContent, shareUrl);
			break;
		case R.id.graphic_details: // 点击查看图文详情
			ViewAnimator.animateClick(graphicDetailsView, 0.75f);
			// Opens the rich-text details only when goodsInfo has non-empty "id" and "uid"
			// entries.
			if (goodsInfo != null && goodsInfo.get("id") != null && !goodsInfo.get("id").equals("")
					&& goodsInfo.get("uid") != null && !goodsInfo.get("uid").equals("")) {
				Intent intent = new Intent();
				intent.setClass(GoodsDetailsActivity.this, HtmlGraphicDetailsActivity.class);
				intent.putExtra("uid", goodsInfo.get("uid").toString());
				intent.putExtra("id", goodsInfo.get("id").toString());
				startActivity(intent);
			}
			break;
		case R.id.collection: // 收藏
			ViewAnimator.animateClick(collectionLayout, 0.75f);
			// A user counts as logged in when AppState.userInfo has a non-empty "token"; otherwise
			// the login screen opens with from = "GoodsDetails".
			if (AppState.userInfo != null && AppState.userInfo.get("token") != null
					&& AppState.userInfo.get("token").length() != 0) {
				// Nothing to collect until the goods info has come.
				if (goodsInfo == null) {
					break;
				}
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("mid", AppConfig.merchantId);
				// oid is the goods id and type is "1". pid carries the promotion, so a favourite
				// is recorded against the product together with its promotion.
				param.put("oid", goodsInfo.get("id").toString());
				param.put("type", "1");
				param.put("pid", promotionId);
				param.put("token", AppState.userInfo.get("token"));

				Map<String, Object> requestMap = new HashMap<String, Object>();
				requestMap.put("request", "AFAV");
				requestMap.put("param", param);

				String requestJson = RequestBuilder.toJson(requestMap);
				FavAddTask task = new FavAddTask("", GoodsDetailsActivity.this, (ViewGroup) goodsDetailsLayout,
						requestJson);
				task.execute(new FavoriteCallback(GoodsDetailsActivity.this));
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("from", "GoodsDetails");
				startActivity(intent);
			}
			break;
		case R.id.addto_cart: // 加入购物车
			ViewAnimator.animateClick(addToCartLayout, 0.85f);
			// The checks run in a fixed order: started, then closed, then price, then stock, then
			// login. For example, with price 0 the not-priced toast appears even when the user is
			// logged out.
			if(started){
				if(closed){
					Toast.makeText(this,
						      getResources().getString(R.string.closing_time), Toast.LENGTH_SHORT).show();
				} else {
					if (price <= 0) {
						Toast.makeText(
								this,
								getResources().getString(R.string.not_priced_nto_cart), Toast.LENGTH_LONG)
								.show();
					} else if(stock <= 0){
						Toast.makeText(
								this,
								getResources().getString(R.string.inventory_not_enough), Toast.LENGTH_LONG)
								.show();
					} else if (AppState.userInfo != null && AppState.userInfo.get("token") != null
							&& AppState.userInfo.get("token").length() != 0) {

						Map<String, Object> param = new HashMap<String, Object>();
						param.put("mid", AppConfig.merchantId);
						// goodsInfo is read here without a null check; reaching this line requires
						// price > 0 and stock > 0, as described in the stock field's comment.
						param.put("uid", goodsInfo.get("uid").toString());
						param.put("gid", goodsInfo.get("id").toString());
						param.put("pid", promotionId);
						param.put("token", AppState.userInfo.get("token"));

						Map<String, Object> requestMap = new HashMap<String, Object>();
						requestMap.put("request", "ADDCAR");
						requestMap.put("param", param);

						String requestJson = RequestBuilder.toJson(requestMap);
						AddCartTask task = new AddCartTask("", GoodsDetailsActivity.this,
								(ViewGroup) goodsDetailsLayout, requestJson);
						task.execute(new AddCartCallback(GoodsDetailsActivity.this));
					} else {
						Intent intent = new Intent();
						intent.putExtra("from", "GoodsDetails");
						intent.setClass(this, LoginActivity.class);
						startActivity(intent);
					}
				}
			} else {
				// Shown when started is false; the message is two string resources joined
				// together, the second being the app name.
				Toast.makeText(this, getResources().getString(R.string.did_not_come) + getResources().getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.buy: // 立即购买，直接跳到订单确认页面
			ViewAnimator.animateClick(buyLayout, 0.85f);
			// Follows the same started and closed gate as add to cart, but the login check here
			// comes before the price and stock checks.
			if(started){
				if(closed){
					Toast.makeText(this,
						      getResources().getString(R.string.closing_time), Toast.LENGTH_SHORT).show();
				} else {
					//如果当前未登录就跳转到登录页面
					if (goodsInfo != null && AppState.userInfo != null && AppState.userInfo.get("token") != null
							&& AppState.userInfo.get("token").length() != 0) {
						// This toast uses a different string from the cart's not-priced message
						// and triggers only when price equals 0.
						if (price == 0) {
							Toast.makeText(GoodsDetailsActivity.this,
									getResources().getString(R.string.toast_reminder_colourful10), Toast.LENGTH_LONG).show();
						} else if(stock <= 0){
							Toast.makeText(
									this,
									getResources().getString(R.string.inventory_not_enough), Toast.LENGTH_LONG)
									.show();
						}else {
							// Goes straight to order confirmation with this goods' id and from =
							// "GoodsDetails"; uid is added below.
							Intent intent = new Intent(GoodsDetailsActivity.this, MyCheckOrderActivity.class);
							intent.putExtra("from", "GoodsDetails");
							intent.putExtra("id", goodsInfo.get("id").toString());
							// uid falls back to "" when goodsInfo has no non-empty "uid", so the
							// extra is always present.
							if (goodsInfo.equals("") || goodsInfo.get("uid") == null || goodsInfo.get("uid").equals("")) {
								intent.putExtra("uid", "");
							} else {
								intent.putExtra("uid", goodsInfo.get("uid").toString());
							}
							startActivity(intent);
							// This screen closes once checkout opens, the same as when opening the
							// store.
							finish();
						}
					} else {
						// Unlike the collection and cart paths, this login intent carries no
						// "from" extra.
						Intent intent = new Intent();
						intent.setClass(GoodsDetailsActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				}
			} else{
				Toast.makeText(this, getResources().getString(R.string.did_not_come) + getResources().getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载页面
		setContentView(R.layout.goods_details_lay);

		// 先清理缓存
		AppState.storeCache = null;
		// The cached store and goods are cleared before loading so data from a previously viewed
		// item is not reused.
		AppState.goodsCache = null;

		// 获取当前传递的参数
		Intent lastIntent = getIntent();
		// 取出传过来的商品ID，去服务器上进行查询
		goodsId = (String) lastIntent.getExtras().get("gid");
		// getStringExtra returns null when "pid" is absent, and that null then flows into the
		// GINFO, AFAV and ADDCAR requests.
		promotionId = lastIntent.getStringExtra("pid");

		// Views must be bound before loading, because loadGoodsInfo receives goodsDetailsLayout as
		// its ViewGroup.
		initViews();

		loadGoodsInfo((ViewGroup) goodsDetailsLayout, goodsId, false,promotionId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A popup still showing would outlive its window, so it is dismissed here just as it is on
		// the return button.
		if (popupHolder != null) {
			popupHolder.dismiss();
		}
	}
}
