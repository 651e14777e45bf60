/*
 * Stand-in for the app's backend, which can't be had here: the API server
 * (…/server/web/index.php?r=api/…), the avatar upload service (/lxfsws/fsws/lxfs/upload), its file
 * host (/files/<name>), the cloud-storage bucket (PUT/GET /<key>; the bucket is in the host
 * name) and the catalogue's pictures (/seed/…, all one plain image, seed.png). A small working
 * replacement on the JDK's HTTP server, loopback only, all state in memory, catalogue from
 * seed.json beside this file. Replies are {"code":1,"msg":…,"data":…} (code 0 and
 * msg when refused); the upload reply is {"status":1,"data":{"url":"/files/<name>"}}. Lists page
 * by PAGE_SIZE: find/list and find/goodsbrand take a page number from 1, articlelist and
 * collect/list an offset. find/list sort: "0" hot (by sales), "1" new (by add_time).
 */
package com.dordevio.mojing.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class StandInServer implements HttpHandler {
	static final int PAGE_SIZE = 5;
	private static final String[][] PROFILE_KEYS = { { "nickname" }, { "icon", "photourl" },
			{ "sex" }, { "age" }, { "height", "stature", "hight" }, { "weight", "kg" },
			{ "foot", "shoeSize" }, { "signature" }, { "tags" } };

	private final HttpServer http;
	private final JsonObject seed;
	private final byte[] seedPicture;
	private final Random random = new Random();
	private int nextId = 1000;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, JsonObject> profiles = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> servicerOf = new HashMap<String, JsonObject>();
	private final Map<String, List<JsonObject>> addresses = new HashMap<String, List<JsonObject>>();
	private final Map<String, List<JsonObject>> collects = new HashMap<String, List<JsonObject>>();
	private final Map<String, List<JsonObject>> brands = new HashMap<String, List<JsonObject>>();
	private final List<JsonObject> feedback = new ArrayList<JsonObject>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private long lastRequestAt;

	/** A request the server refuses; its message goes back as msg. */
	private static final class Refusal extends RuntimeException {
		Refusal(String msg) {
			super(msg);
		}
	}

	private StandInServer(int port) throws IOException {
		File file = new File(System.getProperty("basedir", "."),
				"stubs/server/com/dordevio/mojing/server/seed.json");
		seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		seedPicture = Files.readAllBytes(new File(file.getParentFile(), "seed.png").toPath());
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
	}

	/** Starts the server on 127.0.0.1 and the given port (0: a free one). */
	public static StandInServer start(int port) throws IOException {
		StandInServer server = new StandInServer(port);
		server.http.start();
		System.out.println("[server] stand-in server at " + server.origin());
		return server;
	}

	public String origin() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	// Read access for tests.
	public synchronized JsonObject seed() {
		return seed;
	}

	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	/** Sends a code to the mobile and logs in with it, as the login screen does: {user_id, tokens}. */
	public synchronized String[] signIn(String mobile) {
		api("api/user/sendcode", params("mobile", mobile));
		JsonObject data = api("api/user/login", params("mobile", mobile, "code", codes.get(mobile)))
				.getAsJsonObject("data");
		return new String[] { data.get("user_id").getAsString(), data.get("tokens").getAsString() };
	}

	public synchronized JsonObject profile(String uid) {
		return profileOf(uid);
	}

	public synchronized List<JsonObject> addresses(String uid) {
		return listOf(addresses, uid);
	}

	public synchronized List<JsonObject> collects(String uid) {
		return listOf(collects, uid);
	}

	public synchronized List<JsonObject> brands(String uid) {
		return listOf(brands, uid);
	}

	public synchronized List<JsonObject> feedback() {
		return feedback;
	}

	/** When the last request came in (System.currentTimeMillis), 0 before any. */
	public synchronized long lastRequestAt() {
		return lastRequestAt;
	}

	/** What GET <path> serves: an upload ("files/<name>") or a stored object (its key). */
	public synchronized byte[] file(String path) {
		return files.get(path);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		lastRequestAt = System.currentTimeMillis();
		try {
			serve(exchange);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		Map<String, String> p = new LinkedHashMap<String, String>();
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		decodeForm(exchange.getRequestURI().getRawQuery(), p);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			decodeMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0], p, parts);
		} else if (!"PUT".equals(method)) {
			decodeForm(new String(body, StandardCharsets.ISO_8859_1), p);
		}
		JsonObject reply;
		if (path.endsWith("/index.php")) {
			reply = api(p.get("r"), p);
		} else if (path.endsWith("/lxfs/upload")) {
			reply = upload(p, parts);
		} else if ("PUT".equals(method)) {
			// 对象存储：桶在主机名里，路径即对象的 key
			files.put(path.substring(1), body);
			System.out.println("[server] PUT " + path + " (" + body.length + " bytes)");
			send(exchange, 200, "text/plain", new byte[0]);
			return;
		} else {
			byte[] bytes = path.startsWith("/seed/") ? seedPicture : files.get(path.substring(1));
			System.out.println("[server] GET " + path + (bytes == null ? " -> 404" : " -> " + bytes.length + " bytes"));
			send(exchange, bytes == null ? 404 : 200, "application/octet-stream",
					bytes == null ? new byte[0] : bytes);
			return;
		}
		String json = new Gson().toJson(reply);
		System.out.println("[server] " + method + " " + (p.containsKey("r") ? p.get("r") : path) + " "
				+ p + " -> " + json);
		send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject api(String route, Map<String, String> p) {
		try {
			return ok(route(String.valueOf(route), p));
		} catch (Refusal r) {
			JsonObject reply = new JsonObject();
			reply.addProperty("code", 0);
			reply.addProperty("msg", r.getMessage());
			return reply;
		}
	}

	private JsonElement route(String route, Map<String, String> p) {
		String uid;
		switch (route) {
		case "api/user/sendcode": {
			String mobile = need(p, "mobile", "请输入手机号");
			if (!mobile.matches("1\\d{10}")) {
				throw new Refusal("手机号格式不正确");
			}
			String code = String.format("%04d", random.nextInt(10000));
			codes.put(mobile, code);
			System.out.println("[server] SMS to " + mobile + ": 【魔镜】您的验证码是" + code + "，请勿泄露。");
			return null;
		}
		case "api/user/login": {
			String mobile = need(p, "mobile", "请输入手机号");
			String code = codes.get(mobile);
			if (code == null || !code.equals(p.get("code"))) {
				throw new Refusal("验证码错误");
			}
			codes.remove(mobile);
			return signInAccount("mobile:" + mobile);
		}
		case "api/user/authweixinlogin":
			need(p, "access_token", "微信授权失败");
			return signInAccount("weixin:" + need(p, "openid", "微信授权失败"));
		case "api/user/getcustominfo":
			return profileOf(user(p));
		case "api/user/settingcustominfo": {
			JsonObject profile = profileOf(user(p));
			for (String[] keys : PROFILE_KEYS) {
				for (String key : keys) {
					String value = p.get(key);
					if (value == null) {
						continue;
					}
					if (!isText(keys) && !value.matches("\\d+")) {
						throw new Refusal("资料格式不正确");
					}
					for (String alias : keys) {
						profile.addProperty(alias, value);
					}
				}
			}
			return profile;
		}
		case "api/default/defultsetting": {
			JsonObject data = new JsonObject();
			data.add("checkInvite", seed.get("checkInvite"));
			return data;
		}
		case "api/default/version": {
			JsonElement version = seed.getAsJsonObject("version").get(String.valueOf(p.get("platform")));
			if (version == null) {
				throw new Refusal("未知平台");
			}
			return version;
		}
		case "api/default/checkcode":
			if (!seed.getAsJsonArray("invitation_codes").contains(new Gson().toJsonTree(p.get("code")))) {
				throw new Refusal("邀请码无效");
			}
			return null;
		case "api/user/advice": {
			// 带 token 的须是登录用户；只带 uid 的（设置里的意见反馈）照收
			uid = p.containsKey("token") ? user(p) : p.get("uid");
			JsonObject advice = object("uid", uid, "advice", need(p, "advice", "请填写您的意见信息！"),
					"qq", p.get("qq"), "create_time", now());
			feedback.add(advice);
			return advice;
		}
		case "api/user/getservicer": {
			uid = user(p);
			if (!servicerOf.containsKey(uid)) {
				// 分给服务人数最少的客服
				JsonObject best = null;
				int fewest = Integer.MAX_VALUE;
				for (JsonElement e : seed.getAsJsonArray("servicers")) {
					int served = Collections.frequency(new ArrayList<JsonObject>(servicerOf.values()), e);
					if (served < fewest) {
						fewest = served;
						best = e.getAsJsonObject();
					}
				}
				servicerOf.put(uid, best);
			}
			JsonObject data = new JsonObject();
			data.add("kefu_id", servicerOf.get(uid).get("kefu_id"));
			data.add("kefu", servicerOf.get(uid));
			data.add("setting", seed.get("servicing"));
			return data;
		}
		case "api/user/expert":
			return seed.get("experts");
		case "api/wonderfulworld/articlelist":
			return page(asList(seed.getAsJsonArray("articles")), number(p, "page", 0));
		case "api/find/goodsclass":
			return seed.get("goods_classes");
		case "api/find/list": {
			user(p);
			List<JsonObject> goods = new ArrayList<JsonObject>();
			for (JsonObject g : asList(seed.getAsJsonArray("goods"))) {
				String classId = p.get("class_id");
				if (classId == null || classId.isEmpty() || classId.equals(g.get("class_id").getAsString())) {
					goods.add(g);
				}
			}
			final boolean byNew = "1".equals(p.get("sort")) || "new".equals(p.get("sort"));
			Collections.sort(goods, new Comparator<JsonObject>() {
				public int compare(JsonObject a, JsonObject b) {
					return byNew ? b.get("add_time").getAsString().compareTo(a.get("add_time").getAsString())
							: b.get("sales").getAsInt() - a.get("sales").getAsInt();
				}
			});
			return page(goods, (Math.max(number(p, "page", 1), 1) - 1) * PAGE_SIZE);
		}
		case "api/find/goodsbrand":
			return page(listOf(brands, user(p)), (Math.max(number(p, "page", 1), 1) - 1) * PAGE_SIZE);
		case "api/find/addbrand": {
			List<JsonObject> mine = listOf(brands, user(p));
			JsonObject brand = find(seed.getAsJsonArray("brands"), "brand_id", p.get("brand_id"), "品牌不存在");
			JsonObject entry = find(mine, "brand_id", p.get("brand_id"));
			if (entry == null) {
				entry = brand.deepCopy();
				mine.add(0, entry);
			}
			for (String key : new String[] { "minprice", "maxprice" }) {
				if (p.get(key) != null) {
					entry.addProperty(key, number(p, key, 0));
				}
			}
			return entry;
		}
		case "api/find/delbrand":
			listOf(brands, user(p)).remove(find(listOf(brands, user(p)), "brand_id", p.get("brand_id"), "未关注该品牌"));
			return null;
		case "api/find/findbrand": {
			user(p);
			String keyword = String.valueOf(p.get("keyword")).trim().toLowerCase();
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject b : asList(seed.getAsJsonArray("brands"))) {
				if (b.get("brand_name").getAsString().toLowerCase().contains(keyword)) {
					found.add(b);
				}
			}
			return toArray(found);
		}
		case "api/find/gethotbrand": {
			// 热度 = 初始热度 + 关注人数
			final Map<JsonObject, Integer> heat = new HashMap<JsonObject, Integer>();
			List<JsonObject> hot = asList(seed.getAsJsonArray("brands"));
			for (JsonObject b : hot) {
				int followers = 0;
				for (List<JsonObject> mine : brands.values()) {
					followers += find(mine, "brand_id", b.get("brand_id").getAsString()) == null ? 0 : 1;
				}
				heat.put(b, b.get("hot").getAsInt() + followers);
			}
			Collections.sort(hot, new Comparator<JsonObject>() {
				public int compare(JsonObject a, JsonObject b) {
					return heat.get(b) - heat.get(a);
				}
			});
			return toArray(hot);
		}
		case "api/goods/getspc": {
			user(p);
			JsonObject goods = find(seed.getAsJsonArray("goods"), "goods_id", p.get("goods_id"));
			JsonObject specs = (goods != null ? goods
					: find(seed.getAsJsonArray("goods"), "goods_url", p.get("url"), "商品不存在")).deepCopy();
			specs.add("price", specs.get("goods_price"));
			return specs;
		}
		case "api/collect/add": {
			List<JsonObject> mine = listOf(collects, user(p));
			String state = need(p, "type", "收藏类型错误");
			if (!state.matches("[0-3]")) {
				throw new Refusal("收藏类型错误");
			}
			JsonObject goods = find(seed.getAsJsonArray("goods"), "goods_url", p.get("url"));
			JsonObject collect = object("collect_id", String.valueOf(nextId++), "state", state,
					"content", need(p, "content", "收藏内容为空"), "purl", p.get("url"), "image", p.get("image"),
					"pid", goods == null ? "" : goods.get("goods_id").getAsString(), "create_time", now());
			mine.add(0, collect);
			return collect;
		}
		case "api/collect/list": {
			List<JsonObject> found = new ArrayList<JsonObject>();
			String key = String.valueOf(p.get("key") == null ? "" : p.get("key")).toLowerCase();
			for (JsonObject c : listOf(collects, user(p))) {
				if ((p.get("type") == null || p.get("type").equals(c.get("state").getAsString()))
						&& c.get("content").getAsString().toLowerCase().contains(key)) {
					found.add(c);
				}
			}
			return page(found, number(p, "page", 0));
		}
		case "api/user/addaddress": {
			List<JsonObject> mine = listOf(addresses, user(p));
			JsonObject address = new JsonObject();
			address.addProperty("address_id", nextId++);
			mine.add(fillAddress(address, p, mine));
			return address;
		}
		case "api/user/getaddress":
			return toArray(listOf(addresses, user(p)));
		case "api/user/setaddress": {
			List<JsonObject> mine = listOf(addresses, user(p));
			JsonObject address = find(mine, "address_id", p.get("address_id"), "地址不存在");
			if ("2".equals(p.get("status"))) {
				mine.remove(address);
				return null;
			}
			return fillAddress(address, p, mine);
		}
		default:
			throw new Refusal("未知接口 " + route);
		}
	}

	private JsonObject upload(Map<String, String> p, Map<String, byte[]> parts) {
		JsonObject reply = new JsonObject();
		String uid = p.get("user_id");
		byte[] bytes = parts.get("fileData");
		if (bytes == null || bytes.length == 0 || uid == null || !String.valueOf(p.get("token")).equals(tokens.get(uid))) {
			reply.addProperty("status", 0);
			reply.addProperty("msg", bytes == null || bytes.length == 0 ? "没有文件" : "请先登录");
			return reply;
		}
		String name = uid + "_" + System.currentTimeMillis() + "_" + (nextId++) + ".jpg";
		files.put("files/" + name, bytes);
		reply.addProperty("status", 1);
		reply.addProperty("msg", "上传成功");
		reply.add("data", object("url", "/files/" + name));
		return reply;
	}

	private JsonObject signInAccount(String account) {
		if (!accounts.containsKey(account)) {
			accounts.put(account, String.valueOf(nextId++));
		}
		String uid = accounts.get(account);
		// 新的登录使之前发出的 token 失效
		tokens.put(uid, Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
		return object("user_id", uid, "tokens", tokens.get(uid));
	}

	/** The signed-in user the uid and token name; refuses otherwise. */
	private String user(Map<String, String> p) {
		String uid = p.get("uid");
		String token = p.get("token");
		if (uid == null || token == null || token.isEmpty() || !token.equals(tokens.get(uid))) {
			throw new Refusal("请先登录");
		}
		return uid;
	}

	private JsonObject profileOf(String uid) {
		if (!profiles.containsKey(uid)) {
			JsonObject profile = object("uid", uid);
			for (String[] keys : PROFILE_KEYS) {
				for (String key : keys) {
					profile.addProperty(key, isText(keys) ? "" : "0");
				}
			}
			profiles.put(uid, profile);
		}
		return profiles.get(uid);
	}

	private static boolean isText(String[] profileKeys) {
		return profileKeys[0].matches("nickname|icon|signature|tags");
	}

	private JsonObject fillAddress(JsonObject address, Map<String, String> p, List<JsonObject> mine) {
		address.addProperty("name", need(p, "name", "请填写收货人"));
		address.addProperty("phone", need(p, "phone", "请填写手机号"));
		address.addProperty("area", need(p, "area", "请选择所在地区"));
		address.addProperty("address", need(p, "address", "请填写详细地址"));
		address.addProperty("identity", p.get("identity") == null ? "" : p.get("identity"));
		// default 2 为默认地址，只有一个；第一个地址即为默认
		boolean isDefault = "2".equals(p.get("default")) || mine.isEmpty() || mine.size() == 1 && mine.contains(address);
		if (isDefault) {
			for (JsonObject other : mine) {
				other.addProperty("default", 1);
			}
		}
		address.addProperty("default", isDefault ? 2 : 1);
		return address;
	}

	private static JsonObject ok(JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 1);
		reply.addProperty("msg", "成功");
		reply.add("data", data == null ? new JsonObject() : data);
		return reply;
	}

	private static String need(Map<String, String> p, String key, String msg) {
		String value = p.get(key) == null ? "" : p.get(key).trim();
		if (value.isEmpty()) {
			throw new Refusal(msg);
		}
		return value;
	}

	private static int number(Map<String, String> p, String key, int absent) {
		String value = p.get(key);
		if (value == null || value.isEmpty()) {
			return absent;
		}
		if (!value.matches("\\d+")) {
			throw new Refusal("参数错误：" + key);
		}
		return Integer.parseInt(value);
	}

	private static JsonArray page(List<JsonObject> all, int from) {
		return toArray(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
	}

	private static JsonObject find(Iterable<?> list, String key, String value, String missing) {
		JsonObject found = find(list, key, value);
		if (found == null) {
			throw new Refusal(missing);
		}
		return found;
	}

	private static JsonObject find(Iterable<?> list, String key, String value) {
		for (Object o : list) {
			JsonObject item = (JsonObject) o;
			if (item.has(key) && item.get(key).getAsString().equals(value)) {
				return item;
			}
		}
		return null;
	}

	private static List<JsonObject> listOf(Map<String, List<JsonObject>> lists, String uid) {
		if (!lists.containsKey(uid)) {
			lists.put(uid, new ArrayList<JsonObject>());
		}
		return lists.get(uid);
	}

	private static List<JsonObject> asList(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : array) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private static JsonArray toArray(List<JsonObject> list) {
		JsonArray array = new JsonArray();
		for (JsonObject o : list) {
			array.add(o);
		}
		return array;
	}

	private static JsonObject object(String... keyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			o.addProperty(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
		}
		return o;
	}

	private static Map<String, String> params(String... keyValues) {
		Map<String, String> p = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			p.put(keyValues[i], keyValues[i + 1]);
		}
		return p;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static void decodeForm(String form, Map<String, String> p) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** Splits a multipart body: text parts go to p, every part's bytes to parts. */
	private static void decodeMultipart(byte[] body, String boundary, Map<String, String> p,
			Map<String, byte[]> parts) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary.replace("\"", "");
		for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
				continue;
			}
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			parts.put(name, bytes);
			if (!part.substring(0, headerEnd).contains("filename=")) {
				p.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
