/*
 * Keeps a stack of inner panels per panel type and shows the top one through the helper's frame
 * view. addElement maps a caller value to a type, and mIndex selects which value's stack the
 * navigation methods act on; values with no mapping share one default stack. YJInnerViewFactory
 * creates the views, and they are swapped in through replaceFrameInnerContentView after a short
 * delay.
 */
package com.selvora.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.selvora.common.Log;

import java.util.HashMap;
import java.util.Stack;

/**
 * 界面管理类，提供给Helper使用
 *
 */
@SuppressLint("UseSparseArrays")
public class YJInnerViewManager
{
	private final static String TAG = "YJInnerViewManager";
	
	/**
	 * 当前栈所对应的value值
	 */
	protected int mIndex = -1;
	
	protected Activity mActivity;
	
	/**
	 * 内容辅助器
	 */
	protected YJPlatformPanelHelper mHelper;
	
	/**
	 * 类别所对应的界面栈
	 */
	protected HashMap<Integer, Stack<YJStackInnerViewData>> mInnerViewStackMap;
	
	/**
	 * 保存所有界面的stack的map，其中第二值为mInnerViewStackMap的key值
	 */
	protected HashMap<Integer, Integer> mIntMap;
	
	/**
	 * 栈
	 */
	protected Stack<YJStackInnerViewData> mInnerViewStack;
	
	public YJInnerViewManager(Activity activity, YJPlatformPanelHelper helper)
	{
		mActivity = activity;
		mHelper = helper;
		mIntMap = new HashMap<Integer, Integer>();
		mInnerViewStackMap = new HashMap<Integer, Stack<YJStackInnerViewData>>();
		mInnerViewStack = new Stack<YJStackInnerViewData>();
	}
	public int getIndex() {
		return mIndex;
	}
	public void setIndex(int index) {
		mIndex = index;
	}
	
	public Activity getActivity()
	{
		return mActivity;
	}
	
	public YJPlatformPanelHelper getHelper()
	{
		return mHelper;
	}
	/**
	 * 添加一个value
	 * @param value
	 * @param innerType
	 */
	public void addElement(int value, int innerType) {
		// Calling this again with an innerType already present replaces its stack with a new empty
		// one.
		mIntMap.put(value, innerType);
		mInnerViewStackMap.put(innerType, new Stack<YJStackInnerViewData>());
	}
	
	/**
	 * 获取当前界面
	 * @return
	 */
	public YJFrameInnerView getCurrentContentView() {
		Stack<YJStackInnerViewData> dataStack = getInnerViewStack(mIndex);
		if( dataStack == null || dataStack.isEmpty()){
			return null;
		}
		return dataStack.peek().getFrameInnerView();
	}

	public void initCenterView(int value, int type) {
		mIndex = value;
		initView(type);
	}

	/**
	 * 显示上一界面
	 */
	public void showBackView() {
		// With two or more entries, the top is popped and the new top is shown without animation;
		// popping the last entry finishes the activity instead.
		Stack<YJStackInnerViewData> localStack = getInnerViewStack(mIndex);
		if ((localStack != null) && (localStack.size() > 1))
		{
			localStack.pop();
			YJStackInnerViewData wtsiv = localStack.peek();
			
			if (wtsiv != null)
				showView(wtsiv, -1, false, 0);
		}else if( localStack != null && localStack.size()  == 1){
			localStack.pop();
			
			mActivity.finish();
		}
		
	}

	/**
	 * 退出
	 */
	public void exit() {
		// Tears down the top panel, then drops both maps and the default stack; after this,
		// getInnerViewStack returns null.
		Stack<YJStackInnerViewData> localStack = getInnerViewStack(mIndex);
		if ((localStack != null) && !localStack.isEmpty()) {
			YJStackInnerViewData localStackInnerViewData = localStack.peek();
			localStackInnerViewData.getFrameInnerView().executeListener(1);
			localStackInnerViewData.getFrameInnerView().pause();
		}
		if(mIntMap != null){
			mIntMap.clear();
			mIntMap = null;
		}
		if(mInnerViewStackMap != null){
			mInnerViewStackMap.clear();
			mInnerViewStackMap = null;
		}
		if(mInnerViewStack != null){
			mInnerViewStack.clear();
			mInnerViewStack = null;
		}
		
		mActivity.finish();
	}

