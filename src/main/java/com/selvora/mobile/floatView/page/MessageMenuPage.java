/*
 * Shows the user's messages in a list, and a tap opens a shared detail fragment in the
 * person-center container while the list stays on the back stack. List data arrives through
 * addData before the view exists or through action 204, which replaces the adapter data and is
 * forwarded to the parent container while this page is visible. Action 205 with ret 1 requests the
 * list again with action 204.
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

import com.selvora.game.sdk.net.model.AlreadyReadResultBean;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.mobile.fragment.personalcenter.YJMsgFragmentDetail;
import com.selvora.mobile.fragment.personalcenter.adapter.YJMsgFragmentAdapter;

import java.util.List;

/**
 * 消息fragment
 */
public class MessageMenuPage extends BaseMenuChildPage implements AdapterView.OnItemClickListener{

    private ListView mMsgList;

    private YJMsgFragmentAdapter mMsgFragmentAdapter;

    private List<MessageInfo> mList;

    private FragmentManager mManager = null;

    /**
     * Only stores the list; the adapter receives it when the content view is created.
     */
    public void addData(List<MessageInfo> msgBeen) {
        mList = msgBeen;
    }

    @Override protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String resourceId = getSDKTheme().getPersonCenterMailLayout();
        View view = LayoutInflater.from(getActivity()).inflate(loadLayout(resourceId), container, false);
        mMsgList = (ListView) view.findViewById(loadId("gr_listview_fragment_msg"));
        mMsgList.setOnItemClickListener(this);
        addEmptyView(mMsgList);
        mMsgFragmentAdapter = new YJMsgFragmentAdapter();
        mMsgFragmentAdapter.setItemClickListener(this);
        mMsgList.setAdapter(mMsgFragmentAdapter);
        // The list may still be null here if no data has arrived.
        mMsgFragmentAdapter.setData(mList);
        return view;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Outside view type 1 the activity's fragment manager is used; in view type 1 the manager
        // must have been given through setManager before any tap.
        if (getGameViewType() != 1) {
            mManager = getActivity().getFragmentManager();
        }
        FragmentTransaction transaction = mManager.beginTransaction();
        // One shared detail instance receives the tapped message and this page as its caller.
        YJMsgFragmentDetail.getInstance().addData(mList.get(position), this);
        transaction.replace(loadId("gr_personcenter_fragment"), YJMsgFragmentDetail.getInstance());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);//支持回退到此状态
        transaction.commit();
    }

    public void setManager(FragmentManager manager) {
        mManager = manager;
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        if (action == 204) {
            // Unchecked cast; action 204 must carry a BaseResultBean holding a message list.
            BaseResultBean<List<MessageInfo>> allMailRet = (BaseResultBean<List<MessageInfo>>) data;
            if (allMailRet != null) {
                mList = allMailRet.data;
                mMsgFragmentAdapter.setData(mList);
            }
            // Forwarded only while visible, so a hidden page updates its own list without
            // notifying the container.
            if (isShowing() && getParentContainer() != null) {
                getParentContainer().notifyDataChanged(action, data);
            }
        }else if(action == 205){
            AlreadyReadResultBean alreadjbean = (AlreadyReadResultBean) data;
            if(alreadjbean != null&&alreadjbean.getRet() == 1){//设置已读成功之后，重新请求邮件列表
                sendAction(204, null);
            }
        }
    }

    @Override public boolean isShowing() {
        // Visibility is judged by Fragment.isVisible: the page must be added, not hidden and
        // attached to the window.
        return isVisible();
    }
}
