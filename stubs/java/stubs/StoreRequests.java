package stubs;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer), for the store page and the goods details:
 * the store's card, weekly picks, categories, goods pages and event, favourites, opening hours,
 * goods details, whether a store is in the mall, and the cart.
 */
class StoreRequests {

	/** Goods per NEWGOOD page. */
	static final int PAGE = 3;

	static void register(StubServer server) {
		server.on("STOREINFO", param -> {
			Map<String, Object> shop = server.find("shops", "uid", param.get("uid"));
			if (shop == null) {
				return StubServer.fail("");
			}
			List<Map<String, Object>> goods = goodsOf(server, param.get("uid"));
			int newIn = 0, discount = 0;
			for (Map<String, Object> g : goods) {
				newIn += "Y".equals(g.get("new")) ? 1 : 0;
				discount += Double.parseDouble(String.valueOf(g.get("dprice"))) != 0 ? 1 : 0;
			}
			Map<String, Object> info = new LinkedHashMap<>();
			info.put("pic", server.absolute(shop.get("logo")));
			info.put("app_name", shop.get("name"));
			info.put("brand", server.absolute(shop.get("brand")));
			info.put("fans", String.valueOf(fans(server, shop.get("uid"))));
			info.put("goods", String.valueOf(goods.size()));
			info.put("newIn", String.valueOf(newIn));
			info.put("discount", String.valueOf(discount));
			info.put("news", shop.get("news"));
			info.put("collect", favourite(server, server.user(param), "2", param.get("uid")) != null ? "Y" : "N");
			return StubServer.ok(info);
		});
		server.on("WEEK", param -> {
			List<Map<String, Object>> week = new ArrayList<>();
			for (Map<String, Object> g : goodsOf(server, param.get("uid"))) {
				if ("Y".equals(g.get("week")) && week.size() < 3) {
					week.add(g);
				}
			}
			return StubServer.ok(server.pictures(week, "picture", "pics"));
		});
		server.on("STORETYPE", param -> StubServer.ok(server.pictures(rowsOf(server, "categories", param.get("uid")), "picture")));
		server.on("STOREEVENT", param -> {
			List<Map<String, Object>> events = rowsOf(server, "events", param.get("uid"));
			return events.isEmpty() ? StubServer.fail("") : StubServer.ok(server.pictures(events.get(0), "pic"));
		});
		server.on("NEWGOOD", param -> {
			// "id" is how many goods the app holds already: the page starts after them.
			List<Map<String, Object>> goods = goodsOf(server, param.get("uid"));
			int from = (int) Double.parseDouble(String.valueOf(param.get("id")));
			List<Map<String, Object>> page = goods.subList(Math.min(from, goods.size()), Math.min(from + PAGE, goods.size()));
			return page.isEmpty() ? StubServer.fail("") : StubServer.ok(server.pictures(page, "picture", "pics"));
		});
		server.on("AFAV", param -> {
			Map<String, Object> user = server.user(param);
			if (user == null || favourite(server, user, param.get("type"), param.get("oid")) != null) {
				return StubServer.fail("");
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("phone", user.get("phone"));
			row.put("type", param.get("type"));
			row.put("oid", param.get("oid"));
			row.put("pid", param.get("pid") == null ? "" : param.get("pid"));
			server.table("favourites").add(row);
			return StubServer.ok("");
		});
		server.on("FAVDEL", param -> {
			Map<String, Object> row = favourite(server, server.user(param), param.get("type"), param.get("oid"));
			return row != null && server.table("favourites").remove(row) ? StubServer.ok("") : StubServer.fail("");
		});
		server.on("BUSINESS", param -> {
			Map<String, Object> shop = server.find("shops", "uid", param.get("uid"));
			if (shop == null) {
				return StubServer.fail("");
			}
			String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
			// a shop with no hours stored is open all day
			Object from = shop.getOrDefault("open", "00:00"), to = shop.getOrDefault("close", "24:00");
			boolean open = now.compareTo(String.valueOf(from)) >= 0 && now.compareTo(String.valueOf(to)) < 0;
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("closed", open ? "N" : "Y");
			result.put("hours", from + "-" + to);
			return StubServer.ok(result);
		});
		server.on("GINFO", param -> {
			Map<String, Object> goods = server.find("goods", "id", param.get("gid"));
			if (goods == null) {
				return StubServer.fail("");
			}
			Map<String, Object> info = server.pictures(goods, "picture", "pics");
			Map<String, Object> shop = server.find("shops", "uid", goods.get("uid"));
			info.put("shop_name", shop.get("name"));
			info.put("logo", server.absolute(shop.get("logo")));
			info.put("phone", shop.get("phone"));
			info.put("address", shop.get("address"));
			long start = (long) Double.parseDouble(String.valueOf(goods.getOrDefault("start", 0)));
			info.put("remain", String.valueOf(Math.max(0, start - System.currentTimeMillis() / 1000)));
			Map<String, Object> attribute = attribute(goods, param.get("pid"));
			if (attribute != null) {
				info.put("price", attribute.get("price"));
				info.put("amount", attribute.get("amount"));
			}
			return StubServer.ok(info);
		});
		server.on("SHOPINMALL", param -> {
			Map<String, Object> shop = server.find("shops", "uid", param.get("sid"));
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("inmall", shop != null && String.valueOf(param.get("mid")).equals(shop.get("mid")) ? "Y" : "N");
			return StubServer.ok(result);
		});
		server.on("ADDCAR", param -> {
			Map<String, Object> user = server.user(param);
			Map<String, Object> goods = server.find("goods", "id", param.get("gid"));
			if (user == null || goods == null) {
				return StubServer.fail("");
			}
			Map<String, Object> attribute = attribute(goods, param.get("pid"));
			if (Double.parseDouble(String.valueOf((attribute != null ? attribute : goods).get("amount"))) <= 0) {
				return StubServer.fail("");
			}
			for (Map<String, Object> row : server.table("cart")) {
				if (row.get("phone").equals(user.get("phone")) && row.get("gid").equals(param.get("gid"))
						&& String.valueOf(row.get("pid")).equals(String.valueOf(param.get("pid")))) {
					row.put("count", (Double) row.get("count") + 1);
					return StubServer.ok(row.get("count"));
				}
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("phone", user.get("phone"));
			row.put("gid", param.get("gid"));
			row.put("pid", param.get("pid"));
			row.put("count", 1.0);
			server.table("cart").add(row);
			return StubServer.ok(row.get("count"));
		});
	}

	static List<Map<String, Object>> goodsOf(StubServer server, Object uid) {
		return rowsOf(server, "goods", uid);
	}

	/** The rows of a table that belong to the store uid. */
	static List<Map<String, Object>> rowsOf(StubServer server, String table, Object uid) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : server.table(table)) {
			if (String.valueOf(uid).equals(row.get("uid"))) {
				rows.add(row);
			}
		}
		return rows;
	}

	static int fans(StubServer server, Object shopId) {
		int fans = 0;
		for (Map<String, Object> row : server.table("favourites")) {
			fans += "2".equals(row.get("type")) && shopId.equals(row.get("oid")) ? 1 : 0;
		}
		return fans;
	}

	/** The user's favourite of this type and object, or null. */
	static Map<String, Object> favourite(StubServer server, Map<String, Object> user, Object type, Object oid) {
		for (Map<String, Object> row : server.table("favourites")) {
			if (user != null && user.get("phone").equals(row.get("phone")) && String.valueOf(type).equals(row.get("type"))
					&& String.valueOf(oid).equals(row.get("oid"))) {
				return row;
			}
		}
		return null;
	}

	/** The goods' attribute (promotion) with this id, or null. */
	static Map<String, Object> attribute(Map<String, Object> goods, Object pid) {
		for (Object attribute : (List<?>) goods.getOrDefault("attr", List.of())) {
			if (((Map<?, ?>) attribute).get("id").equals(pid)) {
				return (Map<String, Object>) attribute;
			}
		}
		return null;
	}
}
