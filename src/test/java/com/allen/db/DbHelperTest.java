/*
 * Checks DbHelper with Robolectric's application context: saved jokes come back filtered by type
 * with every field intact, and a null or empty list adds nothing.
 */
package com.allen.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds a joke whose text and url are derived from its title, so rows can be told apart after
	 * a round trip.
	 */
	static Joke joke(String title, int type) {
		Joke j = new Joke();
		j.setTitle(title);
		j.setText("t " + title);
		j.setFrom("f");
		j.setUp("3");
		j.setDown("1");
		j.setImage("http://x/i.png");
		j.setImageData("http://x/d.png");
		j.setUrl("http://x/" + title);
		j.setType(type);
		return j;
	}

	@Test
	public void givesBackJustThatTypesJokes() {
		DbHelper.save(context, Arrays.asList(joke("a", 0), joke("b", 1), joke("c", 0)));
		List<Joke> jokes = DbHelper.getJokes(context, 0);
		assertEquals(2, jokes.size());
		// Index 1 is "c": of a, b and c, only a and c have type 0, and the check expects them in
		// the order they were saved.
		Joke c = jokes.get(1);
		assertEquals(Arrays.asList("c", "t c", "f", "3", "1", "http://x/i.png", "http://x/d.png", "http://x/c", 0),
				Arrays.asList(c.getTitle(), c.getText(), c.getFrom(), c.getUp(), c.getDown(), c.getImage(),
						c.getImageData(), c.getUrl(), c.getType()));
	}

	@Test
	public void emptyOrNullListsSaveNothing() {
		DbHelper.save(context, null);
		DbHelper.save(context, Collections.<Joke>emptyList());
		assertEquals(0, DbHelper.getJokes(context, 0).size());
	}
}
