/*
 * Answers the app's form-encoded request bodies over the JDK HTTP server, keeping users, deals,
 * collects, reviews, tips and messages in memory only, so nothing outlives the process. Each
 * exchange goes through handle: a path naming a picture beside the data file is sent back as JPEG
 * bytes; any other body is parsed by parseForm and dispatched by answer. A null reply becomes 404,
 * and a RuntimeException becomes 500 with an empty body. Answering runs under the object's lock,
 * as do addDeal and addMessage, and under that lock the request's Host header is stored for image
 * to build picture addresses for that caller. start must come before getPort and stop.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the app's server (the real one cannot be had): answers every call the app makes
 * (see answer for the paths) from state kept in memory (users, check-ins, collects, reviews, posted tips,
 * messages). Deals and system messages come from a JSON data file {"deals":[..],"messages":[..]}
 * or from the caller (addDeal, addMessage). A deal's MainImage that starts with "/" names a picture
 * beside the data file (/images/deal1.jpg is images/deal1.jpg there); replies give it at the address
 * the caller reached the server on, and the server answers it, "_small" variant included.
 * Alone: java -cp <test classes>:<fastjson jar> stubs.server.AppServer [port] [data file]
 * In tests: new AppServer(dataFile), then addDeal/addMessage, start(0), getPort(), stop().
 */
public class AppServer {
	private static final String[] DEAL_STRINGS = { "InfoTitle", "EngInfoTitle", "Subtitle", "Nickname",
			"EditorName", "CommodityPrice", "EngPrice", "MainImage", "InfoContent", "EngContent", "MallName",
			"EngMallName", "MallUrl", "RedirectUrl", "InfoUrl", "InfoTime", "UpdateTime", "CatUrl", "BrightUrl",
			"BrightName" };
	private static final String[] DEAL_INTS = { "InfoID", "InfoType", "IsTop", "HomeShow", "IsGood", "IsBad",
			"SaleStatus", "HitCount" };
	// InfoListModel, less IsGood, IsBad and InfoReview (Strings there, put apart)
	private static final String[] LIST_FIELDS = { "InfoID", "InfoTitle", "EngInfoTitle", "CommodityPrice",
			"EngContent", "EngPrice", "MainImage", "MallName", "EngMallName", "BrightUrl", "IsTop", "BrightName",
			"UpdateTime", "SaleStatus", "InfoUrl", "InfoType", "MallUrl", "InfoTime" };
	// InfoDetailModel, less InfoCollection and InfoReview (counted from the state)
	private static final String[] DETAIL_FIELDS = { "InfoID", "InfoTitle", "EngInfoTitle", "Subtitle", "Nickname",
			"EditorName", "CommodityPrice", "EngPrice", "MainImage", "InfoContent", "EngContent", "MallName",
			"RedirectUrl", "IsTop", "IsGood", "IsBad", "MallUrl", "InfoTime", "UpdateTime", "SaleStatus", "HomeShow",
			"InfoUrl", "HitCount", "CatUrl", "InfoType", "EngMallName" };
	private static final String[] MESSAGE_FIELDS = { "MessageID", "ReceiveUserID", "ReceiveUserName",
			"ReceiveNickname", "MessageContent", "MessageTime", "MessageType", "SendUserID", "SendUserName",
			"SendNickname", "ReadStatus" };
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	// a day's first check-in adds this much score and experience
	private static final int CHECKIN_SCORE = 5;

	private final Map<Integer, JSONObject> deals = new LinkedHashMap<Integer, JSONObject>();
	private final List<JSONObject> messages = new ArrayList<JSONObject>();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final List<JSONObject> collects = new ArrayList<JSONObject>();
	private final List<JSONObject> reviews = new ArrayList<JSONObject>();
	private final List<JSONObject> tips = new ArrayList<JSONObject>();
	private int nextInfoId = 1, nextMessageId = 1, nextUserId = 1, nextReviewId = 1;
	private HttpServer server;
	private Path dataDir;// the data file's folder, null without one
	private String host;// Host of the request being answered

