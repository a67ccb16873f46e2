/*
 * Default theme that the shown themes build on. Each layout method returns a fixed resource name,
 * and progress-dialog methods resolve resource ids through ResLoader using the stored context.
 * Float-view methods derive the menu layout and window size from getFloatViewMenuMode. Because
 * floatViewMenu and getFloatViewWindowSize call that method virtually, a subclass that overrides
 * only the mode changes both results. YJThemeFactory falls back to a plain instance when no
 * configured theme can be built.
 */
package com.selvora.theme;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.ISDK;
import com.selvora.game.sdk.base.IUI;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.utils.Utils;

public class ThemeController implements ITheme {

    protected IPresenter iPresenter;

    /**
     * Progress dialog width in dp, converted to pixels in getProgressSize; BACKGROUND_HEIGHT is
     * its height partner.
     */
    private static final int BACKGROUND_WIDTH = 255;

    private static final int BACKGROUND_HEIGHT = 80;

    protected Context context;

    /**
     * Set only through setParentTheme, which YJThemeFactory calls after building both themes; it
     * may stay null.
     */
    protected ITheme parentTheme;

    /**
     * Blocks construction without a context. Subclasses must call the two-argument constructor,
     * which is also the public signature YJThemeFactory looks up by reflection.
     */
    private ThemeController() {
    }

    public ThemeController(Context context, IPresenter iPresenter) {

        this.context = context;
        this.iPresenter = iPresenter;

    }

    @Override
    public void setParentTheme(ITheme theme) {
        this.parentTheme = theme;
    }

    @Override
    public String getThemeName() {
        return "Def";
    }

    @Override
    public IFloatView getFloatView() {
        // Every theme that does not override this shares the single instance returned by
        // YJFloatView.getInstance.
        return YJFloatView.getInstance();
    }

    @Override
    public IUI getThemeUI() {
        // No custom UI or action listener by default; callers get null here and from
        // getActionListener unless a subclass overrides them.
        return null;
    }

    @Override
    public IActionListener getActionListener(ISDK sdk) {
        return null;
    }

    // menu mode 101: dialog, 102: navigation; location 10003: right side
    @Override
    public String floatViewMenu(int gravity) {
        // Mode is checked before gravity, so gravity only matters when the mode is neither 101 nor
        // 102. With the default mode 101, any gravity yields the dialog layout. With mode 103,
        // gravity 10003 yields the right-side background and any other gravity the left one.
        return getFloatViewMenuMode() == 101 ? "yj_view_floatview_menu_dialog" :
                getFloatViewMenuMode() == 102 ? "df_view_float_menu_nav" :
                gravity == 10003 ? "yj_floatview_right_bg" : "yj_floatview_left_bg";
    }

    @Override
    public int getFloatViewMenuMode() {
        return 101;
    }

    @Override
    public int getFloatViewWindowGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int[] getFloatViewWindowSize() {
        // A size is returned only in mode 102 on a screen wider than it is tall, as {-2,-1}. In
        // mode 101, or in portrait, the result is null and callers must handle that.
        if (getFloatViewMenuMode() == 102) {
            int width = ScreenUtils.getScreenWidth(context);
            int height = ScreenUtils.getScreenHeight(context);
            if (width > height) {//横屏
                return new int[]{-2,-1};
            }
        }
        return null;
    }

    @Override
    public int[] getFloatViewWindowSize(int page) {
        // Only page 0 is delegated to the no-argument version; any other page gets null.
        if (page == 0) {
            return getFloatViewWindowSize();
        }
        return null;
    }

    @Override
    public int getProgressLayout() {
        return getResource().layout("yj_view_progress");
    }

    @Override
    public int getProgressIcon() {
        return getResource().drawable("yj_progressdialog_icon");
    }

    @Override
    public int getProgressBackground() {
        return getResource().drawable("yj_head_bg");
    }

    @Override
    public int getProgressAnim() {
        return 0;
    }

    @Override
    public int getProgressTextColor() {
        return getResource().color("yj_default_text_color");
    }

    @Override
    public int[] getProgressSize() {
        int width,height;
        // Both dp constants are converted with the stored context, so the array is {width, height}
        // in pixels for the current display.
        width = Utils.dip2px(context,BACKGROUND_WIDTH);
        height = Utils.dip2px(context,BACKGROUND_HEIGHT);
        return new int[]{width,height};
    }

    /*
        ==================================下面依次是主题包相关：
     */

    @Override
    public String bulletinLayout() {
        return "yj_annouce_dialog";
    }

