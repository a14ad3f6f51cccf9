package stubs;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer): the main screen's requests, from the stored mall
 * (by "mid"). MALLSERVICE answers the mall's contact (phone, address) and pages (news, movie),
 * LOGO its logo, WX its orders ("nothing" for a mall that has none stored), and LOCATION
 * the longitude and latitude of a stored place (by its name, sent as "string").
 */
class MainRequests {

	static void register(StubServer server) {
		server.on("MALLSERVICE", param -> {
			Map<String, Object> mall = server.find("mall", "mid", param.get("mid"));
			if (mall == null) {
				return StubServer.fail("");
			}
			Map<String, Object> contact = new LinkedHashMap<>();
			contact.put("phone", mall.get("phone"));
			contact.put("address", mall.get("address"));
			Map<String, Object> urls = new LinkedHashMap<>();
			urls.put("news", server.baseUrl() + mall.get("news"));
			urls.put("movie", server.baseUrl() + mall.get("movie"));
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("contact", contact);
			result.put("urls", urls);
			return StubServer.ok(result);
		});
		server.on("LOGO", param -> {
			Map<String, Object> mall = server.find("mall", "mid", param.get("mid"));
			if (mall == null) {
				return StubServer.fail("");
			}
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("logo", server.absolute(mall.get("logo")));
			return StubServer.ok(result);
		});
		server.on("WX", param -> {
			Map<String, Object> mall = server.find("mall", "mid", param.get("mid"));
			return mall == null || mall.get("wx") == null ? StubServer.fail("") : StubServer.ok(mall.get("wx"));
		});
		server.on("LOCATION", param -> {
			Map<String, Object> place = server.find("places", "name", param.get("string"));
			if (place == null) {
				return StubServer.fail("");
			}
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("longitude", place.get("longitude"));
			result.put("latitude", place.get("latitude"));
			return StubServer.ok(result);
		});
	}
}
