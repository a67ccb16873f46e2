/*
 * Abstract base for panels shown inside a frame: subclasses supply the layout and setup steps, and
 * this class runs them once, optionally inside a ScrollView. It also keeps a tag-keyed list of
 * callback listeners. A listener is destroyed when it is replaced or removed, or when the panel is
 * torn down with executeListener(1). YJInnerViewManager calls pause and executeListener as it
 * pushes and pops panels, and the Back key is routed to the shared operator.
 */
package com.selvora.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selvora.common.Log;

import java.util.Vector;

public abstract class YJFrameInnerView extends LinearLayout
{
	public static final int TYPE_FIRST = 1;
	public static final int TYPE_SECOND = 2;
	public static final int TYPE_THIRD = 3;
	public static final int TYPE_FOURTH = 4;
	public static final int TYPE_FIFTH = 5;
	
	private OnInvisibleListener mOnInvisibleListener;
	
	/**
	 * Created on the first add; entries keep insertion order with the newest last, and the same
	 * tag may appear more than once.
	 */
	private Vector<YJCallback> mCallbackVector;

	protected OnClickListener mOnclickListener;
	
	private static String TAG = "GrFrameInnerView";
	
	public static final int TYPE_NONE = 0;  
	
	public static  final int TYPE_ONE_ALT = 1;
	
	public static final int DEFAULT_TYPE = 0;
	
	public static final int DEFAULT_STYLE = 0;
	
	protected int viewState = 0;
	
	protected YJPlatformPanelHelper mHelper;
	
	private boolean mIsPortrait;
	
	protected String mTitleText;
	
	protected String mTitleLeftBtnText;	

	protected String mTitleRightBtnText;
	
	protected boolean isTitleVisible = false;
	
	protected boolean isTitleLeftVisible = false;
	
	protected boolean isTitleRightVisible = false;
	
	/**
	 * 内部View是否在ScrollView中
	 */
	protected boolean isScrollView = true;
	
	private OnViewAttachedToWindowListener mOnViewAttachedToWindowListener;

	public YJFrameInnerView(Context context) {
		super(context);
	}

	public YJFrameInnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public YJPlatformPanelHelper getmHelper() {
		return mHelper;
	}
	
	public void setmHelper(YJPlatformPanelHelper mHelper) {
		this.mHelper = mHelper;
	}
	
	public boolean getIsPortrait() {
		return mIsPortrait;
	}

	public void setIsPortrait(boolean isPortrait) {
		this.mIsPortrait = isPortrait;
	}

	public View getInstanceView() {
		return this;
	}
	
	public YJFrameInnerView getInstance(int type) {
		return this;
	}
	
	/**
	 * A resume not marked first is still passed on as first if this panel has never been resumed,
	 * so subclasses see isFirst true on their first resume.
	 */
	public void resumeView(boolean isFirst, int type){
		
		if( !isFirst && ! resumed ){
			isFirst = true;
		}
		
		resumed = true;
		resume(isFirst, type);
	}

	protected abstract void resume(boolean isFirst, int type);
	
	protected abstract void initVariable();
	
	protected abstract View getParentView(LayoutInflater layoutInflater);
	
	protected abstract void initChildView(View parentView);
	
