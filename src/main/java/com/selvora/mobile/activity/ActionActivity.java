/*
 * Base activity that lets subclasses send numbered actions, with bundle arguments and an optional
 * response listener, through the ActionBroadcast singleton, and load resources for itself.
 */
package com.selvora.mobile.activity;

import android.app.Activity;
import android.os.Bundle;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.ActionBroadcast;

public class ActionActivity extends Activity {

	/**
	 * Shorthand that passes a null listener.
	 */
	protected void sendAction(int what, Bundle arguments) {
		sendAction(what, arguments, null);
	}

	protected final void sendAction(int what, Bundle arguments,
	                                ActionBroadcast.OnActionResponseListener listener) {
		ActionBroadcast.getInstance().sendAction(this, what, arguments,
				listener);
	}

	protected ResLoader getRes() {
		return ResLoader.get(this);
	}

}
