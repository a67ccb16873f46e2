/*
 * Declares a one-method callback that receives any number of untyped values.
 */
package com.selnovex.ad.sdk.utils;

public abstract class MethodPasser {

	public abstract void onPass(Object... obj);

}
