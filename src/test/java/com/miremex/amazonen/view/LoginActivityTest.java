/*
 * Tests LoginActivity against the stub server and offers two static helpers to other tests:
 * register creates an account directly over HTTP, and login also signs it in through
 * AppDataHelper. The private login fills the form, clicks, and takes the hidden progress bar as
 * the end of one attempt.
 */
package com.miremex.amazonen.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.UserDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import stubs.server.AppServer;

public class LoginActivityTest extends AppTestCase {

	/** Registers name (nickname "N" + name, email name@mail.com, password "secret1"); the name and password are remembered. */
	static void register(AppServer server, Context context, String name) throws Exception {
		// Storing the name and password first is what the first test sees as the prefilled
		// username field.
		new UserDataUtil(context).setUserName(name);
		new UserDataUtil(context).setPassword("secret1");
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/user/register").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("username=" + name + "&nickname=N" + name + "&password=secret1&email=" + name + "@mail.com&apptype=2").getBytes());
		// Reading the response makes HttpURLConnection send the form and wait for the answer; an
		// error status throws an IOException here.
		c.getInputStream().close();
	}

	/** Registered and logged in through the app's call. */
	static UserDataUtil login(AppServer server, Context context, String name) throws Exception {
		register(server, context, name);
		AppDataHelper helper = AppDataHelper.getAppDataHelper(context);
		helper.login(name, "secret1", new Handler(Looper.getMainLooper()));
		// The handler passed to login has no body, so completion is seen only through the login
		// state turning true within waitUntil's ten seconds.
		waitUntil(helper.getUserdataUtil()::getLoginState);
		return helper.getUserdataUtil();
	}

	private static void login(LoginActivity a, String name, String password) {
		((EditText) a.findViewById(R.id.username_et)).setText(name);
		((EditText) a.findViewById(R.id.password_et)).setText(password);
		a.findViewById(R.id.login_bn).performClick();
		View progress = a.findViewById(R.id.login_pb);
		waitUntil(() -> progress.getVisibility() == View.GONE);
	}

	@Test
	public void rightCredentialsOpenTheUserCenter() throws Exception {
		register(server, context, "alice");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("alice", ((EditText) a.findViewById(R.id.username_et)).getText().toString());
		login(a, "alice", "secret1");
		assertTrue(a.isFinishing());
		assertEquals(UserCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongCredentialsNoServerAndLoginFromTheDetail() throws Exception {
		register(server, context, "alice");
		// This extra marks the login as coming from the detail screen, so after success the
		// activity finishes without opening the user center.
		Intent fromDetail = new Intent(context, LoginActivity.class).putExtra("isfromNewDetailActivity", true);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, fromDetail).setup().get();
		login(a, "alice", "wrong1");
		assertEquals("  ", ShadowToast.getTextOfLatestToast()); // 14: the code's own text
		// A rejected login leaves the same activity open, so the next attempt reuses it.
		assertFalse(a.isFinishing());
		login(a, "alice", "secret1"); // 13 from the detail: no user center
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		// With the server down, a fresh activity's attempt must end in the network error toast.
		server.stop(); // 15
		LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login(b, "alice", "secret1");
		assertEquals(context.getString(R.string.neterror), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storedPasswordIsEncoded() {
		ConfigUtil config = new ConfigUtil(context);
		config.setPassword("secret1");
		String stored = context.getSharedPreferences("bybconfig", 0).getString("password", "");
		// The raw preference must be neither empty nor the plain password, while getPassword still
		// gives back the original.
		assertFalse(stored.isEmpty() || stored.equals("secret1"));
		assertEquals("secret1", config.getPassword());
	}
}
