/*
 * Stand-in for afinal's FinalDb (net.tsz.afinal), which no registry serves: a small working
 * replacement on Android's SQLite, with only the members this app calls. Objects of a class are
 * kept in a table named after the class, with a column for each of its fields.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {
	private final SQLiteDatabase db;

	private FinalDb(Context context) {
		// The database file is named after the package. afinal's default name is afinal.db.
		db = context.openOrCreateDatabase(context.getPackageName() + ".db", Context.MODE_PRIVATE, null);
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context);
	}

	public void save(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : table(entity.getClass())) {
				Object value = field.get(entity);
				values.put('"' + field.getName() + '"', value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		// Every field is inserted here, while afinal leaves an integer id to the database.
		db.insertOrThrow(name(entity.getClass()), null, values);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		List<Field> fields = table(clazz);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + name(clazz) + " WHERE " + strWhere, null);
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field field : fields) {
					int column = cursor.getColumnIndexOrThrow(field.getName());
					field.set(entity, field.getType() == int.class ? (Object) cursor.getInt(column)
							: cursor.getString(column));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static String name(Class<?> clazz) {
		return '"' + clazz.getName().replace('.', '_') + '"';
	}

	/** Makes the class's table when it is missing; gives the fields that are its columns. */
	private List<Field> table(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		StringBuilder columns = new StringBuilder();
		for (Field field : clazz.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
				continue;
			field.setAccessible(true);
			fields.add(field);
			columns.append(columns.length() == 0 ? "" : ", ").append('"').append(field.getName())
					.append(field.getType() == int.class ? "\" INTEGER" : "\" TEXT");
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + name(clazz) + " (" + columns + ")");
		return fields;
	}
}
