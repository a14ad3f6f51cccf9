package stubs;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer): the personal centre's requests. QMJF answers the
 * points of the user with the given cid, MONEY the signed-in user's balance and pay type, and
 * ORDERSTATUS counts the user's stored orders by state: "unpaid" as unpay, "paid" as wait (for
 * delivery), "shipped" as road.
 */
class CenterRequests {

	static void register(StubServer server) {
		server.on("QMJF", param -> {
			Map<String, Object> user = "".equals(param.get("cid")) ? null : server.find("users", "cid", param.get("cid"));
			if (user == null) {
				return StubServer.fail("");
			}
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("qmjifen", user.get("qmjifen"));
			return StubServer.ok(result);
		});
		server.on("MONEY", param -> {
			Map<String, Object> user = server.user(param);
			if (user == null) {
				return StubServer.fail("");
			}
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("total", user.get("money"));
			result.put("paytype", user.get("paytype"));
			return StubServer.ok(result);
		});
		server.on("ORDERSTATUS", param -> {
			Map<String, Object> user = server.user(param);
			if (user == null) {
				return StubServer.fail("");
			}
			int unpay = 0, wait = 0, road = 0;
			for (Map<String, Object> order : server.table("orders")) {
				if (user.get("phone").equals(order.get("user"))) {
					Object state = order.get("state");
					if ("unpaid".equals(state)) {
						unpay++;
					} else if ("paid".equals(state)) {
						wait++;
					} else if ("shipped".equals(state)) {
						road++;
					}
				}
			}
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("unpay", unpay);
			result.put("wait", wait);
			result.put("road", road);
			return StubServer.ok(result);
		});
	}
}
