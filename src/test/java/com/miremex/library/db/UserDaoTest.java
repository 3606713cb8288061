/*
 * Checks UserDao and UserInfoDao against the app's SQLite file. Each DAO keeps at most one row:
 * create replaces the earlier user, update changes the row in place, and delete drops the table,
 * after which reads give null. rows reads the counts straight from the database file.
 */
package com.miremex.library.db;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.miremex.library.model.UserInfoModel;
import com.miremex.library.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Rows of both tables as "1|1", -1 for no table. */
	private String rows() {
		// Opened directly by its file name, so the counts do not go through the DAOs' own code.
		SQLiteDatabase db = context.openOrCreateDatabase("miremex.db", 0, null);
		String rows = "";
		for (String t : new String[] { "UserModel", "UserInfoModel" })
			rows += "|" + (DatabaseUtils.longForQuery(db, "SELECT count(*) FROM sqlite_master WHERE name=?", new String[] { t }) == 0 ? -1 : DatabaseUtils.queryNumEntries(db, t));
		return rows.substring(1);
	}

	@Test
	public void bothDaosKeepOneRow() {
		UserDao users = new UserDao(context);
		UserInfoDao infos = new UserInfoDao(context);
		for (String name : new String[] { "alice", "bob" }) {
			UserModel m = new UserModel();
			m.setUserName(name);
			assertTrue(users.CreateUserInfo(m));
			UserInfoModel i = new UserInfoModel();
			i.setUserName(name);
			assertTrue(infos.CreateUserInfo(i));
		}
		// Two creates leave one row in each table, holding the second user, bob.
		assertEquals("1|1", rows());
		UserModel m = users.GetUserInfo();
		UserInfoModel i = infos.GetUserInfo();
		assertEquals("bob|bob", m.getUserName() + "|" + i.getUserName());
		m.setPassword("pw");
		i.setUserScore(15);
		assertTrue(users.UpdateUserInfo(m) && infos.UpdateUserInfo(i));
		assertEquals("1|1", rows());
		assertEquals("pw|15", users.GetUserInfo().getPassword() + "|" + infos.GetUserInfo().getUserScore());
		assertTrue(users.DeleUserInfo(null) && infos.DeleUserInfo(null));
		// Deleting with null drops both tables.
		assertEquals("-1|-1", rows());
		assertNull(users.GetUserInfo());
		assertNull(infos.GetUserInfo());
	}
}
