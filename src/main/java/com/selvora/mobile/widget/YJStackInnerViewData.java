/*
 * Holds one navigation stack entry: a view id paired with its inner view, plus a type id.
 */
package com.selvora.mobile.widget;

public class YJStackInnerViewData {
    
    protected int mViewId;
    protected YJFrameInnerView mInnerView;
    protected int mViewTypdeId;
    
    public YJStackInnerViewData(int viewId,YJFrameInnerView innerView){
        mViewId = viewId;
        mInnerView = innerView;
        
        // The type id defaults to 1 until setViewTypeId changes it.
        mViewTypdeId = 1;
    }
    
    public int getViewId(){
        return mViewId;
    }
    
    public YJFrameInnerView getFrameInnerView(){
        return mInnerView;
    }
    
    public int getViewTypeId(){
        return mViewTypdeId;
    }
    
    public void setViewTypeId(int typeId){
        mViewTypdeId = typeId;
    }
}
