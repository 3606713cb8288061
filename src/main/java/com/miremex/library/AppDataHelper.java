/*
 * Runs every server call off the main thread and reports the outcome to the caller through a
 * Handler. Each public request method builds a Task, or a ListTask for list endpoints, from a path
 * and alternating name/value parameters, then starts it. That thread calls post, which URL-encodes
 * the form, sends it to the host chosen by getDomain, and returns the body of a 200 reply or null.
 * The Task's onReply fills a Message from the parsed JSON and sends it to the handler, where the
 * what code separates success, empty and failure. Login, check-in and collect replies also write
 * to the shared UserDataUtil first.
 */
package com.miremex.library;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miremex.library.model.CheckInModel;
import com.miremex.library.model.InfoCollectCountModel;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.model.MessageModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.model.SearchCountModel;
import com.miremex.library.model.UserCollectModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.model.UserReceiveReviewModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器接口：每个请求在自己的线程里 POST 到 http://<域名>/<path>，
 * 应答的 JSON 解析成 model 后以一个 Message 发给调用者的 Handler。
 * 无应答（连不上、超时、非 200）各接口另有消息号。
 */
public class AppDataHelper {

	/**
	 * Log tag used for the warnings post writes on a non-200 status or an IOException.
	 */
	private static final String TAG = "AppDataHelper";
	/**
	 * Used as both the connect and the read timeout, in milliseconds, so each stage gives up after
	 * about 10 s.
	 */
	private static final int TIMEOUT = 10000;
	/**
	 * Fallback host:port, used when neither StaticDataUtil nor ConfigUtil supplies one.
	 */
	private static final String DEFAULT_DOMAIN = "localhost:8080";

	/**
	 * 进程单例，持有 application context
	 */
	static AppDataHelper appDataHelper;

	/**
	 * Local user store shared with callers through getUserdataUtil; several onReply bodies write
	 * to it from request threads.
	 */
	private UserDataUtil userdataUtil;
	private ConfigUtil configUtil;

	/**
	 * Receives the application context from getAppDataHelper, never the caller's own context.
	 */
	private AppDataHelper(Context context) {
		userdataUtil = new UserDataUtil(context);
		configUtil = new ConfigUtil(context);
	}

	/**
	 * Synchronized, so two threads calling first at the same moment still create one instance;
	 * after that the context argument is ignored.
	 */
	public static synchronized AppDataHelper getAppDataHelper(Context context) {
		if (appDataHelper == null) {
			// The application context is kept rather than the caller's, so the process-wide
			// instance does not hold a reference to an Activity.
			appDataHelper = new AppDataHelper(context.getApplicationContext());
		}
		return appDataHelper;
	}

	public UserDataUtil getUserdataUtil() {
		return userdataUtil;
	}

	public ConfigUtil getConfigUtil() {
		return configUtil;
	}

	/**
	 * 今天的日期，如 20261212
	 */
	public int getToday() {
		// Joins the four year, two month and two day digits into one number, so a later day always
		// gives a larger integer. Locale.US keeps the digits ASCII, so parseInt can read them
		// whatever the device locale.
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
	}

	/**
	 * 当前域名：APIUtil 轮换设置的优先，否则取本地 api 列表的第一个，都没有时用 localhost:8080
	 */
	private String getDomain() {
		String domain = StaticDataUtil.getMainDomain();
		// An empty string counts as unset, the same as null.
		if (domain == null || "".equals(domain)) {
			String[] api = configUtil.getApi();
			// Only the first configured api entry is used; the default applies only when the list
			// itself is null.
			domain = api != null ? api[0] : DEFAULT_DOMAIN;
		}
		return domain;
	}

