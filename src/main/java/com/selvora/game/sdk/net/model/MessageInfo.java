package com.selvora.game.sdk.net.model;

/**
 * 消息信息
 */
public class MessageInfo {

	private String id;
	private String title;
	/** html */
	private String content;
	private String author;
	private String create_time;
	/** 0 未读，1 已读 */
	private int read;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAuthor() {
		return author;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getRead() {
		return read;
	}
}