	/**
	 *控制启动时不重复初始化
	 */
	private boolean initialized = false;
	private boolean resumed = false;
	/**
	 * Order matters: getParentView builds the layout, initVariable runs before the layout is
	 * attached, and initChildView runs last on the attached layout. If getParentView returns null,
	 * nothing is added, and because initialized is already true, later calls do nothing.
	 */
	public void initView()
	{
    	if(initialized) return;
    	initialized = true;
    	
		Context context = super.getContext();
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parentView = getParentView(layoutInflater);
		if (parentView == null)
			return;
		
		initVariable();
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		parentView.setLayoutParams(layoutParams);
		// With isScrollView false the layout is attached directly; otherwise it is wrapped in a
		// ScrollView that fills the viewport with no fading edge.
		if (!isScrollView)
		{
			addView(parentView);
		} 
		else
		{
			ScrollView scrollView = new ScrollView(context);
			scrollView.setFillViewport(true);
			scrollView.setFadingEdgeLength(0);
			scrollView.setLayoutParams(layoutParams);
			addView(scrollView);
			scrollView.addView(parentView);
		}		
		
		initChildView(parentView);
	}
		
	
	/**
	 * With freshTag true, every existing listener with the same tag is destroyed and dropped
	 * before the new one is added; with false it simply appends. A null listener adds nothing and
	 * returns null.
	 */
	public final YJCallbackListener<?> addCallBackListener(int tag, YJCallbackListener<?> listener, boolean freshTag){
		if(!freshTag) return AddCallBackListenerNoSingle(tag, listener);
		if(listener == null) return null;
		
		if(mCallbackVector == null) mCallbackVector = new Vector<YJCallback>();
		
		int len = mCallbackVector.size();
		// Walking backwards keeps the indexes of entries not yet visited valid while removing.
		for(int i=len-1; i>=0; i--){
			YJCallback callback = mCallbackVector.elementAt(i);
			if(callback.mTag == tag){
				callback.mCallbackListener.destroy();
				mCallbackVector.remove(i);
			}
		}
		mCallbackVector.add(new YJCallback(tag, listener));
		return listener;
	}
	
	
	public final YJCallbackListener<?> AddCallBackListenerNoSingle(int tag, YJCallbackListener<?> listener){
		if(listener == null) return null;
		if(mCallbackVector == null) mCallbackVector = new Vector<YJCallback>();
		mCallbackVector.add(new YJCallback(tag, listener));
		return listener;
		
	}
	
	/**
	 * Searches from the end, so the most recently added listener for the tag wins; returns null if
	 * none match.
	 */
	public final YJCallbackListener<?> getCallBackListenerByTag(int tag){
		if(mCallbackVector == null) return null;

        YJCallbackListener<?> listener = null;	

		int len = mCallbackVector.size();
        for(int i=len-1; i>=0; i--){ //从尾找
        	YJCallback callback = mCallbackVector.elementAt(i);
        	if(callback.mTag == tag){
        		listener = mCallbackVector.get(i).mCallbackListener;
        		return listener;
        	}
        }
		return listener;
	}
	
	
	/**
	 * Destroys and removes every entry with the tag, but returns only the newest one, or null when
	 * none match.
	 */
	public final YJCallbackListener<?> removeCallBackListenerByTag(int tag){
		if(mCallbackVector == null) return null;
		
		YJCallbackListener<?> listener = null;	

		int len = mCallbackVector.size();
        for(int i=len-1; i>=0; i--){ //从尾找
        	YJCallback callback = mCallbackVector.elementAt(i);
        	if(callback.mTag == tag){
        		if(listener == null) listener = mCallbackVector.get(i).mCallbackListener;
        		mCallbackVector.get(i).mCallbackListener.destroy();
        		mCallbackVector.remove(i);
        	}
        }
		return listener;
	}
	
	
	public final void executeCallback(){
		if(mCallbackVector == null) return;

		int len = mCallbackVector.size();
        for(int i=len-1; i>=0; i--){ //从尾找
        	mCallbackVector.get(i).mCallbackListener.destroy();
        }
        
        mCallbackVector.clear();
	}
	/**
	 * A value of 1 destroys all callbacks before the invisible listener is told; other values only
	 * notify.
	 */
	public void executeListener(int value) {
		// 1：销毁界面
		if(value == 1){
			executeCallback();
		}
		if(mOnInvisibleListener != null)
			mOnInvisibleListener.onInvisible(value);
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			YJInnerViewOperator.getInstance();
			YJInnerViewOperator.getInstance().back(getContext());
		}
		Log.i("WdFrameInnerContent", "onKeyDown-----");
		return true;
	}
	
	protected void pause() {		
		Log.i("WdFrameInnerContent", "pause");
	}
	
	//绑定的时候运行该方法
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
    	Log.i("on resume onAttachedToWindow");
	}
	
	//窗口关闭时运行该方法
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
    	Log.i("on pause onDetachedFromWindow");
	}
	
	public interface OnViewAttachedToWindowListener{
		public void onviewattachedtowindowlistener(boolean isattchedwindow);
	}
	
	public interface OnInvisibleListener{
		public void onInvisible(int type);
	}
	
	public interface OnUpdateContentOuterFrameListener{
		
		public void onUpdateBegin();
		
		public void onUpdateEnd();
		
		public void onUpdateResult(boolean result);
		
	}
}
