/*
 * Shows a list of gifts, each row with its icon, name, remaining count, deadline and an action
 * button. setData replaces the whole list along with a gift type, and that type decides both what
 * the button says and what a click does. For type 1000 every button reads "查看" and hands the click
 * to an OnGetGiftClickListener. For any other type a click either sends action 402 to the
 * container, when the gift needs a bound phone the user lacks, or opens a YJGetGiftCodePop and
 * closes the parent container. setLoginCredentials must be called before such a click on a gift
 * that needs binding.
 */
package com.selvora.mobile.fragment.personalcenter.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.ILoginCredentials;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.mobile.popwindows.YJGetGiftCodePop;
import com.selvora.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class YJGiftFragmentAdapter extends BaseAdapter {

    /**
     * Gift type from the last setData; 1000 switches every row into the view-only mode.
     */
    private Bitmap mGameIcon;
    private List<GiftInfo> mList;
    private Activity mActivity;
    private OnGetGiftClickListener onGetGiftClickListener;
    private IActionListener actionListener;

    public void setLoginCredentials(ILoginCredentials loginCredentials) {
        this.loginCredentials = loginCredentials;
    }

    private ILoginCredentials loginCredentials;
    /**
     * One spare ImageView per list item. It stays null until the first setData, and is rebuilt
     * there so its length always matches mList.
     */
    private ImageView[] mIvGameIcons;
    private String mGameName;
    private boolean hadBindPhone;
    private int mGiftType;
    private IActionContainer mContainer;

    public void setOnGetGiftClickListener(OnGetGiftClickListener onGetGiftClickListener) {
        this.onGetGiftClickListener = onGetGiftClickListener;
    }

    public YJGiftFragmentAdapter(Activity act, IActionContainer container, IActionListener actionListener) {
        mActivity = act;
        mList = new ArrayList<GiftInfo>();
        mContainer = container;
        this.actionListener = actionListener;
    }

    /**
     * Makes a fresh array with one new ImageView per entry. getView indexes it by row position, so
     * it must be rebuilt whenever the list changes.
     */
    private void getImgGameIcons(List<GiftInfo> list) {
        mIvGameIcons = new ImageView[list.size()];
        for (int i = 0; i < mIvGameIcons.length; i++) {
            mIvGameIcons[i] = new ImageView(mActivity);
        }
    }

    /**
     * Copies the items rather than keeping the caller's list, so later changes to that list don't
     * show. A null list leaves the adapter empty, but the icon array is still rebuilt and the view
     * refreshed.
     */
    public void setData(List<GiftInfo> list, int giftType) {
        mGiftType = giftType;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        getImgGameIcons(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates and looks up the row views only for a new row. Recycled rows reuse the
        // ViewHolder stored in the tag.
        if (convertView == null) {
            ViewHolder vh = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResLoader.get(mActivity).layout("yj_listview_fragment_personcenter_gift"), parent, false);
            vh.gameIcon = (ImageView) convertView.findViewById(ResLoader.get(mActivity).id("gr_gift_gameicon"));
            vh.giftName = (TextView) convertView.findViewById(ResLoader.get(mActivity).id("gr_tv_gift_name"));
            vh.giftSurplus = (TextView) convertView.findViewById(ResLoader.get(mActivity).id("gr_tv_gift_surplus"));
            vh.giftDeadline = (TextView) convertView.findViewById(ResLoader.get(mActivity).id("gr_tv_gift_deadline"));
            vh.getGift = (Button) convertView.findViewById(ResLoader.get(mActivity).id("gr_btn_getgift"));
            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        if (mIvGameIcons != null) {
            // Tags this position's spare ImageView with the row's icon view. The guard covers
            // getView running before any setData.
            mIvGameIcons[position].setTag(vh.gameIcon);
        }

        final GiftInfo data = mList.get(position);
        vh.giftName.setText(data.getName());
        vh.giftSurplus.setText("剩余量:" + data.getNum());
        vh.giftDeadline.setText("截止日期:" + data.getE_date());
        String iconUrl = data.getImg();
        String gamename = data.getGame_id() + "gift";
        mGameName = data.getName();
        // Loads the icon from the gift's URL into the row, showing the default gift drawable while
        // it loads or if the load fails.
        Utils.downLoadImage(mActivity, iconUrl, vh.gameIcon, ResLoader.get(mActivity).drawable("yj_icon_default_gift"));
        if (mGiftType == 1000) {
            vh.getGift.setVisibility(View.VISIBLE);
            vh.getGift.setEnabled(true);
            vh.getGift.setText("查看");
        } else {
            vh.getGift.setVisibility(View.VISIBLE);
            // A claimed gift is checked before stock, so a claimed gift with num "0" still reads
            // "已领取". An unclaimed gift with num "0" is disabled as "已领完", and one with num "5" is
            // enabled as "领取". num is compared as a string, so only the exact text "0" counts as
            // empty.
            if (data.getHad() == 1) {
                vh.getGift.setEnabled(false);
                vh.getGift.setText("已领取");
            } else {
                if (data.getNum().equals("0")) {
                    vh.getGift.setEnabled(false);
                    vh.getGift.setText("已领完");
                } else {
                    vh.getGift.setEnabled(true);
                    vh.getGift.setText("领取");
                }
            }
        }
        // A new listener is set on every bind because rows are recycled. It captures this
        // position's data, so a recycled button never acts on an old item.
        vh.getGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGiftType == 1000) {
                    if (onGetGiftClickListener != null) {
                        onGetGiftClickListener.onClick(mGiftType, data);
                    }
                } else {
                    // loginCredentials is read only when the gift needs binding, because of the
                    // short-circuit. Unbound users get action 402 on the container instead of the
                    // popup.
                    if (data.isNeedBind() && !loginCredentials.isBindPhone()) {
                        mContainer.sendAction(402, null);
                    } else {
                        YJGetGiftCodePop mGiftCodePop = new YJGetGiftCodePop(mActivity, mContainer, data);
                        mGiftCodePop.setActionListener(actionListener);
                        mGiftCodePop.show();
                        // The popup is shown before the parent container closes. The null checks
                        // let this run when the adapter has no container, or the container has no
                        // parent.
                        if (mContainer != null && mContainer.getParentContainer() != null) {
                            mContainer.getParentContainer().close();
                        }
                    }
                }
            }
        });
        return convertView;
    }

    public interface OnGetGiftClickListener {
        void onClick(int type, GiftInfo data);
    }

    class ViewHolder {
        ImageView gameIcon;
        TextView giftName;
        TextView giftSurplus;
        TextView giftDeadline;
        Button getGift;
    }
}
