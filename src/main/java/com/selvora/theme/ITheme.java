/*
 * Contract each theme implements so the SDK can ask which layout, float-view and progress-dialog
 * resources to use. In the shown implementations, layout methods return resource names as strings,
 * and progress methods return int resource ids or sizes. ThemeController supplies the defaults,
 * and YJThemeFactory picks the concrete implementation at startup.
 */
package com.selvora.theme;

import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.ISDK;
import com.selvora.game.sdk.base.IUI;
import com.selvora.mobile.floatView.IFloatView;

public interface ITheme {

    /*
        主题包页面布局资源文件
    */
    String loginLayout();

    String loginHistoryAccountItemLayout();

    /**
     * The style code chooses between register layouts; ThemeController shows how each code maps.
     */
    String registerLayout(int mRegisterStyle);

    String findPwdAccountItemLayout();

    String findPwdLayout();

    @Deprecated
    String forgetPwdLayout();

    String bindPhoneLayout();

    String changePwdLayout();

    String messageTipsLayout();

    String setPwdLayout();

    String accountShowLayout();

    String realNameLayout();

    String bulletinLayout();

    String giftLayout();

    String giftDetailLayout();

    String giftCodeLayout();

    String homeLayout();

    String mailLayout();

    String mailDetailLayout();

    String onlineServiceLayout();

    /**
     * The pay SDK type string picks a pay frame layout; in the default implementation, null or
     * empty gets the default frame.
     */
    String payLayout(String paySdkType);

    String exitLayout();

    String tipLayout();

    String customerServiceLayout();

    String agreementLayout();

    String bindAccountLayout();

    String welcomeLayout();

    String loginWelcomeLayout();

    String gzhLayout();

    /*
        主题包浮窗相关
     */

    int getFloatViewMenuMode();

    int getFloatViewWindowGravity();

    int[] getFloatViewWindowSize();

    /**
     * Page-specific size; the default implementation only answers for page 0.
     */
    int[] getFloatViewWindowSize(int page);

    IFloatView getFloatView();

    String floatViewMenu(int gravity);


    /*
        主题包中用户中心相关
     */
    String getPersonCenterHomeLayout();

    String getPersonCenterMailLayout();

    String getPersonCenterGiftLayout();

    String getPersonCenterWechatLayout();

    String getPersonCenterCustomerServiceLayout();

    /*
        主题包相关
     */

    IUI getThemeUI();

    IActionListener getActionListener(ISDK sdk);

    String getThemeName() ;

    int getProgressLayout();

    int getProgressIcon();

    int getProgressBackground();

    int getProgressAnim();

    int getProgressTextColor();

    int[] getProgressSize();

    /**
     * YJThemeFactory calls this when the config also names a parent theme.
     */
    void setParentTheme(ITheme theme);

}