	/**
	 * 创建内核视图对象
	 * @param type
	 */
	protected YJStackInnerViewData createInnerViewData(int type){
		YJFrameInnerView innerContent = YJInnerViewFactory.create(mActivity, type, mHelper.getFrameView());
		if(innerContent == null) return null;
		return new YJStackInnerViewData(type, innerContent);
	}
	
	/**
	 * 显示一个view
	 * @param data
	 */
	protected void showView(final YJStackInnerViewData data, final int oldViewType, final boolean anim, int delay) {
		
		// The activity, helper, frame view and panel are checked now, and the activity is checked
		// again when the posted task runs 10 ms later.
		if (YJInnerViewOperator.getInstance().getActivity() == null
				|| mHelper == null
				|| mHelper.getFrameView() == null
				|| data == null || data.getFrameInnerView() == null) {
			return;
		}
		
		mHelper.getFrameView().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(YJInnerViewOperator.getInstance().getActivity() != null)
				mHelper.replaceFrameInnerContentView(data.getFrameInnerView(), anim, oldViewType);
			}
		}, 10);
	}
	
	/**
	 * 初始化界面
	 * @param type 重新初始化类型
	 */
	public void initView(int type){
		Stack<YJStackInnerViewData> localStack = getInnerViewStack(mIndex);
		
		if (localStack == null)
			Log.i(TAG, "initView getStackData null");
		else
		{
			int oldViewType = -1;
			// The new panel is created before anything is popped, so if the factory returns null,
			// the current stack is left untouched.
			YJStackInnerViewData wtsiv = createInnerViewData(type);
			
			if (wtsiv != null) {
				// Every old panel gets executeListener(1); oldViewType ends as the id of the
				// bottom entry, the last one popped.
				while (!localStack.isEmpty()) {
					YJStackInnerViewData localStackInnerViewData = localStack.pop();
					oldViewType = localStackInnerViewData.getViewId();
					localStackInnerViewData.getFrameInnerView().executeListener(1);
				}

				localStack.clear();

				localStack.push(wtsiv);
				showView(wtsiv, oldViewType, true, 0);
			}
		}
	}
	
	public void showNextInnerView(int type){
		Stack<YJStackInnerViewData> localStack = getInnerViewStack(mIndex);
		
		if (localStack == null)
			Log.i(TAG, "initView getStackData null");
		else
		{
			int oldViewType = -1;
			YJStackInnerViewData wtsiv = createInnerViewData(type);
			
			if (wtsiv != null) {
				// The current panel is paused but stays on the stack under the new one, so
				// showBackView can return to it; oldViewType stays -1.
				YJFrameInnerView currentView = getCurrentContentView();
				if(currentView != null){
					getCurrentContentView().pause();
				}
				
				localStack.push(wtsiv);
				showView(wtsiv, oldViewType, true, 0);
			}
		}
	}
	
	/**
	 * 获取对应mIndex值的栈
	 * @return
	 */
	protected Stack<YJStackInnerViewData> getInnerViewStack(int value) {
		Stack<YJStackInnerViewData> stackData;

		// Uses the value's mapped type stack when one exists; unmapped values and missing stacks
		// fall back to the shared default stack.
		if( mInnerViewStackMap != null && mIntMap.get(value) != null )
			stackData = mInnerViewStackMap.get(mIntMap.get(value));
		else
			
			stackData = mInnerViewStack;
		if (stackData == null)
			stackData = mInnerViewStack;

		return stackData;
	}
}
