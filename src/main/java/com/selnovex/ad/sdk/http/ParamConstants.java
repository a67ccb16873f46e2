/*
 * Shared request parameter names and event codes that the request classes put into their parameter
 * maps.
 */
package com.selnovex.ad.sdk.http;

public interface ParamConstants {
    String KUAISHOU_BEHAVIOR ="kuaishou";
    String PARAM_ACTION = "action";
    String PARAM_DEVICE = "device";
    String PARAM_TYPE = "type";
    String PARAM_ADFORMAT = "adformat";
    String PARAM_TRUE_NAME = "truename";
    String PARAM_ID_CARD = "idcard";
    String PARAM_SIGN = "sign";
    String PARAM_TIMESTAMP = "time";
    String PARAM_APPID = "appid";
    String PARAM_GAMEID = "gameid";
    String PARAM_AGENT_ID = "agent_id";
    String PARAM_SITE_ID = "site_id";
    String PARAM_USER_ID = "user_id";
    String PARAM_USER_BEHAVIOR = "api_user_behavior";

    /**
     * The app events and the ad events reuse the values 1 and 2. They are sent as the type
     * parameter, and the action sent with them ("user" or "scenario") tells which set applies.
     */
    int EVENT_START_APP = 1;
    int EVENT_ENTER_GAME = 2;
    int EVENT_AD_SHOW = 1;
    int EVENT_AD_CLICK = 2;
}
