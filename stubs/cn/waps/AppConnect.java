/*
 * Stand-in for the Waps offers SDK, which no registry serves. There is no offers server: the
 * offers wall tells the user that nothing is offered, and points are those of a user who has
 * earned nothing.
 */
package cn.waps;

import android.content.Context;
import android.widget.Toast;

public class AppConnect {
	private static final AppConnect instance = new AppConnect();

	public static AppConnect getInstance(Context context) {
		return instance;
	}

	public void showOffers(Context context) {
		Toast.makeText(context, "暂时没有推荐的应用", Toast.LENGTH_SHORT).show();
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", 0);
	}
}