	private static class User {
		String id, username, nickname, password, email;
		int experience, gold, rank = 1, score, checkInCount;
		String checkInDate = "";

		// UserInfoModel
		JSONObject toJson() {
			JSONObject o = new JSONObject(true);
			o.put("UserID", id);
			o.put("UserName", username);
			o.put("Nickname", nickname);
			o.put("HeadImage", "");
			o.put("UserDescription", "");
			o.put("UserExperience", experience);
			o.put("UserGold", gold);
			o.put("UserRank", rank);
			o.put("UserScore", score);
			o.put("CheckInDate", checkInDate);
			o.put("CheckInCount", checkInCount);
			return o;
		}
	}

	/** Loads deals and messages from a data file {"deals":[..],"messages":[..]}. */
	public AppServer(String dataFile) throws IOException {
		dataDir = Paths.get(dataFile).toAbsolutePath().getParent();
		JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		for (Object d : data.getJSONArray("deals"))
			addDeal((JSONObject) d);
		for (Object m : data.getJSONArray("messages"))
			addMessage((JSONObject) m);
	}

	/** Adds a deal (InfoDetailModel fields plus BrightUrl, BrightName); gives it an InfoID when it has none. */
	public synchronized int addDeal(JSONObject deal) {
		JSONObject d = new JSONObject(true);
		for (String k : DEAL_STRINGS)
			d.put(k, deal.getString(k) == null ? "" : deal.getString(k));
		for (String k : DEAL_INTS)
			d.put(k, deal.getIntValue(k));
		if (d.getString("InfoTime").isEmpty())
			d.put("InfoTime", now());
		int id = d.getIntValue("InfoID");
		if (id == 0) {
			id = nextInfoId;
			d.put("InfoID", id);
		}
		nextInfoId = Math.max(nextInfoId, id + 1);
		deals.put(id, d);
		return id;
	}

	/** Adds a message (MessageModel fields; MessageType "1" system, "2" to ReceiveUserID); returns its id. */
	public synchronized int addMessage(JSONObject message) {
		JSONObject m = new JSONObject(true);
		for (String k : MESSAGE_FIELDS)
			m.put(k, message.getString(k) == null ? "" : message.getString(k));
		int id = m.getString("MessageID").isEmpty() ? nextMessageId : Integer.parseInt(m.getString("MessageID"));
		m.put("MessageID", String.valueOf(id));
		nextMessageId = Math.max(nextMessageId, id + 1);
		if (m.getString("MessageTime").isEmpty())
			m.put("MessageTime", now());
		messages.add(m);
		return id;
	}

	/** The tips sent through info/post, oldest first. */
	public synchronized List<JSONObject> getPostedTips() {
		return new ArrayList<JSONObject>(tips);
	}

	/** Starts listening; port 0 takes a free one (see getPort). */
	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		Path picture = picture(ex.getRequestURI().getPath());
		if (picture != null) {
			send(ex, 200, "image/jpeg", Files.readAllBytes(picture));
			return;
		}
		int status = 200;
		String body = "";
		try {
			Map<String, String> p = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			Object reply;
			synchronized (this) {
				host = ex.getRequestHeaders().getFirst("Host");
				reply = answer(ex.getRequestURI().getPath(), p);
			}
			if (reply == null)
				status = 404;
			else
				body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
		}
		send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The picture file a path names beside the data file ("x_small.jpg" is "x.jpg"), or null. */
	private Path picture(String path) {
		if (dataDir == null || !path.startsWith("/images/"))
			return null;
		Path file = dataDir.resolve(path.substring(1).replace("_small.", "."));
		return Files.isRegularFile(file) ? file : null;
	}

	/** A deal's MainImage; one beside the data file at the address the caller reached. */
	private String image(JSONObject d) {
		String image = d.getString("MainImage");
		return image.startsWith("/") ? "http://" + host + image : image;
	}

