/*
 * Builds a floating menu dialog that pairs a radio group of tabs with a ViewPager of child pages.
 * Each tab is tied to an item code (16, 32, 48, 64, 80) through a MenuPageItem, which holds the
 * code, the page fragment, the tab view and the tab's position in the radio group. A tab click
 * maps to a code, and changePage moves the pager to the matching list position. The page-change
 * listener then checks the tab, sets titles, passes arguments, clears that tab's tip and refreshes
 * the page. Tab visibility and tip state come from floatView through notifyItem, and any lit tab
 * tip turns on the float view's red point. setupView must run before initMenuPages, because each
 * page item captures its tab view and that view's index in the radio group.
 */
package com.selvora.mobile.floatView.page;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvora.game.sdk.net.model.FloatWinInfoData;
import com.selvora.mobile.fragment.personalcenter.adapter.HigherFragmentPagerAdapter;
import com.selvora.mobile.widget.FlowRadioGroup;
import com.selvora.mobile.widget.TipRadioButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuPageContainer extends BaseMenuPageContainer {
    /**
     * Ordered list of tab pages; its order is also the pager order, so pager position k is list
     * entry k.
     */
    protected List<MenuPageItem> menuPageItemList;
    protected ViewPager viewPager;
    protected View contentView;
    protected RadioGroup mRGroup;
    protected View mRbtnHomepage;//首页
    protected View mRbtnMSG; //消息
    protected View mRbtnGift;  //礼包
    protected View mRbtnCustomerService;  //客服
    protected View mRbtnGzh;
    protected View mBtnClose;
    /**
     * Last position reported by the page-change listener.
     */
    private int pageIndex = 0;

    @Override
    protected View getContentView(LayoutInflater inflater, @Nullable ViewGroup container,
        Bundle savedInstanceState) {
        // With a non-null container, inflate attaches the layout and returns the container itself;
        // setupView later narrows contentView to the inner page container.
        View view = inflater.inflate(loadLayout(getSDKTheme().floatViewMenu(0)), container);
        contentView = view;
        mBtnClose = getCloseButton(view, -2);
        if (mBtnClose != null) mBtnClose.setOnClickListener(this);
        // Finds the views before initMenuPages, which needs the tab views and the radio group to
        // build the page items.
        setupView(view);
        initMenuPages();
        // Home, official-account and customer-service tabs are used without a null check, so the
        // layout must contain them; the message and gift tabs may be absent.
        mRbtnHomepage.setOnClickListener(this);
        mRbtnGzh.setOnClickListener(this);
        mRbtnCustomerService.setOnClickListener(this);
        if (mRbtnMSG != null) mRbtnMSG.setOnClickListener(this);
        if (mRbtnGift != null) mRbtnGift.setOnClickListener(this);
        updateWindowGravity();
        // Pushes floatView's visibility and tip state into the tabs once all pages exist.
        refreshView();
        return view;
    }

    @Override public void onStart() {
        super.onStart();
        setBackgroundAlpha(0.1F);
    }

    protected void setupView(View contentView) {
        // Replaces the inflated root with the inner page container, and setTitleText later
        // receives this narrower view.
        this.contentView = contentView.findViewById(loadId("df_ll_float_menu_page_container"));
        viewPager = (ViewPager) contentView.findViewById(loadId("df_float_menu_viewpager"));
        mRGroup = (RadioGroup) contentView.findViewById(loadId("gr_rg_float_radiogroup_left"));
        mRbtnHomepage = contentView.findViewById(loadId("gr_rbtn_float_homepage_left"));
        mRbtnMSG = contentView.findViewById(loadId("gr_rbtn_float_msg_left"));
        mRbtnGift = contentView.findViewById(loadId("gr_rbtn_float_gift_left"));
        mRbtnCustomerService = contentView.findViewById(loadId("gr_rbtn_float_suggest_left"));
        mRbtnGzh = contentView.findViewById(loadId("gr_rbtn_float_gzh_left"));
    }

    /**
     * Entries are appended rather than replaced, so the list must be built once per view;
     * otherwise codes would repeat and lookups would disagree, because changePage takes the last
     * match and getCurrentPage takes the first.
     */
    protected void initMenuPages() {
        if (menuPageItemList == null) {
            menuPageItemList = new ArrayList<MenuPageItem>();
        }
        // Add order fixes pager positions: 16→0, 32→1, 48→2, 64→3, 80→4.
        menuPageItemList.add(createMenuPage(16, mRbtnHomepage));
        menuPageItemList.add(createMenuPage(32, mRbtnMSG));
        menuPageItemList.add(createMenuPage(48, mRbtnGift));
        menuPageItemList.add(createMenuPage(64, mRbtnCustomerService));
        menuPageItemList.add(createMenuPage(80, mRbtnGzh));
        initViewPager();
    }

    private MenuPageItem createMenuPage(int item, View radioButton) {
        // Gives -1 when the tab is null or is not a direct child of the radio group;
        // onMenuPageSelected then skips syncing the tab.
        int index = getChildRadioButtonIndex(radioButton);
        return new MenuPageItem(item, buildPage(item), radioButton, index);
    }

    private int getChildRadioButtonIndex(View child) {
        int index = -1;
        // Compares by reference and checks direct children only, so a tab nested inside a wrapper
        // layout is not found.
        for (int i = 0; i < mRGroup.getChildCount(); i++) {
            View cc = mRGroup.getChildAt(i);
            if (child == cc) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Wires a new page with the activity, the current user's login info and credentials, a back
     * reference to this menu and the action listener; floatView.getCurrentUser() must be non-null
     * here. An unknown code yields null.
     */
    private BaseMenuChildPage buildPage(int item) {
        BaseMenuChildPage frag = getPageFragment(item);
        if (frag != null) {
            frag.setActivity(activity);
            frag.putUserArgument(floatView.getCurrentUser().getLoginInfo());
            frag.setLoginCredentials(floatView.getCurrentUser());
            frag.setMenu(this);
            frag.setActionListener(actionListener);
        }
        return frag;
    }

    protected BaseMenuChildPage getPageFragment(int item) {
        BaseMenuChildPage frag = null;
        // Home text is the default title, and each case overrides it; an unknown code leaves frag
        // null, so the title is discarded.
        String title = getString("yj_title_home_text");
        switch (item) {
            case 16:
                frag = new HomeMenuPage();
                break;
            case 32:
                frag = new MessageMenuPage();
                title = getString("yj_title_message_text");
                break;
            case 48:
                frag = new GiftMenuPage();
                title = getString("yj_title_gift_text");
                break;
            case 64:
                frag = new CustomerServiceMenuPage();
                title = getString("yj_title_customer_service_text");
                break;
            case 80:
                frag = new WechatMenuPage();
                title = getString("mh_title_gzh_text");
                break;
        }
        if (frag != null) {
            frag.setTitleBarText(title);
        }
        return frag;
    }

    /*** 初始化适配器 */
    private void initViewPager() {

        // The adapter and the listener share one list in the same order as menuPageItemList, so a
        // pager position indexes both.
        List<BaseMenuChildPage> fragments = getFragments();
        MenuPageAdapter adapter1 = new MenuPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter1);

        /*viewpager的滑动监听 */
        MenuPageChangeListener pageChangeListener = new MenuPageChangeListener(fragments);
        viewPager.addOnPageChangeListener(pageChangeListener);
        //设置默认显示首页
        int index = changePage(16);
        if(index > -1){
            setTitleText(contentView, menuPageItemList.get(index).fragment.getTitleBarText());
        }
    }

    /**
     * Returns null when no page list exists; the adapter then reports zero pages.
     */
    private List<BaseMenuChildPage> getFragments() {
        List<BaseMenuChildPage> r = null;
        if (menuPageItemList != null) {
            r = new ArrayList<BaseMenuChildPage>();
            for (MenuPageItem page : menuPageItemList) {
                r.add(page.fragment);
            }
        }
        return r;
    }

    @Override
    public void onClick(View view) {
        //大厅视图切换
        if (view == mRbtnHomepage) {
            changePage(16);
        } else if (view == mRbtnMSG) {
            changePage(32);
        } else if (view == mRbtnGift) {
            changePage(48);
        } else if (view == mRbtnCustomerService) {  //客服
            changePage(64);
        } else if (mBtnClose != null && view == mBtnClose) {
            close();
        } else if (view == mRbtnGzh) {
            changePage(80);
        }
    }

    /**
     * 修改viewpager 的页面下标
     * @param titleIndex 菜单项类型
     * @return 页面下标，若没有则 < 0
     */
    protected int changePage(int titleIndex) {
        // Scans the whole list without breaking, so the last entry with the code wins. For
        // example, 48 gives 2 and the pager jumps to position 2; an unknown code returns -1 and
        // the pager is left alone.
        int i = -1;
        for(int k = 0; k < menuPageItemList.size(); k ++){
            MenuPageItem page = menuPageItemList.get(k);
            if(page.item == titleIndex){
                i = k;
            }
        }
        if(i > -1){
            setPageIndex(i);
        }
        return i;
    }

    /**
     * 设置viewpager current 下标
     * @param idx
     */
    protected void setPageIndex(int idx) {
        if (viewPager != null) {
            // false switches pages without the slide animation.
            viewPager.setCurrentItem(idx, false);
        }
    }


    /**
     * Looks up the page by code. For the home page a true status is narrowed to showBindTips(),
     * while false stays false. Only TipRadioButton tabs change, and after each change the float
     * view's red point is recomputed.
     */
    @Override public void updateItemStatus(int item, boolean status) {
        MenuPageItem menuPageItem = getCurrentPage(item);
        if (menuPageItem != null) {
            View radioButton = menuPageItem.radioButton;
            if(status && menuPageItem.fragment instanceof HomeMenuPage){
                status = ((HomeMenuPage)menuPageItem.fragment).showBindTips();
            }
            if (radioButton != null && radioButton instanceof TipRadioButton) {
                updateRadioTipSize((TipRadioButton) radioButton);
                ((TipRadioButton) radioButton).changeTipStatus(status);
                refreshFloatViewRedTip();
            }
        }
    }

    protected void updateRadioTipSize(TipRadioButton tipRadioButton) {
        float density = tipRadioButton.getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels; for example, a density of 3.0 gives a 15 px tip.
        tipRadioButton.updateTipsSize((int) (5 * density), 0, 0);
    }

    @Override public void setItemVisible(int item, boolean visiable) {
        View menuItem = getMenuItem(item);
        if (menuItem != null) {
            if (visiable) {
                menuItem.setVisibility(View.VISIBLE);
            } else {
                // GONE also removes the tab from the layout, so the remaining tabs close the gap.
                menuItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tip is shown only for a positive number; for example, 0 hides it and 3 shows it with the
     * count.
     */
    @Override public void setTipNumber(int item, int number) {
        View menuItem = getMenuItem(item);
        if (menuItem != null && menuItem instanceof TipRadioButton) {
            ((TipRadioButton) menuItem).changeTipStatus(number > 0);
            ((TipRadioButton) menuItem).setTipNumberText(number, 0, 0, 0, 0);
            refreshFloatViewRedTip();
        }
    }

    protected View getMenuItem(int item) {
        if (menuPageItemList != null) {
            MenuPageItem menuPageItem = getCurrentPage(item);
            if (menuPageItem != null) {
                return menuPageItem.radioButton;
            }
        }
        return null;
    }

    /**
     * Despite its name, it looks up by item code rather than by pager position and returns the
     * first match, or null.
     */
    protected MenuPageItem getCurrentPage(int item) {
        MenuPageItem page = null;
        if (menuPageItemList != null) {
            for (int i = 0; i < menuPageItemList.size(); i++) {
                MenuPageItem cur = menuPageItemList.get(i);
                if (cur.item == item) {
                    page = cur;
                    break;
                }
            }
        }
        return page;
    }

    /**
     * Matches by reference to the fragment instance that the pager holds.
     */
    protected MenuPageItem getCurrentPageByChildPage(BaseMenuChildPage fragment) {
        MenuPageItem page = null;
        if (menuPageItemList != null) {
            for (MenuPageItem cur : menuPageItemList) {
                if (fragment == cur.fragment) {
                    page = cur;
                    break;
                }
            }
        }
        return page;
    }

    /**
     * Refreshes codes 80, 16, 32, 48 and 96. With the pages built here, 96 matches no item, so its
     * calls change nothing; code 64 is not refreshed by this method.
     */
    @Override public void refreshView() {
        getArguments();
        notifyItem(80);
        notifyItem(16);
        notifyItem(32);
        notifyItem(48);
        notifyItem(96);
    }

    /**
     * Order per code: visibility, then tip status, which may recompute the red point, then the
     * page's own refresh. Nothing happens without a floatView.
     */
    @Override public void notifyItem(int item) {
        if (floatView != null) {
            setItemVisible(item, floatView.getMenuVisible(item));
            updateItemStatus(item, floatView.getMenuStatus(item));
            MenuPageItem pageItem = getCurrentPage(item);
            if (pageItem != null && pageItem.fragment != null) {
                pageItem.fragment.refreshView();
            }
        }
    }

    @Override public Map<View, FlowRadioGroup.GroupParams> getMenuGroupParams() {
        Map<View, FlowRadioGroup.GroupParams> params = null;
        if (mRGroup != null && mRGroup instanceof FlowRadioGroup) {
            ((FlowRadioGroup) mRGroup).refreshGroupParams();
            params = ((FlowRadioGroup) mRGroup).getParams();
        }
        return params;
    }

    /**
     * The red point is lit when any tab shows a tip or has a positive tip count, and the scan
     * stops at the first such tab. An empty list leaves the red point untouched.
     */
    @Override public void refreshFloatViewRedTip() {
        if (floatView != null && menuPageItemList != null && menuPageItemList.size() > 0) {
            boolean status = false;
            for (MenuPageItem menuPageItem : menuPageItemList) {
                if (menuPageItem != null && menuPageItem.radioButton != null
                        && menuPageItem.radioButton instanceof TipRadioButton
                        && (((TipRadioButton) menuPageItem.radioButton).isShowTip()
                        || ((TipRadioButton) menuPageItem.radioButton).getTipNumber() > 0)) {
                    status = true;
                    break;
                }
            }
            floatView.setRedPoint(status);
        }
    }

    @Override public boolean isClickMenu() {
        // Always reports that the menu was clicked.
        return true;
    }

    @Override public void resetClickMenu() {
    }


    /**
     * Links one item code to its page fragment, its tab view and that tab's index among the radio
     * group's children, or -1.
     */
    public class MenuPageItem {
        public BaseMenuChildPage fragment;
        public int item;
        public View radioButton;
        public int childIndex;

        MenuPageItem(int item, BaseMenuChildPage fragment, View radioButton, int childIndex) {
            this.item = item;
            this.fragment = fragment;
            this.radioButton = radioButton;
            this.childIndex = childIndex;
        }
    }

    /**
     * 滑动页面切换之后操作
     */
    protected void onMenuPageSelected(MenuPageItem menuPageItem) {
        // A childIndex of -1 skips tab syncing, titling and the outside-touch setting.
        if (menuPageItem != null && menuPageItem.childIndex > -1) {
            // 改变rg 上的view 选中状态
            RadioButton v = (RadioButton) mRGroup.getChildAt(menuPageItem.childIndex);
            v.setChecked(true);

            // Rebuilds the page's title from its code on each selection with the same mapping as
            // getPageFragment, so a title changed elsewhere is reset here.
            String title = getString("yj_title_home_text");
            switch (menuPageItem.item) {
                case 32:
                    title = getString("yj_title_message_text");
                    break;
                case 48:
                    title = getString("yj_title_gift_text");
                    break;
                case 64:
                    title = getString("yj_title_customer_service_text");
                    break;
                case 80:
                    title = getString("mh_title_gzh_text");
                    break;
            }
            menuPageItem.fragment.setTitleBarText(title);

            setDialogCanceledOnTouchOutside(true);
        }
    }

    /**
     * Hands the pager the prebuilt page instances by position instead of creating new ones.
     */
    class MenuPageAdapter extends HigherFragmentPagerAdapter {

        private List<BaseMenuChildPage> fragments;

        public MenuPageAdapter(FragmentManager fm, List<BaseMenuChildPage> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    class MenuPageChangeListener implements ViewPager.OnPageChangeListener { //OnPageChangeListener  类似 radioGroupListener

        private List<BaseMenuChildPage> fragments;

        public MenuPageChangeListener(List<BaseMenuChildPage> fragments) {
            this.fragments = fragments;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        //页面切换后同步菜单选中状态与标题
        @Override
        public void onPageSelected(int index) {
            // Order matters: the tab sync runs first, then fresh arguments are passed, the tab tip
            // is cleared, the header title is set and finally the page refreshes with those
            // arguments.
            pageIndex = index;
            //重新初始化第一个以及当前item，重新加载相应fragment
            BaseMenuChildPage fragment = fragments.get(index);
            MenuPageItem menuPageItem = getCurrentPageByChildPage(fragment);
            onMenuPageSelected(menuPageItem);
            if (fragment instanceof HomeMenuPage) {
                // The home page receives the current login info again on every selection, so a
                // user change is picked up.
                fragment.putUserArgument(floatView.getCurrentUser().getLoginInfo());
            } else if (fragment instanceof WechatMenuPage) {
                // A missing WeChat config passes empty name and QR strings together with the
                // current game id.
                FloatWinInfoData.WxConfig wxConfig = getWxConfig();
                ((WechatMenuPage) fragment).putWxArgs((wxConfig == null ? "" : wxConfig.wechatName),
                    (wxConfig == null ? "" : wxConfig.qrcode), floatView.getCurrentGameId());
            }
            updateItemStatus(menuPageItem.item, false);
            // An empty page title clears the header rather than leaving the previous page's title.
            setTitleText(contentView, TextUtils.isEmpty(fragment.getTitleBarText())?"":fragment.getTitleBarText());
            fragment.refreshView();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
