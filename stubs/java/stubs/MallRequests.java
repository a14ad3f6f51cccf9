package stubs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer): the mall home's requests. BANNER (the banner load
 * of SessionManager.getBannerData) and SHOPLIST, MALLTYPE answer the mall's stored banners, shops
 * and goods types; BUYEARLY the goods whose sale has not started yet, soonest first, with the
 * seconds until it starts as "time"; GOODSORT a page (4 rows) of the goods of the mall's shops,
 * nearest shop first when a position ("lng", "lat") is given, 1001 past the last page.
 */
class MallRequests {

	static final int GOODS_PAGE = 4;

	static void register(StubServer server) {
		server.on("BANNER", param -> StubServer.ok(server.pictures(ofMall(server.table("banners"), param), "pic")));
		server.on("SHOPLIST", param -> StubServer.ok(server.pictures(ofMall(server.table("shops"), param), "logo", "brand")));
		server.on("MALLTYPE", param -> StubServer.ok(server.pictures(ofMall(server.table("malltypes"), param), "img")));
		server.on("BUYEARLY", param -> {
			long now = System.currentTimeMillis() / 1000;
			List<Map<String, Object>> coming = new ArrayList<>();
			for (Map<String, Object> row : ofMall(server.table("buyearly"), param)) {
				long start = ((Number) row.get("start")).longValue();
				if (start > now) {
					Map<String, Object> goods = server.pictures(row, "pic");
					goods.put("time", start - now);
					coming.add(goods);
				}
			}
			coming.sort(Comparator.comparing(goods -> ((Number) goods.get("time")).longValue()));
			int limit = Integer.parseInt(String.valueOf(param.get("limit")));
			return StubServer.ok(coming.subList(0, Math.min(limit, coming.size())));
		});
		server.on("GOODSORT", param -> {
			List<Map<String, Object>> goods = new ArrayList<>();
			for (Map<String, Object> row : server.table("goods")) {
				Map<String, Object> shop = server.find("shops", "uid", row.get("uid"));
				if (shop != null && String.valueOf(param.get("mid")).equals(shop.get("mid"))) {
					goods.add(row);
				}
			}
			Object lngGiven = param.getOrDefault("lng", ""), latGiven = param.getOrDefault("lat", "");
			if (!"".equals(lngGiven) && !"".equals(latGiven)) {
				double lng = Double.parseDouble(String.valueOf(lngGiven)), lat = Double.parseDouble(String.valueOf(latGiven));
				goods.sort(Comparator.comparingDouble(row -> {
					Map<String, Object> shop = server.find("shops", "uid", row.get("uid"));
					return Math.hypot(Double.parseDouble(String.valueOf(shop.get("longitude"))) - lng,
							Double.parseDouble(String.valueOf(shop.get("latitude"))) - lat);
				}));
			}
			List<Map<String, Object>> page = StubServer.page(goods, param.get("p"), GOODS_PAGE);
			return page.isEmpty() ? StubServer.fail("") : StubServer.ok(server.pictures(page, "picture", "pics"));
		});
	}

	/** The rows of the mall in param ("mid"). */
	static List<Map<String, Object>> ofMall(List<Map<String, Object>> rows, Map<String, Object> param) {
		List<Map<String, Object>> mall = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			if (String.valueOf(param.get("mid")).equals(row.get("mid"))) {
				mall.add(row);
			}
		}
		return mall;
	}
}
