/*
 * Gift list page of the floating menu, with two tabs: all gifts and gifts already taken. Data
 * arrives through addDataToFragment, which also builds the taken list, or through
 * notifyDataChanged with code 206, which replaces the data and clicks the current tab again so the
 * adapter is refilled. The radio buttons change mSelectGiftType and the adapter's data together.
 * Tapping a row or a gift's get button opens a detail fragment through showGiftDetail. Building
 * the view also sends action 601 with cache name "lastGift".
 */
package com.selvora.mobile.floatView.page;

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
import com.selvora.mobile.fragment.personalcenter.YJGiftFragmentDetail;
import com.selvora.mobile.fragment.personalcenter.adapter.YJGiftFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftMenuPage extends BaseMenuChildPage implements AdapterView.OnItemClickListener {
    /**
     * Tab codes passed to the adapter and the detail page; the all-gifts tab is the default.
     */
    public static final int GIFTTYPE_ALREADY = 1000;
    public static final int GIFTTYPE_ALL = 1001;

    private ListView mLvGift;
    private RadioButton mRbtnAllGift;
    private RadioButton mRbtnAlreadyGift;
    private YJGiftFragmentAdapter mAdapter;
    private int mSelectGiftType = GIFTTYPE_ALL;
    private List<GiftInfo> mDataList;
    private List<GiftInfo> mAlreadyGiftList;
    private FragmentManager mManager = null;

    /**
     * Keeps the caller's list itself and rebuilds the taken list from it, so both tabs match. The
     * adapter only sees the change when the view is built or a tab is clicked next.
     */
    public void addDataToFragment(List<GiftInfo> data) {
        this.mDataList = data;
        mAlreadyGiftList = getAlreadyGift(mDataList);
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
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates from the activity given through setActivity, not from getActivity().
        View view = LayoutInflater.from(activity).inflate(loadLayout(getSDKTheme().getPersonCenterGiftLayout()), container, false);
        mLvGift = (ListView) view.findViewById(loadId("gr_listview_fragment_gift"));
        mRbtnAllGift = (RadioButton) view.findViewById(loadId("gr_rbtn_gift_allgift"));
        mRbtnAlreadyGift = (RadioButton) view.findViewById(loadId("gr_rbtn_gift_alreadygift"));
        mLvGift.setOnItemClickListener(this);
        addEmptyView(mLvGift);
        mAdapter = new YJGiftFragmentAdapter(activity, this, actionListener);
        mAdapter.setLoginCredentials(loginCredentials);
        mAdapter.setOnGetGiftClickListener(new YJGiftFragmentAdapter.OnGetGiftClickListener() {
            @Override
            public void onClick(int giftType, GiftInfo item) {
                showGiftDetail(mSelectGiftType, item);
            }
        });
        mLvGift.setAdapter(mAdapter);
        // The adapter starts with the full list; if the taken tab was selected before the view was
        // rebuilt, performClick switches the adapter to the taken list.
        mAdapter.setData(mDataList, mSelectGiftType);
        mRbtnAllGift.setOnClickListener(this);
        mRbtnAlreadyGift.setOnClickListener(this);
        if (mSelectGiftType == GIFTTYPE_ALREADY) {
            mRbtnAlreadyGift.performClick();
        }
        Bundle extras = new Bundle();
        extras.putString("ActionCode.Argument.cacheName", "lastGift");
        sendAction(601, extras);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表位置对应当前所选标签页的数据
        List<GiftInfo> shown = mSelectGiftType == GIFTTYPE_ALREADY ? mAlreadyGiftList : mDataList;
        // Positions count within the visible tab: if the taken tab shows gifts B and D out of A to
        // D, position 1 gives D.
        showGiftDetail(mSelectGiftType, shown.get(position));
    }

    public void showGiftDetail(int giftType, GiftInfo giftInfo) {
        // Unless the game view type is 1, the activity's fragment manager is used; for type 1,
        // setManager must be called first because mManager starts as null.
        if (getGameViewType() != 1) {
            mManager = activity.getFragmentManager();
        }
        FragmentTransaction transaction = mManager.beginTransaction();
        // The detail page replaces whatever is in gr_personcenter_fragment and goes on the back
        // stack, so Back returns to the list.
        YJGiftFragmentDetail fragment = YJGiftFragmentDetail.getInstance();
        fragment.setIcon(giftInfo.getImg());
        fragment.setGiftType(giftType);
        fragment.setGiftDatas(giftInfo);
        fragment.setContainer(this);
        fragment.setActionListener(actionListener);
        transaction.replace(loadId("gr_personcenter_fragment"), fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // A click from any other view leaves data null and the tab unchanged, so the adapter
        // receives null data.
        List<GiftInfo> data = null;
        if (v == mRbtnAllGift) {
            data = mDataList;
            mSelectGiftType = GIFTTYPE_ALL;
        } else if (v == mRbtnAlreadyGift) {
            data = mAlreadyGiftList;
            mSelectGiftType = GIFTTYPE_ALREADY;
        }
        mAdapter.setData(data, mSelectGiftType);
    }

    private List<GiftInfo> getAlreadyGift(List<GiftInfo> list) {
        List<GiftInfo> dataList = new ArrayList<>();
        if (list != null) {
            for (GiftInfo data : list) {
                // Only gifts whose had value is 1 count as taken; a null list gives an empty
                // result.
                if (data.getHad() == 1) {
                    dataList.add(data);
                }
            }
        }
        return dataList;
    }

    public void setManager(FragmentManager manager) {
        mManager = manager;
    }

    @Override
    public void notifyDataChanged(int code, Object obj) {
        // The list is made visible for every code, but only code 206 changes the data.
        mLvGift.setVisibility(View.VISIBLE);
        switch (code) {
            case 206:
                // Unchecked cast: obj must be a BaseResultBean holding a gift list, or null.
                BaseResultBean<List<GiftInfo>> data = (BaseResultBean<List<GiftInfo>>) obj;
                if (getParentContainer() != null) {
                    // The result goes to the parent container first, before this page updates
                    // itself.
                    getParentContainer().notifyDataChanged(code, obj);
                }
                if (data != null) {
                    addDataToFragment(data.data);
                }
                // Clicking the current tab again is how the adapter gets the new lists; a null
                // result still refreshes the tab with the old data.
                switch (mSelectGiftType) {
                    case GIFTTYPE_ALL:
                        mRbtnAllGift.performClick();
                        break;
                    case GIFTTYPE_ALREADY:
                        mRbtnAlreadyGift.performClick();
                        break;
                }
                break;
        }
    }
}
