/*
 * Keeps one shared handle on the current YJInnerViewManager and routes navigation, soft-keyboard
 * and orientation queries to it, doing nothing or returning a default when no manager is set.
 * Screens pass data to each other through YJTransferInfo objects stored in a map keyed by info id.
 * Callers register an info object while navigating and later read it or remove it by id. Calling
 * init with null both detaches the manager and discards every stored info.
 */
package com.selvora.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.ILoginCredentials;
import com.selvora.mobile.activity.ControlCenterActivity;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class YJInnerViewOperator {

	public static final String INTENT_CATEGORY = "intent_category";
	public static final String INTENT_VIEW = "intent_view";
	public static final String INTENT_CONTROL_CENTER = "intent_control_center";
	public static final String INTENT_ACCOUNT = "intent_account";

	private static final String TAG = "YJInnerViewOperator";
	
	protected YJInnerViewManager mManager;
	/**
	 * Created on the first addTransferInfo call and set to null again by init(null), so a null map
	 * simply means no info is stored.
	 */
	protected HashMap<Integer,YJTransferInfo> mHashMap;
	
	private static YJInnerViewOperator instance;

	private ILoginCredentials loginCredentials;
	private IActionListener mActionListener;
	 
	private int pageIndex;
	
	private YJInnerViewOperator() {}
	
	/**
	 * A non-null manager replaces the old one but keeps the stored transfer infos; only null
	 * clears them.
	 */
	public void init(YJInnerViewManager manger){
		mManager = manger;
		if(manger == null && mHashMap != null){
			mHashMap.clear();
			mHashMap = null;
		}
	}
	
	/**
	 * The class lock guards lazy creation, so concurrent first calls still share one instance.
	 */
	public static YJInnerViewOperator getInstance(){
		synchronized (YJInnerViewOperator.class) {
			if (instance == null) {
				instance = new YJInnerViewOperator();
			}
		}
		return instance;
	}
	
	

	public void setActionListener(IActionListener listener) {
		this.mActionListener = listener;
	}

	public IActionListener getActionListener() {
		return mActionListener;
	}
	
	public void setLoginCredentials(ILoginCredentials loginCredentials){
		this.loginCredentials  = loginCredentials;
	}

	public ILoginCredentials getLoginCredentials() {
		return loginCredentials;
	}
	
	public Activity getActivity(){
		return mManager == null ? null:mManager.getActivity();
	}
	
	public Intent getIntent(){
		return mManager == null ? null:mManager.getActivity().getIntent();
	}
	
	public int getStackIndex(){
		// Returns -1 when no manager is attached.
		return mManager == null ? -1:mManager.getIndex();
	}
	
	public void exitPlatform(){
		if(mManager == null){
			Log.i(TAG, "mManager= null");
		}else{
			mManager.exit();
		}
	}
	
	public void initSoftInput(){
		if(mManager != null){
			InputMethodManager inputMthdManager = (InputMethodManager)mManager.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMthdManager.hideSoftInputFromWindow(mManager.getHelper().getFrameView().getWindowToken(), 0);
		}
	}
	
	/**
	 * Falls back to true when no manager is attached. Otherwise it compares display height to
	 * width: 1920 high by 1080 wide gives true, and a square display counts as not portrait.
	 */
	public boolean isPortrait(){
		boolean result  = true;
		
		if(mManager != null){
			Display defaultDisplay = mManager.getActivity().getWindow().getWindowManager().getDefaultDisplay();
			int h = defaultDisplay.getHeight();
			int w = defaultDisplay.getWidth();
			
			Log.i(TAG, "isPortrait: h->"+h+"|w->"+w);
			
			if(h>w){
				result = true;
			}else{
				result = false;
			}
		}
		
		return result;
	}
	
	
	/**
	 * A null info is ignored and returned as null. An info whose id is already present replaces
	 * the earlier entry.
	 */
	public YJTransferInfo addTransferInfo(YJTransferInfo info){
		if(info != null){
			if(mHashMap == null){
				mHashMap = new HashMap<Integer,YJTransferInfo>();
			}
			
			mHashMap.put(info.getInfoId(), info);
		}
		
		return info;
	}
	
	public YJTransferInfo getTransferInfo(int id){
		return mHashMap == null? null:mHashMap.get(id);
	}
	
	/**
	 * Calls clearMap on the entry before removing it. It returns null when the id or the map is
	 * absent.
	 */
	public YJTransferInfo removeTransferInfo(int id){
		YJTransferInfo result = null;
		
		if(mHashMap != null){
			YJTransferInfo info = mHashMap.get(id);
			if(info != null){
				info.clearMap();
				result = mHashMap.remove(id);
			}else{
				Log.i(TAG, "removeTransferInfo: remove null");
			}
		}
		
		return result; 
	}
	
	/**
	 * The keyboard is hidden and the info stored only when a manager exists. Without one, the info
	 * is dropped as well.
	 */
	public void initCenterView(int categoryTag,int viewTag,YJTransferInfo info){
		if(mManager != null){
			initSoftInput();
			
			addTransferInfo(info);
			
			mManager.initCenterView(categoryTag, viewTag);
		}
	}
	
	public void toShowNextView(int viewTagId,YJTransferInfo info){
		if(mManager != null){
			initSoftInput();
			
			addTransferInfo(info);
			
			mManager.showNextInnerView(viewTagId);
		}
	}
	
	/**
	 * Unlike the in-manager navigation, this stores the info even without a manager. It then opens
	 * ControlCenterActivity with the category and view tags as extras. NEW_TASK lets the call work
	 * from a non-Activity context.
	 */
	public void toShowView(Context context, int categoryTag, int viewTag, YJTransferInfo info) {
		addTransferInfo(info);
		
		Intent intent = new Intent();
		intent.setClass(context, ControlCenterActivity.class);
		intent.putExtra(INTENT_CATEGORY, categoryTag);
		intent.putExtra(INTENT_VIEW, viewTag);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		context.startActivity(intent);
	}
	
	public void back(Context context){
		if(mManager != null){
			initSoftInput();
			
			mManager.showBackView();
		}
	}
	
	public void initShowView(int viewTag){
		if(mManager != null){
			mManager.initView(viewTag);
		}
	}

	public YJFrameInnerView getCurrentView() {
		return mManager.getCurrentContentView();
	}

	/**
	 * Only stored here; nothing in this class reads it.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public int getPageIndex() {
		return this.pageIndex;
	}
}
