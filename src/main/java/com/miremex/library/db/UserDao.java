/*
 * Keeps one UserModel record in the database named by BaseDao, through xUtils DbUtils. The
 * constructor opens the database and creates the table if needed; create and update empty the
 * table before writing, GetUserInfo reads the first row, and DeleUserInfo drops the table.
 * Failures are printed and reported as false or null, never thrown.
 */
package com.miremex.library.db;

import android.content.Context;

import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.model.UserModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class UserDao extends BaseDao{

	private DbUtils dbUtils = null;
	private ConfigUtil config = null;
	
	
	public UserDao(Context context)
	{
		dbUtils = DbUtils.create(context, DBNAME,DBVERSION, null);
		dbUtils.configAllowTransaction(true);
		boolean success = false;
		try {
			dbUtils.createTableIfNotExist(UserModel.class);
			success = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		DebugUtil.d("createTableIfNotExist", success+"");
		config =new ConfigUtil(context);
	}
	
	public boolean CreateUserInfo(UserModel model)
	{
		boolean success = false;
		try {
			// Runs before the save so the table keeps only the new row; if clearing fails it is
			// logged and the save still runs.
			dbUtils.deleteAll(UserModel.class);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		try {
			dbUtils.save(model);
			success = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		DebugUtil.d("CreateUserInfo", success+"");
		return success;
	}
	public boolean UpdateUserInfo(UserModel model)
	{
		boolean success = false;
		try {
			dbUtils.deleteAll(UserModel.class);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		try {
			dbUtils.saveOrUpdate(model);
			success =true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		DebugUtil.d("UpdateUserInfo", success+"");
		return success;
	}
	
	public UserModel GetUserInfo()
	{
		UserModel model = null;
		try {
			// Returns null when the lookup throws, so callers must check for null.
			model = dbUtils.findFirst(UserModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return model;
	}
	
	public boolean DeleUserInfo(UserModel model)
	{
		boolean success = false;
		try {
			// Drops the whole table rather than deleting a row; in this class only the constructor
			// creates it again.
			dbUtils.dropTable(UserModel.class);
			success = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		DebugUtil.d("DeleUserInfo", success+"");
		return success;
	}

	
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

}