	private Object answer(String path, Map<String, String> p) {
		switch (path) {
		case "/user/login":
			return login(p);
		case "/user/register":
			return register(p);
		case "/user/checkin":
			return checkIn(p);
		case "/info/list":
			return infoList(p);
		case "/info/searchcount":
			return searchCount(p);
		case "/info/detail":
			return infoDetail(p);
		case "/info/post":
			return postInfo(p);
		case "/collect/add":
			return collect(p, true);
		case "/collect/remove":
			return collect(p, false);
		case "/collect/list":
			return collectList(p);
		case "/review/list":
			return reviewList(p);
		case "/review/post":
			return postReview(p);
		case "/review/user":
			return userReviews(p);
		case "/message/list":
			return messageList(p);
		default:
			return null;
		}
	}

	private JSONObject login(Map<String, String> p) {
		JSONObject o = new JSONObject(true);
		User u = findUser(str(p, "username"));
		if (u != null && u.password.equals(str(p, "password"))) {
			o.put("result", "1");
			o.put("user", u.toJson());
		} else {
			o.put("result", "0");
		}
		return o;
	}

	private JSONObject register(Map<String, String> p) {
		String username = str(p, "username"), nickname = str(p, "nickname"), password = str(p, "password"),
				email = str(p, "email");
		int f = 0;
		if (username.isEmpty() || nickname.isEmpty() || password.isEmpty() || email.isEmpty()
				|| str(p, "apptype").isEmpty()) {
			return result("500");
		}
		for (User u : users.values()) {
			if (u.username.equals(username))
				f |= 1;
			if (u.nickname.equals(nickname))
				f |= 2;
			if (u.email.equalsIgnoreCase(email))
				f |= 4;
		}
		if (f == 0) {
			User u = new User();
			u.id = String.valueOf(nextUserId++);
			u.username = username;
			u.nickname = nickname;
			u.password = password;
			u.email = email;
			users.put(u.id, u);
		}
		return result(String.valueOf(f));
	}

	private JSONObject checkIn(Map<String, String> p) {
		User u = users.get(str(p, "userid"));
		if (u == null || !u.username.equals(str(p, "username")))
			return result("0");
		String today = LocalDate.now().toString();
		JSONObject o = result(today.equals(u.checkInDate) ? "2" : "1");
		if (!today.equals(u.checkInDate)) {
			u.checkInDate = today;
			u.checkInCount++;
			u.score += CHECKIN_SCORE;
			u.experience += CHECKIN_SCORE;
		}
		o.put("CheckInCount", u.checkInCount);
		o.put("UserScore", u.score);
		o.put("UserExperience", u.experience);
		return o;
	}

