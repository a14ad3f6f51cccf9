/*
 * Builds the shop app's personal-center screen. It inflates one layout, wires every row and
 * order-state tile to a single click listener keyed by an integer, and refreshes account data each
 * time the fragment resumes. The user counts as signed in whenever AppState.userInfo holds a
 * non-empty "token"; signed-out clicks on protected rows open LoginActivity instead. Three
 * requests, ORDERSTATUS, QMJF and MONEY, are built as JSON through RequestBuilder and run by task
 * objects whose results go to callback objects that also receive this fragment. The click handlers
 * read orderStatus and payType, and onAttach must run before initViews because the popup and every
 * Intent use context.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.DampView;
import com.mx.talbetia.lord.ui.view.RoundImageView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store55535.R;
import config.AppConfig;
import config.AppState;
import data.DataMap;
import task.QmjfTask;
import popup.AvatarPopup;
import task.AccountInfoResponse;
import task.MoneyTask;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Fragment holding both the screen's views and the session-dependent values the click handlers
 * branch on; a fresh view tree replaces all view fields whenever initViews runs.
 */
public class MyCenterFragment extends Fragment
{
    /*
     * 用户的各项操作信息 MyCenter界面组件
     */
    private RelativeLayout headLayout;
    /**
     * Round avatar; onResume loads the "logo" URL into it when signed in and resets it to
     * R.drawable.head when signed out, and click index 15 opens the photo dialog from it.
     */
    RoundImageView headImage;

    /**
     * Order-state tiles; tiles 1 to 3 open a filtered order list when orderStatus has data, while
     * tiles 4 and 5 only ever show a toast.
     */
    private RelativeLayout nopayLayout;
    private RelativeLayout nodeliveryLayout;
    private RelativeLayout nogoodsLayout;
    private RelativeLayout noevaluationLayout;
    private RelativeLayout norefundLayout;
    TextView nopayNum, nodeliveryNum, nogoodsNum, noevaluationNum, norefundNum;

    TextView editorBtn, accountNumText, qmjfText;
    /**
     * Wraps the balance and recharge views; onResume makes it VISIBLE when signed in and GONE
     * otherwise.
     */
    LinearLayout goldLayout;
    TextView goldText, gotoRechargeText;
    private TextView rechargeRecordText;
    private TextView myAddressText;     // 我的地址
    private TextView myOrderText;       // 我的订单
    private TextView myStoreText;       // 收藏的店铺
    private TextView myProductText;     // 收藏的商品
    private TextView messageBoxText;    // 消息盒子
    private TextView indianaRecordsText;// 我的夺宝纪录
    private TextView hotNewsText;       // 热点资讯
    private TextView latestMovieText;   // 最新电影
    private TextView afterServiceText;  // 售后服务
    private TextView universalServiceText; //万能帮送服务
    private TextView aboutUsText;       // 关于我们

    /**
     * Built in initViews with the same handler, and shown as a drop-down under editorBtn when a
     * signed-in user taps it.
     */
    private AvatarPopup popupMenu;
    /**
     * A UserInfoHandler that is given this fragment, so messages posted to it from the popup can
     * reach the fragment.
     */
    private Handler handler;

    /**
     * Set in onAttach from getActivity(); it stays null until the fragment is attached, and all
     * Intents, Toasts and the dialog builder use it.
     */
    Context context;
    View rootView;

