package stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer), standing in for the panic-buying page's requests.
 * ADURL answers the mall's play-introduction link (table "panic_intro") and the ads (table
 * "panic_ads", picture and link); ONELIST the panic-buying goods (table "panic", the ones
 * CHECHORDER and ADDORDER work on: bid, name, picture, price and remaining count); TOPNEW the
 * headlines, the titles of the stored news; HINT whether a hint waits for the token's user (table
 * "hints", by the user's phone): the first HINT answers it and takes it away, later ones answer
 * 1001.
 */
class PanicRequests {

	static void register(StubServer server) {
		server.on("ADURL", param -> {
			Map<String, Object> intro = server.find("panic_intro", "mid", param.get("mid"));
			List<Map<String, Object>> ads = new ArrayList<>();
			for (Map<String, Object> ad : server.table("panic_ads")) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("picture", server.absolute(ad.get("picture")));
				item.put("link", server.absolute(ad.get("link")));
				ads.add(item);
			}
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("url", intro == null ? "" : server.absolute(intro.get("url")));
			result.put("ad", ads);
			return StubServer.ok(result);
		});
		server.on("ONELIST", param -> StubServer.ok(server.pictures(server.table("panic"), "picture")));
		server.on("TOPNEW", param -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> news : server.table("news")) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("id", news.get("id"));
				item.put("title", news.get("title"));
				list.add(item);
			}
			return list.isEmpty() ? StubServer.fail("") : StubServer.ok(list);
		});
		server.on("HINT", param -> {
			Map<String, Object> user = server.user(param);
			Map<String, Object> hint = user == null ? null : server.find("hints", "user", user.get("phone"));
			if (hint == null) {
				return StubServer.fail("");
			}
			server.table("hints").remove(hint);
			return StubServer.ok(hint);
		});
	}
}