	private JSONArray infoList(Map<String, String> p) {
		int infotype = num(p, "infotype", 0);
		String caturl = str(p, "caturl"), brighturl = str(p, "brighturl"), mallurl = str(p, "mallurl"),
				exceptmallurl = str(p, "exceptmallurl"), keyword = str(p, "keyword");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject d : deals.values()) {
			if ((infotype == 0 || d.getIntValue("InfoType") == infotype)
					&& (caturl.isEmpty() || caturl.equals(d.getString("CatUrl")))
					&& (brighturl.isEmpty() || brighturl.equals(d.getString("BrightUrl")))
					&& (mallurl.isEmpty() || mallurl.equals(d.getString("MallUrl")))
					&& (exceptmallurl.isEmpty() || !exceptmallurl.equals(d.getString("MallUrl")))
					&& matches(d, keyword))
				found.add(d);
		}
		boolean topfirst = num(p, "istop", 0) == 1;
		found.sort((a, b) -> {
			if (topfirst && a.getIntValue("IsTop") != b.getIntValue("IsTop"))
				return Integer.compare(b.getIntValue("IsTop"), a.getIntValue("IsTop"));
			int c = b.getString("InfoTime").compareTo(a.getString("InfoTime"));
			return c != 0 ? c : Integer.compare(b.getIntValue("InfoID"), a.getIntValue("InfoID"));
		});
		JSONArray out = new JSONArray();
		for (JSONObject d : page(found, p)) {
			JSONObject o = pick(d, LIST_FIELDS);
			o.put("IsGood", d.getString("IsGood"));
			o.put("IsBad", d.getString("IsBad"));
			o.put("InfoReview", String.valueOf(reviewCount(d.getIntValue("InfoID"))));
			out.add(o);
		}
		return out;
	}

	private JSONObject searchCount(Map<String, String> p) {
		int recommend = 0, discovery = 0, haitao = 0;
		for (JSONObject d : deals.values()) {
			if (!matches(d, str(p, "keyword")))
				continue;
			switch (d.getIntValue("InfoType")) {
			case 1:
				recommend++;
				break;
			case 2:
				discovery++;
				break;
			case 5:
				haitao++;
				break;
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("RecommendCount", recommend);
		o.put("DiscoveryCount", discovery);
		o.put("HaitaoCount", haitao);
		return o;
	}

	private JSONObject infoDetail(Map<String, String> p) {
		JSONObject d = deals.get(num(p, "infoid", 0));
		if (d == null)
			return new JSONObject();
		JSONObject o = pick(d, DETAIL_FIELDS);
		o.put("InfoCollection", collectCount(d.getIntValue("InfoID")));
		o.put("InfoReview", reviewCount(d.getIntValue("InfoID")));
		return o;
	}

	private JSONObject postInfo(Map<String, String> p) {
		String[] keys = { "userid", "username", "nickname", "title", "url", "content", "apptype" };
		JSONObject tip = new JSONObject(true);
		for (String k : keys) {
			if (str(p, k).trim().isEmpty())
				return result("0");
			tip.put(k, str(p, k));
		}
		tip.put("time", now());
		tips.add(tip);
		return result("1");
	}

	private JSONObject collect(Map<String, String> p, boolean add) {
		String userid = str(p, "userid");
		int infoid = num(p, "infoid", 0);
		JSONObject mine = null;
		for (JSONObject c : collects) {
			if (c.getString("UserID").equals(userid) && c.getIntValue("InfoID") == infoid)
				mine = c;
		}
		if (add && mine == null && deals.containsKey(infoid) && !userid.isEmpty()) {
			JSONObject c = new JSONObject(true);
			c.put("UserID", userid);
			c.put("InfoID", infoid);
			c.put("CollectTime", now());
			collects.add(c);
		} else if (!add && mine != null) {
			collects.remove(mine);
		}
		JSONObject o = new JSONObject(true);
		o.put("InfoCollection", String.valueOf(collectCount(infoid)));
		o.put("InfoReview", String.valueOf(reviewCount(infoid)));
		return o;
	}

	private List<JSONObject> collectList(Map<String, String> p) {
		int infotype = num(p, "infotype", 0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = collects.size() - 1; i >= 0; i--) {
			JSONObject c = collects.get(i);
			JSONObject d = deals.get(c.getIntValue("InfoID"));
			if (!c.getString("UserID").equals(str(p, "userid"))
					|| (infotype != 0 && d.getIntValue("InfoType") != infotype))
				continue;
			// UserCollectModel
			JSONObject o = new JSONObject(true);
			o.put("InfoID", d.getIntValue("InfoID"));
			o.put("InfoTitle", d.getString("InfoTitle"));
			o.put("EngInfoTitle", d.getString("EngInfoTitle"));
			o.put("EngPrice", d.getString("EngPrice"));
			o.put("InfoImage", image(d));
			o.put("CollectTime", c.getString("CollectTime"));
			found.add(o);
		}
		return page(found, p);
	}

	private List<JSONObject> reviewList(Map<String, String> p) {
		int infoid = num(p, "infoid", 0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = reviews.size() - 1; i >= 0; i--) {
			if (reviews.get(i).getIntValue("InfoID") == infoid)
				found.add(reviews.get(i));
		}
		return page(found, p);
	}

	private JSONObject postReview(Map<String, String> p) {
		if (str(p, "content").trim().isEmpty() || !deals.containsKey(num(p, "infoid", 0)))
			return result("0");
		// ReviewModel; no replies, so the Floor* fields are empty
		JSONObject r = new JSONObject(true);
		r.put("ReviewID", String.valueOf(nextReviewId++));
		r.put("InfoID", num(p, "infoid", 0));
		r.put("UserID", str(p, "userid"));
		r.put("UserName", str(p, "username"));
		r.put("NickName", str(p, "nickname"));
		r.put("UserRank", str(p, "userrank"));
		r.put("UserHeadImage", str(p, "headimage"));
		r.put("ReviewContent", str(p, "content"));
		r.put("ReviewTime", now());
		for (String k : new String[] { "FloorReviewID", "FloorUserID", "FloorUserName", "FloorNickname",
				"FloorReviewContent", "FloorIsGood", "FloorIsBad" })
			r.put(k, "");
		reviews.add(r);
		return result("1");
	}

	private List<JSONObject> userReviews(Map<String, String> p) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = reviews.size() - 1; i >= 0; i--) {
			JSONObject r = reviews.get(i);
			if (!r.getString("UserID").equals(str(p, "userid")))
				continue;
			JSONObject d = deals.get(r.getIntValue("InfoID"));
			// UserReceiveReviewModel
			JSONObject o = new JSONObject(true);
			o.put("ReviewID", r.getString("ReviewID"));
			o.put("InfoID", d.getIntValue("InfoID"));
			o.put("InfoTitle", d.getString("InfoTitle"));
			o.put("EngInfoTitle", d.getString("EngInfoTitle"));
			o.put("InfoImage", image(d));
			o.put("ReviewContent", r.getString("ReviewContent"));
			o.put("ReviewTime", r.getString("ReviewTime"));
			found.add(o);
		}
		return page(found, p);
	}

	private List<JSONObject> messageList(Map<String, String> p) {
		String type = str(p, "type"), userid = str(p, "userid");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject m : messages) {
			if (("1".equals(type) && "1".equals(m.getString("MessageType")))
					|| ("2".equals(type) && !userid.isEmpty() && userid.equals(m.getString("ReceiveUserID"))))
				found.add(m);
		}
		found.sort((a, b) -> {
			int c = b.getString("MessageTime").compareTo(a.getString("MessageTime"));
			return c != 0 ? c : Integer.compare(b.getIntValue("MessageID"), a.getIntValue("MessageID"));
		});
		return page(found, p);
	}

	private User findUser(String username) {
		for (User u : users.values()) {
			if (u.username.equals(username))
				return u;
		}
		return null;
	}

	private int collectCount(int infoid) {
		int n = 0;
		for (JSONObject c : collects) {
			if (c.getIntValue("InfoID") == infoid)
				n++;
		}
		return n;
	}

	private int reviewCount(int infoid) {
		int n = 0;
		for (JSONObject r : reviews) {
			if (r.getIntValue("InfoID") == infoid)
				n++;
		}
		return n;
	}

	/** Keyword, case-insensitive, in EngInfoTitle or InfoTitle; empty matches all. */
	private static boolean matches(JSONObject d, String keyword) {
		String k = keyword.trim().toLowerCase(Locale.ROOT);
		return k.isEmpty() || d.getString("EngInfoTitle").toLowerCase(Locale.ROOT).contains(k)
				|| d.getString("InfoTitle").toLowerCase(Locale.ROOT).contains(k);
	}

	/** The page (from 1) of pagesize items. */
	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int page = num(p, "page", 1), size = num(p, "pagesize", 20);
		List<T> out = new ArrayList<T>();
		for (int i = (page - 1) * size; i >= 0 && i < all.size() && out.size() < size; i++)
			out.add(all.get(i));
		return out;
	}

	private JSONObject pick(JSONObject d, String[] keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys)
			o.put(k, "MainImage".equals(k) ? image(d) : d.get(k));
		return o;
	}

	private static JSONObject result(String value) {
		JSONObject o = new JSONObject(true);
		o.put("result", value);
		return o;
	}

	private static String str(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key) : "";
	}

	private static int num(Map<String, String> p, String key, int def) {
		String v = str(p, key).trim();
		return v.isEmpty() ? def : Integer.parseInt(v);
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return p;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String file = args.length > 1 ? args[1] : "stubs/data/deals.json";
		AppServer server = new AppServer(file);
		server.start(port);
		System.out.println("AppServer listening on port " + server.getPort() + " with " + file);
	}
}
