/*
 * Web page activity that reads a target URL, a close-button flag and user and role fields from its
 * launching intent. When the base class parses the URL, the user and role values are appended as
 * query parameters. getDefaultUri prefers the URL passed under SDK_LOAD_URL. onCreated fills the
 * fields, and both parseUrl and getDefaultUri read them.
 */
package com.selvora.mobile.web.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.StringUtils;
import com.selvora.mobile.utils.Utils;

import java.util.Map;

public class SDKWebActivity extends SchemeActivity {

    /**
     * Intent extra keys for the page URL and for whether the close button is shown.
     */
    public static final String SDK_LOAD_URL = "SDKWebActivity.url";
    public static final String SDK_SHOW_CLOSE = "SDKWebActivity.close";
    private String loadUrl;

	private String userName;
    private String userId;
    private String session;
    private String serverId;
    private String roleId;
    private String roleName;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        Intent intent=getIntent();
        loadUrl=intent.getStringExtra(SDK_LOAD_URL);
        // The close button is shown when the extra is missing.
        boolean isShowClose = intent.getBooleanExtra(SDK_SHOW_CLOSE, true);
        setCloseVisible(isShowClose);

        Bundle bd = intent.getExtras();
        if (bd != null) {
            // gameId keeps its current value when game_id is absent. The string fields default to
            // "", which the empty checks in parseUrl skip.
            gameId = bd.getInt("game_id", gameId);
            userName = bd.getString("user_name", "");
            userId = bd.getString("user_id", "");
            session = bd.getString("sdk_session", "");
            serverId = bd.getString("server_id", "");
            roleId = bd.getString("role_id", "");
            roleName = bd.getString("role_name", "");
        }
    }

    @Override
    protected String parseUrl() {
        String url = super.parseUrl();
        Map<String, Object> params = Utils.getParamsMapByUrl(getQuery());
        // A sdk_web_close query parameter overrides the intent flag. A value of "1" shows the
        // close button, while any other value, including one that fails to parse (which becomes
        // 0), hides it.
        if(params.containsKey("sdk_web_close")){
            int close = StringUtils.string2Num((String) params.get("sdk_web_close"), 0).intValue();
            setCloseVisible(close == 1);
        }
        // gameId is added only when it is positive, and each string only when it is non-empty.
        // Each put replaces a same-named parameter already in the query.
        if(gameId > 0) {
            params.put("game_id", gameId);
        }
        if(!TextUtils.isEmpty(userName)){
            params.put("user_name",userName);
        }
        if(!TextUtils.isEmpty(userId)){
            params.put("user_id",userId);
        }
        if(!TextUtils.isEmpty(session)){
            params.put("sdk_session",session);
        }
        if(!TextUtils.isEmpty(roleId)) {
            params.put("role_id",roleId);
        }
        if(!TextUtils.isEmpty(roleName)) {
            params.put("role_name",roleName);
        }
        if(!TextUtils.isEmpty(serverId)) {
            params.put("server_id",serverId);
        }
        return buildUrlWithParams(url, params);
    }

    @Override
    protected Uri getDefaultUri() {
        // A non-empty SDK_LOAD_URL extra wins. Otherwise the parent's default URI is used.
        if(!TextUtils.isEmpty(loadUrl)){
            return Uri.parse(loadUrl);
        }else{
            return super.getDefaultUri();
        }
    }
}
