package config;

import java.util.ArrayList;

import data.DataMap;

/**
 * State shared by the screens while the app runs.
 */
public class AppState {

	/** The signed-in user (token, cid, logo, ...), null when nobody is signed in. */
	public static DataMap<String, String> userInfo;

	/** The mall's contact: phone and address. */
	public static DataMap<String, String> contactInfo;

	/** Pages of the mall such as "news" and "movie". */
	public static DataMap<String, String> urls;

	public static DataMap<String, Object> mallServiceData;

	public static DataMap<String, String> selectedAddress;

	/** Goods of the store being shown. */
	public static ArrayList<DataMap<String, Object>> goodsList;

	/** Goods of the mall home. */
	public static ArrayList<DataMap<String, Object>> goodsSortList;

	public static ArrayList<DataMap<String, Object>> buyEarlyList;

	public static String integral = "";

	public static String appLogo = "";

	public static String longitude = "";

	public static String latitude = "";

	public static Object pendingData;

	public static Object shopColumnCache;

	public static Object shopCategoryCache;

	public static Object storeProductCache;

	public static Object storeCache;

	public static Object goodsCache;
}
