/*
 * Shared constant values for the SDK: yes/no strings, channel, login, payment and view-type codes,
 * manifest meta-data key names, splash resource names, account and password length limits, and
 * asset ini file names.
 */
package com.selvora.game.sdk;

public interface YJConstants {

    String YES = "yes";
    String NO = "no";

    /**
     * The literal text "NULL", which is distinct from a null reference.
     */
    String NULL = "NULL";


    int CHANNEL_ID_RELEASE = 1;
    int CHANNEL_ID_DEFAULT = 67;


    int LOGIN_TYPE_THIRD = 0;
    int LOGIN_TYPE_DEFAULT = 1;
    int LOGIN_TYPE_H5 = 2;

    int WECHAT_PAY = 10;

    int ALIPAY = 11;

    /**
     * 游戏中心币
     */
    int GAME_CENTER_COIN = 102;

    /**
     * 红包余额
     */
    int REDPACKET_BALANCE = 101;

    int GAME_VIEW_TYPE_ACTIVITY = 0;
    int GAME_VIEW_TYPE_DIALOG = 1;

    String ACTIVATE_XML = "activate_xml";
    String GAME_FLAG = "yj_flag";

    String SPLASH_REPLACE_ACTIVITY_TAG = "{YJSDK_Game_Activity}";

    /**
     * Keys with the METADATA_NAME prefix name manifest meta-data entries;
     * YJPluginFactory.getMetaData supplies the application's meta-data Bundle.
     */
    String METADATA_NAME_GAME_ID = "YJSDK_GAME_ID";
    String METADATA_NAME_APP_KEY = "YJSDK_APP_KEY";
    /**
     * CP渠道显示名称
     */
    String METADATA_NAME_CHANNEL_KEY = "YJSDK_CHANNEL_KEY";

    /**
     * 闪屏图资源名
     */
    String RES_LAYOUT_NAME_SPLASH = "yj_splash";
    String RES_VIEW_ID_NAME_SPLASH = "yj_splash_layout";
    String RES_IMAGE_ID_NAME_SPLASH = "yj_splash_img";
    String METADATA_NAME_SDK_KEY = "YJSDK_SDK_KEY";
    String METADATA_NAME_AUTO_RELOGIN = "YJSDK_AUTO_RELOGIN";
    String METADATA_NAME_LOGO_SHOW = "YJSDK_LOGO_SHOW";
    String METADATA_NAME_GAME_TYPE = "YJSDK_GAME_TYPE";
    String METADATA_NAME_CHANNELID = "YJSDK_CHANNELID";
    String METADATA_NAME_AUTO_INIT = "YJSDK_AUTO_INIT";
    String METADATA_NAME_APP_PROXY_NAME = "YJSDK_APPLICATION_PROXY_NAME";
    String METADATA_NAME_HIDE_LOGIN_CLOSE = "YJSDK_LOGIN_CLOSE_HIDE";
    String METADATA_NAME_GAME_VERSION = "YJSDK_GAME_VERSION";
    String METADATA_NAME_SDK_VERSION_CODE = "YJSDK_VERSION_CODE";
    /**
     * 注册密码最小长度
     */
    int MIN_PASSWORD_LENGTH = 6;
    /**
     * 注册密码最大长度
     */
    int MAX_PASSWORD_LENGTH = 18;
    /**
     * 注册账号最小长度
     */
    int MIN_ACCOUNT_LENGTH = 6;
    /**
     * 注册账号最大长度
     */
    int MAX_ACCOUNT_LENGTH = 20;

    /**
     * Asset file names; grConfig.ini does not share the yj prefix of the other three, so look it
     * up by its exact name.
     */
    String INI_FILE_NAME_SDK_CONFIG = "grConfig.ini";
    String INI_FILE_NAME_GAME_CORPS = "yjGameCorps.ini";
    String INI_FILE_NAME_GAME_CID = "yjGameCid.ini";
    String INI_FILE_NAME_GAME_CONFIG = "yjGameConfig.ini";// 游戏本身的ini文件
}
