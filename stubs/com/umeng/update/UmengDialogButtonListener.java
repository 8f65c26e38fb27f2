/*
 * Stand-in for Umeng's update SDK, which no registry serves.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
