/*
 * Builds a personal-center panel inside a scrollable frame, where four radio buttons each swap a
 * child fragment into one shared container and set the matching title. On resume it asks the
 * action listener for the message and gift lists, then clicks the tab stored as the page index in
 * the YJInnerViewOperator singleton. Lists that arrive through notifyDataChanged are cached in
 * fields, and if their tab is the current one it is clicked again to rebuild that fragment.
 * initChildView must run before any click, because it looks up the buttons and the fragment
 * manager that onClick uses.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.fragment.personalcenter.YJChildCustomerServiceFragment;
import com.selvora.mobile.fragment.personalcenter.YJChildGiftFragment;
import com.selvora.mobile.fragment.personalcenter.YJChildHomeFragment;
import com.selvora.mobile.fragment.personalcenter.YJChildMessageFragment;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.widget.YJInnerViewOperator;

import java.util.List;

public class YJInnerPersonalCenterView extends YJBaseInnerView implements View.OnClickListener {

	private View mFrameView, mTitleLeftButton, mTitleCloseButton;
	private ScrollView mScrollView;
	private TextView mTitleTextView;
	private RadioButton mRbtnCustomerService, mRbtnMSG, mRbtnHomePage, mRbtnGift;
	private FragmentManager mFragManager;
	private FragmentTransaction mTransaction;
	private RelativeLayout mFragment;
	private Activity mActivity;
	private List<MessageInfo> mMsgData;
	private List<GiftInfo> mGiftData;
	
	/**
	 * Page code of the last clicked tab, or -1 when the clicked view matched no tab;
	 * notifyDataChanged reads it to decide whether to refresh.
	 */
	private int mPage;

	public YJInnerPersonalCenterView(Context aContext, View aGroupView) {
		super(aContext, aGroupView);
		// The context must be an Activity or this cast throws; the activity supplies the fragment
		// manager and the screen height.
		mActivity = (Activity) aContext;
	}

	@Override
	protected View getBaseView(LayoutInflater layoutInflater) {
		mFrameView = layoutInflater.inflate(loadLayout("yj_pay_frame"), null);
		View view = layoutInflater.inflate(
				loadLayout("yj_personal_center"), null);
		mScrollView = (ScrollView) mFrameView
				.findViewById(loadId("gr_frame_scroll"));
		// Clearing first leaves the inflated layout as the scroll view's only child, since a
		// ScrollView holds a single direct child.
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View aRootView) {
		unlockDrawer();
		aRootView.findViewById(loadId("gr_title_bar_button_left")).setVisibility(
				View.GONE);
		mTitleLeftButton = aRootView.findViewById(loadId("gr_title_bar_button_list"));
		mTitleLeftButton.setVisibility(View.VISIBLE);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openDrawer();
			}
		});
		mTitleCloseButton = aRootView.findViewById(loadId("gr_title_bar_button_right"));
		mTitleCloseButton.setVisibility(View.VISIBLE);
		mTitleCloseButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		mFragment = (RelativeLayout) aRootView.findViewById(loadId("gr_personcenter_fragment"));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFragment.getLayoutParams();
		// The container fills the screen below the title bar, e.g. a 1920 px screen with a 144 px
		// title height gives 1776 px.
		params.height = ScreenUtils.getScreenHeight(mActivity) - mActivity.getResources().getDimensionPixelOffset(loadDimen("yj_default_title_height"));
		mFragment.setLayoutParams(params);
		mTitleTextView = (TextView) aRootView.findViewById(loadId("gr_title_bar_title"));
		setTitleText(10009);
		// The tab buttons are looked up in groupView, not in aRootView like the title views above.
		mRbtnCustomerService = (RadioButton) groupView.findViewById(loadId("gr_personcenter_bbs"));
		mRbtnMSG = (RadioButton) groupView.findViewById(loadId("gr_personcenter_msg"));
		mRbtnHomePage = (RadioButton) groupView.findViewById(loadId("gr_personcenter_homepage"));
		mRbtnGift = (RadioButton) groupView.findViewById(loadId("gr_personcenter_gift"));
		mRbtnCustomerService.setOnClickListener(this);
		mRbtnMSG.setOnClickListener(this);
		mRbtnHomePage.setOnClickListener(this);
		mRbtnGift.setOnClickListener(this);
		// Every onClick begins its transaction on this manager, so no tab may be clicked before
		// this line runs.
		mFragManager = mActivity.getFragmentManager();
	}
	
	// Page indices: 10009 home, 10010 messages, 10011 gifts, 10012 customer service
	private void setTitleText(int number){
		// An unknown code, such as -1 from onClick, falls through the switch and leaves the title
		// empty.
		String mText = "";
		switch (number) {
		case 10011:
			mText = getString("yj_personal_center_gift");
			break;
		case 10010:
			mText = getString("yj_personal_center_msg");
			break;
		case 10009:
			mText = getString("yj_personal_center_homepage");
			break;
		case 10012:
			mText = getString("yj_personal_center_link");
			break;
		}
		mTitleTextView.setText(mText);
	}

	@Override
	protected void resume(boolean aIsContinue, int aResultCode) {
		initPersonData();
		// The page index outlives this view in the singleton, so reopening the panel returns to
		// the last tab; any other value clicks nothing.
		int num = YJInnerViewOperator.getInstance().getPageIndex();
		switch (num) {
		case 10011:
			mRbtnGift.performClick();
			break;
		case 10010:
			mRbtnMSG.performClick();
			break;
		case 10009:
			mRbtnHomePage.performClick();
			break;
		case 10012:
			mRbtnCustomerService.performClick();
			break;
		}
		setTitleText(num);
	}

	@Override
	public void onClick(View v) {
		// Each click opens a fresh transaction; replaceFragment only queues onto it, and the
		// commit happens at the end of this method.
		mTransaction = mFragManager.beginTransaction();
		mPage = -1;
		mFragment.setVisibility(View.VISIBLE);
		if (v == mRbtnCustomerService) {
			mPage = 10012;
			YJBaseFragment frg = YJChildCustomerServiceFragment.getInstance();
			frg.setActionListener(actionListener);
			frg.setLoginCredentials(loginCredentials);
			replaceFragment(frg);
		} else if (v == mRbtnMSG) {
			mPage = 10010;
			// The message and gift tabs need cached data; while it is null the container is hidden
			// and nothing is queued, but the empty transaction is still committed.
			if(null != mMsgData){
				YJChildMessageFragment.getInstance().addData(mMsgData);
				YJChildMessageFragment.getInstance().setActionListener(actionListener);
				YJChildMessageFragment.getInstance().setLoginCredentials(loginCredentials);
				YJChildMessageFragment.getInstance().setParentContainer(this);
				replaceFragment(YJChildMessageFragment.getInstance());
			}else{
				mFragment.setVisibility(View.GONE);
			}
		} else if (v == mRbtnHomePage) {
			mPage = 10009;
			mFragment.setVisibility(View.VISIBLE);
			YJBaseFragment frg = YJChildHomeFragment.getInstance();
			frg.setActionListener(actionListener);
			frg.setLoginCredentials(loginCredentials);
			replaceFragment(frg);
		} else if (v == mRbtnGift) {
			mPage = 10011;
			if(null != mGiftData){
				YJChildGiftFragment giftFragment = YJChildGiftFragment.getInstance();
				giftFragment.addDataToFragment(mGiftData);
				giftFragment.setActionListener(actionListener);
				giftFragment.setLoginCredentials(loginCredentials);
				giftFragment.setParentContainer(this);
				replaceFragment(giftFragment);
			}else{
				mFragment.setVisibility(View.GONE);
			}				
		}
		// The index is stored even when it is -1, in which case the next resume selects no tab.
		YJInnerViewOperator.getInstance().setPageIndex(mPage);
		setTitleText(mPage);
		// If the manager is already destroyed the transaction is dropped and the drawer stays as
		// it is.
		if (mFragManager.isDestroyed()) {
			Log.i("threadcontrol",
					"this activity has been destoryed but the thread is continue then don't commit");
		} else {
			// commitAllowingStateLoss lets the commit go through after the activity has saved its
			// state, at the cost of the change possibly being lost on restore.
			mTransaction.commitAllowingStateLoss();
			mTransaction = null;
			closeDrawer();
		}
	}

	private void replaceFragment(Fragment frgm) {
		// Replace removes whatever fragment is in the container and adds the given one.
		mTransaction.replace(loadId("gr_personcenter_fragment"), frgm);
	}

	// Requests the message list (204) and the gift list (206)
	private void initPersonData() {
		// Both results are expected back through notifyDataChanged under the same codes, 204 and
		// 206.
		if (actionListener != null) {
			actionListener.handleAction(204, this, null);
			actionListener.handleAction(206, this, null);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void notifyDataChanged(int what, Object data) {
		// The container is shown for every update, including codes not handled below.
		mFragment.setVisibility(View.VISIBLE);
		switch (what) {
		case 204:
			BaseResultBean<List<MessageInfo>> msgListResult = (BaseResultBean<List<MessageInfo>>) data;
			if (msgListResult != null) {
				// A null result keeps the previous list, but a result whose data is null clears
				// it, and a later click on that tab then hides the container.
				mMsgData = msgListResult.data;
			}
			if(mPage == 10010){
				// Clicking the current tab again rebuilds its fragment with the new list; other
				// tabs pick up the data on their next click.
				mRbtnMSG.performClick();	
			}
			break;

		case 206:
			BaseResultBean<List<GiftInfo>> giftListResult = (BaseResultBean<List<GiftInfo>>) data;
			if (giftListResult != null) {
				mGiftData = giftListResult.data;
			}
			if(mPage == 10011){
				mRbtnGift.performClick();	
			}
			break;
		}
	}
	
	@Override
	public void close() {
		// Closing removes this view, steps the operator back, and finishes the hosting activity.
		remove();
		YJInnerViewOperator.getInstance().back(getContext());
		getActivity().finish();
	}

}
