/*
 * Persists Joke records through FinalDb and reads back those whose type column matches a given
 * integer.
 */
package com.allen.db;

import android.content.Context;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class DbHelper {
	public static void save(Context context, List<Joke> jokes) {
		FinalDb fb = FinalDb.create(context);
		if (jokes != null && !jokes.isEmpty())
			for (Joke joke : jokes) {
				fb.save(joke);
			}
	}

	public static List<Joke> getJokes(Context context, int type) {
		List<Joke> list;
		try {
			FinalDb fb = FinalDb.create(context);
			// Type 1 yields the clause "type=1"; on any exception null is returned.
			list = fb.findAllByWhere(Joke.class, "type=" + type);

		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
}
