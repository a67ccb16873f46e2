/*
 * Lists the player's messages and opens one in a detail screen. addData stores the list; the
 * adapter built in getContentView receives it, and the list is replaced again when action 204
 * brings fresh data. Tapping an item hands that message and this fragment to the shared
 * YJMsgFragmentDetail and shows it in place of the list. The detail screen can send action 205
 * back through this fragment, and a successful result here sends 204 to reload the list.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.AlreadyReadResultBean;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.fragment.personalcenter.adapter.YJMsgFragmentAdapter;
import com.selvora.theme.YJThemeFactory;

import java.util.List;

public class YJChildMessageFragment extends
YJBaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Shared instance, created lazily without synchronization.
	 */
	private static YJChildMessageFragment suggestFragment;
	private FragmentManager mManager = null;
	private ListView mMsgList;
	private YJMsgFragmentAdapter mMsgFragmentAdapter;
	private List<MessageInfo> mList;
	private IActionContainer mContainer;

	public static YJChildMessageFragment getInstance() {
		if (suggestFragment == null) {
			suggestFragment = new YJChildMessageFragment();
		}
		return suggestFragment;
	}

	/**
	 * Only stores the reference; the adapter sees it when the content view is built or when action
	 * 204 arrives.
	 */
	public void addData(List<MessageInfo> msgBeen) {
		mList = msgBeen;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("YJChildMessageFragment onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getThemeStyle() {
		return 0;
	}

	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				loadLayout(YJThemeFactory.get().getPersonCenterMailLayout()),
				null);
		mMsgList = (ListView) view.findViewById(loadId("gr_listview_fragment_msg"));
		mMsgList.setOnItemClickListener(this);
		addEmptyView(mMsgList);
		mMsgFragmentAdapter = new YJMsgFragmentAdapter();
		// The fragment is registered as item listener on both the ListView and the adapter.
		mMsgFragmentAdapter.setItemClickListener(this);
		mMsgList.setAdapter(mMsgFragmentAdapter);
		mMsgFragmentAdapter.setData(mList);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		FragmentTransaction transaction = null;
		// For any game view type other than 1, the activity's fragment manager is used; for type
		// 1, the manager given through setManager is used.
		if (getGameViewType() != 1) {
			mManager = getActivity().getFragmentManager();
		}
		transaction = mManager.beginTransaction();
		// The detail screen gets the tapped message plus this fragment as its action container,
		// which is how it can send action 205.
		YJMsgFragmentDetail.getInstance().addData(mList.get(position), this);
		transaction.replace(loadId("gr_personcenter_fragment"), YJMsgFragmentDetail.getInstance());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Putting the transaction on the back stack lets the detail's back button return to this
		// list with popBackStack.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void setManager(FragmentManager mManager) {
		this.mManager = mManager;
	}

	@Override
	public void notifyDataChanged(int action, Object data) {
		if (action == 204) {
			BaseResultBean<List<MessageInfo>> result = (BaseResultBean<List<MessageInfo>>) data;
			// A null result leaves the current list untouched, but the parent container is still
			// notified.
			if (result != null){	
				mList = result.data;
				mMsgFragmentAdapter.setData(mList);
			}
			// The parent container is only told about the data while this fragment is visible.
			if (isShowing()) {
				// 通知上层frame
				if (getParentContainer() != null) {
					getParentContainer().notifyDataChanged(action, data);
				}
			}
		}else if(action == 205){
			AlreadyReadResultBean alreadjbean = (AlreadyReadResultBean) data;
			if (alreadjbean != null) {
				// A ret of 1 triggers a reload through action 204; any other ret, or a null bean,
				// is ignored.
				if (alreadjbean.getRet() == 1) {
					sendAction(204, null);
				}
			}
		}
	}

	@Override
	public boolean isShowing() {
		return isVisible();
	}
}
