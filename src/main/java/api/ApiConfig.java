package api;

/**
 * Server addresses. Both are settings: the system properties "api.url" and "api.baseUrl", or set
 * directly before the first request.
 */
public class ApiConfig {

	/** The JSON API that every request task posts to. */
	public static String url = System.getProperty("api.url", "http://localhost:8080/api");

	/** Root of the goods web pages. */
	public static String baseUrl = System.getProperty("api.baseUrl", "http://localhost:8080");
}