    // 存放状态的Map集合
    DataMap<String, Object> orderStatus = null;
    // 是否是第一次载入
    boolean loaded = false;
    /**
     * Sent unchanged to GotoRechargeActivity as the "pay_type" extra, so it is the empty string
     * there unless something has assigned it first.
     */
    String payType = "";
    /**
     * Pattern "0.00" always prints two decimals, e.g. 3.5 becomes "3.50" and 12 becomes "12.00".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Inflates the page and looks up every view, then attaches a MyCenterClickListener with a
     * distinct index to each clickable view. It calls getActivity() and uses context, so it needs
     * an attached fragment.
     */
    @SuppressLint("HandlerLeak")
    private void initViews()
    {
        // With a null root the XML root's layout params are ignored, and the container given to
        // onCreateView is not used; each call yields a new tree and replaces rootView.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.mall_my_center_page, null);

        handler = new UserInfoHandler(this);
        // The popup is given context, so onAttach must already have run.
        popupMenu = new AvatarPopup(context, handler);

        editorBtn = (TextView)rootView.findViewById(R.id.mycenter_editor_btn);
        // Only an initial label; onResume overwrites it with set_up or the_login depending on
        // sign-in.
        editorBtn.setText(getResources().getString(R.string.set_up));
        accountNumText = (TextView)rootView.findViewById(R.id.mall_myaccount_num);
        qmjfText = (TextView)rootView.findViewById(R.id.my_qmjf);
        headLayout = (RelativeLayout)rootView.findViewById(R.id.mall_mycenter_head);
        DampView dampView = (DampView) rootView.findViewById(R.id.mall_mycenter_scrollview);
        // The header must be looked up before it is handed to the DampView, because setView
        // receives that reference.
        dampView.setView(headLayout);
        headImage = (RoundImageView)rootView.findViewById(R.id.mall_mycenter_head_image);


        // 组件
        nopayLayout = (RelativeLayout)rootView.findViewById(R.id.mycenter_state_nopay);         // 待支付
        nodeliveryLayout = (RelativeLayout)rootView.findViewById(R.id.mycenter_state_nodelivery);// 待配送
        nogoodsLayout = (RelativeLayout)rootView.findViewById(R.id.mycenter_state_nogoods);     // 配送中
        noevaluationLayout = (RelativeLayout)rootView.findViewById(R.id.mycenter_state_noevaluation);
        norefundLayout = (RelativeLayout)rootView.findViewById(R.id.mycenter_state_norefund);   // 退款中
        nopayNum = (TextView)rootView.findViewById(R.id.mycenter_state_nopay_num);              // 待支付个数
        nodeliveryNum = (TextView)rootView.findViewById(R.id.mycenter_state_nodelivery_num);    // 待配送个数
        nogoodsNum = (TextView)rootView.findViewById(R.id.mycenter_state_nogoods_num);          // 配送中个数
        noevaluationNum = (TextView)rootView.findViewById(R.id.mycenter_state_noevaluation_num);
        norefundNum = (TextView)rootView.findViewById(R.id.mycenter_state_norefund_num);        // 退款中个数
        goldLayout = (LinearLayout)rootView.findViewById(R.id.the_gold_lay);
        goldText = (TextView)rootView.findViewById(R.id.the_gold);
        gotoRechargeText = (TextView)rootView.findViewById(R.id.goto_recharge);
        rechargeRecordText = (TextView)rootView.findViewById(R.id.recharge_record);

        myAddressText = (TextView)rootView.findViewById(R.id.mall_myaddress);
        myOrderText = (TextView)rootView.findViewById(R.id.mall_myorder);
        indianaRecordsText = (TextView)rootView.findViewById(R.id.my_indiana_records);
        myStoreText = (TextView)rootView.findViewById(R.id.mall_mystore);
        myProductText = (TextView)rootView.findViewById(R.id.mall_myproduct);
        messageBoxText = (TextView)rootView.findViewById(R.id.mall_mymessage_box);
        hotNewsText = (TextView)rootView.findViewById(R.id.mall_mythefood);
        latestMovieText = (TextView)rootView.findViewById(R.id.mall_mylatest_movie);
        afterServiceText = (TextView)rootView.findViewById(R.id.mall_myafter_service);
        universalServiceText = (TextView) rootView.findViewById(R.id.mall_universal_service);
        aboutUsText = (TextView)rootView.findViewById(R.id.mall_myabout_our);
        // The two leading tab characters indent each label inside its row; the same prefix is used
        // for every row label below.
        myAddressText.setText("\t\t" + getResources().getString(R.string.shipping_address));
        myOrderText.setText("\t\t" + getResources().getString(R.string.my_orders));
        indianaRecordsText.setText("\t\t" + getResources().getString(R.string.indiana_records));
        myStoreText.setText("\t\t" + getResources().getString(R.string.collection_shops));
        myProductText.setText("\t\t" + getResources().getString(R.string.my_collection));
        messageBoxText.setText("\t\t" + getResources().getString(R.string.the_message_box));
        hotNewsText.setText("\t\t" + getResources().getString(R.string.hot_news));
        latestMovieText.setText("\t\t" + getResources().getString(R.string.my_movie));
        afterServiceText.setText("\t\t" + getResources().getString(R.string.after_sales_service));
        universalServiceText.setText("\t\t" + getResources().getString(R.string.universal_service));
        aboutUsText.setText("\t\t" + getResources().getString(R.string.about_us));

        // 添加事件
        editorBtn.setOnClickListener(new MyCenterClickListener(0)); // 编辑按钮
        // Each index picks the matching case in MyCenterClickListener.onClick, so a new row needs
        // both a new index here and a case there; an index with no case does nothing on click.
        nopayLayout.setOnClickListener(new MyCenterClickListener(1)); //待付款
        nodeliveryLayout.setOnClickListener(new MyCenterClickListener(2)); //待配送
        nogoodsLayout.setOnClickListener(new MyCenterClickListener(3)); //配送中
        noevaluationLayout.setOnClickListener(new MyCenterClickListener(4)); //待评价
        norefundLayout.setOnClickListener(new MyCenterClickListener(5)); //退款中
        myAddressText.setOnClickListener(new MyCenterClickListener(6)); //我的地址
        myOrderText.setOnClickListener(new MyCenterClickListener(7)); //我的订单
        myStoreText.setOnClickListener(new MyCenterClickListener(8)); //收藏的店铺
        myProductText.setOnClickListener(new MyCenterClickListener(9)); //收藏的商品
        messageBoxText.setOnClickListener(new MyCenterClickListener(10)); //消息盒子
        hotNewsText.setOnClickListener(new MyCenterClickListener(11)); //热点新闻
        latestMovieText.setOnClickListener(new MyCenterClickListener(12)); //最新电影
        afterServiceText.setOnClickListener(new MyCenterClickListener(13)); //售后服务
        aboutUsText.setOnClickListener(new MyCenterClickListener(14)); //关于我们
        headImage.setOnClickListener(new MyCenterClickListener(15)); //头像点击
        gotoRechargeText.setOnClickListener(new MyCenterClickListener(16)); // 前往充值
        rechargeRecordText.setOnClickListener(new MyCenterClickListener(17)); // 充值记录
        indianaRecordsText.setOnClickListener(new MyCenterClickListener(18)); // 夺宝记录
        universalServiceText.setOnClickListener(new MyCenterClickListener(19)); // 万能帮送服务
    }

