/*
 * Plain data holder for one joke: every field except type is a String, and each getter and setter
 * returns or stores the value unchanged with no checks, so any field may be null until it is set.
 */
package com.allen.db;

/**
 * One joke as a list page shows it; type is the list it was read from (0, 1, 2).
 */
public class Joke {
	/**
	 * Vote counts are held as text; the tests store values such as "3" and "1" here and in up.
	 */
	private String down;
	private String from;
	private String image;
	private String imageData;
	private String text;
	private String title;
	private String up;
	private String url;
	/**
	 * An int that is never set reads as 0, which is also the number of the first list.
	 */
	private int type;

	public String getDown() {
		return down;
	}

	public void setDown(String down) {
		this.down = down;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImageData() {
		return imageData;
	}

	public void setImageData(String imageData) {
		this.imageData = imageData;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUp() {
		return up;
	}

	public void setUp(String up) {
		this.up = up;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
