/*
 * Lists gifts in the personal center under two tabs, all gifts and already-owned gifts, and opens
 * a detail fragment for a tapped gift. addDataToFragment keeps the full list and derives the owned
 * list from it. The tab clicks swap which list the adapter shows and record the choice in
 * mSelectGiftType, which item clicks and data refreshes both read. getContentView builds the list
 * and adapter and sends action 601. notifyDataChanged with action 206 forwards the result to the
 * parent container, stores the new lists and re-clicks the current tab to redisplay them.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.fragment.personalcenter.adapter.YJGiftFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-礼包
 * 
 */
public class YJChildGiftFragment extends YJBaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	public static final int GIFTTYPE_ALL = 1001;
	public static final int GIFTTYPE_ALREADY = 1000;

	private ListView mLvGift;
	private RadioButton mRbtnAllGift;
	private RadioButton mRbtnAlreadyGift;
	private static YJChildGiftFragment mPersonCenterFrgmentGift = null;
	private YJGiftFragmentAdapter mAdapter;
	/**
	 * Set in onAttach and cleared in onDetach. getContentView and showGiftDetail read it, so they
	 * work only while the fragment is attached.
	 */
	private Activity mActivity;
	private List<GiftInfo> mDataList;
	private List<GiftInfo> mAlreadyGiftList;
	/**
	 * The fragment is a shared singleton, so the last chosen tab survives into the next view
	 * creation, and getContentView re-selects it.
	 */
	private int mSelectGiftType = GIFTTYPE_ALL;
	/**
	 * Stays null until setManager is called or showGiftDetail fetches the activity's manager. With
	 * game view type 1, showGiftDetail relies on setManager having been called first.
	 */
	private FragmentManager mManager = null;

	public static YJChildGiftFragment getInstance() {
		if (mPersonCenterFrgmentGift == null) {
			mPersonCenterFrgmentGift = new YJChildGiftFragment();
		}
		return mPersonCenterFrgmentGift;
	}

	public void addDataToFragment(List<GiftInfo> infos) {
		mDataList = infos;
		// Recomputed for every new list, so the owned tab always matches the latest data. A null
		// list gives an empty owned list while mDataList stays null.
		mAlreadyGiftList = getAlreadyGift(mDataList);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mActivity = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getThemeStyle() {
		return 0;
	}

	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(mActivity).inflate(
				loadLayout(getSDKTheme().getPersonCenterGiftLayout()), null);
		mLvGift = (ListView) view
				.findViewById(loadId("gr_listview_fragment_gift"));
		mRbtnAllGift = (RadioButton) view
				.findViewById(loadId("gr_rbtn_gift_allgift"));
		mRbtnAlreadyGift = (RadioButton) view
				.findViewById(loadId("gr_rbtn_gift_alreadygift"));

		mLvGift.setOnItemClickListener(this);
		addEmptyView(mLvGift);
		mAdapter = new YJGiftFragmentAdapter(mActivity, this, actionListener);
		mAdapter.setLoginCredentials(loginCredentials);
		// The adapter's get-gift button opens the same detail view as an item click, typed by the
		// currently selected tab.
		mAdapter.setOnGetGiftClickListener(new YJGiftFragmentAdapter.OnGetGiftClickListener() {
			@Override
			public void onClick(int type, GiftInfo data) {
				showGiftDetail(mSelectGiftType, data);
			}
		});
		mLvGift.setAdapter(mAdapter);
		// The full list is shown first. If the saved tab is the owned tab, performClick below
		// switches the adapter to the owned list.
		mAdapter.setData(mDataList, mSelectGiftType);

		mRbtnAllGift.setOnClickListener(this);
		mRbtnAlreadyGift.setOnClickListener(this);
		if (mSelectGiftType == GIFTTYPE_ALREADY) {
			mRbtnAlreadyGift.performClick();
		}
		// Sends action 601 with the cache name lastGift each time the view is created.
		Bundle args = new Bundle();
		args.putString("ActionCode.Argument.cacheName", "lastGift");
		sendAction(601, args);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list shown depends on the selected tab
		List<GiftInfo> shownList = mSelectGiftType == GIFTTYPE_ALREADY ? mAlreadyGiftList : mDataList;
		showGiftDetail(mSelectGiftType, shownList.get(position));
	}

	/**
	 * Replaces the content of gr_personcenter_fragment with the shared YJGiftFragmentDetail
	 * instance after giving it the gift image, type, data, this fragment as container and the
	 * action listener. Adding the transaction to the back stack lets Back return to this list.
	 */
	public void showGiftDetail(int type, GiftInfo giftData) {
		// For any game view type other than 1, the activity's manager replaces whatever setManager
		// stored.
		if (getGameViewType() != 1) {
			mManager = mActivity.getFragmentManager();
		}
		FragmentTransaction beginTransaction = mManager.beginTransaction();
		YJGiftFragmentDetail giftFragmentDetail = YJGiftFragmentDetail
				.getInstance();
		giftFragmentDetail.setIcon(giftData.getImg());
		giftFragmentDetail.setGiftType(type);
		giftFragmentDetail.setGiftDatas(giftData);
		giftFragmentDetail.setContainer(this);
		giftFragmentDetail.setActionListener(actionListener);
		beginTransaction.replace(loadId("gr_personcenter_fragment"),
				giftFragmentDetail);
		beginTransaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		beginTransaction.addToBackStack(null);
		beginTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		// If v is neither tab, dataList stays null and the adapter receives null with the
		// unchanged type.
		List<GiftInfo> dataList = null;

		if (v == mRbtnAllGift) {
			dataList = mDataList;
			mSelectGiftType = GIFTTYPE_ALL;
		} else if (v == mRbtnAlreadyGift) {
			dataList = mAlreadyGiftList;
			mSelectGiftType = GIFTTYPE_ALREADY;
		}
		mAdapter.setData(dataList, mSelectGiftType);
	}

	private List<GiftInfo> getAlreadyGift(List<GiftInfo> list) {
		List<GiftInfo> alreadyGiftList = new ArrayList<GiftInfo>();
		if (list != null) {
			for (GiftInfo gift : list) {
				// Only gifts whose getHad() returns exactly 1 count as owned, kept in the order of
				// the input list.
				if (gift.getHad() == 1) {
					alreadyGiftList.add(gift);
				}
			}
		}
		return alreadyGiftList;
	}

	public void setManager(FragmentManager mManager) {
		this.mManager = mManager;
	}

	@Override
	public void notifyDataChanged(int action, Object object) {
		// The list is made visible for every action, including ones the switch does not handle.
		mLvGift.setVisibility(View.VISIBLE);
		switch (action) {
		case 206:
			// For action 206, object must be a BaseResultBean, or this cast throws
			// ClassCastException.
			BaseResultBean<List<GiftInfo>> giftData = (BaseResultBean<List<GiftInfo>>) object;
			if (getParentContainer() != null) {
				getParentContainer().notifyDataChanged(action, object);
			}
			if (giftData != null) {
				addDataToFragment(giftData.data);
			}
			// performClick goes through onClick, which hands the refreshed list for the current
			// tab to the adapter. For example, after a refresh on the owned tab, the adapter
			// receives the newly derived mAlreadyGiftList.
			switch (mSelectGiftType) {
			case GIFTTYPE_ALREADY:
				mRbtnAlreadyGift.performClick();
				break;
			case GIFTTYPE_ALL:
				mRbtnAllGift.performClick();
				break;
			}
			break;
		}
	}

}