    /**
     * 获取QMJF信息
     */
    void loadQmjf(String cid) {
        // 处理请求的Map结合
        HashMap<String, Object> param = new HashMap<String, Object>();
        // The request body is {"request":"QMJF","param":{"mid":…,"cid":…}}; unlike ORDERSTATUS and
        // MONEY it sends no token.
        param.put("mid", AppConfig.merchantId);
        param.put("cid", cid);
        HashMap<String, Object> object = new HashMap<String, Object>();
        object.put("request", "QMJF");
        object.put("param", param);
        // The JSON string is handed to the task as its source.
        String source = RequestBuilder.toJson(object);

        // The task is tied to rootView, so rootView must already be inflated. The result is passed
        // to UserStatsCallback together with this fragment.
        QmjfTask task = new QmjfTask("", context, (ViewGroup) rootView, source);
        task.execute(new UserStatsCallback(this, task));
    }

    /**
     * The index goes into the arguments Bundle under "index", which the framework keeps when it
     * re-creates the fragment.
     */
    public static MyCenterFragment newInstance(int index)
    {
        MyCenterFragment myCenterFragment = new MyCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        myCenterFragment.setArguments(bundle);
        return myCenterFragment;
    }

    /**
     * The inflater and container are ignored; the view comes from initViews. On the first display
     * while signed in, both this method and the onResume that follows send ORDERSTATUS, and QMJF
     * when a cid exists, so two of each go out along with one MONEY.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Must come before the requests below, because their tasks are built with rootView as
        // their parent view.
        initViews();

        // 状态
        if (AppState.userInfo != null
                && AppState.userInfo.get("token") != null
                && AppState.userInfo.get("token").length() != 0) {
            // The loaded flag keeps this block from running again until a failed request or a
            // sign-out clears it. onResume sends the order status and QMJF requests again on every
            // resume whatever the flag.
            if (orderStatus == null && loaded == false)
            {
                // Set before the requests are sent, so the flag is already true while they run.
                loaded = true;

                // 获取请求的数量
                loadOrderStatus((ViewGroup)(rootView), false);

                // QMJF
                if (AppState.userInfo.get("cid") != null
                        && AppState.userInfo.get("cid").length() != 0) {
                    // QMJF is requested only when userInfo has a non-empty "cid".
                    loadQmjf(AppState.userInfo.get("cid"));
                }
            }
        }

        return rootView;
    }

    /**
     * Sends the MONEY request with token, merchant id and filter "1". It reads AppState.userInfo
     * without a null check, so callers must be signed in; onResume calls it only in its signed-in
     * branch.
     */
    public void loadBalance()
    {
        // 处理请求的Map结合
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("token", AppState.userInfo.get("token"));
        param.put("mid", AppConfig.merchantId);
        param.put("filter", "1");
        HashMap<String, Object> object = new HashMap<String, Object>();
        object.put("request", "MONEY");
        object.put("param", param);

        // 字符串类型参数
        String source = RequestBuilder.toJson(object);
        // Unlike the other tasks, this one gets a null parent view. The result goes to
        // PayTypeCallback.
        MoneyTask moneyTask = new MoneyTask("", context, null, source);
        // Balance results are delivered to a PayTypeCallback that receives this fragment and the
        // task.
        moneyTask.execute(new PayTypeCallback(this, moneyTask));

    }

