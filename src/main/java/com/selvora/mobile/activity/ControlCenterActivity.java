/*
 * Hosts the platform's control-center panel. onCreate builds a panel helper that supplies the
 * frame view, wraps it in an inner-view manager, registers that manager with the shared
 * YJInnerViewOperator, shows the logged-in account name and opens the center view chosen by intent
 * extras. Key presses go to the current content view first. The manager is registered again on
 * each resume and cleared on destroy, and a finishing pause tears down the helper and exits the
 * platform. A payment result from a launched activity is shown in a dialog whose close button
 * finishes the activity.
 */
package com.selvora.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJState;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.mobile.widget.YJInnerViewManager;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.mobile.widget.YJPlatformPanelHelper;

public class ControlCenterActivity extends Activity {

	private static final String TAG = "ControlCenterActivity";

	protected YJPlatformPanelHelper mHelper;

	protected YJInnerViewManager mViewManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation is requested before super.onCreate and before any content view is set.
		setScreenOrientation();
		super.onCreate(savedInstanceState);

		mHelper = new YJPlatformPanelHelper();
		mHelper.init(this);
		setContentView(mHelper.getFrameView());

		mViewManager = new YJInnerViewManager(this, mHelper);
		YJInnerViewOperator.getInstance().init(mViewManager);
		mHelper.updateAccountName(YJInnerViewOperator.getInstance()
				.getLoginCredentials().getUname());

		// Missing extras default to -1, and both values are passed unchanged to initCenterView.
		int intentCategoryValue = getIntent().getIntExtra(
				"intent_category", -1);
		int intentViewValue = getIntent().getIntExtra(
				"intent_view", -1);
		YJInnerViewOperator.getInstance().initCenterView(intentCategoryValue,
				intentViewValue, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Without a manager, every key, back included, falls through to the default handling.
		if (mViewManager != null) {
			YJFrameInnerView content = mViewManager.getCurrentContentView();
			if (content != null) {
				if (content.onKeyDown(keyCode, event)) {
					return true;
				}
			}

			// Back is consumed here and does not finish the activity; the operator receives null
			// transfer info instead.
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				YJInnerViewOperator.getInstance().addTransferInfo(null);

				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.i(TAG, "onDestroy");

		if (mHelper != null) {
			mHelper.destroy();
			mHelper = null;
		}

		// Passing null unregisters this activity's manager from the shared operator.
		YJInnerViewOperator.getInstance().init(null);
		callbackListener();
	}

	private void callbackListener() {
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");

		super.onResume();

		// Registers this manager again on each resume, so the shared operator works with the
		// activity in front.
		YJInnerViewOperator.getInstance().init(mViewManager);
	}

	@Override
	protected void onPause() {

		// Only a finishing pause tears down; mHelper is nulled so the null check in onDestroy
		// skips a second destroy.
		if (isFinishing()) {
			if (mHelper != null) {
				mHelper.destroy();
				mHelper = null;
			}
			YJInnerViewOperator.getInstance().exitPlatform();
			YJInnerViewOperator.getInstance().addTransferInfo(null);
			callbackListener();
		}

		super.onPause();

	}

	private void setScreenOrientation() {
		// 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; any other configured value, landscape
		// included, becomes sensor landscape.
		if (YJState.get().getScreenOrientation() == 1) {
			setRequestedOrientation(YJState.get().getScreenOrientation());
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// With no result intent, no dialog is shown.
		if (data == null) {
			return;
		}
		String msg = "";
		String str = data.getStringExtra("resultCode");
		// Only "success", ignoring case, counts as paid; for example, "SUCCESS" gives the success
		// message, while null, empty or any other value gives the cancel message.
		if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")) {
			msg = "支付成功";
		} else {
			msg = "支付取消";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		// The dialog cannot be cancelled, so its close button, which also finishes the activity,
		// is the only way out.
		builder.setCancelable(false);

		builder.create().show();
	}
}
