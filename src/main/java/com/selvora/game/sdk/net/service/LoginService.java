/*
 * Each public method sends one signed request for an account operation and returns the reply as a
 * bean or raw string. Most follow one path: take the current time, MD5-hash a key joined with that
 * time into a sign, and start the map from getBaseParams or getBaseParamsWithOS with an action
 * name. They then add operation fields, URL-encode the map, POST it to BASE_URL through
 * callHttpRequestAndResponse, hand the result to transformsException and parse it with
 * Utils.fromJson. The token, auto-login, bound-phone, real-name and user-status calls build their
 * own maps and target other URL constants.
 */
package com.selvora.game.sdk.net.service;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.selvora.common.Log;
import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.HttpUtility;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.HistoryLoginResultBean;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.game.sdk.net.model.UserStatusData;
import com.selvora.game.sdk.net.utils.MD5;
import com.selvora.game.sdk.utils.YJEncryptUtils;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LoginService extends BaseService {
	
	
	
	
	/**
	 * Signs with appid, the time in seconds and the platform type joined as text, so appid 12,
	 * timestamp "345" and platform "x" hash the string "12345x". Returns the raw reply body, or
	 * null when callHttpRequestAndResponse returns null; no bean is parsed and transformsException
	 * is not called.
	 */
	public String getLoginPlatformFlag(int appid, String requestPlatformType, String uid, String sid,
                                       String channelkey, String gameVersion, String imei) {

		long time = System.currentTimeMillis() / 1000;
		String timestamp = String.valueOf(time);

		String sign = appid + timestamp + requestPlatformType;
		sign = MD5.getMD5String(sign);

		// Fields put below go into the map returned for action "login"; by the Map.put contract, a
		// key that matches a base parameter replaces it.
		Map<String, Object> params = getBaseParams(sign, time, "login");

		params.put("appid", appid);
		params.put("platform", requestPlatformType);
		params.put("agent_id", uid);
		params.put("site_id", sid);
		params.put("channelkey", channelkey);
		params.put("gameVersion", gameVersion);
		params.put("imei", imei);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
		Log.i("parameter : " + parameter);

		// Posts to BASE_PLATFORMSTATE, not BASE_URL, even though the action name matches the one
		// used by login.
		HttpCallResult result = callHttpRequestAndResponse(BASE_PLATFORMSTATE, "utf8",
				parameter, HttpUtility.HttpMethod.POST);

		return result == null ? null : result.result;
	}

	/**
	 *
	 * @param username
	 * @param password
	 *            md5小写32位密码,or 无需md5 的sdk guest account, following;
	 * @param appid
	 * @param appKey
	 * @throws Exception
	 */
	public LoginResultBean login(String username, String password, int appid,
			String appKey, String agentid, String siteid,String version) throws Exception {
		// Here the time is in milliseconds, unlike the seconds used by getLoginPlatformFlag, and
		// the sign covers only appKey followed by that time.
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		int type = 1;
		// A 32-character password is treated as an already hashed value and sent with type 2; any
		// other length, such as a 6-character guest password, keeps type 1. A null password throws
		// NullPointerException here, before any request is made.
		if (password.length() == 32) {
			type = 2;
		}
		Map<String, Object> params = getBaseParams(sign, time, "login");
		params.put("uname", username);
		params.put("pwd", password);
		params.put("uuid", encryptUDID());
		params.put("type", type);
		params.put("appid", appid);
		params.put("agentid", agentid);
		params.put("siteid", siteid);
		params.put("version", version);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		return Utils.fromJson(result.result, LoginResultBean.class);
	}

	/**
	 *
	 * @param username
	 * @param password
	 *            md5小写32位密码
	 * @return
	 * @throws Exception
	 */
	public RegisterResultBean register(String username, String password,
			HashMap<String, String> parasMap, String appKey,String game_version,String agentid,String siteid,String channelKey)
			throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		// Uses the base builder variant that also takes channelKey.
		Map<String, Object> params = getBaseParamsWithOS(sign, time, "reg",channelKey);
		params.put("uname", username);
		params.put("pwd", password);
		params.put("uuid", encryptUDID());
		params.put("reg_type", "1");
		params.put("gameVersion", game_version);
		params.put("agentid",agentid );
		params.put("siteid", siteid);
		// The caller's map is merged last, so any of its keys, for example "reg_type" or "uname",
		// replace the values set above.
		params.putAll(parasMap);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		return Utils.fromJson(result.result, RegisterResultBean.class);
	}

	public RegisterResultBean registerByPhone(String phone, int appid,
			String appKey, String phpsessid, String pwd, String code,
			String channelKey,String agentId,String siteId) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		Map<String, Object> params = getBaseParamsWithOS(sign, time,
				"reg_phone", channelKey);
		params.put("uuid", encryptUDID());
		params.put("pwd", pwd);
		params.put("code", code);
		params.put("phpsessid", phpsessid);
		params.put("appid", appid);
		params.put("phone", phone);
		params.put("agent_id", agentId);
		// The site id goes out under the key "placeid" and the agent id under "agent_id", next to
		// the phone, SMS code and phpsessid.
		params.put("placeid", siteId);
		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		return Utils.fromJson(result.result, RegisterResultBean.class);
	}

	public LoginBaseResultBean getRegisterVerificationCode(int appid,
			String appKey, String phone) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		Map<String, Object> params = getBaseParamsWithOS(sign, time,
				"get_reg_phone_code");
		params.put("phone", phone);
		params.put("appid", appid);
		params.put("uuid", encryptUDID());

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		// The reply is parsed without a transformsException step, and its msg field is logged
		// next, so a body that parses to null makes the log call throw NullPointerException.
		LoginBaseResultBean obj = Utils.fromJson(result.result,
				LoginBaseResultBean.class);

		Log.i(obj.msg);

		return obj;
	}

	public HistoryLoginResultBean getHistoryAccount(int appid, String appKey, String channelKey,
			String platformType,String agentId,String sid)
			throws Exception {
		// An empty or null device UDID is rejected with IllegalArgumentException before any
		// hashing or network work.
		if (TextUtils.isEmpty(RSAContext.shareContext().UDID)) {
			throw new IllegalArgumentException("设备id不能为空");
		}
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);

		Map<String, Object> params = getBaseParamsWithOS(sign, time, "getuuid");
		params.put("uuid", encryptUDID());
		params.put("appid", appid);
		params.put("mtype", platformType);
		params.put("site_id", sid);
		
	    params.put("agent_id", agentId);
		params.put("channelkey", channelKey);
		

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		// A null body, or one shorter than 10 characters such as the 2-character "[]", yields null
		// instead of a parsed bean, so callers must handle null.
		return result.result != null && result.result.length() >= 10 ? Utils
				.fromJson(result.result, HistoryLoginResultBean.class) : null;

	}

	public int bindMail(String appKey, String username, String password,
			String email) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		Map<String, Object> params = getBaseParams(sign, time, "bindemail");
		params.put("uname", username);
		params.put("pwd", password);
		params.put("email", email);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		// The whole body must be a bare integer; any other text, or a null body, makes
		// Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(result.result);
	}

	public LoginBaseResultBean bindPhoneCode(String username, int appid,
			String appKey, String phone, String sessionid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		Map<String, Object> params = getBaseParamsWithOS(sign, time,
				"bind_phone_code");
		params.put("uname", username);
		params.put("phone", phone);
		params.put("appid", appid);
		params.put("phpsessid", sessionid);


		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
		Log.i("bindphonecode : " + parameter);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		// Unlike bindPhone, this method has no transformsException step; the raw body is logged
		// and then parsed as is.
		Log.i("result.result : " + result.result);

		LoginBaseResultBean obj = Utils.fromJson(result.result,
				LoginBaseResultBean.class);

		return obj;
	}

	public LoginBaseResultBean bindPhone(int appid, String appKey, String code,
			String sessionid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		Map<String, Object> params = getBaseParamsWithOS(sign, time,
				"bind_phone");
		// Only the code, appid and phpsessid are sent; the phone being bound is not part of this
		// request.
		params.put("code", code);
		params.put("appid", appid);
		params.put("phpsessid", sessionid);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		LoginBaseResultBean obj = Utils.fromJson(result.result,
				LoginBaseResultBean.class);

		return obj;
	}

	public LoginBaseResultBean findPassword(String username, String newpwd,
			int appid, String appKey, String sessionid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		Map<String, Object> params = getBaseParamsWithOS(sign, time,
				"getpwd_mobile_reset");
		params.put("uname", username);
		// The new password is sent as newpwd together with phpsessid; no current password is
		// included.
		params.put("newpwd", newpwd);
		params.put("appid", appid);
		params.put("phpsessid", sessionid);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		LoginBaseResultBean obj = Utils.fromJson(result.result,
				LoginBaseResultBean.class);

		return obj;
	}

	public LoginBaseResultBean findPasswordCode(String username, String phone,
			int appid, String appKey) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		Map<String, Object> params = getBaseParamsWithOS(sign, time,
				"getpwd_mobile_code");
		params.put("uname", username);
		params.put("phone", phone);
		params.put("appid", appid);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		LoginBaseResultBean obj = Utils.fromJson(result.result,
				LoginBaseResultBean.class);

		return obj;
	}

	public LoginBaseResultBean findPasswordCodeCheck(String username,
			String phone, String code, int appid, String appKey,
			String sessionid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		String doStr = "getpwd_mobile_check";
		// A non-empty username switches the action to getpwd_mobile_check_back and adds uname; a
		// null or empty one keeps getpwd_mobile_check and sends no uname key at all.
		if (!TextUtils.isEmpty(username))
			doStr = "getpwd_mobile_check_back";
		Map<String, Object> params = getBaseParamsWithOS(sign, time, doStr);
		if (!TextUtils.isEmpty(username))
			params.put("uname", username);
		params.put("code", code);
		params.put("phone", phone);
		params.put("appid", appid);
		params.put("phpsessid", sessionid);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		LoginBaseResultBean obj = Utils.fromJson(result.result,
				LoginBaseResultBean.class);

		return obj;
	}

	public int logout(int appid,String appKey) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey+time);
		Map<String, Object> params = getBaseParamsWithOS(sign, time, "unlogin");
		params.put("appid", appid);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		LoginBaseResultBean obj = Utils.fromJson(result.result,
				LoginBaseResultBean.class);

		// Returns only the ret code of the parsed body; a reply that parses to null makes this
		// line throw NullPointerException.
		return obj.ret;
	}

	public LoginBaseResultBean changePassword(String username, String password,
			String newPassword,int appid,String appKey, String sessionid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		Map<String, Object> params = getBaseParamsWithOS(sign, time, "password");
		params.put("uname", username);
		// Sends the current pwd and newpwd together with phpsessid under action "password".
		params.put("pwd", password);
		params.put("newpwd", newPassword);
		params.put("appid", appid);
		params.put("phpsessid", sessionid);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		LoginBaseResultBean obj = Utils.fromJson(result.result,
				LoginBaseResultBean.class);

		return obj;
	}
	
	
	public String requestToken(String appId, String channelId, String result, String agent_info, String sdkVersionCode, String appKey) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appID", appId);
		params.put("channelID", channelId);
        // extension is always sent, even when empty, though it is added to the signed text only
        // when non-empty.
        params.put("extension",result);
		// sdkVersionCode travels with the request but is not part of the signed text.
		params.put("sdkVersionCode", sdkVersionCode);

		// The signed text has no separators: appID, channelID and, only for a non-empty result,
		// extension are concatenated, then appKey is appended, and the MD5 is lowercased. For
		// appId "7", channelId "3", an empty result and appKey "k" the text is
		// "appID=7channelID=3k". The reply is returned as the raw string from httpGet.
		StringBuilder sb = new StringBuilder();
		sb.append("appID=")
	   		.append(appId)
	   		.append("channelID=")
	   		.append(channelId);
		if (!TextUtils.isEmpty(result)) {
			sb.append("extension=")
			  .append(result);
			if (!TextUtils.isEmpty(agent_info)) {
				// agent_info is added only when the extension is non-empty and is never part of
				// the sign.
				params.put("agent_info", agent_info);
			}
		}
		sb.append(appKey);

		String sign = (YJEncryptUtils.md5(sb.toString())).toLowerCase();
		
		params.put("sign", sign);
				
		String authResult = YJHttpUtils.httpGet(TOKEN_URL, params);

		return authResult;
	}
	
	
	public String thirdPartyAutoLogin(int gameId,String appKey,int channelId,String deviceId) {
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("appID", gameId);
		params.put("channelID", channelId);
		
		// The sign covers appID, channelID and appKey in that order, so gameId 7, channelId 3 and
		// appKey "k" hash "appID=7channelID=3k". imei is put into the map after the sign is
		// computed and is sent unsigned.
		String sign = "appID="+gameId+"channelID="+channelId+appKey;
		params.put("sign", YJEncryptUtils.md5(sign).toLowerCase(Locale.getDefault()));
		Log.d("autoLogin sign=="+params.get("sign"));

		params.put("imei", deviceId);

		String result = YJHttpUtils.httpGet(AUTO_LOGIN_URL,params);
		return result;
		
	}
	
	
	
	
	
	
	public LoginBaseResultBean sendPhoneCode(String phone,int appId,String appKey) {
		// The timestamp is in seconds, while most methods built on the base parameters use
		// milliseconds.
		long time = System.currentTimeMillis()/1000;
		String sign = MD5.getMD5String(appKey + time);
		Map<String,Object> params = getBaseParams(sign,time,"changeMobile");
		params.put("phone", phone);
		params.put("appid", appId);
		
		// Posts the map directly with YJHttpUtils.httpPost instead of callHttpRequestAndResponse,
		// so there is no HttpCallResult and no transformsException step before parsing.
		String response = YJHttpUtils.httpPost(BASE_URL, params);
		LoginBaseResultBean result = Utils.fromJson(response, LoginBaseResultBean.class);
		return result;
	} 
	
	
	/**获取渠道登录 绑定的手机号码所有账号
	 *
	 * @param phone  绑定的手机号码
	 * @return
	 */
	public HistoryLoginResultBean getBoundPhoneAccountList(String phone) {
		// The base parameters are not used: the map holds only phone, the time in seconds and a
		// sign hashing phone, time and SDK_KEY in that order. Phone "5" at time 100, for example,
		// hashes "5100" followed by SDK_KEY.
		long time = System.currentTimeMillis()/1000;
		String sign = MD5.getMD5String(phone + time +SDK_KEY);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("time", time);
		params.put("sign", sign);

		String response = YJHttpUtils.httpPost(BOUND_PHONE_ACCOUNT_URL, params);
		HistoryLoginResultBean result = Utils.fromJson(response, HistoryLoginResultBean.class);

		return result;
	}



	/**获取实名认证状态
	 *
	 * @param gameId
	 * @param username
	 */
	public RealNameVerifiedResultBean getRealNameVerifiedState(int gameId, String username){

		long time = System.currentTimeMillis();
		// Time here is in milliseconds, and the signed text is gameId, that time and SDK_KEY
		// concatenated with no separators.
		String sign = MD5.getMD5String(gameId + String.valueOf(time) + SDK_KEY);

		Map<String, Object> params = new HashMap<>();
		params.put("game_id", gameId);
		params.put("user_name", username);
		params.put("time", time);
		params.put("sign", sign);

		String result = YJHttpUtils.httpPost(REALNAME_STATE_URL,params);
		RealNameVerifiedResultBean obj = Utils.fromJson(result, RealNameVerifiedResultBean.class);
		return obj;
	}

	
	
	public LoginBaseResultBean getApplyVerificationCode(int appid,
			String appKey, String phone,String uname) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		// Has the same shape as getRegisterVerificationCode but uses action get_code and adds the
		// account name. The reply is parsed without transformsException and its msg is logged.
		Map<String, Object> params = getBaseParamsWithOS(sign, time,
				"get_code");
		params.put("phone", phone);
		params.put("appid", appid);
		params.put("uuid", encryptUDID());
		params.put("uname", uname);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);


		LoginBaseResultBean obj = Utils.fromJson(result.result,
				LoginBaseResultBean.class);

		Log.i(obj.msg);

		return obj;
	}
	
	
	public RegisterResultBean registerALoginByPhone(String phone, int appid,
			String appKey, String phpsessid, String pwd, String code,
			String channelKey,String agentId,String siteId) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		// Sends the same fields as registerByPhone, including placeid for the site id, but under
		// action login_phone_code.
		Map<String, Object> params = getBaseParamsWithOS(sign, time,
				"login_phone_code", channelKey);
		params.put("uuid", encryptUDID());
		params.put("pwd", pwd);
		params.put("code", code);
		params.put("phpsessid", phpsessid);
		params.put("appid", appid);
		params.put("phone", phone);
		params.put("agent_id", agentId);
		params.put("placeid", siteId);
		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		return Utils.fromJson(result.result, RegisterResultBean.class);
	}

	public LoginBaseResultBean getLoginPhoneCode(int appid,
			String appKey, String phone) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(appKey + time);
		// Mirrors getRegisterVerificationCode with action get_phone_login_code; no
		// transformsException step precedes parsing.
		Map<String, Object> params = getBaseParamsWithOS(sign, time,
				"get_phone_login_code");
		params.put("phone", phone);
		params.put("appid", appid);
		params.put("uuid", encryptUDID());

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		LoginBaseResultBean obj = Utils.fromJson(result.result,
				LoginBaseResultBean.class);

		Log.i(obj.msg);

		return obj;
	}


    /**
     * 获取用户状态信息(实名认证，防沉迷等信息)
     * @param appid
     * @param appKey
     * @param userName
     * @return
     */

	public BaseResultBean<UserStatusData> getUserStatus(int appid, String appKey, String userName) {
		long time = System.currentTimeMillis();
		// Signs appKey with the time in milliseconds but builds its own map without the base
		// parameters, and posts to USER_STATUS_URL.
		String sign = MD5.getMD5String(appKey + time);


		Map<String, Object> params = new HashMap<>();
		params.put("user_name", userName);
		params.put("game_id", appid);
		params.put("time", time);
		params.put("sign", sign);

		String parameter = YJHttpUtils.toUrlEncodedFormParams(params);


		HttpCallResult result = callHttpRequestAndResponse(
				USER_STATUS_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);

		// The TypeToken keeps the generic type so Gson fills the data as UserStatusData; with
		// BaseResultBean.class alone that type argument would be erased.
		BaseResultBean<UserStatusData> obj = Utils.fromJson(result.result,
				new TypeToken<BaseResultBean<UserStatusData>>() {}.getType());

		return obj;

	}


}
