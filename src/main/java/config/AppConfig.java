package config;

/**
 * Fixed values of this app, and the store being shown.
 */
public class AppConfig {

	/** The mall id, sent as "mid" with every request. */
	public static String merchantId = "55535";

	/** The store being shown; set before HomeStoreActivity opens. */
	public static String storeId = "";

	/** Sent as "p", the page asked for. */
	public static int pageSize = 1;

	public static int versionCode = 1;
}
