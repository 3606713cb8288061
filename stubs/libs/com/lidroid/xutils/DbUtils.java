/*
 * Keeps objects in SQLite through reflection. create opens the file with a SQLiteOpenHelper whose
 * upgrade hook hands the listener this DbUtils over the database being upgraded.
 * createTableIfNotExist must run for a class before it is saved or read, or SQLite's error comes
 * back as a DbException. xUtils names a table after the full class name with dots turned into
 * underscores, and also accepts an @Id or "_id" key and field types such as Date or byte[]. This
 * stub instead uses the simple class name, takes only an int field "id" as key, and throws
 * DbException for any other field type.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils' DbUtils: stores objects in SQLite, one table per class (named after it)
 * and a column per field (static and transient fields skipped). An int field named "id" is the
 * INTEGER PRIMARY KEY AUTOINCREMENT, filled in by save; without one, rows are keyed by rowid.
 * Field types: String, int/Integer, long/Long, boolean/Boolean, double, float.
 */
public class DbUtils {

	/** Called when the database file has an older version than the one asked for. */
	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private static final String ID = "id";

	private SQLiteDatabase database;
	private boolean allowTransaction = false;

	private DbUtils() {
	}

	public static DbUtils create(Context context, String dbName, int dbVersion,
			final DbUpgradeListener listener) {
		final DbUtils db = new DbUtils();
		db.database = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase database) {
				// tables are made per class by createTableIfNotExist
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
				if (listener != null) {
					db.database = database;
					listener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
		return db;
	}

	/** When allowed, each write runs in its own transaction. */
	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sql.append(quote(tableName(entityType))).append(" (");
		boolean first = true;
		for (Field field : columns(entityType)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(quote(field.getName())).append(' ');
			sql.append(isKey(field) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : columnType(field));
		}
		sql.append(')');
		execute(sql.toString());
	}

	public void dropTable(Class<?> entityType) throws DbException {
		execute("DROP TABLE " + quote(tableName(entityType)));
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		beginTransaction();
		try {
			database.delete(quote(tableName(entityType)), null, null);
			setTransactionSuccessful();
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			endTransaction();
		}
	}

	public void save(Object entity) throws DbException {
		beginTransaction();
		try {
			insert(entity);
			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
	}

	/** Updates the row with the entity's id when it is non-zero and stored, else inserts it. */
	public void saveOrUpdate(Object entity) throws DbException {
		beginTransaction();
		try {
			Field key = keyField(entity.getClass());
			int id = key != null ? (Integer) get(key, entity) : 0;
			String table = quote(tableName(entity.getClass()));
			String[] args = { String.valueOf(id) };
			if (id != 0 && database.update(table, values(entity), quote(ID) + " = ?", args) > 0) {
				setTransactionSuccessful();
				return;
			}
			insert(entity);
			setTransactionSuccessful();
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			endTransaction();
		}
	}

	/** The first stored row as an object, or null when the table is empty. */
	public <T> T findFirst(Class<T> entityType) throws DbException {
		Cursor cursor = null;
		try {
			cursor = database.query(quote(tableName(entityType)), null, null, null, null, null,
					"rowid", "1");
			if (!cursor.moveToFirst()) {
				return null;
			}
			T entity = newInstance(entityType);
			for (Field field : columns(entityType)) {
				int index = cursor.getColumnIndex(field.getName());
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Class<?> type = field.getType();
				Object value;
				if (type == String.class) {
					value = cursor.getString(index);
				} else if (type == int.class || type == Integer.class) {
					value = cursor.getInt(index);
				} else if (type == long.class || type == Long.class) {
					value = cursor.getLong(index);
				} else if (type == boolean.class || type == Boolean.class) {
					value = cursor.getInt(index) != 0;
				} else if (type == double.class) {
					value = cursor.getDouble(index);
				} else {
					value = cursor.getFloat(index);
				}
				set(field, entity, value);
			}
			return entity;
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void insert(Object entity) throws DbException {
		try {
			long rowId = database.insertOrThrow(quote(tableName(entity.getClass())), null,
					values(entity));
			Field key = keyField(entity.getClass());
			if (key != null) {
				set(key, entity, (int) rowId);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** The entity's column values; the key is left to SQLite. */
	private ContentValues values(Object entity) throws DbException {
		ContentValues values = new ContentValues();
		for (Field field : columns(entity.getClass())) {
			if (isKey(field)) {
				continue;
			}
			String name = field.getName();
			Object value = get(field, entity);
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof String) {
				values.put(name, (String) value);
			} else if (value instanceof Integer) {
				values.put(name, (Integer) value);
			} else if (value instanceof Long) {
				values.put(name, (Long) value);
			} else if (value instanceof Boolean) {
				values.put(name, (Boolean) value ? 1 : 0);
			} else if (value instanceof Double) {
				values.put(name, (Double) value);
			} else {
				values.put(name, (Float) value);
			}
		}
		return values;
	}

	/** Stored fields of the class and its superclasses; other field types are refused. */
	private static List<Field> columns(Class<?> entityType) throws DbException {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = entityType; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
						|| field.isSynthetic()) {
					continue;
				}
				columnType(field);
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String columnType(Field field) throws DbException {
		Class<?> type = field.getType();
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == double.class || type == float.class) {
			return "REAL";
		}
		throw new DbException("unsupported field type: " + field);
	}

	private static boolean isKey(Field field) {
		return ID.equals(field.getName()) && field.getType() == int.class;
	}

	private static Field keyField(Class<?> entityType) throws DbException {
		for (Field field : columns(entityType)) {
			if (isKey(field)) {
				return field;
			}
		}
		return null;
	}

	private static String tableName(Class<?> entityType) {
		return entityType.getSimpleName();
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static <T> T newInstance(Class<T> entityType) throws DbException {
		try {
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static Object get(Field field, Object entity) throws DbException {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private static void set(Field field, Object entity, Object value) throws DbException {
		try {
			field.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private void execute(String sql) throws DbException {
		try {
			database.execSQL(sql);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void beginTransaction() {
		if (allowTransaction) {
			database.beginTransaction();
		}
	}

	private void setTransactionSuccessful() {
		if (allowTransaction) {
			database.setTransactionSuccessful();
		}
	}

	private void endTransaction() {
		if (allowTransaction) {
			database.endTransaction();
		}
	}
}