    /**
     * After super.onAttach, getActivity() returns the same activity passed in, and it is kept as
     * context for the rest of the class.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        context = getActivity();
    }

    /**
     * 获取全部订单的各类订单状态
     * */
    public void loadOrderStatus(ViewGroup parent, boolean isShow){

        // 处理请求的Map结合
        HashMap<String, Object> object = new HashMap<String, Object>();
        // Here the map called object holds the inner fields and the map called param is the outer
        // envelope, the reverse of the names in loadQmjf and loadBalance; the JSON shape is the
        // same: {"request":"ORDERSTATUS","param":{"mid":…,"token":…}}.
        object.put("mid", AppConfig.merchantId);
        object.put("token", AppState.userInfo.get("token"));

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("request", "ORDERSTATUS");
        param.put("param", object);
        // 字符串类型参数
        String source = RequestBuilder.toJson(param);

        AccountInfoResponse accountInfoResponse = new AccountInfoResponse("", context, (ViewGroup)rootView, source);
        // Results are handed to an AccountInfoCallback together with this fragment and the task.
        accountInfoResponse.execute(new AccountInfoCallback(this, accountInfoResponse));
    }

    /**
     * Contract a host can register through setListener to be told that an index was selected.
     */
    public interface MyCenterListener
    {
        public void onIndexSelected(int index);
    }

    /**
     * Holds the last listener passed to setListener; each call replaces it, and it is null until
     * one is set.
     */
    private MyCenterListener callback;

    public void setListener(MyCenterListener callback)
    {
        this.callback = callback;
    }

