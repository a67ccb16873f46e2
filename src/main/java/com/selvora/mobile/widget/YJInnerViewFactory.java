/*
 * Builds an inner view chosen by a numeric id, copies the action listener, login credentials and
 * orientation from the YJInnerViewOperator singleton into it, and registers it with
 * ActionContainerSet before returning it.
 */
package com.selvora.mobile.widget;

import android.app.Activity;
import android.view.View;

import com.selvora.common.Log;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.widget.view.YJBaseInnerView;
import com.selvora.mobile.widget.view.YJInnerBindingPhone;
import com.selvora.mobile.widget.view.YJInnerChangePwdView;
import com.selvora.mobile.widget.view.YJInnerFcmView;
import com.selvora.mobile.widget.view.YJInnerForgetPwdView;
import com.selvora.mobile.widget.view.YJInnerPersonalCenterView;

class YJInnerViewFactory
{
	public static YJBaseInnerView create(Activity activity,final int id,View parent) {
		Log.i("create: "+id);
		YJBaseInnerView inner = null;
		// Only ids 600, 602, 603, 604 and 608 produce a view; any other id leaves inner null.
		switch (id) {
		case 600:
			final YJInnerPersonalCenterView view = new YJInnerPersonalCenterView(activity,parent);

			inner =  view;
			break;
		case 603:
			inner = new YJInnerBindingPhone(activity,parent);
			break;
		case 602:
			inner =  new YJInnerChangePwdView(activity,parent);
			break;
		case 604:
			// Unlike the other cases, this view is built without the parent view.
			inner =  new YJInnerForgetPwdView(activity);
			break;
		case 608:
			inner = new YJInnerFcmView(activity,parent);
			break;	
		}
		
		// Settings are copied only when a view was created, and an unknown id returns null.
		if(inner != null) {
			inner.setActionListener(YJInnerViewOperator.getInstance().getActionListener());
			inner.setLoginCredentials(YJInnerViewOperator.getInstance().getLoginCredentials());
			inner.setIsPortrait(YJInnerViewOperator.getInstance().isPortrait());
		}
		ActionContainerSet.get().add(inner);
		return inner;
	}
	
}
