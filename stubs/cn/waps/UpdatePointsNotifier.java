/*
 * Stand-in for the Waps offers SDK's points callback, which no registry serves.
 */
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int points);

	void getUpdatePointsFailed(String error);
}
