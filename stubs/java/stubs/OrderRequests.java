package stubs;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer): stands in for the confirm-order requests.
 * CHECHORDER shows a panic-buying goods (table "panic", keyed by bid) with the user's gold
 * balance ("money") and the pay choices (table "paytypes"); ADDORDER takes the count off the
 * goods' remaining stock and makes an "unpaid" order (table "orders", "user" is the owner's
 * phone); PAYBYM pays it from the user's money, making it "paid"; ALIPAY stands in for the payment
 * service, which can't be had: no payment is made, so it answers unpaid. CHECKADDRESS shows the
 * goods with the user's address (table "addresses") and latest order of it; ADDADDRESS sends that
 * order to the chosen address.
 */
class OrderRequests {

	static void register(StubServer server) {
		server.on("CHECHORDER", param -> {
			Map<String, Object> user = server.user(param);
			Map<String, Object> goods = server.find("panic", "bid", param.get("bid"));
			if (user == null || goods == null) {
				return StubServer.fail("");
			}
			Map<String, Object> result = server.pictures(goods, "picture");
			result.put("money", user.get("money"));
			result.put("pays", server.table("paytypes"));
			return StubServer.ok(result);
		});
		server.on("ADDORDER", param -> {
			Map<String, Object> user = server.user(param);
			Map<String, Object> goods = server.find("panic", "bid", param.get("bid"));
			double count = number(param.get("count"));
			if (user == null || goods == null || count < 1 || count > number(goods.get("remain"))) {
				return StubServer.fail("");
			}
			goods.put("remain", number(goods.get("remain")) - count);
			String n = String.valueOf(server.table("orders").size() + 1);
			Map<String, Object> order = new LinkedHashMap<>();
			order.put("oid", "o" + n);
			order.put("ordercode", "PB" + n);
			order.put("user", user.get("phone"));
			order.put("bid", goods.get("bid"));
			order.put("count", count);
			order.put("total", count * number(goods.get("price")));
			order.put("paytype", param.get("paytype"));
			order.put("state", "unpaid");
			server.table("orders").add(order);
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("oid", order.get("oid"));
			result.put("ordercode", order.get("ordercode"));
			return StubServer.ok(result);
		});
		server.on("PAYBYM", param -> {
			Map<String, Object> user = server.user(param);
			Map<String, Object> order = server.find("orders", "ordercode", param.get("ordercode"));
			if (user == null || order == null || !user.get("phone").equals(order.get("user"))
					|| !"unpaid".equals(order.get("state"))
					|| number(user.get("money")) < number(order.get("total"))) {
				return StubServer.fail("");
			}
			user.put("money", number(user.get("money")) - number(order.get("total")));
			order.put("state", "paid");
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("ordercode", order.get("ordercode"));
			result.put("money", user.get("money"));
			return StubServer.ok(result);
		});
		server.on("ALIPAY", param -> {
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("ordercode", param.get("ordercode"));
			result.put("state", "unpaid");
			return StubServer.fail(result);
		});
		server.on("CHECKADDRESS", param -> {
			Map<String, Object> user = server.user(param);
			Map<String, Object> goods = server.find("panic", "bid", param.get("bid"));
			if (user == null || goods == null) {
				return StubServer.fail("");
			}
			Map<String, Object> result = server.pictures(goods, "picture");
			for (Map<String, Object> order : server.table("orders")) {
				if (user.get("phone").equals(order.get("user")) && goods.get("bid").equals(order.get("bid"))) {
					result.put("id", order.get("oid"));
				}
			}
			Map<String, Object> address = server.find("addresses", "user", user.get("phone"));
			if (address != null) {
				result.put("address", address);
			}
			return StubServer.ok(result);
		});
		server.on("ADDADDRESS", param -> {
			Map<String, Object> user = server.user(param);
			Map<String, Object> order = server.find("orders", "oid", param.get("id"));
			Map<String, Object> address = server.find("addresses", "aid", param.get("aid"));
			if (user == null || order == null || address == null || !user.get("phone").equals(order.get("user"))
					|| !user.get("phone").equals(address.get("user"))) {
				return StubServer.fail("");
			}
			order.put("aid", address.get("aid"));
			order.put("description", param.get("description"));
			return StubServer.ok(order);
		});
	}

	private static double number(Object value) {
		return Double.parseDouble(String.valueOf(value));
	}
}
