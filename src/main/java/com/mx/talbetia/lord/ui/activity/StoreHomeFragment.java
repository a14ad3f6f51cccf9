/*
 * Shows a store's home page as one scrolling list. A header holds store details, counts, a
 * favorite button, an event picture, recommended goods and a category gallery, and the newest
 * goods follow below it. onAttach captures the context. onCreateView then builds the views and
 * starts each load whose data is still null and whose requested flag is false, setting that flag
 * first. Each load wraps its parameters in a {request, param} map, serializes it with
 * RequestBuilder.toJson and runs a task whose callback writes back into the package-visible
 * fields. Navigation clicks in the header go by index to the host's HeaderItemListener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store55535.R;

import data.DataMap;
import cq.StoreGoodsAdapter;
import config.AppConfig;
import config.AppState;
import shop.BusinessInfoTask;
import favorite.FavAddTask;
import dc.FavDelTask;
import dd.GoodsListTask;
import dd.StoreInfoTask;
import dd.StoreTypeTask;
import dd.WeekTask;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreHomeFragment extends Fragment {
    /**
     * Root layout returned by onCreateView; it is also passed as the container to the first-load
     * tasks.
     */
    private View homeView;
    private View headerView;
    /**
     * Footer holding loadingLayout and noGoodsText, added below the goods rows.
     */
    private View loadingView;
    TextView businessText;

    /**
     * Assigned in onAttach, so it is set before onCreateView runs; every request and listener here
     * uses it.
     */
    Context context;
    /**
     * Receives header navigation clicks; it is set through setHeaderListener.
     */
    private HeaderItemListener headerListener;
    private RelativeLayout leftReturnLayout;
    private TextView titleText;
    private RelativeLayout allBabyLayout;
    private RelativeLayout newLayout;
    private RelativeLayout discountLayout;
    private RelativeLayout broadcastLayout;
    TextView allBabyText;
    TextView newText;
    TextView discountText;
    TextView broadcastText;
    RelativeLayout eventPicTitleLayout;
    RelativeLayout todaysRecommendationLayout;
    RelativeLayout recommendGoodsLayout1;
    RelativeLayout recommendGoodsLayout2;
    RelativeLayout recommendGoodsLayout3;
    ImageView eventPicImage;
    ImageView goodsImage1;
    ImageView goodsImage2;
    ImageView goodsImage3;
    TextView goodsContent1;
    TextView goodsContent2;
    TextView goodsContent3;
    TextView goodsPrice1;
    TextView goodsPrice2;
    TextView goodsPrice3;
    RelativeLayout categoryLayout;
    LinearLayout categoryGallery;
    TextView recommendedName;
    TextView noGoodsText;
    LinearLayout loadingLayout;
    ListView goodsListView;
    NewPullToRefreshView refreshView;
    ImageView headerImage;
    ImageView headerLogo;
    TextView headerName;
    TextView headerFans;
    TextView collectionText;
    ArrayList<DataMap<String, String>> stringList;
    /**
     * Whether the store is already a favorite, as last bound by bindHeader; the favorite button
     * passes it to toggleCollect.
     */
    private boolean collected=false;
    /**
     * Cached results, null until loaded. onCreateView requests any that are null, and the refresh
     * listener reloads only those that are non-null.
     */
    DataMap<String, Object> headerInfo = null;
    ArrayList<DataMap<String, Object>> weekList = null;
    DataMap<String, Object> eventInfo = null;
    ArrayList<DataMap<String, Object>> categoryList = null;
    /**
     * Created by NewGoodsCallback over AppState.goodsList while it is null or empty; after that it
     * is only notified.
     */
    StoreGoodsAdapter goodsAdapter;
    /**
     * Each flag is set true just before its request is issued, so a recreated view does not
     * request the same data again while the result is still null.
     */
    boolean headerRequested = false;
    boolean eventRequested = false;
    boolean weekRequested = false;
    boolean categoryRequested = false;
    boolean goodsRequested = false;
    /**
     * Set by NewGoodsCallback from the goods result; it starts as true.
     */
    boolean goodsHasItems = true;
    /**
     * Title text; it stays empty unless the launching intent carries a non-empty "store_name".
     */
    private String storeName = "";
    String placeholder = null;

    /**
     * Callback for header navigation. The index it receives is 0 for back and 1 to 4 for the four
     * count tabs.
     */
    public interface HeaderItemListener {
        void onItemSelected(int index);
    }
    private void initViews()
    {
        // Layouts are inflated without a parent and attached only through the list, so the header
        // scrolls together with the goods rows.
        LayoutInflater inflater=getActivity().getLayoutInflater();
        homeView=inflater.inflate(R.layout.store_home_page, null);
        headerView=inflater.inflate(R.layout.storehome_headlan, null);
        loadingView=inflater.inflate(R.layout.loading_lay, null);

        leftReturnLayout = (RelativeLayout)homeView.findViewById(R.id.left_return_btn);
        leftReturnLayout.setVisibility(View.VISIBLE);

        titleText = (TextView)homeView.findViewById(R.id.title_name);
        titleText.setVisibility(View.VISIBLE);
        // Reads storeName, so onCreateView must set it before calling this method.
        titleText.setText(storeName);
        loadingLayout = (LinearLayout)loadingView.findViewById(R.id.loading_lay);
        noGoodsText = (TextView)loadingView.findViewById(R.id.noGoods);
        goodsListView = (ListView)this.homeView.findViewById(R.id.storehome_lay_list);
        refreshView = (NewPullToRefreshView)this.homeView.findViewById(R.id.storehome_PullToRefreshView);
        // Header and footer are added here, before NewGoodsCallback sets the adapter; older
        // ListView versions reject addHeaderView after setAdapter.
        goodsListView.addHeaderView(headerView);
        goodsListView.addFooterView(loadingView);
        goodsListView.setOnScrollListener(new HomeScrollListener(this));

        headerImage = (ImageView)headerView.findViewById(R.id.storehome_header_imag);

        headerLogo = (ImageView)headerView.findViewById(R.id.storehome_header_log);
        headerName = (TextView)headerView.findViewById(R.id.storehome_header_name);
        headerFans = (TextView)headerView.findViewById(R.id.storehome_header_fans);
        businessText = (TextView)headerView.findViewById(R.id.storehome_business);
        collectionText = (TextView)headerView.findViewById(R.id.storehome_collection);
        allBabyLayout = (RelativeLayout)headerView.findViewById(R.id.storehome_header_allbaby_lay);
        newLayout = (RelativeLayout)headerView.findViewById(R.id.storehome_header_new_lay);
        discountLayout = (RelativeLayout)headerView.findViewById(R.id.storehome_header_discount_lay);
        broadcastLayout = (RelativeLayout)headerView.findViewById(R.id.storehome_header_broadcast_lay);

        allBabyText = (TextView)headerView.findViewById(R.id.storehome_header_allbaby);
        newText = (TextView)headerView.findViewById(R.id.storehome_header_new);
        discountText = (TextView)headerView.findViewById(R.id.storehome_header_discount);
        broadcastText = (TextView)headerView.findViewById(R.id.storehome_header_broadcast);

        eventPicTitleLayout = (RelativeLayout)headerView.findViewById(R.id.event_pic_title);
        eventPicImage = (ImageView)headerView.findViewById(R.id.event_pic);
        todaysRecommendationLayout = (RelativeLayout)headerView.findViewById(R.id.todays_recommendation_lay);
        recommendGoodsLayout1 = (RelativeLayout)headerView.findViewById(R.id.recommend_goods_lay);
        recommendGoodsLayout2 = (RelativeLayout)headerView.findViewById(R.id.recommend_goods_lay2);
        recommendGoodsLayout3 = (RelativeLayout)headerView.findViewById(R.id.recommend_goods_lay3);
        goodsImage1 = (ImageView)headerView.findViewById(R.id.recommend_goods_imag);
        goodsImage2 = (ImageView)headerView.findViewById(R.id.recommend_goods_imag2);
        goodsImage3 = (ImageView)headerView.findViewById(R.id.recommend_goods_imag3);
        goodsContent1 = (TextView)headerView.findViewById(R.id.recommend_goods_content);
        goodsContent2 = (TextView)headerView.findViewById(R.id.recommend_goods_content2);
        goodsContent3 = (TextView)headerView.findViewById(R.id.recommend_goods_content3);
        goodsPrice1 = (TextView)headerView.findViewById(R.id.recommend_goods_price);
        goodsPrice2 = (TextView)headerView.findViewById(R.id.recommend_goods_price2);
        goodsPrice3 = (TextView)headerView.findViewById(R.id.recommend_goods_price3);
        categoryLayout = (RelativeLayout)headerView.findViewById(R.id.category_lay);
        categoryGallery = (LinearLayout)headerView.findViewById(R.id.storehome_category_gallery);
        recommendedName = (TextView)headerView.findViewById(R.id.storehome_recommended_name);


        //点击事件
        leftReturnLayout.setOnClickListener(new HeaderClickListener(0));
        // Each listener carries an action code that onClick switches on; the codes used are 0 to 5
        // and 7.
        collectionText.setOnClickListener(new HeaderClickListener(1));
        allBabyLayout.setOnClickListener(new HeaderClickListener(2));
        newLayout.setOnClickListener(new HeaderClickListener(3));
        discountLayout.setOnClickListener(new HeaderClickListener(4));
        broadcastLayout.setOnClickListener(new HeaderClickListener(5));
        eventPicImage.setOnClickListener(new HeaderClickListener(7));
    }
    /**
     * Maps action codes to behavior. Codes 0, 2, 3, 4 and 5 animate the tapped view and call
     * headerListener with 0, 1, 2, 3 and 4. Code 1 toggles the favorite, and code 7 opens the
     * event page.
     */
    private class HeaderClickListener implements View.OnClickListener{
        /**
         * The default 100 matches no case; the constructor always replaces it.
         */
        private int action=100;
        public HeaderClickListener(int action){
            this.action=action;
        }
        @Override
        public void onClick(View v) {
            switch (action) {
            case 0:
                ViewAnimator.animateClick(leftReturnLayout,0.75f);
                // Requires setHeaderListener to have been called before any navigation click.
                headerListener.onItemSelected(0);
                break;
            case 1:
                ViewAnimator.animateClick(collectionText,0.9f);
                // Marks the header as requested before calling toggleCollect, whose success
                // callbacks reload the store info.
                headerRequested = true;
                // Passes the state bound last. The button removes the favorite when bindHeader saw
                // "Y" and adds it otherwise.
                toggleCollect(collected);
                break;
            case 2:
                ViewAnimator.animateClick(allBabyLayout,0.9f);

                headerListener.onItemSelected(1);

                break;
            case 3:
                ViewAnimator.animateClick(newLayout,0.9f);
                headerListener.onItemSelected(2);
                break;
            case 4:
                ViewAnimator.animateClick(discountLayout,0.9f);
                headerListener.onItemSelected(3);
                break;
            case 5:
                ViewAnimator.animateClick(broadcastLayout,0.9f);
                headerListener.onItemSelected(4);
                break;
            case 7:
                ViewAnimator.animateClick(eventPicImage,0.98f);
                // Opens the event page only when eventInfo holds a non-empty "id"; otherwise the
                // tap only animates.
                if(eventInfo != null && eventInfo.size() != 0 && !eventInfo.equals("") &&
                        eventInfo.get("id") != null && !eventInfo.get("id").equals("")) {
                    Intent mallIntent = new Intent();
                    mallIntent.setClass(context, MallEventActivity.class);
                    mallIntent.putExtra("id", eventInfo.get("id").toString());
                    mallIntent.putExtra("from", "homeStore");
                    startActivity(mallIntent);
                }
                break;
            }

        }
    }

    public void setHeaderListener(HeaderItemListener listener) {
        headerListener = listener;
    }
    /**
     * Sent on every onCreateView with no requested flag, using AppConfig.storeId as uid.
     */
    private void requestBusiness(String uid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("request", "BUSINESS");
        paramsMap.put("param", params);
        String json = RequestBuilder.toJson(paramsMap);
        Log.i("resultString", "map 店铺首页.打烊== " + paramsMap);

        // The root view is given to the task as its container.
        BusinessInfoTask task = new BusinessInfoTask("", context, (ViewGroup)homeView, json);
        task.execute(new BusinessCallback(this,task));
    }

    /**
     * Stores the index under "index" in the arguments bundle, which the framework keeps across
     * fragment recreation.
     */
    public static StoreHomeFragment newInstance(int index) {
        StoreHomeFragment f = new StoreHomeFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null or empty extra keeps the previous storeName.
        String storeNameString = getActivity().getIntent().getStringExtra("store_name");
        if(storeNameString != null && !storeNameString.equals("") && storeNameString.length() != 0) {
            storeName = storeNameString;
        }
        // The views must exist before the loads below, whose callbacks write into them.
        initViews();

        // The footer stays hidden until the goods callback chooses between the list and the empty
        // state.
        loadingLayout.setVisibility(View.GONE);
        noGoodsText.setVisibility(View.GONE);

        // On the first load this requests store info. If the info is already cached, for example
        // after the view is recreated, it is rebound to the new views without a request. Cached
        // but empty info leaves the header as inflated.
        if(headerInfo == null && !headerRequested) {
            headerRequested = true;
            requestStoreInfo(context, (ViewGroup)homeView, false);
        } else if(headerInfo != null && headerInfo.size() != 0) {
            bindHeader(headerLogo, headerName, headerFans, allBabyText, newText,
                    discountText, broadcastText, collectionText, headerInfo);

            // The "brand" image fills headerImage, separate from the "pic" logo that bindHeader
            // loads.
            if(headerInfo!= null && headerInfo.size() != 0 && headerInfo.get("brand") != null &&
                    !headerInfo.get("brand").equals("")) {
                ViewAnimator.loadImage(headerInfo.get("brand").toString(), headerImage,null);
            }
        }

        if(eventInfo == null && !eventRequested) {
            eventRequested = true;
            // Event data is loaded through startBackgroundLoad rather than through a request
            // method.
            startBackgroundLoad();
        }

        if(weekList == null && !weekRequested) {
            weekRequested = true;
            requestWeekData(context, (ViewGroup)homeView, false);
        }

        if(categoryList == null && !categoryRequested) {
            categoryRequested = true;
            requestStoreTypes(context, (ViewGroup)homeView, false);
        }

        // Goods are held in the shared AppState.goodsList. The first page uses id "0", an empty
        // action and the request "NEWGOOD".
        if(AppState.goodsList == null && !goodsRequested) {
            goodsRequested = true;
            requestStoreData(context, "0", "", "NEWGOOD", (ViewGroup)homeView, false);
        }

        // Pull-to-refresh reloads only the data that is already present.
        refreshView.setOnHeaderRefreshListener(new StoreHomeRefreshListener(this));

        requestBusiness(AppConfig.storeId);
        return homeView;
    }

    /**
     * Runs BackgroundLoader on a new thread. 800 ms later it runs DelayedLoader on the calling
     * thread through a Handler bound to that thread's Looper, so the caller must be a Looper
     * thread such as the main thread.
     */
    public void startBackgroundLoad() {
        new Thread(new BackgroundLoader(this)).start();
        new Handler().postDelayed(new DelayedLoader(this),800);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() already returns the attached activity at this point.
        context = getActivity();
    }
    /**
     * Shows slot i of the recommended-goods row. The layout becomes visible even when dataList is
     * empty, but the fields and the click listener are set only when it has entries, and i must
     * then be a valid index.
     */
    public void bindGoodsItem(Context context, int i, ImageView picImage, TextView nameText,
            TextView priceText, RelativeLayout itemLay, ArrayList<DataMap<String, Object>> dataList) {
        itemLay.setVisibility(View.VISIBLE);
        if(dataList != null && dataList.size() != 0 && !dataList.equals("")) {
            if(dataList.get(i).get("picture") != null && !dataList.get(i).get("picture").equals("") &&
                    dataList.get(i).get("picture").toString().length() != 0) {
                ViewAnimator.loadImage(dataList.get(i).get("picture").toString(), picImage,null);
            }
            if(dataList.get(i).get("name") != null && !dataList.get(i).get("name").equals("") &&
                    dataList.get(i).get("name").toString().length() != 0) {
                nameText.setText(dataList.get(i).get("name").toString());
            }
            // The price prefers a non-zero "dprice" and otherwise falls back to "price". For
            // example, dprice "0" with price "25" shows the currency symbol followed by "25",
            // while dprice "12.5" shows "12.5". A non-numeric dprice makes Float.parseFloat throw
            // NumberFormatException.
            if(dataList.get(i).get("dprice") != null && !dataList.get(i).get("dprice").equals("") &&
                    dataList.get(i).get("dprice").toString().length() != 0 && Float.parseFloat(dataList.get(i).get("dprice").toString()) != 0) {
                priceText.setText(context.getResources().getString(R.string.currency_symbol)
                        + dataList.get(i).get("dprice").toString());
            } else if(dataList.get(i).get("price") != null && dataList.get(i).get("price").toString().length() != 0 &&
                    !dataList.get(i).get("price").toString().equals("")) {
                priceText.setText(context.getResources().getString(R.string.currency_symbol)
                        + dataList.get(i).get("price").toString());
            }

            //点击事件
            itemLay.setOnClickListener(new EventItemClickListener(this, dataList, i, itemLay, context));
        }
    }
    /**
     * Requests the header data as "STOREINFO" with the merchant and store ids and the user's
     * token, or with an empty token when no one is logged in. The clear flag is passed through to
     * the task.
     */
    public void requestStoreInfo(Context context, ViewGroup listLay, boolean clear) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mid", AppConfig.merchantId);
        params.put("uid", AppConfig.storeId);
        if(AppState.userInfo != null && AppState.userInfo.get("token") != null &&
                AppState.userInfo.get("token").length() != 0) {
            params.put("token", AppState.userInfo.get("token"));
        } else {
            params.put("token", "");
        }
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("request", "STOREINFO");
        paramsMap.put("param", params);
        String json = RequestBuilder.toJson(paramsMap);
        StoreInfoTask task = new StoreInfoTask("", context, listLay, json, clear);
        task.execute(new StoreInfoCallback(this,task, context));
    }
    /**
     * paramMark is both the request name and the request type that NewGoodsCallback checks. index
     * goes out as "id" and placeHolder as "action".
     */
    public void requestStoreData(Context context, String index, String placeHolder, String paramMark, ViewGroup listLay, boolean clear) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", AppConfig.storeId);
        params.put("mid", AppConfig.merchantId);
        params.put("id", index);
        params.put("action", placeHolder);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("request", paramMark);
        paramsMap.put("param", params);
        String json = RequestBuilder.toJson(paramsMap);
        GoodsListTask task = new GoodsListTask("", context, listLay, paramMark, json, clear);
        task.execute(new NewGoodsCallback(this,paramMark, context,task));
    }
    /**
     * Rebuilds the category row: it removes the old items, then inflates and adds one item per
     * entry. dataList must not be null, because the loop reads its size before the inner checks
     * run.
     */
    public void populateCategoryGallery(Context context, ArrayList<DataMap<String, Object>> dataList, LinearLayout galleryLay) {
        galleryLay.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < dataList.size(); i++) {
            // Inflated with the gallery as parent but not attached, so its layout parameters suit
            // the gallery before addView.
            View galleryItem = inflater.inflate(R.layout.storehome_category_lay_scroll_item, galleryLay, false);
            RelativeLayout itemLay = (RelativeLayout)galleryItem.findViewById(R.id.storehome_category_scroll_item_lay);
            ImageView picImage = (ImageView)galleryItem.findViewById(R.id.storehome_category_gallery_image);
            TextView nameText = (TextView)galleryItem.findViewById(R.id.storehome_category_gallery_text);
            if(dataList != null && dataList.size() != 0 && dataList.get(i).get("picture") != null &&
                    !dataList.get(i).get("picture").equals("") && dataList.get(i).get("picture").toString().length() != 0) {
                ViewAnimator.loadImage(dataList.get(i).get("picture").toString(), picImage,null);
            }
            if(dataList != null && dataList.size() != 0 && dataList.get(i).get("name") != null &&
                    !dataList.get(i).get("name").equals("") && dataList.get(i).get("name").toString().length() != 0) {
                nameText.setText(dataList.get(i).get("name").toString());
            }
            // Each item's listener receives the whole list and the item's position in it.
            itemLay.setOnClickListener(new CategoryItemClickListener(this ,dataList, i, galleryItem, context));
            galleryLay.addView(galleryItem);
        }
    }
    /**
     * Copies each non-empty header field into its view; a missing or empty field leaves that
     * view's previous text.
     */
    public void bindHeader(ImageView picImage, TextView nameText , TextView fansCount, TextView allGoodsText,
            TextView newGoodsText, TextView discountText, TextView newsCount, TextView collectText, DataMap<String, Object> headerInfo) {
        if(headerInfo != null && headerInfo.size() != 0 && !headerInfo.equals("")) {
            if(headerInfo.get("pic") != null && !headerInfo.get("pic").equals("") &&
                    headerInfo.get("pic").toString().length() != 0) {
                ViewAnimator.loadImage(headerInfo.get("pic").toString(), picImage, ImageView.ScaleType.FIT_XY);
            }
            if(headerInfo.get("app_name") != null && !headerInfo.get("app_name").equals("") &&
                    headerInfo.get("app_name").toString().length() != 0) {
                nameText.setText(headerInfo.get("app_name").toString());
            }
            if(headerInfo.get("fans") != null && !headerInfo.get("fans").equals("") && headerInfo.get("fans").toString().length() != 0) {
                fansCount.setText(headerInfo.get("fans").toString());
            }
            if(headerInfo.get("goods") != null && !headerInfo.get("goods").equals("") &&
                    headerInfo.get("goods").toString().length() != 0) {
                allGoodsText.setText(headerInfo.get("goods").toString());
            }
            if(headerInfo.get("newIn") != null && !headerInfo.get("newIn").equals("") &&
                    headerInfo.get("newIn").toString().length() != 0) {
                newGoodsText.setText(headerInfo.get("newIn").toString());
            }
            if(headerInfo.get("discount") != null && !headerInfo.get("discount").equals("") &&
                    headerInfo.get("discount").toString().length() != 0) {
                discountText.setText(headerInfo.get("discount").toString());
            }
            if(headerInfo.get("news") != null && !headerInfo.get("news").equals("") &&
                    headerInfo.get("news").toString().length() != 0) {
                newsCount.setText(headerInfo.get("news").toString());
            }
            // Only the exact value "Y" counts as collected. Any other value, or none, selects the
            // "focus on" style and sets collected to false.
            if(headerInfo.get("collect") != null && !headerInfo.get("collect").equals("") &&
                    headerInfo.get("collect").toString().length() != 0 &&
                    headerInfo.get("collect").toString().equals("Y")) {
                collected = true;
                Drawable drawable= getResources().getDrawable(R.drawable.haveyes);
                // setCompoundDrawables draws the icon only within bounds that are set beforehand,
                // which is why setBounds comes first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                collectText.setCompoundDrawables(drawable, null, null, null);
                collectText.setText(getResources().getString(R.string.already_collected));
                collectText.setTextColor(0xff838281);
                collectText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner4));
            } else {
                collected = false;
                Drawable drawable= getResources().getDrawable(R.drawable.focuson);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                collectText.setCompoundDrawables(drawable, null, null, null);
                collectText.setText(getResources().getString(R.string.focus_on));
                collectText.setTextColor(Color.WHITE);
                collectText.setBackgroundDrawable(getResources().getDrawable(R.drawable.ellipse_red_background_bg2));
            }
        }
    }


    /**
     * true sends FAVDEL; false sends AFAV if a token exists, else opens login. Both use type "2"
     * with the store id as "oid". Success callbacks reload the store info to rebind the button.
     */
    public void toggleCollect(boolean hadCollected) {
        if(hadCollected) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("mid", AppConfig.merchantId);
            params.put("oid", AppConfig.storeId);
            params.put("type", "2");
            // This branch reads the token without the null check used below, so AppState.userInfo
            // must be set.
            params.put("token", AppState.userInfo.get("token"));

            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("request", "FAVDEL");
            paramsMap.put("param", params);
            String json = RequestBuilder.toJson(paramsMap);
            FavDelTask task = new FavDelTask("", context, null, json);
            task.execute(new FavDelCallback(this));
        } else {
            if(AppState.userInfo != null && AppState.userInfo.get("token") != null &&
                    AppState.userInfo.get("token").length() != 0) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mid", AppConfig.merchantId);
                params.put("oid", AppConfig.storeId);
                params.put("type", "2");
                params.put("token", AppState.userInfo.get("token"));

                HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("request", "AFAV");
                paramsMap.put("param", params);
                String json = RequestBuilder.toJson(paramsMap);
                FavAddTask task = new FavAddTask("", context, null, json);
                task.execute(new FavAddCallback(this));
            } else {
                // Without a token the user is sent to the login screen and nothing is sent to the
                // server.
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.putExtra("from", "HomeStoreActivity");
                startActivity(loginIntent);
            }
        }
    }
    /**
     * Requests the store's "WEEK" data; the callback receives the task so it can read the result.
     */
    public void requestWeekData(Context context, ViewGroup listLay, boolean clear) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", AppConfig.storeId);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("request", "WEEK");
        paramsMap.put("param", params);
        String json = RequestBuilder.toJson(paramsMap);
        WeekTask task = new WeekTask("", context, listLay, json, clear);
        task.execute(new WeekCallback(this,task, context));
    }
    /**
     * Requests the store's categories as "STORETYPE"; the callback receives the task and the
     * context.
     */
    public void requestStoreTypes(Context context, ViewGroup listLay, boolean clear) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid",AppConfig.storeId);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("request", "STORETYPE");
        paramsMap.put("param", params);
        String json = RequestBuilder.toJson(paramsMap);
        StoreTypeTask task = new StoreTypeTask("", context, listLay, json, clear);
        task.execute(new StoreTypeCallback(this,task, context));
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
