/*
 * Shows a player's gift list in a dialog. Building the view sizes the content container to the
 * display, shows a progress bar and sends action 206. notifyDataChanged with key 206 later hides
 * the progress bar and puts a child gift fragment holding the result into the container. The child
 * fragment manager is captured in onCreate, before the view is built, then handed to the child
 * fragment and checked before committing.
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
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.mobile.fragment.personalcenter.YJChildGiftFragment;

import java.util.List;

public class YJGiftDialogFragment extends YJBaseFragment implements View.OnClickListener {

	private static final String TAG = "GrGiftDialog";
	private LinearLayout mPragressBar;
	private RelativeLayout mFragment;
	private List<GiftInfo> mGiftData;
	private ImageView mCloseBtn;
	private FragmentManager mFragManager;
	
	@Override
	public void onStart(){
		super.onStart();
		// Runs on every start of the dialog, not only the first, so the window is resized again
		// after the dialog returns to view.
		resetWindowSize();
	}
	
	@Override
	public int getPageCode() {
		return 41;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragManager=getChildFragmentManager();
    }
	
	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(loadLayout(getSDKTheme().giftLayout()),
				container);
		setTitleText(view, loadString("yj_title_gift_text"));
		ViewGroup.LayoutParams frgmtLayoutParams = null;
		WindowManager wm = (WindowManager) getDialog().getWindow().getWindowManager();  
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// For landscape 1920x1080, width > height, so the container is 1080 wide and 1080*7/10 =
		// 756 tall. For portrait 1080x1920 it is full width and 1920*9/20 = 864 tall, with integer
		// division rounding down.
		if(width > height){
			frgmtLayoutParams = new RelativeLayout.LayoutParams(height, height * 7 / 10);
		}else{
			frgmtLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height * 9 / 20);
		}
		
		// -2 is the fallback used when the argument is absent.
		mCloseBtn = (ImageView) getCloseButton(view,getArguments("IActionContainer.button",Integer.valueOf(-2)).intValue());
		mPragressBar = (LinearLayout) view.findViewById(loadId("gr_ll_login_progress"));
		mFragment = (RelativeLayout) view.findViewById(loadId("gr_personcenter_fragment"));
		mFragment.setLayoutParams(frgmtLayoutParams);
		//加载进度条
		mPragressBar.setVisibility(View.VISIBLE);
		mCloseBtn.setOnClickListener(this);
		//返回礼包的数据
		showLogo(view, !isHideLogo());
		sendAction(206, null);
		Log.i(TAG, "onCreateView");
		
		applyDialogCompat();
		updateWindowGravity();
		
		return view;
	}

	@Override
	public void onClick(View v) {
		if(v == mCloseBtn){
			dismiss();
		}
	}
	
	@Override
	public void notifyDataChanged(int dataKey, Object data) {
		
		// These run before the switch, so any key, even one not handled below, hides the progress
		// bar.
		mFragment.setVisibility(View.VISIBLE);
		mPragressBar.setVisibility(View.GONE);
		switch (dataKey) {
		case 206:
			FragmentTransaction mTransaction = null;
			BaseResultBean<List<GiftInfo>> gifts =( BaseResultBean<List<GiftInfo>>)data;
			// On a null result the previous list is kept and still passed to the child, which is
			// null until a first result arrives.
			if(gifts != null){
				mGiftData=gifts.data;
			}
			final YJChildGiftFragment giftFragment = YJChildGiftFragment.getInstance();
			giftFragment.addDataToFragment(mGiftData);
			giftFragment.setParentContainer(this);
			giftFragment.setManager(mFragManager);
			giftFragment.setActionListener(actionListener);

			mTransaction = (getChildFragmentManager()).beginTransaction();
			mTransaction.replace(loadId("gr_personcenter_fragment"), giftFragment);
			// Skips the commit once the child manager is destroyed. commitAllowingStateLoss lets
			// the commit go ahead even after the host's state has been saved.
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
