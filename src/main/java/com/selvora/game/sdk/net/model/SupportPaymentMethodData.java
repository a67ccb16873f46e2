/*
 * One payment method's name and whether it is supported.
 */
package com.selvora.game.sdk.net.model;

public class SupportPaymentMethodData {
	public String name;
	public boolean support;
}
