package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' DbException: any failure of DbUtils.
 */
public class DbException extends Exception {

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
