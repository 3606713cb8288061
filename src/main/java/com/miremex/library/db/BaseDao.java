/*
 * Database file name and schema version, inherited by UserDao and UserInfoDao.
 */
package com.miremex.library.db;

public class BaseDao {
    public final int DBVERSION = 6;
    public final String DBNAME = "miremex.db";
}
