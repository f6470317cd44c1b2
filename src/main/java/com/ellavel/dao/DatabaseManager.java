package com.ellavel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellavel.app.ShareApplication;
import com.solmerio.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's database. Tables come from the string arrays appconfig_sql (create) and
 * appconfig_sql_upgrade (upgrade); entities map to rows by reflection, each public field being a
 * column.
 */
public class DatabaseManager extends SQLiteOpenHelper {
	private static final String DB_NAME = "ellavel.db";
	private static final int DB_VERSION = 1;
	private static DatabaseManager instance;
	private final Context context;

	private DatabaseManager() {
		super(ShareApplication.context, DB_NAME, null, DB_VERSION);
		context = ShareApplication.context;
	}

	/** The database of the running application. */
	public static synchronized DatabaseManager getInstance() {
		if (instance == null || instance.context != ShareApplication.context) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		execAll(db, R.array.appconfig_sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		execAll(db, R.array.appconfig_sql_upgrade);
	}

	private void execAll(SQLiteDatabase db, int arrayId) {
		for (String sql : ShareApplication.context.getResources().getStringArray(arrayId)) {
			db.execSQL(sql);
		}
	}

	/** Number of rows of table that match where. */
	public long count(String table, String where) {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, where);
	}

	/**
	 * Rows of table matching where (with optional args), page of count rows starting at page *
	 * count, each as a new instance of cls.
	 */
	public <T> ArrayList<T> queryList(String table, Class<T> cls, String where, int page,
			int count, String... args) throws IllegalAccessException {
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = getReadableDatabase().query(table, null, where,
				args.length == 0 ? null : args, null, null, null, page * count + "," + count);
		try {
			while (cursor.moveToNext()) {
				T item = newItem(cls);
				for (Field field : columnFields(cls)) {
					int index = cursor.getColumnIndex(field.getName());
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					Class<?> type = field.getType();
					if (type == int.class || type == Integer.class) {
						field.set(item, cursor.getInt(index));
					} else {
						field.set(item, cursor.getString(index));
					}
				}
				list.add(item);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Inserts obj's public fields as one row of table. */
	public void insert(Object obj, String table) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columnFields(obj.getClass())) {
			Object value = field.get(obj);
			if (value != null) {
				values.put(field.getName(), String.valueOf(value));
			}
		}
		getWritableDatabase().insert(table, null, values);
	}

	/** Inserts every element of list, each an instance of cls, into table in one transaction. */
	public void insert(List list, String table, Class cls) throws IllegalAccessException {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (Object obj : list) {
				insert(cls.cast(obj), table);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public int update(String table, String where, String[] args, ContentValues values) {
		return getWritableDatabase().update(table, values, where, args);
	}

	public int delete(String table, String where, String[] args) {
		return getWritableDatabase().delete(table, where, args);
	}

	/** Value of column in the first row of table matching where, or null when none matches. */
	public String queryField(String table, String column, String where, String[] args) {
		Cursor cursor = getReadableDatabase().query(table, new String[] { column }, where, args,
				null, null, null, "1");
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Stores json in listinfo under key (a list type plus page), replacing an earlier copy. */
	public void save(String key, String json, String listtype) {
		ContentValues values = new ContentValues();
		values.put("listkey", key);
		values.put("json", json);
		values.put("listtype", listtype);
		getWritableDatabase().replace("listinfo", null, values);
	}

	/** Empties each named table. */
	public void clearTables(String[] tables) {
		SQLiteDatabase db = getWritableDatabase();
		for (String table : tables) {
			db.delete(table, null, null);
		}
	}

	/** A row object; the entities all have a public no-argument constructor. */
	private static <T> T newItem(Class<T> cls) throws IllegalAccessException {
		try {
			return cls.newInstance();
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<Field> columnFields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : cls.getFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				fields.add(field);
			}
		}
		return fields;
	}
}
