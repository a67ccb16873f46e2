/*
 * Builds and owns the platform's frame view, which holds a title bar above a content container
 * showing one inner page at a time. init inflates the frame once and adds a separate
 * loading-spinner window; destroy removes that window, so it needs init to have run first.
 * Replacing the page wires the page to this helper, lets it build and resume, then syncs the title
 * bar from the page's own title fields. It also turns a fixed number inside a contact string into
 * a tappable telephone link.
 */
package com.selvora.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;

public class YJPlatformPanelHelper implements OnClickListener{

	private static final String TAG = "YJPlatformPanelHelper";
	
	private Context mContext;
	//基础布局
	private View mFrameView;
	//标题栏布局
	private YJTitleBar mTitleBar;
	//内容布局
	private RelativeLayout mRelativeLayout;

	private volatile ProgressBar mProgressBar;
	private volatile WindowManager mWindowManager;
	private TextView tvServiceTel;

	/**
	 * Guarded by mFrameView, so later calls only swap mContext and keep the first inflated views
	 * and spinner.
	 */
	public void init(Context context) {
		mContext = context;
		
		if (mFrameView == null) {

			LayoutInflater inflater = LayoutInflater.from(context);
			
			mFrameView = inflater.inflate(ResLoader.get(context).layout("yj_frame"), null);
			mTitleBar = (YJTitleBar) mFrameView.findViewById(ResLoader.get(context).id("gr_titlepanel"));
			mRelativeLayout = (RelativeLayout) mFrameView.findViewById(ResLoader.get(context).id("gr_content"));
			
			// Both flags make the spinner window ignore focus and touches, so input still reaches
			// the activity beneath it.
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);

			mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
			mProgressBar.setIndeterminate(true);
			mProgressBar.setVisibility(View.INVISIBLE);
			mProgressBar.setIndeterminateDrawable(mProgressBar.getContext().getResources().getDrawable(ResLoader.get(context).drawable("yj_progress_large")));
			// The spinner lives in its own window, starts invisible, and stays attached until
			// destroy removes it.
			mWindowManager.addView(mProgressBar, layoutParams);

			tvServiceTel = (TextView) mFrameView
					.findViewById(ResLoader.get(context).id("gr_frame_service_tel"));

		}
	}

	/**
	 * Does nothing before init. It looks the label up in the frame on every call.
	 */
	public void updateAccountName(String name){
		if(mFrameView!=null){
			TextView accountname = (TextView) mFrameView.findViewById(ResLoader.get(mContext).id("yj_tv_center_account_name"));
			accountname.setText(name);
		}
	}

	/**
	 * 获取 mRelativeLayout 中当前可见的页面
	 */
	public YJFrameInnerView getCurrentInnerContent(){
	    YJFrameInnerView result = null;
	    
	    // Returns a page only when exactly one child is present, and null for zero or several.
	    int count = mRelativeLayout.getChildCount();
	    if(1 == count){
	        result = (YJFrameInnerView) mRelativeLayout.getChildAt(0);
	    }
	    
	    return result;
	}
	
	/**
	 * Both title buttons get the same page listener, so the page must tell them apart by the view
	 * clicked.
	 */
	private void changeTitleBar(YJFrameInnerView innerContent){
	    if (!innerContent.isTitleVisible) {
			mTitleBar.setVisibility(View.GONE);
		}else{
			mTitleBar.setVisibility(View.VISIBLE);
			
			if (!innerContent.isTitleLeftVisible) {
				mTitleBar.setLeftButton(false, null, null);
			}else{
				mTitleBar.setLeftButton(true, innerContent.mTitleLeftBtnText, innerContent.mOnclickListener);
			}
			mTitleBar.setText(innerContent.mTitleText);

			if (!innerContent.isTitleRightVisible) {
				mTitleBar.setRightButton(false, null, null);
			}else{
				mTitleBar.setRightButton(true, innerContent.mTitleRightBtnText, innerContent.mOnclickListener);
			}	
		}
	}
	
	protected void changeTitleAndBottom(){
		int count = mRelativeLayout.getChildCount();
		// An empty container hides the title bar entirely.
		if(count <= 0){
			mTitleBar.setVisibility(View.GONE);
		}else{
			YJFrameInnerView frameInnerContent = getCurrentInnerContent();
			if(frameInnerContent != null){
				changeTitleBar(frameInnerContent);
			}
		}
	}
	
	public void replaceFrameInnerContentView(YJFrameInnerView mInnterView,boolean isNewInstance,int category) {
		//移除前一个view
		YJFrameInnerView currentInnerContent = getCurrentInnerContent();
		
		// All children are removed, and only when exactly one page was showing.
		if(currentInnerContent != null){
			mRelativeLayout.removeAllViews();
		}
		
		//addView current innercontent
		if(mInnterView != null){
			// The helper is set before initView so the page can use it while building itself.
			mInnterView.setmHelper(this);
			
			mInnterView.initView();
			
			mRelativeLayout.addView(mInnterView.getInstanceView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
			// Resumes after the view is attached, then updates the title bar from the newly shown
			// page.
			mInnterView.resumeView(isNewInstance,category);
			
			changeTitleAndBottom(); 
		}
	}

	public View getFrameView() {
		return mFrameView;
	}

	/**
	 * Needs init to have added the spinner first.
	 */
	public void destroy() {
		mWindowManager.removeView(mProgressBar);
		mProgressBar = null;
		
	}
	@Override
	public void onClick(View v) {
	}

	protected void getContactInfoText(TextView textView, String initString) {
		Log.i("getContactInfoText TextView : " + textView);
		// Null or empty text leaves the TextView unchanged.
		if (initString == null || initString.length() < 1) {
			return;
		}

		String tel = "4000";
		// Only the first occurrence is linked. If it starts at index 5, both spans cover indices 5
		// to 8, with the end at 9 being exclusive. Without a match, the text is never set.
		int telIndex = initString.indexOf(tel);
		if (telIndex != -1) {
			SpannableString spanStr = new SpannableString(initString);
			spanStr.setSpan(new URLSpan("tel:" + tel), telIndex,
					telIndex + tel.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)),
					telIndex, telIndex + tel.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spanStr);
			// LinkMovementMethod is required for the URLSpan to respond to taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			return;
		}

	}
}