	/**
	 * POST 表单（params 为 名, 值, 名, 值…；null 值发送为 ""），返回 200 应答的内容，无应答返回 null
	 */
	private String post(String path, Object... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Walks params two at a time. With an odd count the last name has no value and is
			// dropped, so ("a", 1, "b") sends only a=1.
			for (int i = 0; i + 1 < params.length; i += 2) {
				if (body.length() > 0) body.append('&');
				// Non-string values such as ints go through String.valueOf, so page 2 is sent as
				// the text 2.
				String value = params[i + 1] == null ? "" : String.valueOf(params[i + 1]);
				// Names must be Strings because of this cast. Both name and value are URL-encoded
				// as UTF-8, so a space becomes + and an & inside a value cannot split the form.
				body.append(URLEncoder.encode((String) params[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			conn = (HttpURLConnection) new URL("http://" + getDomain() + "/" + path).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			// Must be set before getOutputStream, so the connection sends a request body.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			// The body is written and closed before getResponseCode, which waits for the server's
			// reply.
			out.close();
			// Any status other than 200 is treated like no reply at all.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				DebugUtil.w(TAG, path + " status " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			// Collects the whole body in memory in 4 KB reads, then decodes it as UTF-8.
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) buf.write(b, 0, n);
			in.close();
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// Connect, timeout and read failures are logged and returned as null; each onReply
			// maps null to its own failure code.
			DebugUtil.w(TAG, path + " " + e);
			return null;
		} finally {
			// Runs on every path, including the early null returns.
			if (conn != null) conn.disconnect();
		}
	}

	/**
	 * 一个请求：在新线程里 POST，onReply 把应答（无应答为 null）填进 msg，返回 true 时发给 handler
	 */
	private abstract class Task extends Thread {
		private Handler handler;
		private String path;
		private Object[] params;

		Task(Handler handler, String path, Object... params) {
			this.handler = handler;
			this.path = path;
			this.params = params;
		}

		@Override
		public void run() {
			// Runs on this Task's own thread, so the blocking network call holds up only that
			// thread.
			String json = post(path, params);
			// obtainMessage ties the message to this handler, so when it is sent it is handled on
			// the handler's looper thread, not here.
			Message msg = handler.obtainMessage();
			// When onReply returns false the message is dropped; getSearchCount does this on
			// failure.
			if (onReply(json, msg)) handler.sendMessage(msg);
		}

		/**
		 * json is null when post got no reply. Implementations set msg.what and may set msg.obj.
		 */
		abstract boolean onReply(String json, Message msg);
	}

	/**
	 * 列表请求：有数据 listWhat，空列表 emptyWhat，无应答 failWhat；obj 为 ArrayList
	 */
	private class ListTask<T> extends Task {
		/**
		 * Element type that fastjson builds from each entry of the JSON array.
		 */
		private Class<T> clazz;
		private int listWhat, emptyWhat, failWhat;

		ListTask(Handler handler, Class<T> clazz, int listWhat, int emptyWhat, int failWhat,
				String path, Object... params) {
			super(handler, path, params);
			this.clazz = clazz;
			this.listWhat = listWhat;
			this.emptyWhat = emptyWhat;
			this.failWhat = failWhat;
		}

		@Override
		boolean onReply(String json, Message msg) {
			if (json == null) {
				msg.what = failWhat;
				return true;
			}
			// Copying the parsed elements into a new ArrayList hands format a list it can change
			// or replace before it is sent.
			ArrayList<T> list = format(new ArrayList<T>(JSON.parseArray(json, clazz)));
			// An empty array gives emptyWhat, and the empty list still goes in obj.
			msg.what = list.isEmpty() ? emptyWhat : listWhat;
			msg.obj = list;
			return true;
		}

		/**
		 * Hook for subclasses. The default returns the list unchanged, while the review lists
		 * rebuild each review's replies here.
		 */
		ArrayList<T> format(ArrayList<T> list) {
			return list;
		}
	}

	/**
	 * 登录：13 成功（已保存用户信息和登录状态），14 用户名或密码错误，15 无应答
	 */
	public void login(String username, String password, Handler handler) {
		new Task(handler, "user/login", "username", username, "password", password) {
			@Override
			boolean onReply(String json, Message msg) {
				if (json == null) {
					msg.what = 15;
					return true;
				}
				JSONObject reply = JSON.parseObject(json);
				// Only a result of "1" counts as success; any other value, or a missing result,
				// gives 14.
				if ("1".equals(reply.getString("result"))) {
					UserInfoModel user = reply.getObject("user", UserInfoModel.class);
					// User info and login state are stored on the request thread before the
					// message is sent, so the handler already finds them saved.
					userdataUtil.setUserInfo(user);
					userdataUtil.setLoginState(true);
					msg.what = 13;
					msg.obj = user;
				} else {
					msg.what = 14;
				}
				return true;
			}
		}.start();
	}

	/**
	 * 注册：35，obj 为结果码字符串（0 成功，1 用户名 + 2 昵称 + 4 邮箱 已存在，500 有空项）；36 无应答
	 */
	public void register(String username, String nickname, String password, String email,
			int apptype, Handler handler) {
		// apptype is an int and is sent as its decimal text.
		new Task(handler, "user/register", "username", username, "nickname", nickname,
				"password", password, "email", email, "apptype", apptype) {
			@Override
			boolean onReply(String json, Message msg) {
				if (json == null) {
					msg.what = 36;
					return true;
				}
				msg.what = 35;
				// The result string is passed on without decoding. The handler reads it as a sum
				// of flags, so "3" means 1 + 2: user name and nickname both taken.
				msg.obj = JSON.parseObject(json).getString("result");
				return true;
			}
		}.start();
	}

	/**
	 * 签到：16 成功，19 今天已签到（两者都先记下签到日、签到天数和积分），17 无应答或被拒（不记）
	 */
	public void checkIn(String userid, String username, Handler handler) {
		new Task(handler, "user/checkin", "userid", userid, "username", username) {
			@Override
			boolean onReply(String json, Message msg) {
				// Both a null reply and JSON that parses to null end in code 17.
				CheckInModel checkin = json == null ? null : JSON.parseObject(json, CheckInModel.class);
				// && binds tighter than ||, so this rejects a null model, or any result that is
				// neither "1" nor "2".
				if (checkin == null || !"1".equals(checkin.getResult()) && !"2".equals(checkin.getResult())) {
					msg.what = 17;
					return true;
				}
				// The same three values are stored for result 1 and for result 2; only the message
				// code differs.
				userdataUtil.setCheckinDay(getToday());
				userdataUtil.setCheckInCount(checkin.getCheckInCount());
				// The score is stored under the key userscore through the generic int setter, not
				// a dedicated one.
				userdataUtil.setIntValue("userscore", checkin.getUserScore());
				msg.what = "1".equals(checkin.getResult()) ? 16 : 19;
				msg.obj = checkin;
				return true;
			}
		}.start();
	}

	/**
	 * 刷新资讯列表：70 列表，1 空，71 无应答
	 */
	public void getRefreshInfoListDataEnglish(int page, int pagesize, int infotype, int homeshow,
			int istop, String caturl, String brighturl, String keyword, String mallurl,
			String exceptmallurl, String infonation, Handler handler) {
		// Sends the same info/list query as load-more; only the message codes differ, so a handler
		// can tell a refresh from an appended page.
		getInfoList(70, 1, 71, page, pagesize, infotype, homeshow, istop, caturl, brighturl,
				keyword, mallurl, exceptmallurl, infonation, handler);
	}

	/**
	 * 加载更多资讯：73 列表，5 空，74 无应答
	 */
	public void getLoadMoreInfoListDataEnglish(int page, int pagesize, int infotype, int homeshow,
			int istop, String caturl, String brighturl, String keyword, String mallurl,
			String exceptmallurl, String infonation, Handler handler) {
		getInfoList(73, 5, 74, page, pagesize, infotype, homeshow, istop, caturl, brighturl,
				keyword, mallurl, exceptmallurl, infonation, handler);
	}

	private void getInfoList(int listWhat, int emptyWhat, int failWhat, int page, int pagesize,
			int infotype, int homeshow, int istop, String caturl, String brighturl, String keyword,
			String mallurl, String exceptmallurl, String infonation, Handler handler) {
		// Every filter is always sent; null strings go out as empty values, as post handles them.
		new ListTask<InfoListModel>(handler, InfoListModel.class, listWhat, emptyWhat, failWhat,
				"info/list", "page", page, "pagesize", pagesize, "infotype", infotype,
				"homeshow", homeshow, "istop", istop, "caturl", caturl, "brighturl", brighturl,
				"keyword", keyword, "mallurl", mallurl, "exceptmallurl", exceptmallurl,
				"infonation", infonation).start();
	}

	/**
	 * 搜索各类型数量：20，obj 为 SearchCountModel；无应答时不发消息
	 */
	public void getSearchCount(String keyword, Handler handler) {
		new Task(handler, "info/searchcount", "keyword", keyword) {
			@Override
			boolean onReply(String json, Message msg) {
				// With no reply no message is sent at all, unlike the other requests.
				if (json == null) return false;
				msg.what = 20;
				msg.obj = JSON.parseObject(json, SearchCountModel.class);
				return true;
			}
		}.start();
	}

	/**
	 * 资讯详情：8，obj 为 InfoDetailModel；9 没有该资讯或无应答
	 */
	public void getInfoDetail(int infoid, Handler handler) {
		new Task(handler, "info/detail", "infoid", infoid) {
			@Override
			boolean onReply(String json, Message msg) {
				// A reply of {} is handled the same as no reply.
				JSONObject reply = json == null ? null : JSON.parseObject(json);
				if (reply == null || reply.isEmpty()) {
					msg.what = 9;
				} else {
					msg.what = 8;
					msg.obj = reply.toJavaObject(InfoDetailModel.class);
				}
				return true;
			}
		}.start();
	}

	/**
	 * 收藏：41，obj 为 InfoCollectCountModel（已记下收藏的 ID）；42 无应答
	 */
	public void collectInfo(String userid, final int infoid, Handler handler) {
		// infoid is final, so the anonymous Task can still record it after the reply.
		new Task(handler, "collect/add", "userid", userid, "infoid", infoid) {
			@Override
			boolean onReply(String json, Message msg) {
				if (json == null) {
					msg.what = 42;
					return true;
				}
				// The local list of collected IDs is updated for any reply, before the counts are
				// parsed.
				userdataUtil.addCollectInfoID(infoid);
				msg.what = 41;
				msg.obj = JSON.parseObject(json, InfoCollectCountModel.class);
				return true;
			}
		}.start();
	}

	/**
	 * 取消收藏：43，obj 为 InfoCollectCountModel（已删去收藏的 ID）；42 无应答
	 */
	public void cancelCollectInfo(String userid, final int infoid, Handler handler) {
		new Task(handler, "collect/remove", "userid", userid, "infoid", infoid) {
			@Override
			boolean onReply(String json, Message msg) {
				if (json == null) {
					// Same failure code 42 as collectInfo.
					msg.what = 42;
					return true;
				}
				// The ID is removed locally for any reply, before the counts are parsed.
				userdataUtil.removeCollectID(infoid);
				msg.what = 43;
				msg.obj = JSON.parseObject(json, InfoCollectCountModel.class);
				return true;
			}
		}.start();
	}

	/**
	 * 用户收藏列表：37 列表，26 空，38 无应答
	 */
	public void getUserCollectInfo_English(int page, int pagesize, String userid, int infotype,
			Handler handler) {
		// page and pagesize are ints here but Strings in the review and message lists; post sends
		// both as text.
		new ListTask<UserCollectModel>(handler, UserCollectModel.class, 37, 26, 38, "collect/list",
				"page", page, "pagesize", pagesize, "userid", userid, "infotype", infotype).start();
	}

	/**
	 * 刷新评论列表：64 列表，66 空，65 无应答
	 */
	public void getRefreshInfoReviewList(int infoid, String page, String pagesize, int apptype,
			Handler handler) {
		getInfoReviewList(64, 66, 65, infoid, page, pagesize, apptype, handler);
	}

	/**
	 * 加载更多评论：67 列表，69 空，68 无应答
	 */
	public void getLoadMoreInfoReviewList(int infoid, String page, String pagesize, int apptype,
			Handler handler) {
		getInfoReviewList(67, 69, 68, infoid, page, pagesize, apptype, handler);
	}

	private void getInfoReviewList(int listWhat, int emptyWhat, int failWhat, int infoid,
			String page, String pagesize, int apptype, Handler handler) {
		// Anonymous ListTask subclass, so both review list variants share the same format
		// override.
		new ListTask<ReviewModel>(handler, ReviewModel.class, listWhat, emptyWhat, failWhat,
				"review/list", "infoid", infoid, "page", page, "pagesize", pagesize,
				"apptype", apptype) {
			@Override
			ArrayList<ReviewModel> format(ArrayList<ReviewModel> list) {
				// Runs on the request thread, so splitting the Floor* fields into replies stays
				// off the handler's thread.
				return ModelUtil.formatReviewModel(list);
			}
		}.start();
	}

	/**
	 * 发表评论：31 成功，32 内容为空，30 无应答
	 */
	public void PostReview(int infoid, String userid, String username, String nickname,
			String userrank, String headimage, String content, Handler handler) {
		new Task(handler, "review/post", "infoid", infoid, "userid", userid, "username", username,
				"nickname", nickname, "userrank", userrank, "headimage", headimage,
				"content", content) {
			@Override
			boolean onReply(String json, Message msg) {
				if (json == null) msg.what = 30;
				else msg.what = "1".equals(JSON.parseObject(json).getString("result")) ? 31 : 32;
				return true;
			}
		}.start();
	}

	/**
	 * 刷新用户发表的评论：70 列表，72 空，71 无应答
	 */
	public void GetUserReviewListRefresh_English(String userid, String page, String pagesize,
			Handler handler) {
		// Refresh and load-more use the same path; only the message codes differ.
		new ListTask<UserReceiveReviewModel>(handler, UserReceiveReviewModel.class, 70, 72, 71,
				"review/user", "userid", userid, "page", page, "pagesize", pagesize).start();
	}

	/**
	 * 加载更多用户发表的评论：73 列表，75 空，74 无应答
	 */
	public void GetUserReviewListLoadMore_English(String userid, String page, String pagesize,
			Handler handler) {
		new ListTask<UserReceiveReviewModel>(handler, UserReceiveReviewModel.class, 73, 75, 74,
				"review/user", "userid", userid, "page", page, "pagesize", pagesize).start();
	}

	/**
	 * 刷新消息（type 1 系统消息，2 我的消息）：70 列表，72 空，71 无应答
	 */
	public void GetUserMessageListRefresh(String page, String pagesize, String userid, String type,
			Handler handler) {
		// type is passed through as a string, unchanged.
		new ListTask<MessageModel>(handler, MessageModel.class, 70, 72, 71, "message/list",
				"page", page, "pagesize", pagesize, "userid", userid, "type", type).start();
	}

	/**
	 * 加载更多消息：73 列表，75 空，74 无应答
	 */
	public void GetUserMessageListLoadMore(String page, String pagesize, String userid, String type,
			Handler handler) {
		new ListTask<MessageModel>(handler, MessageModel.class, 73, 75, 74, "message/list",
				"page", page, "pagesize", pagesize, "userid", userid, "type", type).start();
	}

	/**
	 * 爆料：39 成功，40 有空项或无应答
	 */
	public void postInfo(String userid, String username, String nickname, String title, String url,
			String content, int apptype, Handler handler) {
		new Task(handler, "info/post", "userid", userid, "username", username,
				"nickname", nickname, "title", title, "url", url, "content", content,
				"apptype", apptype) {
			@Override
			boolean onReply(String json, Message msg) {
				// A null reply and any result other than "1" share code 40.
				msg.what = json != null && "1".equals(JSON.parseObject(json).getString("result"))
						? 39 : 40;
				return true;
			}
		}.start();
	}
}
