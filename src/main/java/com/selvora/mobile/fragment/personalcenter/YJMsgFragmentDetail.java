/*
 * Shows one message's HTML body in a WebView. addData stores the message and the sending container
 * before the fragment is displayed. onCreateView captures the fragment manager and activity, finds
 * the two views, then configures the WebView and loads the content. If the message is unread and a
 * container was given, action 205 is sent with the message id so it can be marked as read.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.theme.YJThemeFactory;

public class YJMsgFragmentDetail extends Fragment{
	private static YJMsgFragmentDetail mYJMsgFragmentDetail;
	private MessageInfo mData;
	private WebView mMsgContent;
	private Button mMsgBack;
	private FragmentManager mManager;
	private IActionContainer mContainer;
	private Activity mActivity;
	private int webviewHeight = 0;
	
	public static YJMsgFragmentDetail getInstance() {
		if (mYJMsgFragmentDetail == null) {
			mYJMsgFragmentDetail = new YJMsgFragmentDetail();
		}
		return mYJMsgFragmentDetail;
	}
	
	public void addData(MessageInfo data, IActionContainer container) {
		mData = data;
		mContainer = container;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				ResLoader.get(getActivity()).layout(YJThemeFactory.get().mailDetailLayout()),
				null);
		// Kept so the back button can pop this fragment off the back stack.
		mManager = getFragmentManager();
		mActivity = getActivity();
		findId(view);
		setDataToView();
		return view;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setDataToView() {
		// A color of 0 is fully transparent, so the layout's background shows through the page.
		mMsgContent.setBackgroundColor(0); //背景透明
		mMsgContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mMsgContent.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);//设置webview缓存
		mMsgContent.getSettings().setJavaScriptEnabled(true);//默认禁用js与html的交互，设置true允许WebView与js交互
		mMsgContent.getSettings().setUseWideViewPort(true);
		mMsgContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置单列显示
		mMsgContent.getSettings().setLoadWithOverviewMode(true);
		mMsgContent.requestFocus(); //获取焦点
		mMsgContent.setVerticalScrollBarEnabled(true);
		
		// On API 14 and above, text is zoomed to 200 percent; older versions fall back to the
		// LARGEST text size setting.
		if(Build.VERSION.SDK_INT >= 14){
			mMsgContent.getSettings().setTextZoom(200);
		}else{
			mMsgContent.getSettings().setTextSize(WebSettings.TextSize.LARGEST); //设置最大字体
		}
		
		// Loads the message body as UTF-8 HTML with no base URL and no history URL.
		mMsgContent.loadDataWithBaseURL(null, mData.getContent(), "text/html", "utf-8", null);
		mMsgBack.setText("返回");
		mMsgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mManager.popBackStack();
			}
		});
		// 未读消息标记为已读
		if (mData.getRead() == 0) {
			if (mContainer != null) {
				Bundle args = new Bundle();
				// The message id is passed under the "ActionCode.Argument.msgId" key in the
				// argument bundle.
				args.putString("ActionCode.Argument.msgId", mData.getId());
				mContainer.sendAction(205, args);
			}
		}
	}
	
	private void findId(View view) {
		mMsgContent = (WebView) view.findViewById(ResLoader.get(getActivity()).id("gr_tv_msg_content_detail"));
		mMsgBack = (Button) view.findViewById(ResLoader.get(getActivity()).id("gr_tv_msg_back_detail"));
	}
}
