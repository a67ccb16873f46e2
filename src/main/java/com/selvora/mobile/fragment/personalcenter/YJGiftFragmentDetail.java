/*
 * Shows the details of one gift. The caller sets the icon URL, gift type, gift data, container and
 * listener on the shared instance, and onCreateView reads them as soon as the view is built.
 * findId resolves each view by resource name through ResLoader, sets up the look-code button and
 * the back button, and starts the icon download. setDataToView then copies the gift fields into
 * the labels. The back button pops this fragment off the fragment manager's back stack.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.mobile.popwindows.YJGetGiftCodePop;
import com.selvora.mobile.utils.Utils;
import com.selvora.theme.YJThemeFactory;

public class YJGiftFragmentDetail extends Fragment{
	/**
	 * Shared instance reused across openings, so values set for one gift stay until they are
	 * overwritten.
	 */
	private static YJGiftFragmentDetail mYJGiftFragmentDetail;
	private String mIconUrl;
	private int mGiftType;
	private GiftInfo mGiftDatas;
	private TextView mTvGiftName;
	private TextView mTvGiftSurplusnNum;
	private TextView mTvGiftDeadLine;
	private TextView mTvGiftContent;
	private TextView mTvGetGift;
	private Button mBtnBack;
	private ImageView mGiftGameIcon;
	private Button mBtnLookCode;
	private FragmentManager mManager;
	private IActionContainer mContainer;
	private IActionListener actionListener;
	
	public static YJGiftFragmentDetail getInstance() {
		if (mYJGiftFragmentDetail == null) {
			mYJGiftFragmentDetail = new YJGiftFragmentDetail();
		}
		return mYJGiftFragmentDetail;
	}
	
	/**
	 * The setters below only store values; nothing is redrawn until the view is created again.
	 */
	public void setIcon(String url) {
		mIconUrl = url;
	}
	
	public void setGiftType(int giftType) {
		mGiftType = giftType;
	}
	
	public void setGiftDatas(GiftInfo giftDatas) {
		mGiftDatas = giftDatas;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				ResLoader.get(getActivity()).layout(YJThemeFactory.get().giftDetailLayout()),
				null);
		// findId must run first, because setDataToView writes into the fields it fills.
		findId(view);
		setDataToView();
		return view;
	}
	
	public void setContainer(IActionContainer container) {
		mContainer = container;
	}
	
	
	
	public void setActionListener(IActionListener listener){
		this.actionListener = listener;
	}
	
	private void setDataToView() {
		mTvGiftName.setText(mGiftDatas.getName());
		mTvGiftSurplusnNum.setText(mGiftDatas.getNum());
		// Prefixes the end date with a deadline label.
		mTvGiftDeadLine.setText("截止日期："+mGiftDatas.getE_date());
		// The content and usage texts are each indented with three tab characters.
		mTvGiftContent.setText("\t\t\t"+mGiftDatas.getContent());
		mTvGetGift.setText("\t\t\t"+mGiftDatas.getUsage());
	}
	
	private void findId(View view) {
		mManager = getFragmentManager();
		mTvGiftName = (TextView) view.findViewById(ResLoader.get(getActivity()).id("gr_tv_gift_name_detail"));
		mTvGiftSurplusnNum = (TextView) view.findViewById(ResLoader.get(getActivity()).id("gr_tv_gift_surplus_detail"));
		mTvGiftDeadLine = (TextView) view.findViewById(ResLoader.get(getActivity()).id("gr_tv_gift_deadline_detail"));
		mTvGiftContent = (TextView) view.findViewById(ResLoader.get(getActivity()).id("gr_tv_gift_content_detail"));
		mTvGetGift = (TextView) view.findViewById(ResLoader.get(getActivity()).id("gr_tv_gift_getgift_detail"));
		mBtnLookCode = (Button) view.findViewById(ResLoader.get(getActivity()).id("gr_btn_lookforgamecode"));
		mBtnLookCode.setVisibility(View.VISIBLE);
		// Gift type 1001 hides the look-code button; any other type shows it and wires the click.
		if (mGiftType == 1001) {
			mBtnLookCode.setVisibility(View.GONE);
		} else {
			mBtnLookCode.setVisibility(View.VISIBLE);
			mBtnLookCode.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A new popup is built on each click from the current container, gift and
					// listener, so a listener set after the view was created is still used.
					YJGetGiftCodePop pop = new YJGetGiftCodePop(getActivity(), mContainer, mGiftDatas);
					pop.setActionListener(actionListener);
					pop.show();
				}
			});
		}
		mBtnBack = (Button) view.findViewById(ResLoader.get(getActivity()).id("gr_tv_back_detail"));
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// mManager was captured from getFragmentManager in findId.
				mManager.popBackStack();
			}
		});
		mGiftGameIcon = (ImageView) view.findViewById(ResLoader.get(getActivity()).id("gr_gift_gameicon_detail"));
		// The URL goes to Utils.downLoadImage together with the default gift drawable id.
		Utils.downLoadImage(getActivity(), mIconUrl, mGiftGameIcon, ResLoader.get(getActivity()).drawable("yj_icon_default_gift"));
	}
}
