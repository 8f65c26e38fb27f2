/*
 * Keeps cached data as files in one directory, either raw bytes copied from a stream or objects
 * serialized to XML with XStream, each file named by its key. The constructor chooses the
 * directory, so every read and write uses the same place. xml2Stream and Xml2Object return null
 * when the file is absent or reading fails.
 */
package com.allen.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.allen.db.Joke;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * XML文件本地缓存-需要XStream转换
 */
public class XmlCacheHelper {
	private static final String TAG = "XmlCacheHelper";

	private File cacheDir;

	Context context;

	public XmlCacheHelper(Context context) {
		this.context = context;
		init();
	}

	/**
	 * External storage is used only when mounted; otherwise the app's internal cache directory.
	 */
	private void init() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(
					Environment.getExternalStorageDirectory(),
					"Android/data/" + context.getPackageName() + "/xml/");
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * 接口网络访问转为xml文件保存
	 * 
	 * @param is 网络InputStream
	 * @param key 存储文件名称
	 */
	public void inputStream2xml(String key, InputStream is) {
		try {
			File f = new File(cacheDir, key);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(f));
			BufferedInputStream bis = new BufferedInputStream(is);
			// Copies in 1024-byte chunks until read returns -1; the caller's stream is closed here
			// as well.
			byte[] data = new byte[1024];
			int len;
			while ((len = bis.read(data)) != -1) {
				bos.write(data, 0, len);
			}
			bos.flush();
			bos.close();
			bis.close();
			Log.e(TAG, "保存xml缓存成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 本地xml文件为InputStream
	 */
	public InputStream xml2Stream(String key) {
		InputStream is = null;
		File f = new File(cacheDir, key);
		if (f != null && f.exists()) {
			try {
				is = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return is;
	}

	public void Object2Xml(Object obj, String key) {
		XStream xstream = new XStream(new DomDriver());
		try {
			File f = new File(cacheDir, key);
			if (f != null) {
				FileOutputStream out = new FileOutputStream(f);
				// With a null object the file is still created and left empty, truncating any
				// earlier cache for that key.
				if (obj != null) {
					xstream.toXML(obj, out);
					Log.e(TAG, "保存xml缓存成功");
				}
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("resource")
	public Object Xml2Object(String key) {
		Object o = null;
		try {
			XStream xstream = new XStream(new DomDriver());
			// Only the cached page's own types are read back.
			XStream.setupDefaultSecurity(xstream);
			// Types outside XStream's default permitted set and Joke are rejected; the exception
			// is caught and null is returned.
			xstream.allowTypes(new Class[] { Joke.class });
			File f = new File(cacheDir, key);
			if (f != null && f.exists()) {
				String xml = Toolkit.streamToString(new FileInputStream(f),
						"utf-8");
				o = xstream.fromXML(xml);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}
}
