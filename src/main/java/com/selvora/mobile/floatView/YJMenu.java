/*
 * Builds and drives the floating-window menu, shown either as a popup beside the floating icon or,
 * when the show mode is 101, as a dialog. A left or right view getter inflates the layout and
 * stores the button views in fields. setupView then wires click listeners, maps integer item flags
 * to those views, and pulls each item's visibility and tip status from the float view. setExtra
 * and refreshView fill the account, title and extra-button content from a Bundle carrying
 * FloatWinInfoData. Clicks become action codes or inner-view page indexes, and tip changes roll up
 * into the float view's red point.
 */
package com.selvora.mobile.floatView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.ILoginCredentials;
import com.selvora.game.sdk.net.model.FloatWinInfoData;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.widget.FlowRadioGroup;
import com.selvora.mobile.widget.SwitchTextView;
import com.selvora.mobile.widget.TipRadioButton;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.theme.YJThemeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Menu whose entries are identified by integer flags (16, 32, 48, 64, 80, 96) and which also
 * receives item clicks from a SwitchTextView title.
 */
public class YJMenu extends BaseMenu
implements SwitchTextView.OnTextItemClickListener {

    /**
     * Set by whichever of the left or right getters ran last; resizing and group params only apply
     * when it is a FlowRadioGroup.
     */
    protected RadioGroup mRGroup;
    /**
     * Button views keyed by flag in initMenus; only mRbtnExt is null-checked before listeners are
     * set, so the layout must supply the other five.
     */
    protected View mRbtnHomepage;
    protected View mRbtnMSG;
    protected View mRbtnGift;
    protected View mRbtnCustomerService;
    protected View mRbtnGzh;
    protected View mRbtnExt;

    /**
     * These dialog-only views are assigned only in getDialogView, so they stay null in popup mode
     * and every use checks for null first.
     */
    protected View mBtnClose;
    protected TextView tvAccount;
    protected TextView tvAccountId;
    protected View layoutAccountId;
    protected LinearLayout gzhInfoTipLL;
    protected TextView gzhTitle;

    /**
     * Kept so isShowAccountId can read "is_show_userid" later.
     */
    protected Bundle extra;
    /**
     * Null when extra is null or has no "floatWinInfo" entry; supplies the wxConfig titles and
     * links and the extMenu entry.
     */
    protected FloatWinInfoData floatWinInfo;

    public YJMenu(Context context, IMenu.OnMenuDismissListener onMenuDismissListener, IFloatView floatView, int locationType) {
        super(context, onMenuDismissListener, floatView, locationType);
    }
    /**
     * showMode 101 selects the dialog form in getMenuLayout, afterInit and showAtLocation.
     */
    public YJMenu(Context context, IMenu.OnMenuDismissListener onMenuDismissListener, IFloatView floatView,
                  int locationType, int showMode) {
        super(context, onMenuDismissListener, floatView,
             locationType, showMode);
    }

    /**
     * floatWinInfo is derived before refreshView so the refresh already sees the new titles and
     * extra menu.
     */
    @Override
    public void setExtra(Bundle extra) {
        this.extra = extra;
        this.floatWinInfo = extra == null ? null :
                (FloatWinInfoData) extra.getSerializable("floatWinInfo");
        refreshView();
    }

    /**
     * Looks up the "_left" ids; the extra-menu id is the same on both sides.
     */
    @Override
    protected View getLeftMenuView() {
        View layout = getMenuLayout();
        mRGroup = (RadioGroup) layout.findViewById(ResLoader.get(context)
                .id("gr_rg_float_radiogroup_left"));
        mRbtnHomepage = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_homepage_left"));
        mRbtnMSG = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_msg_left"));
        mRbtnGift = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_gift_left"));
        mRbtnCustomerService = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_suggest_left"));
        mRbtnGzh = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_gzh_left"));
        mRbtnExt = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_ext_menu"));
        return layout;
    }

    /**
     * Mirror of getLeftMenuView using the "_right" ids.
     */
    @Override
    protected View getRightMenuView() {
        View layout = getMenuLayout();
        mRGroup = (RadioGroup) layout.findViewById(ResLoader.get(context)
                .id("gr_rg_float_radiogroup_right"));
        mRbtnHomepage = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_homepage_right"));
        mRbtnMSG = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_msg_right"));
        mRbtnGift = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_gift_right"));
        mRbtnCustomerService = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_suggest_right"));
        mRbtnGzh = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_gzh_right"));
        mRbtnExt = layout.findViewById(ResLoader.get(context)
                .id("gr_rbtn_float_ext_menu"));
        return layout;
    }

    /**
     * In popup mode the layout comes from the theme for the current locationType; extMenuView gets
     * the layout before the caller looks up any ids.
     */
    protected View getMenuLayout() {
        View layout;
        // 101: 以对话框形式显示
        if (getShowMode() == 101) {
            layout = getDialogView();
        } else {
            layout = LayoutInflater.from(context).inflate(ResLoader.get(context)
                            .layout(YJThemeFactory.get().floatViewMenu(locationType)),
                    null, false);
        }
        if(extMenuView != null) {
            extMenuView.setupMenuView(layout, this);
        }
        return layout;
    }

    /**
     * The close button, account fields and title row are looked up only here, which is why popup
     * mode leaves them null.
     */
    protected View getDialogView() {
        View layout = LayoutInflater.from(context).inflate(ResLoader.get(context)
                        .layout(getDialogLayoutName()),
                null, false);
        mBtnClose = layout.findViewById(ResLoader.get(context).id("yj_new_float_dialog_btn_close"));
        tvAccount = (TextView) layout.findViewById(ResLoader.get(context)
                .id("yj_new_float_dialog_text_account_name"));
        tvAccountId = (TextView) layout.findViewById(ResLoader.get(context)
                .id("hx_tv_user_id"));
        layoutAccountId = layout.findViewById(ResLoader.get(context)
                .id("hx_ll_user_id"));
        gzhInfoTipLL = (LinearLayout) layout.findViewById(ResLoader.get(context).id("ll_gzh_gg_layout"));
        gzhTitle = (TextView) layout.findViewById(ResLoader.get(context).id("ll_gzh_tv_foucsed_red"));
        return layout;
    }

    /**
     * Maximum columns pushed into the FlowRadioGroup by resizeView; subclasses may override.
     */
    protected int getColumnCount() {
        return 3;
    }
    /**
     * Horizontal offset passed to setxOffset in resizeView.
     */
    protected int getColumnOffset() {
        //FlowRadioGroup 的偏移量
        return 0;
    }

    /**
     * Always asks the theme for location type 0, whatever locationType holds.
     */
    protected String getDialogLayoutName() {
        return YJThemeFactory.get().floatViewMenu(0);
    }

    /**
     * In dialog mode outside touches and focus are turned off before the group is resized and the
     * onDrawnLayout hook runs.
     */
    @Override
    protected final void afterInit() {
        if(getShowMode() == 101) {
            setOutsideTouchable(false);
            setFocusable(false);
        }
        resizeView();
        onDrawnLayout();
    }

    /**
     * postInvalidate requests the redraw through the UI thread; extMenuView is then told the
     * group's maximum column and row counts.
     */
    private void resizeView() {
        if(mRGroup != null && mRGroup instanceof FlowRadioGroup) {
            ((FlowRadioGroup) mRGroup).setMaxColumn(getColumnCount());
            ((FlowRadioGroup) mRGroup).setxOffset(getColumnOffset());
            mRGroup.postInvalidate();
            if(extMenuView != null) {
                extMenuView.onDrawnMenuLayout(((FlowRadioGroup) mRGroup).getMaxColumn(),
                        ((FlowRadioGroup) mRGroup).getMaxRow());
            }
        }
    }

    /**
     * Params are refreshed before being returned so they reflect the current children; other group
     * types fall back to the base class.
     */
    @Override
    public Map<View, FlowRadioGroup.GroupParams> getMenuGroupParams() {
        if(mRGroup != null && mRGroup instanceof FlowRadioGroup) {
            ((FlowRadioGroup) mRGroup).refreshGroupParams();
            return ((FlowRadioGroup) mRGroup).getParams();
        }
        return super.getMenuGroupParams();
    }

    /**
     * The red point turns on if any TipRadioButton shows a tip or has a count above zero, e.g. a
     * count of 3 with the tip flag off still turns it on; with an empty map the point keeps its
     * previous state.
     */
    @Override
    public void refreshFloatViewRedTip() {
        if(menuList != null && menuList.size() > 0) {
            boolean status = false;
            for(View v : menuList.values()) {
                if(v != null && v instanceof TipRadioButton) {
                    if(((TipRadioButton) v).isShowTip() ||
                            ((TipRadioButton) v).getTipNumber() > 0) {
                        status = true;
                        break;
                    }
                }
            }
            floatView.setRedPoint(status);
        }
    }

    /**
     * Empty hook run at the end of afterInit.
     */
    protected void onDrawnLayout() {

    }

    /**
     * initMenus must run before disposeItems because initItem finds views through menuList, and
     * the status list must exist before onClick checks it.
     */
    @Override
    protected void setupView() {
        mRbtnHomepage.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);
        mRbtnGzh.setOnClickListener(this);
        mRbtnCustomerService.setOnClickListener(this);
        if(mRbtnExt != null) {
            mRbtnExt.setOnClickListener(this);
        }

        if(mBtnClose != null) {
            mBtnClose.setOnClickListener(this);
        }

        if(gzhInfoTipLL != null) {
            gzhInfoTipLL.setOnClickListener(this);
        }
        if (this.gzhTitle != null && this.gzhTitle instanceof SwitchTextView) {
            // With a SwitchTextView title, the row's click listener is removed so each title click
            // reaches onItemClick with its position instead of going through onClick.
            this.gzhInfoTipLL.setOnClickListener(null);
            ((SwitchTextView) this.gzhTitle).setTextItemClickListener(this);
        }
        initMenus();
        initNotAutoChangeStatusItems();
        disposeItems();
    }

    /**
     * Flag to view map; a missing view is stored as null, and the extra-menu view may add further
     * entries.
     */
    private Map<Integer, View> menuList;
    /**
     * put overwrites existing flags, so calling this again just refreshes the views.
     */
    protected Map<Integer, View> initMenus() {
        if(menuList == null) {
            menuList = new HashMap<Integer, View>();
        }
        // 菜单项标识 -> 菜单按钮
        menuList.put(16, mRbtnHomepage);
        menuList.put(32, mRbtnMSG);
        menuList.put(48, mRbtnGift);
        menuList.put(64, mRbtnCustomerService);
        menuList.put(80, mRbtnGzh);
        menuList.put(96, mRbtnExt);
        if(extMenuView != null) {
            extMenuView.putMenuItem(this, menuList);
        }
        return menuList;
    }

    /**
     * Flags whose tip status is not cleared when their button is clicked.
     */
    private List<Integer> notAutoChangeStatusItems;
    /**
     * Pulls visibility and status for flags 80, 16, 32, 48 and 96; flag 64 is not refreshed here
     * and changes only through notifyItem(64) or direct calls.
     */
    protected void disposeItems() {
        initItem(80);
        initItem(16);
        initItem(32);
        initItem(48);
        initItem(96);
        if(extMenuView != null) {
            extMenuView.disposeMenuItems(floatView, this);
        }
    }

    /**
     * Each call appends 32 again; onClick only checks membership, so duplicates change nothing.
     */
    protected List<Integer> initNotAutoChangeStatusItems() {
        if(notAutoChangeStatusItems == null) {
            notAutoChangeStatusItems = new ArrayList<Integer>();
        }
        //不自动更新状态的item，把对应的itemFlag添加到notAutoChangeStatusItems中
        notAutoChangeStatusItems.add(32);
        if(extMenuView != null) {
            extMenuView.addNotAutoChangeStatusItems(notAutoChangeStatusItems);
        }
        return notAutoChangeStatusItems;
    }

    /**
     * Safe to call before login: account name and id are left untouched when there is no current
     * user.
     */
    @Override
    public void refreshView() {
        ILoginCredentials userInfo = floatView.getCurrentUser();
        if(tvAccount != null && userInfo != null) {
            tvAccount.setText(userInfo.getUname());
        }

        // title is a list: a SwitchTextView receives all entries, a plain TextView shows only the
        // first, e.g. titles "A", "B" show "A".
        FloatWinInfoData.WxConfig wxConfig = floatWinInfo == null ? null : floatWinInfo.wxConfig;
        if (gzhTitle != null && wxConfig != null && wxConfig.title != null && !wxConfig.title.isEmpty()) {
            gzhInfoTipLL.setVisibility(View.VISIBLE);
            if (this.gzhTitle instanceof SwitchTextView) {
                ((SwitchTextView) this.gzhTitle).setTextContent(wxConfig.title, false);
            } else {
                gzhTitle.setText(wxConfig.title.get(0));
            }
        } else {
            if(gzhInfoTipLL != null) {
                gzhInfoTipLL.setVisibility(View.GONE);
            }
        }
        // The id row is shown only when the extra Bundle sets "is_show_userid" to true.
        if(layoutAccountId != null && tvAccountId != null && userInfo != null) {
            if(isShowAccountId()){
                layoutAccountId.setVisibility(View.VISIBLE);
                tvAccountId.setText(userInfo.getUid());
            }else {
                layoutAccountId.setVisibility(View.GONE);
            }
        }

        // disposeItems runs last so item visibility and tips are re-synced from the float view
        // after the content update.
        updateExtMenu();
        disposeItems();
    }

    /**
     * Acts only when the extra menu has a non-empty link and the button is a RadioButton; without
     * a link the button keeps its layout label and icon.
     */
    private void updateExtMenu() {
        if(floatWinInfo != null && floatWinInfo.extMenu != null &&
                !TextUtils.isEmpty(floatWinInfo.extMenu.link) && mRbtnExt != null
                && mRbtnExt instanceof RadioButton) {
            if(!TextUtils.isEmpty(floatWinInfo.extMenu.icon)) {
                // The icon loads asynchronously; on success the bitmap becomes the button's top
                // drawable at its intrinsic size, and failure leaves the current icon.
                Utils.loadImage(getActivity(), floatWinInfo.extMenu.icon, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Drawable topDrawable = new BitmapDrawable(
                                getActivity().getResources(), loadedImage);// 获取图片资源
                        if (topDrawable != null) {
                            topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(),
                                    topDrawable.getIntrinsicHeight());
                            ((RadioButton)mRbtnExt).setCompoundDrawables(
                                    null, topDrawable, null, null);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                }, 0);
            }
            ((RadioButton) mRbtnExt).setText(TextUtils.isEmpty(floatWinInfo.extMenu.name) ? "活动" :
                    floatWinInfo.extMenu.name);
        }
    }

    /**
     * False when extra is null or lacks the key.
     */
    protected boolean isShowAccountId() {
        return extra != null ? extra.getBoolean("is_show_userid", false) : false;
    }

    /**
     * Re-reads one flag's visibility and status from the float view; final so subclasses cannot
     * change this path.
     */
    @Override
    public final void notifyItem(int itemFlag) {
        initItem(itemFlag);
    }

    /**
     * Unmapped flags do nothing because getMenuItem returns null and both setters ignore a null
     * view.
     */
    protected void initItem(int itemFlag) {
        setItemVisible(itemFlag, floatView.getMenuVisible(itemFlag));
        updateItemStatus(itemFlag, floatView.getMenuStatus(itemFlag));
    }

    /**
     * The base handler runs first. With view type 1 each button sends an action code; otherwise
     * the inner view is opened on a page index and the menu is dismissed.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(floatView.getViewType() == 1) {
            if(isAutoClose) {
                dismiss();
            }
            // Looked up before dispatch so the status reset below uses the clicked view's flag; 0
            // means the view is not a mapped item.
            int item = getMenuItemByView(v);
            if (v == mRbtnHomepage) {
                sendAction(116, null);
            } else if (v == mRbtnMSG) {
                sendAction(117, null);
            } else if (v == mRbtnGift) {
                sendAction(118, null);
            } else if (v == mRbtnCustomerService) {
                sendAction(119, null);
            }  else if(mBtnClose != null && v == mBtnClose) {
                close();
            } else if(v == mRbtnGzh) {
                sendAction(304, null);
            } else if(v == gzhInfoTipLL) {
                // performClick re-enters onClick with the button, so action 304 is sent and flag
                // 80's status is handled in that nested call.
                mRbtnGzh.performClick();
            } else if(v == mRbtnExt) {
                if(floatWinInfo != null && floatWinInfo.extMenu != null &&
                        !TextUtils.isEmpty(floatWinInfo.extMenu.link)) {
                    openSdkWeb(floatWinInfo.extMenu.link);
                }
            }
            if(extMenuView != null) {
                extMenuView.onMenuViewClick(v, this);
            }
            // Clearing status after the action: clicking the gift button (48) clears its tip, the
            // message button (32) keeps its own.
            if(v != null && item != 0 && !(notAutoChangeStatusItems.contains(item))) {
                floatView.changeMenuStatus(item, false);
            }
        } else {
            YJInnerViewOperator.getInstance().toShowView(context, -1, 600, null);
            if (v == mRbtnHomepage) {
                YJInnerViewOperator.getInstance().setPageIndex(10009);
            } else if (v == mRbtnMSG) {
                YJInnerViewOperator.getInstance().setPageIndex(10010);
            } else if (v == mRbtnGift) {
                YJInnerViewOperator.getInstance().setPageIndex(10011);
            } else if (v == mRbtnCustomerService) {
                YJInnerViewOperator.getInstance().setPageIndex(10012);
            } else if(v == mRbtnGzh || v == gzhInfoTipLL) {
                sendAction(304, null);
            }
            dismiss();
            // Reports to the touch listener after dismissal in the non-type-1 branch.
            floatView.getFloatViewTouchListener().isFloatHint(false, 10024);
        }
    }

    /**
     * Title cycling starts only when there is content; the dialog background dim of 0.9 is applied
     * after the window is shown.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (gzhTitle != null && this.gzhTitle instanceof SwitchTextView &&
                ((SwitchTextView) this.gzhTitle).getContentSize() > 0) {
            ((SwitchTextView) this.gzhTitle).start();
        }
        super.showAtLocation(parent, gravity, x, y);
        if(getShowMode() == 101) {
            setWindowBackgroundAlpha(0.9f);
        }
    }

    /**
     * Goes through changeTipStatus so the float view's red point is recomputed too.
     */
    @Override
    public void updateItemStatus(int itemFlag, boolean status) {
        changeTipStatus(getMenuItem(itemFlag), status);
    }

    protected View getMenuItem(int itemFlag) {
        return menuList != null ? menuList.get(itemFlag) : null;
    }

    /**
     * Linear search by identity; returns 0 for null or unmapped views, and 0 is not used as a
     * flag.
     */
    protected int getMenuItemByView(View view) {
        if(menuList != null) {
            for(Map.Entry<Integer, View> entry : menuList.entrySet()) {
                if(view != null && view == entry.getValue()) {
                   return entry.getKey();
                }
            }
        }
        return 0;
    }

    /**
     * Views that are not TipRadioButtons are ignored, and the red point is recomputed only after a
     * real change.
     */
    protected final void changeTipStatus(View menuView, boolean status) {
        if(menuView != null && menuView instanceof TipRadioButton) {
            ((TipRadioButton) menuView).changeTipStatus(status);
            refreshFloatViewRedTip();
        }
    }

    /**
     * GONE removes the item from layout space instead of leaving a blank cell.
     */
    @Override
    public void setItemVisible(int itemFlag, boolean visible) {
        View item = getMenuItem(itemFlag);
        if(item != null) {
            if(visible) {
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tip shows only when number is above zero, e.g. 0 hides it; the count text is set in
     * either case.
     */
    @Override
    public void setTipNumber(int itemFlag, int number) {
        View v = getMenuItem(itemFlag);
        if(v != null && v instanceof TipRadioButton) {
            ((TipRadioButton) v).changeTipStatus(number > 0);
            ((TipRadioButton) v).setTipNumberText(number, 0, 0, 0, 0);
            refreshFloatViewRedTip();
        }
    }

    /**
     * No-op for this menu.
     */
    @Override
    public void showNext(int type) {

    }

    /**
     * pos indexes the SwitchTextView titles, and the link list runs parallel to it; with links ""
     * and a non-empty one, pos 0 clicks the button and pos 1 opens the page, while an out-of-range
     * pos does nothing.
     */
    @Override
    public void onItemClick(int pos) {
        if(extra != null){
            if(floatWinInfo != null && floatWinInfo.wxConfig != null &&
                    !floatWinInfo.wxConfig.title.isEmpty()){
                isClick = true;
                if(floatWinInfo.wxConfig.link != null && !floatWinInfo.wxConfig.link.isEmpty()) {
                    List<String> ahrefs = floatWinInfo.wxConfig.link;
                    if(pos >= 0 && pos <= ahrefs.size() - 1) {
                        String ahref = ahrefs.get(pos);
                        if(TextUtils.isEmpty(ahref)) {
                            if(mRbtnGzh != null) {
                                mRbtnGzh.performClick();
                            }
                        } else {
                            openSdkWeb(ahref);
                        }
                    }
                } else {
                    if(mRbtnGzh != null) {
                        mRbtnGzh.performClick();
                    }
                }
            }
        }
    }

    /**
     * User name and session go into the page's extras only when someone is logged in; otherwise
     * the extras are null and the title is empty.
     */
    private void openSdkWeb(String link) {
        Bundle extra = null;
        ILoginCredentials  currentUser = floatView.getCurrentUser();
        if(currentUser != null) {
            extra = new Bundle();
            extra.putString("user_name", currentUser.getUname());
            extra.putString("sdk_session", currentUser.getSessionId());
        }
        Utils.openWebActivity(getActivity(), link,
                "",
                extra);
    }
}