    @Override
    public String loginWelcomeLayout() {
        return "yj_view_login_welcome_toast";
    }

    @Override
    public String accountShowLayout() {
        return "yj_view_account_show";
    }

    @Override
    public String bindAccountLayout() {
        return "yj_view_bound_account_list";
    }

    @Override
    public String findPwdLayout() {
        return "yj_view_findpwd";
    }

    @Override
    public String findPwdAccountItemLayout() {
        return "yj_view_item_bound_account";
    }

    @Override
    public String forgetPwdLayout() {
        return "yj_forgetpwd";
    }

    @Override
    public String customerServiceLayout() {
        return "yj_kefu";
    }

    @Override
    public String loginLayout() {
        return "yj_login";
    }

    @Override
    public String loginHistoryAccountItemLayout() {
        return "yj_login_history_popup";
    }

    @Override
    public String registerLayout(int mRegisterStyle) {
        // Style 100 maps to yj_register and 102 to hx_login_by_phone; every other value, including
        // unknown ones, falls to yj_view_register_phone.
        if (mRegisterStyle == 100) {
            return "yj_register";
        } else if (mRegisterStyle == 102) {
            return "hx_login_by_phone";
        } else {
            return "yj_view_register_phone";
        }
    }

    @Override
    public String messageTipsLayout() {
        return "yj_view_msg_tips_dialog";
    }

    @Override
    public String setPwdLayout() {
        return "yj_setpwd";
    }

    @Override
    public String welcomeLayout() {
        return "yj_view_welcome";
    }

    @Override
    public String bindPhoneLayout() {
        return "yj_bindingphone";
    }

    @Override
    public String changePwdLayout() {
        return "yj_changepwd";
    }

    @Override
    public String exitLayout() {
        return "yj_exit_fragment";
    }

    @Override
    public String realNameLayout() {
        return "yj_fcm";
    }

    @Override
    public String giftLayout() {
        return "yj_gift";
    }

    @Override
    public String giftDetailLayout() {
        return "yj_gift_fragment_detail";
    }

    @Override
    public String giftCodeLayout() {
        return "yj_getgiftcode_pop";
    }

    @Override
    public String homeLayout() {
        return "yj_homepage";
    }

    @Override
    public String mailLayout() {
        return "yj_msg";
    }

    @Override
    public String mailDetailLayout() {
        return "yj_msg_fragment_detail";
    }

    @Override
    public String onlineServiceLayout() {
        return "yj_online_service";
    }

    @Override
    public String payLayout(String paySdkType) {
        String payLayout = "yj_pay_frame_default";
        // The match uses equals, so it is exact and case-sensitive. Null, an empty string, or any
        // other value such as "abc" keeps the default frame.
        if (!TextUtils.isEmpty(paySdkType)) {
            if (paySdkType.equals("Huaweisdk")) {
                payLayout = "yj_pay_frame_huawei";
            } else if (paySdkType.equals("Opposdk")) {
                payLayout = "yj_pay_frame_oppo";
            } else if (paySdkType.equals("Vivosdk")) {
                payLayout = "yj_pay_frame_vivo";
            } else if (paySdkType.equals("Xiaomisdk")) {
                payLayout = "yj_pay_frame_xiaomi";
            } else if (paySdkType.equals("YSDK")) {
                payLayout = "yj_pay_frame_ysdk";
            }
        }
        return payLayout;
    }

    @Override
    public String agreementLayout() {
        return "yj_register_agreement";
    }

    @Override
    public String tipLayout() {
        return "yj_tip_dialogfragment";
    }

    @Override
    public String gzhLayout() {
        return "hx_view_gzh";
    }

    @Override
    public String getPersonCenterHomeLayout() {
        return "yj_personcenter_homepage_fragment";
    }

    @Override
    public String getPersonCenterMailLayout() {
        return "yj_personcenter_msg_fragment";
    }

    @Override
    public String getPersonCenterGiftLayout() {
        return "yj_personcenter_gift_fragment";
    }

    @Override
    public String getPersonCenterWechatLayout() {
        return "df_view_personcenter_wx_fragment";
    }

    @Override
    public String getPersonCenterCustomerServiceLayout() {
        return "yj_personcenter_download_fragment";
    }

    /**
     * Final, so every subclass resolves drawables, layouts and colors the same way; ResLoader.get
     * is called with the stored context on every use.
     */
    protected final ResLoader getResource() {
        return ResLoader.get(context);
    }
}
