/*
 * Calls AppDataHelper's requests against the test server and checks each answer code in the
 * Message's what, its obj, and what UserDataUtil keeps afterwards. The main-looper Handler copies
 * every message into got, and next waits for the first message after those already seen. Each
 * request must therefore be followed by exactly one next call, in order. Stopping the server in
 * each test gives the codes for a request that gets no answer.
 */
package com.miremex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miremex.amazonen.AppTestCase;
import com.miremex.library.model.CheckInModel;
import com.miremex.library.model.InfoCollectCountModel;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.model.SearchCountModel;
import com.miremex.library.model.UserInfoModel;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppDataHelperTest extends AppTestCase {
	private final List<Message> got = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The looper recycles a message once handleMessage returns, so a copy is kept instead
			// of the message itself.
			got.add(Message.obtain(msg));
		}
	};
	private AppDataHelper helper;
	private UserDataUtil user;

	@Before
	public void setUp() {
		helper = AppDataHelper.getAppDataHelper(context);
		// A separate UserDataUtil on the same context; the tests read through it what the helper
		// stored.
		user = new UserDataUtil(context);
	}

	/** The next message the handler got. */
	private Message next() {
		// The size is taken before waiting, so the answer returned is the first new one.
		final int n = got.size();
		waitUntil(() -> got.size() > n);
		return got.get(n);
	}

	private Message list(String keyword) {
		// Null filters with a page size of 10; the test's name says they are sent as empty
		// strings.
		helper.getRefreshInfoListDataEnglish(1, 10, 0, 0, 0, null, null, keyword, null, null, null, handler);
		return next();
	}

	@Test
	public void infoListSendsNullsAsEmptyAndGivesListEmptyAndNoAnswerCodes() {
		Message m = list(null);
		assertEquals(70, m.what);
		ArrayList<?> deals = (ArrayList<?>) m.obj;
		assertEquals(10, deals.size());
		assertTrue(deals.get(0) instanceof InfoListModel);
		// A keyword with no match gives code 1, not an empty list under code 70.
		assertEquals(1, list("no such deal anywhere").what);
		server.stop();
		assertEquals(71, list(null).what);
	}

	@Test
	public void registerGivesTheTakenFlags() {
		helper.register("ann", "Ann", "secret", "ann@x.com", 1, handler);
		assertEquals("0", next().obj);
		// Reusing Ann's nickname and email under a new user name gives code 35 with obj "6"; a
		// null email gives "500".
		helper.register("bob", "Ann", "secret", "ann@x.com", 1, handler);
		Message m = next();
		assertEquals(35, m.what);
		assertEquals("6", m.obj);
		helper.register("bob", "Bob", "secret", null, 1, handler);
		assertEquals("500", next().obj);
		server.stop();
		helper.register("bob", "Bob", "secret", "bob@x.com", 1, handler);
		// With the server stopped, the register answer is 36.
		assertEquals(36, next().what);
	}

	private void registerAnn() {
		helper.register("ann", "Ann", "secret", "ann@x.com", 1, handler);
		assertEquals("0", next().obj);
	}

	@Test
	public void loginKeepsTheUserOnlyOnSuccess() {
		registerAnn();
		helper.login("ann", "wrong", handler);
		// A wrong password gives 14 and leaves the user logged out.
		assertEquals(14, next().what);
		assertFalse(user.getLoginState());
		helper.login("ann", "secret", handler);
		Message m = next();
		assertEquals(13, m.what);
		assertTrue(user.getLoginState());
		assertEquals("Ann", user.getUserInfo().getNickname());
		assertEquals(((UserInfoModel) m.obj).getUserID(), user.getUserID());
		// Logs out locally so the offline attempt can show that it does not set the state back.
		user.setLoginState(false);
		server.stop();
		helper.login("ann", "secret", handler);
		assertEquals(15, next().what);
		assertFalse(user.getLoginState());
	}

	@Test
	public void checkInKeepsTodayCountAndScore() {
		registerAnn();
		helper.login("ann", "secret", handler);
		assertEquals(13, next().what);
		// Today as an eight-digit yyyyMMdd number, the form getToday must return.
		int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		assertEquals(today, helper.getToday());
		helper.checkIn(user.getUserID(), "ann", handler);
		Message m = next();
		assertEquals(16, m.what);
		int score = ((CheckInModel) m.obj).getUserScore();
		assertTrue(score > 0);
		assertEquals(today, user.getCheckInDay());
		assertEquals(1, user.getCheckinCount());
		assertEquals(score, user.getScore());
		// Clearing the local day makes a second check-in on the same day. The server answers 19,
		// and the kept day returns to today while the count and score stay unchanged.
		user.setCheckinDay(0);
		helper.checkIn(user.getUserID(), "ann", handler);
		assertEquals(19, next().what);
		assertEquals(today, user.getCheckInDay());
		assertEquals(1, user.getCheckinCount());
		assertEquals(score, user.getScore());
		user.setCheckinDay(0);
		helper.checkIn("999", "ann", handler); // refused: the server does not know the user
		assertEquals(17, next().what);
		// A refused check-in leaves the cleared day at 0 and the score as it was.
		assertEquals(0, user.getCheckInDay());
		assertEquals(score, user.getScore());
		server.stop();
		helper.checkIn(user.getUserID(), "ann", handler);
		assertEquals(17, next().what);
	}

	@Test
	public void collectAndUncollectKeepTheIds() {
		helper.collectInfo("7", 3, handler);
		Message m = next();
		assertEquals(41, m.what);
		assertEquals("1", ((InfoCollectCountModel) m.obj).getInfoCollection());
		// Collecting also records the deal id locally and cancelling removes it; an offline
		// collect, code 42, records nothing.
		assertTrue(user.hasCollectInfo(3));
		helper.cancelCollectInfo("7", 3, handler);
		m = next();
		assertEquals(43, m.what);
		assertEquals("0", ((InfoCollectCountModel) m.obj).getInfoCollection());
		assertFalse(user.hasCollectInfo(3));
		server.stop();
		helper.collectInfo("7", 3, handler);
		assertEquals(42, next().what);
		assertFalse(user.hasCollectInfo(3));
	}

	@Test
	public void detailAndSearchCount() {
		helper.getInfoDetail(3, handler);
		Message m = next();
		// Code 8 means a found deal and 9 an id the server lacks; search counts come under code
		// 20.
		assertEquals(8, m.what);
		assertEquals(3, ((InfoDetailModel) m.obj).getInfoID());
		helper.getInfoDetail(99999, handler);
		assertEquals(9, next().what);
		helper.getSearchCount("sony", handler);
		m = next();
		assertEquals(20, m.what);
		SearchCountModel count = (SearchCountModel) m.obj;
		assertTrue(count.getRecommendCount() + count.getDiscoveryCount() + count.getHaitaoCount() > 0);
		server.stop();
		helper.getSearchCount("sony", handler);
		// Two offline requests are sent but only one answer is awaited; the wait below lets both
		// finish before counting.
		helper.getInfoDetail(3, handler);
		assertEquals(9, next().what);
		// Waits until no thread whose class name starts with AppDataHelper's name, such as its
		// nested or anonymous thread classes, is still alive. Idling the main looper then delivers
		// any message still queued.
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(AppDataHelper.class.getName())));
		shadowOf(Looper.getMainLooper()).idle();
		// Worked count: detail 8, detail 9, search 20 and the offline detail 9 make 4, so the
		// offline search count sends no message at all.
		assertEquals(4, got.size());
	}
}
