/*
 * Common response envelope holding status codes and a message, plus a data payload whose type
 * subclasses fix.
 */
package com.selvora.game.sdk.net.model;

import java.io.Serializable;

/**
 *	所有返回数据的基类，表示一般常见的返回数据样例。
 */
public class BaseResultBean<T> implements Serializable{
	private static final long serialVersionUID = -3051065955444961900L;
	public int ret;
	public String msg;
	public int state;
	public T data;
	public int error;
}
