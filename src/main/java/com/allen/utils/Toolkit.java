/*
 * Reads a whole stream into memory in 1 KB chunks, then decodes the bytes with the named charset.
 */
package com.allen.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Toolkit {
	/**
	 * 读出整个流为文本，读完后关闭流
	 */
	public static String streamToString(InputStream is, String charset) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] data = new byte[1024];
			int len;
			while ((len = is.read(data)) != -1) {
				out.write(data, 0, len);
			}
			return out.toString(charset);
		} finally {
			// The stream is closed even when reading or decoding throws.
			is.close();
		}
	}
}
