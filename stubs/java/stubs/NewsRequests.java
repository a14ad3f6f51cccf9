package stubs;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer), standing in for the server's news and login
 * requests: NEWLIST (a page of news), NEWINFO (an article, with whether the token's user liked
 * it), ZAN (the token's user likes a news, kept in the "likes" table) and ULOGIN (checks the phone
 * and the password, sent as the MD5 hex of the user's password, and returns the user).
 */
class NewsRequests {

	static final int PAGE_SIZE = 10;

	static void register(StubServer server) {
		server.on("NEWLIST", param -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> news : StubServer.page(server.table("news"), param.get("p"), PAGE_SIZE)) {
				list.add(summary(server, news));
			}
			return list.isEmpty() ? StubServer.fail("") : StubServer.ok(list);
		});
		server.on("NEWINFO", param -> {
			Map<String, Object> news = server.find("news", "id", param.get("id"));
			if (news == null) {
				return StubServer.fail("");
			}
			Map<String, Object> info = summary(server, news);
			info.put("content", news.get("content"));
			Map<String, Object> user = server.user(param);
			info.put("iszan", user != null && liked(server, news, user) ? "Y" : "N");
			List<Map<String, Object>> others = new ArrayList<>();
			for (Map<String, Object> other : server.table("news")) {
				if (other != news) {
					others.add(summary(server, other));
				}
			}
			info.put("list", others);
			return StubServer.ok(info);
		});
		server.on("ZAN", param -> {
			Map<String, Object> news = server.find("news", "id", param.get("id"));
			Map<String, Object> user = server.user(param);
			if (news == null || user == null) {
				return StubServer.fail("");
			}
			if (!liked(server, news, user)) {
				Map<String, Object> like = new LinkedHashMap<>();
				like.put("news", news.get("id"));
				like.put("phone", user.get("phone"));
				server.table("likes").add(like);
			}
			return StubServer.ok("");
		});
		server.on("ULOGIN", param -> {
			Map<String, Object> user = server.find("users", "phone", param.get("phone"));
			if (user == null || !md5(String.valueOf(user.get("password"))).equals(param.get("pwd"))) {
				return StubServer.fail("");
			}
			Map<String, Object> result = server.pictures(user, "logo");
			result.remove("password");
			return StubServer.ok(result);
		});
	}

	private static Map<String, Object> summary(StubServer server, Map<String, Object> news) {
		Map<String, Object> item = new LinkedHashMap<>();
		for (String key : new String[] { "id", "title", "desc" }) {
			item.put(key, news.get(key));
		}
		item.put("pic", server.absolute(news.get("pic")));
		item.put("url", server.baseUrl() + news.get("url"));
		return item;
	}

	private static boolean liked(StubServer server, Map<String, Object> news, Map<String, Object> user) {
		for (Map<String, Object> like : server.table("likes")) {
			if (news.get("id").equals(like.get("news")) && user.get("phone").equals(like.get("phone"))) {
				return true;
			}
		}
		return false;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