    /**
     * Runs on every resume, so the header, avatar, order counts, QMJF and balance are refreshed
     * each time the user returns. The signed-in test is the same token check used throughout.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (AppState.userInfo != null &&
                AppState.userInfo.get("token") != null &&
                AppState.userInfo.get("token").length() != 0)
        {
            editorBtn.setText(getResources().getString(R.string.set_up));
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
            // Shows the saved "phone_account" value, or an empty string when nothing is stored.
            accountNumText.setText(preferenceHelper.getPreferences().getString("phone_account", ""));
            // When "logo" is missing or empty the avatar is left showing whatever drawable it had
            // before.
            if (AppState.userInfo.get("logo")!=null && !AppState.userInfo.get("logo").equals("")) {
                ViewAnimator.loadImage(AppState.userInfo.get("logo"),
                        headImage, ImageView.ScaleType.CENTER_CROP);
            }

            // 获取状态
            loadOrderStatus((ViewGroup)(rootView), false);

            // QMJF
            if (AppState.userInfo.get("cid") != null
                    && AppState.userInfo.get("cid").length() != 0) {
                loadQmjf(AppState.userInfo.get("cid"));
            }

            // Made visible before the balance request is sent, so the layout shows while the
            // result is pending.
            goldLayout.setVisibility(View.VISIBLE);
            // 获取余额
            loadBalance();
        }
        else
        {
            // Signed-out state: the button invites login, the account line shows the tourist
            // label, the default avatar returns and the balance area is removed from layout.
            editorBtn.setText(getResources().getString(R.string.the_login));
            accountNumText.setText(getResources().getString(R.string.tourists));
            headImage.setImageDrawable(getResources().getDrawable(R.drawable.head));
            goldLayout.setVisibility(View.GONE);
        }
    }

    /* 监听个人中心的点击事件 */
    class MyCenterClickListener implements View.OnClickListener
    {
        /**
         * The default 100 is always overwritten by the constructor; an index with no matching case
         * falls through the switch and does nothing.
         */
        private int index = 100;
        final MyCenterFragment fragment = MyCenterFragment.this;
        public MyCenterClickListener(int index)
        {
            this.index = index;
        }

