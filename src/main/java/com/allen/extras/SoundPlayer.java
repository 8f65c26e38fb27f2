/*
 * Loads sound resources into a SoundPool keyed by State and plays them; addSound must precede play
 * for a state.
 */
package com.allen.extras;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {
	public enum State {
		pull, refreshed;
	}

	SoundPool sp = null;
	HashMap<State, Integer> res;

	@SuppressLint("UseSparseArrays")
	public SoundPlayer() {
		sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		res = new HashMap<State, Integer>();
	}

	public void addSound(Context context, int resId, State state) {
		int r = sp.load(context, resId, 1);
		res.put(state, r);
	}

	public void play(State state) {
		try {
			// An unregistered state unboxes null and throws, and the empty catch then makes play a
			// no-op.
			int re = res.get(state);
			sp.play(re, 1.0f, 1.0f, 1, 0, 1.0f);
		} catch (Exception e) {
		}
	}
}
