/*
 * Checks how APIUtil moves between server addresses. A Handler on the main looper collects every
 * answer code. refresh sends one deal list request and waits for its code, so each call uses the
 * address chosen at that moment.
 */
package com.miremex.library;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miremex.amazonen.AppTestCase;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class APIUtilTest extends AppTestCase {
	private final List<Integer> got = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			got.add(msg.what);
		}
	};

	/** The code of a deal list refresh: 70 answered, 71 no answer. */
	private int refresh() {
		final int n = got.size();
		AppDataHelper.getAppDataHelper(context).getRefreshInfoListDataEnglish(1, 20, 0, 0, 0, "", "", "", "",
				"", "", handler);
		waitUntil(() -> got.size() > n);
		return got.get(n);
	}

	@Test
	public void changeApiMovesTheNextRequestsToTheNextAddress() throws Exception {
		// Binding port 0 takes a free port, and closing the socket leaves an address where nothing
		// listens.
		ServerSocket socket = new ServerSocket(0);
		String dead = "localhost:" + socket.getLocalPort();
		socket.close();
		APIUtil api = APIUtil.getApiUtil(context);
		// The list is comma-separated, with the dead address first, so the first request gets 71.
		// Each changeApi moves one step, and past the last address it goes back to the first,
		// which gives 70, 70, then 71.
		api.initApi(dead + ",localhost:" + server.getPort());
		assertEquals(71, refresh());
		api.changeApi();
		assertEquals(70, refresh());
		assertEquals(70, refresh());
		api.changeApi();
		assertEquals(71, refresh());
	}

	@Test
	public void theGoListTurnsOnItsOwnWhateverTheMainListDid() {
		APIUtil api = APIUtil.getApiUtil(context);
		api.initApi("a,b,c");
		api.initGoApi("x,y");
		api.changeApi();
		// The go list moves from x to y on the first change and back to x on the second. The main
		// list stays on b after its single change.
		api.changeGoApi();
		assertEquals("y", StaticDataUtil.getMainGoDomain());
		api.changeGoApi();
		assertEquals("x", StaticDataUtil.getMainGoDomain());
		assertEquals("b", StaticDataUtil.getMainDomain());
	}
}