        /**
         * Every branch first plays the click animation on its view, then acts. Most branches that
         * need an account repeat the token check and open LoginActivity when it fails. Some of
         * those login Intents carry "from"="home" and some carry no extra.
         */
        @Override
        public void onClick(View v)
        {
            Intent intent;
            String url;
            switch (index)
            {
                case 0:
                    /**	设置或者登录操作
                     * */
                    ViewAnimator.animateClick(editorBtn, 0.80F);
                    if (AppState.userInfo != null
                            && AppState.userInfo.get("token") != null
                            && AppState.userInfo.get("token").length() != 0) {
                        // showAsDropDown anchors the popup below editorBtn with a 90 pixel
                        // horizontal offset and no vertical offset.
                        popupMenu.showAsDropDown(editorBtn, 90, 0);
                    } else {
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 1:
                    /**	未付款点击处理
                     * */
                    ViewAnimator.animateClick(nopayLayout, 0.95F);
                    // The tile opens the list only when order status data has been loaded and its
                    // "unpay" value is non-empty. With {"unpay":"2"} and a signed-in user,
                    // MyOrderActivity opens with status "1"; with {"unpay":""} the toast shows
                    // instead.
                    if (orderStatus!=null && orderStatus.size()!=0) {
                        if (orderStatus.get("unpay").toString()!=null && orderStatus.get("unpay").toString().length() !=0 && !orderStatus.get("unpay").toString().equals("")) {
                            if (AppState.userInfo != null
                                    && AppState.userInfo.get("token") != null
                                    && AppState.userInfo.get("token").length() != 0) {
                                intent = new Intent(context, MyOrderActivity.class);
                                intent.putExtra("from", "home_unpay");
                                intent.putExtra("status", "1");
                                startActivity(intent);
                            } else {
                                intent = new Intent();
                                intent.putExtra("from","home");
                                intent.setClass(context,LoginActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The same toast appears when no order status data is present at all.
                        Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    /**	待配送点击处理
                     * */
                    ViewAnimator.animateClick(nodeliveryLayout, 0.95F);
                    if (orderStatus!=null && orderStatus.size()!=0) {
                        // Same rule as the unpaid tile, using the "wait" key and sending status
                        // "2" with from "home_wait".
                        if (orderStatus.get("wait").toString()!=null && orderStatus.get("wait").toString().length() !=0 && !orderStatus.get("wait").toString().equals("")) {
                            if (AppState.userInfo != null
                                    && AppState.userInfo.get("token") != null
                                    && AppState.userInfo.get("token").length() != 0) {
                                intent = new Intent(context, MyOrderActivity.class);
                                intent.putExtra("from", "home_wait");
                                intent.putExtra("status", "2");
                                startActivity(intent);
                            } else {
                                intent = new Intent();
                                intent.putExtra("from","home");
                                intent.setClass(context,LoginActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    /**	配送中点击处理
                     * */
                    ViewAnimator.animateClick(nogoodsLayout, 0.95F);
                    if (orderStatus!=null && orderStatus.size()!=0) {
                        // Same rule again, using the "road" key and sending status "3" with from
                        // "home_road".
                        if (orderStatus.get("road").toString()!=null && orderStatus.get("road").toString().length() !=0 && !orderStatus.get("road").toString().equals("")) {
                            if (AppState.userInfo != null
                                    && AppState.userInfo.get("token") != null
                                    && AppState.userInfo.get("token").length() != 0) {
                                intent = new Intent(context, MyOrderActivity.class);
                                intent.putExtra("from", "home_road");
                                intent.putExtra("status", "3");
                                startActivity(intent);
                            } else {
                                intent = new Intent();
                                intent.putExtra("from","home");
                                intent.setClass(context,LoginActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    /**	待评价点击处理
                     * */
                    ViewAnimator.animateClick(noevaluationLayout, 0.95F);
                    // This tile only ever shows the toast, whether or not the user is signed in or
                    // data is loaded.
                    Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    /**	退款中点击处理
                     * */
                    ViewAnimator.animateClick(norefundLayout, 0.95F);
                    // Like the previous tile, it always shows the toast and opens nothing.
                    Toast.makeText(context, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    /**	我的地址点击处理
                     * */
                    ViewAnimator.animateClick(myAddressText, 0.95F);
                    if (AppState.userInfo != null
                            && AppState.userInfo.get("token") != null
                            && AppState.userInfo.get("token").length() != 0) {
                        // Signed-in users go straight to AddressActivity with no extras.
                        intent = new Intent(context, AddressActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.setClass(context,LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 7:
                    /**	我的订单点击处理
                     * */
                    ViewAnimator.animateClick(myOrderText, 0.95F);
                    if (AppState.userInfo != null
                            && AppState.userInfo.get("token") != null
                            && AppState.userInfo.get("token").length() != 0) {
                        // The full order list gets from "home_alllist" and no status extra, unlike
                        // the three filtered tiles.
                        intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("from", "home_alllist");
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.putExtra("from","home");
                        intent.setClass(context,LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 8:
                    /**	收藏的店铺点击处理
                     * */
                    ViewAnimator.animateClick(myStoreText, 0.95F);
                    if (AppState.userInfo != null
                            && AppState.userInfo.get("token") != null
                            && AppState.userInfo.get("token").length() != 0) {
                        // One collection screen serves both stores and goods; the "from" extra,
                        // "StoreCollection" here and "GoodsCollection" in the next case, selects
                        // which.
                        intent = new Intent(context, MyCollectionActivity.class);
                        intent.putExtra("from", "StoreCollection");
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.putExtra("from","home");
                        intent.setClass(context,LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 9:
                    /**	收藏的商品点击处理
                     * */
                    ViewAnimator.animateClick(myProductText, 0.95F);
                    if (AppState.userInfo != null
                            && AppState.userInfo.get("token") != null
                            && AppState.userInfo.get("token").length() != 0) {
                        intent = new Intent(context, MyCollectionActivity.class);
                        intent.putExtra("from", "GoodsCollection");
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.putExtra("from","home");
                        intent.setClass(context,LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 10:
                    /**	消息盒子点击处理
                     * */
                    ViewAnimator.animateClick(messageBoxText, 0.95F);
                    // No sign-in check here; the message box opens with FROM_LAY "shop_message"
                    // for any user.
                    intent = new Intent(context, MessageBoxActivity.class);
                    intent.putExtra("FROM_LAY", "shop_message");
                    startActivity(intent);
                    break;
                case 11:
                    /**	热点新闻
                     * */
                    ViewAnimator.animateClick(hotNewsText, 0.95F);
                    // The URL comes from AppState.urls under "news"; when the map is null or
                    // empty, or the entry is missing or empty, the click only animates and shows
                    // no message.
                    if (AppState.urls!=null && AppState.urls.size()!=0 && AppState.urls.get("news") != null && !AppState.urls.get("news").equals("")) {
                        url = AppState.urls.get("news");
                        intent = new Intent(context, HtmlActivity.class);
                        intent.putExtra("addressUrl", url);
                        startActivity(intent);
                    }
                    break;
                case 12:
                    /**	最新电影
                     */
                    ViewAnimator.animateClick(latestMovieText, 0.95F);
                    // Same as the news row but with the "movie" key; a missing entry again leaves
                    // the click silent.
                    if (AppState.urls!=null && AppState.urls.size()!=0 && AppState.urls.get("movie") != null && !AppState.urls.get("movie").equals("")) {
                        url = AppState.urls.get("movie");
                        intent = new Intent(context, HtmlActivity.class);
                        intent.putExtra("addressUrl", url);
                        startActivity(intent);
                    }
                    break;
                case 13:
                    /**	售后服务
                     */
                    ViewAnimator.animateClick(afterServiceText, 0.95F);
                    // After-sales and about pages open with no sign-in check and no extras.
                    intent = new Intent(context, AfterServiceActivity.class);
                    startActivity(intent);
                    break;
                case 14:
                    /**	关于我们
                     */
                    ViewAnimator.animateClick(aboutUsText, 0.95F);
                    intent = new Intent(context, AboutOurActivity.class);
                    startActivity(intent);
                    break;
                case 15:
                    // 头像点击处理
                    ViewAnimator.animateClick(headImage, 0.95F);
                    if (AppState.userInfo != null && AppState.userInfo.get("token") != null
                            && AppState.userInfo.get("token").length() != 0)
                    {
                        // Negative button is the camera choice (ShootPhotoListener) and positive
                        // is the gallery choice (PickPhotoListener). Inside this class `this` is
                        // the click listener, not the fragment, so both listeners receive the
                        // MyCenterClickListener instance.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(getResources().getString(R.string.modify_the_picture)
                                + "...").setNegativeButton(
                                getResources().getString(R.string.camera_picture),
                                new ShootPhotoListener(this)).setPositiveButton(
                                getResources().getString(R.string.photo_picture),
                                new PickPhotoListener(this)).show();
                    }
                    else
                    {
                        intent = new Intent();
                        intent.putExtra("from","home");
                        intent.setClass(context,LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 16:
                    // 前往充值
                    ViewAnimator.animateClick(gotoRechargeText, 0.85F);
                    if (AppState.userInfo != null
                            && AppState.userInfo.get("token") != null
                            && AppState.userInfo.get("token").length() != 0) {
                        intent = new Intent(context, GotoRechargeActivity.class);
                        // Passes payType as it stands, so the recharge screen gets "" when it has
                        // not been assigned.
                        intent.putExtra("pay_type", payType);
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.setClass(context,LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 17:
                    // 充值记录
                    ViewAnimator.animateClick(rechargeRecordText, 0.85F);
                    if (AppState.userInfo != null
                            && AppState.userInfo.get("token") != null
                            && AppState.userInfo.get("token").length() != 0) {
                        // Recharge records and the following records list require sign-in, and
                        // their login Intents carry no "from" extra.
                        intent = new Intent(context, IRechargeRecordListActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.setClass(context,LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 18:
                    // 我的夺宝记录
                    ViewAnimator.animateClick(indianaRecordsText, 0.95F);
                    if (AppState.userInfo != null
                            && AppState.userInfo.get("token") != null
                            && AppState.userInfo.get("token").length() != 0) {
                        intent = new Intent(context, IndianaRecordsListActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.setClass(context,LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 19:
                    // 万能帮服务
                    ViewAnimator.animateClick(universalServiceText, 0.95F);
                    // Opens the service list for any user; there is no sign-in check.
                    intent = new Intent(context, UniversalServiceListActivtiy.class);
                    startActivity(intent);
                    break;
            }
        }

    }

}
