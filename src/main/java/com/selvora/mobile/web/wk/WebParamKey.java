/*
 * Collects the string keys used to pass game, user, server, role and session values into the web
 * layer.
 */
package com.selvora.mobile.web.wk;

public interface WebParamKey {

    /**
     * The key for the close-button option; note that TOKEN maps to a literal unlike its own name.
     */
    String CLOSE_BUTTON = "sdk_web_close";

    /**
     * 游戏ID
     */
    String GAME_ID = "game_id";

    /**
     * 用户ID
     */
    String USER_ID = "user_id";

    /**
     * 用户名称
     */
    String USER_NAME = "user_name";

    /**
     * 服务器ID
     */
    String SERVER_ID = "server_id";

    /**
     * 角色ID
     */
    String ROLE_ID = "role_id";

    /**
     * 角色名称
     */
    String ROLE_NAME = "role_name";

    /**
     * 登录token
     */
    String TOKEN = "sdk_session";
}
