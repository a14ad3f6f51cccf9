/*
 * Runs the store screen: three fragments (store home, new products, messages) in a ViewPager under
 * three text tabs. Tab clicks move the pager and each page change recolours the tabs through
 * updateTabSelection, so tab indices must follow the fragment order from initPager. Fragment
 * actions arrive through three listener methods; index 0 finishes this screen in each, and
 * onItemSelected and onMessageAction pass 1 to 4 to navigateToPage. onCreate clears the goods and
 * product caches in AppState before building the pages.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.mx.store55535.R;

import config.AppState;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class HomeStoreActivity extends FragmentActivity implements
		OnClickListener, StoreHomeFragment.HeaderItemListener,
		StoreNewProductFragment.StoreNewProductFragmentListener,
		StoreMessageFragment.StoreMessageFragmentListener {

	// ============================================================
	// tab 页面列表
	private List<Fragment> pageFragments;

	// tab页面切换组件
	private ViewPager pager;

	// tab切换标题对象
	private TextView storeHomeTab;
	private TextView newProductTab;
	private TextView messageTab;

	// 页面对象
	private StoreHomeFragment storeHomeFragment;
	private StoreNewProductFragment newProductFragment;
	private StoreMessageFragment messageFragment;

	/**
	 * 更新被选中的页面Tab
	 * 
	 * @param cursor
	 */
	private void updateTabSelection(int cursor) {

		storeHomeTab.setTextColor(getResources().getColor(R.color.font_color));

		newProductTab.setTextColor(getResources().getColor(R.color.font_color));

		messageTab.setTextColor(getResources().getColor(R.color.font_color));

		switch (cursor) {
		case 0: {

			storeHomeTab.setTextColor(-10037794);

			Log.i("resultString", "position== " + cursor);

			break;
		}
		case 1: {

			newProductTab.setTextColor(-10037794);
			break;
		}
		case 2: {

			messageTab.setTextColor(-10037794);

			Log.i("resultString", "position== " + cursor);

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
		setContentView(R.layout.home_store);

		// Cleared so the store pages start without goods or product data cached in AppState.
		AppState.goodsList = null;
		AppState.storeProductCache = null;

		initTabs();
		initPager();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Store home starts selected, matching the pager's first page; each tab's listener holds its
	 * page index.
	 */
	private void initTabs() {

		pager = (ViewPager) findViewById(R.id.store_pager);

		storeHomeTab = (TextView) findViewById(R.id.store_title);
		newProductTab = (TextView) findViewById(R.id.store_title2);
		messageTab = (TextView) findViewById(R.id.store_title3);

		storeHomeTab.setTextColor(-10037794);

		storeHomeTab.setFocusable(true);

		storeHomeTab.setOnClickListener(new StoreTabClickListener(0));
		newProductTab.setOnClickListener(new StoreTabClickListener(1));
		messageTab.setOnClickListener(new StoreTabClickListener(2));
	}

	private class StoreTabClickListener implements OnClickListener {

		private int tabIndex = 0;

		public StoreTabClickListener(int position) {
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

		// Each fragment gets this activity as listener, so its actions come back to
		// onItemSelected, onNewProductAction or onMessageAction.
		storeHomeFragment = new StoreHomeFragment();
		newProductFragment = new StoreNewProductFragment();
		messageFragment = new StoreMessageFragment();

		storeHomeFragment.setHeaderListener(this);
		newProductFragment.setListener(this);
		messageFragment.setListener(this);

		pageFragments = new ArrayList<Fragment>();
		pageFragments.add(storeHomeFragment);
		pageFragments.add(newProductFragment);
		pageFragments.add(messageFragment);

		pager.setAdapter(new StorePagerAdapter(getSupportFragmentManager(),
				pageFragments));
		// A limit of 2 with three pages keeps every page alive off screen.
		pager.setOffscreenPageLimit(2);
		pager.setCurrentItem(0, true);

		pager.setOnPageChangeListener(new StorePageChangeListener());
	}

	@Override
	public void onItemSelected(int index) {
		// Index 0 closes the store screen; 1 to 4 go through navigateToPage, and other values do
		// nothing.
		switch (index) {
		case 0: {
			finish();

			break;
		}
		case 1: {

			navigateToPage(1);
			break;
		}
		case 2: {

			navigateToPage(2);

			break;
		}
		case 3: {

			navigateToPage(3);

			break;
		}
		case 4: {

			navigateToPage(4);

			break;
		}
		default:
			break;
		}

	}

	/**
	 * Only index 1 is a pager page (new products); it also recolours the tabs directly, since no
	 * page event fires when the pager is already there. Indices 2 and 3 both open
	 * ProductListActivity, told apart only by the FROM_LAY extra, and 4 opens MessageBoxActivity,
	 * with this screen left underneath. Other values do nothing.
	 */
	public void navigateToPage(int index) {
		switch (index) {
		case 1: {
			pager.setCurrentItem(1);
			updateTabSelection(1);

			break;
		}
		case 2: {

			Intent newProIntent = new Intent();
			newProIntent.setClass(HomeStoreActivity.this,
					ProductListActivity.class);
			newProIntent.putExtra("FROM_LAY", "store_new_product");
			startActivity(newProIntent);

			break;
		}
		case 3: {

			Intent proIntent = new Intent();
			proIntent.setClass(HomeStoreActivity.this,
					ProductListActivity.class);
			proIntent.putExtra("FROM_LAY", "store_discount_product");
			startActivity(proIntent);

			break;
		}
		case 4: {

			Intent messIntent = new Intent();
			messIntent.setClass(HomeStoreActivity.this,
					MessageBoxActivity.class);
			messIntent.putExtra("FROM_LAY", "store_message");
			startActivity(messIntent);

			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onNewProductAction(int index) {
		switch (index) {
		case 0: {
			finish();

			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onMessageAction(int index) {
		// Same mapping as onItemSelected, so both listeners lead to the same pages and activities.
		switch (index) {
		case 0: {

			finish();

			break;
		}
		case 1: {

			navigateToPage(1);

			break;
		}
		case 2: {

			navigateToPage(2);

			break;
		}
		case 3: {

			navigateToPage(3);

			break;
		}
		case 4: {

			navigateToPage(4);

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
	public class StorePagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> pages;

		public StorePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public StorePagerAdapter(FragmentManager fm, List<Fragment> pages) {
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
			return null;
		}

	}

	/**
	 * Keeps the tab colours in step with both swipes and setCurrentItem calls.
	 */
	public class StorePageChangeListener implements ViewPager.OnPageChangeListener {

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		pager.getAdapter().notifyDataSetChanged();

	}

}
