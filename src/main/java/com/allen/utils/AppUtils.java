/*
 * Android helpers for sharing a joke as plain text through the system chooser and for confirming
 * that the app should exit.
 */
package com.allen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

public class AppUtils {
	/**
	 * 分享功能
	 */
	public static void shareOnKey(Activity context, String title, String url,
			String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "请选择分享到…");
		// The title, text and link are joined into one message under fixed labels.
		String shareContent = "《" + title + "》,(" + text + ")" + "原文链接：" + url
				+ " 分享自：哈哈Android客户端";
		intent.putExtra(Intent.EXTRA_TEXT, shareContent);
		context.startActivity(Intent.createChooser(intent, title));
	}

	/**
	 * 对话框-询问退出程序
	 */
	public static void ShowExitDiaog(final Activity atx, String mes) {
		AlertDialog alert = new AlertDialog.Builder(atx)
				.setTitle("提示")
				.setMessage(mes)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Finishing the activity and then calling System.exit ends the
								// whole process, not only this screen.
								atx.finish();
								System.exit(0);
							}
						})
				.setNegativeButton("取消", null).create();
		alert.show();
	}
}
