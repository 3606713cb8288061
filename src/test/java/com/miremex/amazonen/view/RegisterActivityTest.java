/*
 * Checks the sign-up form. A valid sign-up logs in and opens the user center, each field rule
 * shows its own warning, and taken names or emails show theirs after the server answers. register
 * fills the five inputs in FIELDS order and taps submit; warnings reads the four warning views as
 * a string of digits, one per warning.
 */
package com.miremex.amazonen.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.library.UserDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterActivityTest extends AppTestCase {
	/**
	 * The order matches the values passed to register: username, nickname, password, password
	 * again, email.
	 */
	private static final int[] FIELDS = { R.id.username_reg, R.id.nickname_reg, R.id.password_reg, R.id.password_reg_again, R.id.email_reg };
	/**
	 * There are four warnings for five inputs; the two password inputs share the password warning.
	 */
	private static final int[] WARNINGS = { R.id.usernamewarn, R.id.nicknamewarn, R.id.passwordwarn, R.id.emailwarn };

	private static void register(Activity a, String... values) {
		for (int i = 0; i < FIELDS.length; i++)
			((TextView) a.findViewById(FIELDS[i])).setText(values[i]);
		a.findViewById(R.id.register_reg).performClick();
	}

	/** Shown warnings as "1010": username, nickname, password, email. */
	private static String warnings(Activity a) {
		String shown = "";
		for (int id : WARNINGS)
			shown += a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		return shown;
	}

	@Test
	public void registerLogsInAndOpensTheUserCenter() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		a.findViewById(R.id.agreementurl).performClick();
		// The agreement intent is taken off the queue before registering, so the next started
		// intent afterwards is the user center.
		var agreement = shadowOf(a).getNextStartedActivity();
		register(a, "new_user1", "Newbie", "pass123", "pass123", "new.user@mail.com");
		waitUntil(a::isFinishing);
		assertEquals(UserCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Newbie", new UserDataUtil(context).getUserNickname());
		Activity shown = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
		assertTrue(((TextView) shown.findViewById(R.id.content_tv)).length() > 100);
	}

	@Test
	public void eachFieldRuleShowsItsWarning() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each value is chosen to fail its own field's check, so all four warnings show.
		register(a, "ab!", "x", "12345", "12345", "Name@Mail.com");
		assertEquals("1111", warnings(a));
		// only the passwords differ (a Chinese nickname is allowed)
		register(a, "user_1234", "\u6635\u79f0", "pass123", "pass124", "a.b@mail.com");
		assertEquals("0010", warnings(a));
		assertEquals(View.GONE, a.findViewById(R.id.login_pg).getVisibility()); // nothing sent
	}

	@Test
	public void takenNamesAndEmailShowTheirWarnings() throws Exception {
		LoginActivityTest.register(server, context, "taken");
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		View progress = a.findViewById(R.id.login_pg);
		// f runs from 1 to 7 as a three-bit mask: bit 0 takes the username, bit 1 the nickname and
		// bit 2 the email. For example, f = 5 takes the username and email and expects "1001"; the
		// password digit is always 0.
		for (int f = 1; f <= 7; f++) {
			boolean name = (f & 1) != 0, nick = (f & 2) != 0, email = (f & 4) != 0;
			register(a, name ? "taken" : "free" + f, nick ? "Ntaken" : "Nfree" + f, "pass123", "pass123", (email ? "taken" : "free" + f) + "@mail.com");
			// The progress view hides once the server answers, and only then are the warnings
			// read.
			waitUntil(() -> progress.getVisibility() == View.GONE);
			assertEquals("flag " + f, (name ? "1" : "0") + (nick ? "1" : "0") + "0" + (email ? "1" : "0"), warnings(a));
		}
		assertEquals("The username is already exist", ((TextView) a.findViewById(R.id.usernamewarn)).getText().toString());
	}
}
