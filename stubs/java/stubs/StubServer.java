package stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's JSON API server, which can't be had. It answers the app's
 * {"request":NAME,"param":{...}} posts with {"code":N,"result":...} (1000 success, 1001 nothing or
 * failed) on a free port of 127.0.0.1, and keeps the mall, shops, goods, news, users, orders,
 * favourites and addresses in memory, seeded from stubs/seed.json. Each group of requests is
 * handled by its own class (NewsRequests, OrderRequests, ...), which does the real work on the
 * stored data. Pictures are answered as full addresses on this server; a GET for a picture path
 * (.png or .jpg) answers a small solid PNG, its colour taken from the path, and other GET requests a
 * small page, for the web views.
 */
public class StubServer {

	/** One request's work: takes "param", returns the reply. */
	public interface Handler {
		Reply handle(Map<String, Object> param);
	}

	/** A reply: code and result. */
	public static class Reply {
		final int code;
		final Object result;

		Reply(int code, Object result) {
			this.code = code;
			this.result = result;
		}
	}

	public static Reply ok(Object result) {
		return new Reply(1000, result);
	}

	public static Reply fail(Object result) {
		return new Reply(1001, result);
	}

	private static final Gson GSON = new Gson();

	/** The stored data: table name to rows. */
	public final Map<String, List<Map<String, Object>>> tables;

	private final Map<String, Handler> handlers = new HashMap<>();

	private final HttpServer http;

	private StubServer() throws Exception {
		String seed = new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), StandardCharsets.UTF_8);
		tables = GSON.fromJson(seed, new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() {
		}.getType());
		NewsRequests.register(this);
		OrderRequests.register(this);
		StoreRequests.register(this);
		CenterRequests.register(this);
		MallRequests.register(this);
		PanicRequests.register(this);
		MainRequests.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			byte[] body;
			if ("POST".equals(exchange.getRequestMethod())) {
				body = GSON.toJson(answer(read(exchange.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			} else if (exchange.getRequestURI().getPath().matches(".*\\.(png|jpg)")) {
				body = picture(exchange.getRequestURI().getPath());
				exchange.getResponseHeaders().set("Content-Type", "image/png");
			} else {
				body = ("<html><body>" + exchange.getRequestURI() + "</body></html>").getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			}
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
	}

	public static StubServer start() {
		try {
			return new StubServer();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		http.stop(0);
	}

	/** The address of the JSON API. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
	}

	/** The root of the web pages. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** A stored path as an address on this server; an empty one stays empty. */
	public String absolute(Object path) {
		return path == null || "".equals(path) ? "" : baseUrl() + path;
	}

	/** A copy of the row whose picture fields (a path or a list of paths) are addresses on this server. */
	public Map<String, Object> pictures(Map<String, Object> row, String... fields) {
		Map<String, Object> copy = new LinkedHashMap<>(row);
		for (String field : fields) {
			Object value = row.get(field);
			if (value instanceof List) {
				List<Object> paths = new ArrayList<>();
				for (Object path : (List<?>) value) {
					paths.add(absolute(path));
				}
				copy.put(field, paths);
			} else if (value != null) {
				copy.put(field, absolute(value));
			}
		}
		return copy;
	}

	/** The rows, each as pictures(row, fields). */
	public List<Map<String, Object>> pictures(List<Map<String, Object>> rows, String... fields) {
		List<Map<String, Object>> copies = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			copies.add(pictures(row, fields));
		}
		return copies;
	}

	/** A small PNG of one colour, taken from the path. */
	private static byte[] picture(String path) throws java.io.IOException {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, new Color(path.hashCode() & 0xffffff).getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	void on(String request, Handler handler) {
		handlers.put(request, handler);
	}

	/** The rows of a table. */
	public List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The first row of the table whose field equals the value, or null. */
	public Map<String, Object> find(String table, String field, Object value) {
		for (Map<String, Object> row : table(table)) {
			if (value != null && String.valueOf(value).equals(String.valueOf(row.get(field)))) {
				return row;
			}
		}
		return null;
	}

	/** The signed-in user whose token is in param, or null. */
	public Map<String, Object> user(Map<String, Object> param) {
		Object token = param.get("token");
		return token == null || "".equals(token) ? null : find("users", "token", token);
	}

	/** The rows from..to of a page p (counted from 1) of size rows. */
	public static <T> List<T> page(List<T> rows, Object p, int size) {
		int page = p == null || "".equals(String.valueOf(p)) ? 1 : (int) Double.parseDouble(String.valueOf(p));
		int from = Math.max(0, (page - 1) * size);
		return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
	}

	private synchronized Map<String, Object> answer(String json) {
		Map<String, Object> reply = new LinkedHashMap<>();
		Reply r;
		try {
			Map<String, Object> request = GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
			}.getType());
			Handler handler = handlers.get(String.valueOf(request.get("request")));
			Object param = request.get("param");
			r = handler == null ? fail("") : handler.handle(param instanceof Map ? (Map<String, Object>) param : new HashMap<>());
		} catch (RuntimeException e) {
			e.printStackTrace();
			r = fail("");
		}
		reply.put("code", r.code);
		reply.put("result", r.result);
		return reply;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
