// Stand-in for the app's own server (ServerConfig.baseUrl, "mob.appserver.example"): a small HTTP
// server on 127.0.0.1 answering every request the app sends from the data in appserver.json
// (stubs/appserver/ in the project folder). Orders, positions, registrations and messages the
// app posts are kept in memory for as long as the JVM runs.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class AppServer {
	public static final String DATA_FILE = "stubs/appserver/appserver.json";

	interface Route {
		Object answer(JSONObject request) throws Exception;
	}

	private static String baseUrl;
	static JSONObject data;
	/** What the app posted, by kind: "registration", "message", "push", "unpush", "location". */
	public static final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();
	/** Order number -> payment status (200 unpaid, 210/220 paid). */
	public static final Map<String, Integer> orders = new LinkedHashMap<>();
	/** Device id -> last posted position. */
	static final Map<String, JSONObject> positions = new LinkedHashMap<>();
	static final Map<String, Route> routes = new LinkedHashMap<>();

	static {
		routes.put("/config", r -> data.getJSONObject("config"));
		routes.put("/layout", r -> new JSONObject().put("items", subtree(r.optLong("id"), r.optInt("level", 1))));
		routes.put("/items", AppServer::items);
		routes.put("/search", AppServer::search);
		routes.put("/goods", AppServer::goods);
		routes.put("/order/status", AppServer::orderStatus);
		routes.put("/location", AppServer::location);
		routes.put("/send", r -> record(r.optInt("kind") == 2 ? "registration" : "message", r));
		routes.put("/push/register", r -> record("push", r));
		routes.put("/push/unregister", r -> record("unpush", r));
		routes.put("/following", r -> new JSONObject().put("following", data.getJSONArray("following")));
		routes.put("/nearby", AppServer::nearby);
	}

	/** Starts the server once per JVM (class loader) and gives its base URL. */
	public static synchronized String start() {
		if (baseUrl != null)
			return baseUrl;
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
			JSONArray seeded = data.getJSONArray("orders");
			for (int i = 0; i < seeded.length(); i++)
				orders.put(seeded.getJSONObject(i).getString("orderNumber"), seeded.getJSONObject(i).getInt("paymentStatus"));
			JSONArray seen = data.getJSONArray("positions");
			for (int i = 0; i < seen.length(); i++)
				positions.put(seen.getJSONObject(i).getString("deviceId"), seen.getJSONObject(i));
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", AppServer::handle);
			server.start();
			baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
			return baseUrl;
		} catch (Exception e) {
			throw new IllegalStateException("app server did not start", e);
		}
	}

	private static void handle(HttpExchange exchange) {
		int status = 200;
		String reply;
		try {
			String path = exchange.getRequestURI().getPath();
			Route route = routes.get(path);
			if (path.startsWith("/images/")) {
				image(exchange, path);
				return;
			} else if (route == null) {
				status = 404;
				reply = "{\"error\":\"no such path\"}";
			} else {
				Object answer;
				synchronized (AppServer.class) {
					answer = route.answer(request(exchange));
				}
				reply = answer.toString();
			}
		} catch (Exception e) {
			status = 400;
			reply = JSONObject.quote(String.valueOf(e));
		}
		try {
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception ignored) {
		}
	}

	/** A 64 x 32 PNG of one colour taken from the image's path, so each image looks different. */
	static void image(HttpExchange exchange, String path) throws Exception {
		BufferedImage picture = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		Graphics g = picture.getGraphics();
		g.setColor(new Color(path.hashCode() & 0xffffff));
		g.fillRect(0, 0, 64, 32);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		OutputStream out = exchange.getResponseBody();
		out.write(png.toByteArray());
		out.close();
	}

	/** The JSON body (empty when none), plus the query's parameters. */
	static JSONObject request(HttpExchange exchange) throws Exception {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;)
			buffer.write(chunk, 0, n);
		String body = buffer.toString("UTF-8").trim();
		JSONObject json = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				json.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		return json;
	}

	static List<JSONObject> children(long parentId) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		JSONArray items = data.getJSONArray("items");
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).optLong("parentId") == parentId)
				list.add(items.getJSONObject(i));
		return list;
	}

	/** The items under parentId down to depth levels (depth 0: all of them). */
	static JSONArray subtree(long parentId, int depth) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject child : children(parentId)) {
			out.put(child);
			if (depth != 1) {
				JSONArray below = subtree(child.getLong("id"), depth - 1);
				for (int i = 0; i < below.length(); i++)
					out.put(below.get(i));
			}
		}
		return out;
	}

	/** Page "level" (from 1) of the children of "id", each with its whole subtree. */
	static Object items(JSONObject r) throws Exception {
		int size = data.getInt("pageSize"), page = Math.max(1, r.optInt("level", 1));
		List<JSONObject> children = children(r.optLong("id"));
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(children.size(), page * size); i++) {
			out.put(children.get(i));
			JSONArray below = subtree(children.get(i).getLong("id"), 0);
			for (int j = 0; j < below.length(); j++)
				out.put(below.get(j));
		}
		return new JSONObject().put("items", out).put("page", page).put("more", children.size() > page * size);
	}

	/** Items whose title or subtitle holds "keyword" (under "id" when given). */
	static Object search(JSONObject r) throws Exception {
		String keyword = r.optString("keyword", "");
		JSONArray items = data.getJSONArray("items"), out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			boolean under = !r.has("id") || item.optLong("parentId") == r.optLong("id");
			if (under && (item.optString("title").contains(keyword) || item.optString("subtitle").contains(keyword)))
				out.put(item);
		}
		return new JSONObject().put("items", out);
	}

	/**
	 * Goods whose name, category or description holds every ";"-separated term of "category"
	 * ("205/55R16;轮胎"), newest first: index (from 1) below "lastIndex" (-1: from the newest), at
	 * most "size". The app asks for the next page with the smallest index it holds.
	 */
	static Object goods(JSONObject r) throws Exception {
		String[] terms = r.optString("category", "").split(";");
		int lastIndex = r.optInt("lastIndex", -1), size = r.optInt("size", data.getInt("pageSize"));
		JSONArray goods = data.getJSONArray("goods"), out = new JSONArray();
		for (int i = (lastIndex > 0 ? lastIndex - 1 : goods.length()) - 1; i >= 0 && out.length() < size; i--) {
			JSONObject g = goods.getJSONObject(i);
			String text = g.optString("name") + " " + g.optString("category") + " " + g.optString("description");
			boolean all = true;
			for (String term : terms)
				all &= text.contains(term.trim());
			if (all)
				out.put(new JSONObject(g.toString()).put("index", i + 1));
		}
		return new JSONObject().put("goods", out);
	}

	/** The payment status of the order number in "data". */
	static Object orderStatus(JSONObject r) throws Exception {
		String number = r.optString("data", r.optString("orderNumber"));
		Integer status = orders.get(number);
		if (status == null)
			return new JSONObject().put("error", "unknown order").put("orderNumber", number);
		return new JSONObject().put("orderNumber", number).put("paymentStatus", status.intValue());
	}

	/** Stores the device's position and answers every stored one. */
	static Object location(JSONObject r) throws Exception {
		String device = r.optString("deviceId", "");
		positions.put(device, new JSONObject().put("deviceId", device).put("latitude", r.optString("latitude")).put("longitude", r.optString("longitude")));
		record("location", r);
		return new JSONObject().put("positions", new JSONArray(positions.values()));
	}

	static Object record(String kind, JSONObject r) throws Exception {
		received.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>()).add(r);
		return new JSONObject().put("ok", true).put("count", received.get(kind).size());
	}

	/** Places within nearbyRadius metres of the posted position, nearest first, with distance. */
	static Object nearby(JSONObject r) throws Exception {
		double lat = r.getDouble("latitude"), lon = r.getDouble("longitude");
		JSONArray places = data.getJSONArray("nearby");
		List<JSONObject> found = new ArrayList<>();
		for (int i = 0; i < places.length(); i++) {
			JSONObject p = places.getJSONObject(i);
			double d = distance(lat, lon, p.getDouble("latitude"), p.getDouble("longitude"));
			if (d <= data.getDouble("nearbyRadius"))
				found.add(new JSONObject(p.toString()).put("distance", Math.round(d)));
		}
		found.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
		return new JSONObject().put("nearby", new JSONArray(found));
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
