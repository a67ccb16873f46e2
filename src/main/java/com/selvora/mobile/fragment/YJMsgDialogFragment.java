/*
 * Shows a player's message list in a dialog. Building the view sizes the content container to the
 * display, shows a progress bar and sends action 204. notifyDataChanged with key 204 later hides
 * the progress bar and places a child message fragment, loaded with the result, into the
 * container. The child fragment manager is captured in onCreate, passed to the child and checked
 * before committing. Both the close button and close() end the dialog through dismiss.
 */
package com.selvora.mobile.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvora.common.Log;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.mobile.fragment.personalcenter.YJChildMessageFragment;

import java.util.List;

public class YJMsgDialogFragment extends YJBaseFragment implements View.OnClickListener {

	private static final String TAG = "YJMsgDialogFragment";
	private LinearLayout mPragressBar;
	private RelativeLayout mFragment;
	private ImageView mCloseBtn;
	private List<MessageInfo> mMsgData;
	private FragmentManager mFragManager;
		
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	mFragManager=getChildFragmentManager();
    }

	
	@Override
	public void onStart(){
		super.onStart();
		// Runs on every start of the dialog, so the window is resized again each time it comes
		// back into view.
		resetWindowSize();
	}
	
	@Override
	public int getPageCode() {
		return 21;
	}
	
	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(loadLayout(getSDKTheme().mailLayout()),
				container);
		setTitleText(view, loadString("yj_title_message_text"));
		ViewGroup.LayoutParams frgmtLayoutParams = null;
		WindowManager wm = (WindowManager) getDialog().getWindow().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Landscape 1920x1080 gives a container 1080 wide and 1080*7/10 = 756 tall. Portrait
		// 1080x1920 gives full width and 1920*2/5 = 768 tall, with integer division rounding down.
		if(width > height){
			frgmtLayoutParams = new RelativeLayout.LayoutParams(height, height * 7 / 10);
		}else{
			frgmtLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height * 2 / 5);
		}
		// -2 is the fallback used when the argument is absent.
		mCloseBtn = (ImageView) getCloseButton(view,getArguments("IActionContainer.button",Integer.valueOf(-2)).intValue());
		mPragressBar = (LinearLayout) view.findViewById(loadId("gr_ll_login_progress"));
		mFragment = (RelativeLayout) view.findViewById(loadId("gr_personcenter_fragment"));
		mFragment.setLayoutParams(frgmtLayoutParams);
		//加载进度条
		mPragressBar.setVisibility(View.VISIBLE);
		mCloseBtn.setOnClickListener(this);
		showLogo(view, !isHideLogo());
		updateWindowGravity();

		//请求消息数据
		sendAction(204, null);
		Log.i(TAG, "onCreateView");
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			dismiss();
		}
	}

	@Override
	public void close() {
		// Ends the dialog through the inherited dismiss, the same call the close button reaches.
		super.dismiss();
	}

	@Override
	public void notifyDataChanged(int dataKey, Object data) {

		// Switched before the key is checked, so any key, even one not handled, hides the progress
		// bar.
		mFragment.setVisibility(View.VISIBLE);
		mPragressBar.setVisibility(View.GONE);
		switch (dataKey) {
		case 204:
			FragmentTransaction mTransaction = null;
			BaseResultBean<List<MessageInfo>> result = (BaseResultBean<List<MessageInfo>> )data;
			// A null result keeps the previous list, which is null before any result, and that
			// list is still handed to the child.
			if(result != null){
				mMsgData=result.data;
			}
			// Each setter and the replace below call getInstance separately, so they configure and
			// show one fragment only if it returns the same object each time.
			YJChildMessageFragment.getInstance().addData(mMsgData);
			YJChildMessageFragment.getInstance().setParentContainer(this);
			YJChildMessageFragment.getInstance().setManager(mFragManager);
			YJChildMessageFragment.getInstance().setActionListener(actionListener);

			mTransaction =(getChildFragmentManager()).beginTransaction();
			mTransaction.replace(loadId("gr_personcenter_fragment"), YJChildMessageFragment.getInstance());

			// Skips the commit into a destroyed child manager. commitAllowingStateLoss otherwise
			// permits the commit after the host's state has been saved.
			if(mFragManager.isDestroyed()){
				//activity已结束
				Log.i("threadcontrol","this activity has been destoryed but the thread is continue then don't commit");
			}else{
				mTransaction.commitAllowingStateLoss();
			}
			break;

		default:
			break;
		}
	}

}
