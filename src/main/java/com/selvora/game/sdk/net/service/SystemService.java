/*
 * Builds signed, form-encoded requests for the SDK's server endpoints and turns the JSON replies
 * into result beans. The endpoints cover update checks, a support address, notices, gifts and gift
 * codes, fast registration, device and role data upload, real-name submission, activation
 * counting, float-window settings, and level, pay and announcement reports. Most methods compute
 * an MD5 sign from a timestamp plus a key or ids, add it to a parameter map (often seeded by a
 * BaseService helper), send it through callHttpRequestAndResponse or YJHttpUtils, and parse the
 * reply with Utils.fromJson. Methods either let transformsException failures propagate or catch
 * them and return null. activateGame is the only method that touches stored state: a per-game flag
 * it writes before and after its request.
 */
package com.selvora.game.sdk.net.service;

import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.selvora.common.CommonUtils;
import com.selvora.common.Log;
import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.HttpUtility;
import com.selvora.game.sdk.net.model.AlreadyReadResultBean;
import com.selvora.game.sdk.net.model.AnnouncementInfoBean;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.FloatWinInfoData;
import com.selvora.game.sdk.net.model.GameInfoData;
import com.selvora.game.sdk.net.model.GiftCodeResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.game.sdk.net.model.HideFloatWinResultBean;
import com.selvora.game.sdk.net.model.KfAddressResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.game.sdk.net.model.ReportIsPayResultBean;
import com.selvora.game.sdk.net.model.ReportLevelResultBean;
import com.selvora.game.sdk.net.model.YJNewAppVersionInfoBean;
import com.selvora.game.sdk.net.utils.MD5;
import com.selvora.game.sdk.utils.YJEncryptUtils;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no instance fields, so the methods share only the two key constants below and the URLs
 * and helpers inherited from BaseService.
 */
public class SystemService extends BaseService {

    /**
     * Appended to the "imei" entry to form the uploadBaseInfo sign; changing it changes every
     * signature that method sends.
     */
    private static final String UPLOAD_KEY = "UPLOAD_KEY_PLACEHOLDER";
    /**
     * Prefix for the getReportLevel sign, followed by the millisecond time.
     */
    private static final String REPORT_KEY = "REPORT_KEY_PLACEHOLDER";

    /**
     * APP更新接口
     *
     * @param appId
     * @param version
     * @param imei
     * @return YJNewAppVersionInfoBean
     * @throws Exception
     */
    public YJNewAppVersionInfoBean checkAppUpdate(int appId, String version, String imei) throws Exception {

        // The time is in milliseconds here, unlike getKfAddress, which uses seconds. The sign
        // hashes version, time and appId joined as text in that order. For example, version "1.2",
        // time 1000 and appId 5 hash "1.210005".
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(version + time + appId);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign", sign);
        params.put("time", time);
        params.put("game_id", appId);
        params.put("version", version);
        params.put("imei", imei);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // No transformsException call here. The raw result text is logged and handed straight to
        // fromJson.
        HttpCallResult result = super.callHttpRequestAndResponse(UPDATE_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);

        Log.d("checkAppUpdate result --->"+result.result);

        YJNewAppVersionInfoBean newAppVersionInfo = Utils.fromJson(result.result, YJNewAppVersionInfoBean.class);

        return newAppVersionInfo;
    }


    /**
     * 获取客服地址
     *
     * @param appId
     * @param gameName
     * @param userName
     * @param roleId
     * @param roleName
     * @param serverName
     * @return KfAddressResultBean
     * @throws Exception
     */
    public KfAddressResultBean getKfAddress(int appId, String gameName, String userName, String roleId, String roleName,
                                            String serverName) throws Exception {

        // Seconds, not milliseconds. The String.valueOf calls force text joining; without them,
        // appId + time would be numeric addition. For example, appId 5 and time 1000 give "51000"
        // followed by SDK_KEY.
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(String.valueOf(appId) + String.valueOf(time) + SDK_KEY);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gameid", appId);
        params.put("gameName", gameName);
        params.put("userName", userName);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("serverName", serverName);
        params.put("sign", sign);
        params.put("time", time);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = super.callHttpRequestAndResponse(KF_ADDRESS_URL, "utf8",
                parameter, HttpUtility.HttpMethod.POST);

        // Whatever transformsException throws leaves this method before parsing, since it declares
        // throws Exception.
        super.transformsException(result);

        KfAddressResultBean kfaddress= Utils.fromJson(result.result, KfAddressResultBean.class);

        return kfaddress;
    }

    /**
     * 消息已读
     *
     * @param game_id 游戏 id
     * @param appKey  键
     * @return AlreadyReadResultBean
     */
    public AlreadyReadResultBean updateMsgReadState(int game_id, String appKey, String device_id, String phpsessid, String notice_id, String username, String userid) {
        // Stays null if the check or the parse throws, so callers must handle a null return rather
        // than an exception.
        AlreadyReadResultBean bean = null;

        long times = System.currentTimeMillis();
        // The same millisecond value goes into both the sign and the base params, so the two stay
        // consistent.
        String sign = MD5.getMD5String(appKey + times);

        // "notice_read" is the action string given to getBaseParamsWithOS. The entries added after
        // it extend that base map.
        Map<String, Object> params = super.getBaseParamsWithOS(sign, times, "notice_read");
        params.put("from", "u8");
        params.put("appid", game_id);
        params.put("device_id", device_id);
        params.put("notice_id", notice_id);
        params.put("phpsessid", phpsessid);
        params.put("username", username);
        params.put("userid", userid);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        // A GET to BASE_URL, with the parameters carried as the encoded form string.
        HttpCallResult result = super.callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);

        // Any failure from the check or the parse is printed and swallowed, leaving bean null.
        try {
            super.transformsException(result);
            bean = Utils.fromJson(result.result, AlreadyReadResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * 获取消息
     *
     * @param game_id 游戏 id
     * @param appKey  键
     * @return BaseResultBean<List<MessageInfo>>
     */
    public BaseResultBean<List<MessageInfo>> getMsgInfo(int game_id, String appKey, String device_id, String phpsessid, String username, String userid) {

        BaseResultBean<List<MessageInfo>> bean = null;

        long times = System.currentTimeMillis();
        // Signed the same way as updateMsgReadState: MD5 of appKey followed by the millisecond
        // time.
        String sign = MD5.getMD5String(appKey + times);

        Map<String, Object> params = super.getBaseParamsWithOS(sign, times, "notice");
        params.put("from", "u8");
        params.put("appid", game_id);
        params.put("device_id", device_id);
        params.put("phpsessid", phpsessid);
        params.put("username", username);
        params.put("userid", userid);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = super.callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);

        try {
            super.transformsException(result);
            // The anonymous TypeToken subclass keeps the full BaseResultBean<List<MessageInfo>>
            // type at runtime. A plain class literal would lose the List element type to erasure.
            bean = Utils.fromJson(result.result,
                    new TypeToken<BaseResultBean<List<MessageInfo>>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 获取游戏信息
     *
     * @param game_id 游戏 id
     * @param appKey  键
     * @return BaseResultBean<GameInfoData>
     * @throws Exception
     */
    public BaseResultBean<GameInfoData> getGameInfo(int game_id, String appKey) throws Exception {

        BaseResultBean<GameInfoData> bean = null;

        // The empty second argument is the only difference from getFloatWinData's call, which
        // passes "floatwin_info".
        Map<String, Object> params = super.getGameIndexParams(appKey, "");
        params.put("game_id", game_id);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = super.callHttpRequestAndResponse(GAME_INDEX_URL, "utf8",
                parameter, HttpUtility.HttpMethod.GET);

        // Only the check and the parse are guarded. The result is null on their failure, even
        // though the method also declares throws Exception.
        try {
            super.transformsException(result);
            bean = Utils.fromJson(result.result,
                    new TypeToken<BaseResultBean<GameInfoData>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * 获取游戏礼包信息
     *
     * @param game_id 游戏 id
     * @param appKey  键
     * @return BaseResultBean<List<GiftInfo>>
     */
    public BaseResultBean<List<GiftInfo>> getGiftInfo(int game_id, String appKey, String device_id, String phpsessid, String username, String userid) {

        BaseResultBean<List<GiftInfo>> bean = null;

        long times = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + times);

        // Same request shape as getMsgInfo; only the action string "gamecode" and the parsed
        // element type differ.
        Map<String, Object> params = super.getBaseParamsWithOS(sign, times, "gamecode");
        params.put("from", "u8");
        params.put("appid", game_id);
        params.put("device_id", device_id);
        params.put("phpsessid", phpsessid);
        params.put("username", username);
        params.put("userid", userid);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = super.callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);

        try {
            super.transformsException(result);
            bean = Utils.fromJson(result.result, new TypeToken<BaseResultBean<List<GiftInfo>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * 获取礼包码
     *
     * @param game_id 游戏 id
     * @param appKey  键
     * @return GiftCodeResultBean
     */
    public GiftCodeResultBean getGiftCodeData(int game_id, String appKey, String device_id, String hd, String phpsessid, String username, String userid) {
        GiftCodeResultBean bean = null;

        long times = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + times);

        // Action "get_gamecode". This is the only notice/gift request that also sends the hd
        // value.
        Map<String, Object> params = super.getBaseParamsWithOS(sign, times, "get_gamecode");
        params.put("from", "u8");
        params.put("appid", game_id);
        params.put("device_id", device_id);
        params.put("hd", hd);
        params.put("phpsessid", phpsessid);
        params.put("username", username);
        params.put("userid", userid);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = super.callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);

        try {
            super.transformsException(result);
            bean = Utils.fromJson(result.result, GiftCodeResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * 获取随机账号
     *
     * @param appKey
     * @param parasMap
     * @return FastRegResultBean
     * @throws Exception
     */
    public FastRegResultBean getRandomAccount(String appKey, HashMap<String, String> parasMap, String channelKey) throws Exception {

        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);

        // The overload that takes channelKey passes it into the base parameters along with sign,
        // time and action.
        Map<String, Object> params = super.getBaseParamsWithOS(sign, time, "fastreg", channelKey);
        params.put("reg_type", 1);
        params.put("uuid", encryptUDID());
        // putAll runs last, so any parasMap entry with the same key replaces reg_type, uuid or a
        // base parameter.
        params.putAll(parasMap);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = super.callHttpRequestAndResponse(BASE_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);

        // Failures propagate to the caller, unlike the notice and gift methods, which return null.
        super.transformsException(result);

        return Utils.fromJson(result.result, FastRegResultBean.class);
    }


    /**
     * 上传手机等信息
     *
     * @param infoMap   信息
     * @param sessionid 唯一id
     * @throws Exception
     */
    public int uploadBaseInfo(HashMap<String, String> infoMap, String sessionid) throws Exception {

        // HashMap.get returns null when infoMap has no "imei" entry; the concatenation then hashes
        // the text "null" followed by UPLOAD_KEY.
        String sign = MD5.getMD5String(infoMap.get("imei") + UPLOAD_KEY);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign", sign);
        params.put("do", "device");
        params.put("uuid", encryptUDID());
        params.put("phpsessid", sessionid);
        // Added after the fixed entries, so infoMap can overwrite sign, do, uuid or phpsessid.
        params.putAll(infoMap);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = super.callHttpRequestAndResponse(BASE_URL,
                "utf8", parameter, HttpUtility.HttpMethod.POST);

        super.transformsException(result);

        // The reply body must be a bare integer. Otherwise Integer.parseInt throws
        // NumberFormatException, which propagates to the caller.
        return Integer.parseInt(result.result);
    }

    /**
     * 数据上传
     *
     * @param dataType   数据类型
     * @param appId      游戏id
     * @param mType      设备
     * @param serverID   游戏区服id
     * @param serverName 游戏区服名称
     * @param userId     游戏用户id
     * @param roleId     游戏角色id
     * @param roleName   游戏角色名称
     * @param roleLevel  游戏角色等级
     * @param moneyNum   钱数
     * @param version    游戏版本
     */
    public void upDataToServer(int dataType, int appId, String mType, String serverID, String serverName,
                               String userId, String roleId, String roleName,
                               int roleLevel, String moneyNum,String version) {

        // Seconds; the same value is sent as "time" and used in the sign.
        long time = System.currentTimeMillis() / 1000;
        String timeStr = String.valueOf(time);

        // appId is an int, but joining it with the String timeStr makes the whole expression text.
        // For example, appId 7, time "1000" and mType "a" hash "71000a".
        String sign = MD5.getMD5String(appId + timeStr + mType);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign", sign);
        params.put("time", time);
        params.put("dataType", dataType);
        params.put("appid", appId);
        params.put("mtype", mType);
        params.put("serverID", serverID);
        params.put("serverName", serverName);
        params.put("userid", userId);
        params.put("roleID", roleId);
        params.put("roleName", roleName);
        params.put("roleLevel", roleLevel);
        params.put("moneyNum", moneyNum);
        params.put("game_version",version);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        // The response is discarded and no exception is declared, so the caller learns nothing
        // about success.
        super.callHttpRequestAndResponse(BASE_DATAUP_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
    }

    /**
     * 防沉迷接口
     *
     * @param appid
     * @param realName
     * @param idCard
     * @param sessionid
     * @return
     * @throws Exception
     */
    public BaseResultBean fcm(int appid, String appKey, String realName, String idCard, String sessionid) throws Exception {

        // Seconds, hashed after appKey.
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(appKey + time);

        // Uses getBaseParams, not the WithOS variant, with action "setFcm".
        Map<String, Object> params = super.getBaseParams(sign, time, "setFcm");

        params.put("idcard", idCard);
        params.put("truename", realName);
        params.put("appid", appid);
        params.put("phpsessid", sessionid);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = super.callHttpRequestAndResponse(BASE_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);

        super.transformsException(result);

        // Parsed with the raw BaseResultBean class and no TypeToken, so any generic payload is
        // left to Gson's default mapping.
        BaseResultBean resultBean = Utils.fromJson(result.result, BaseResultBean.class);

        return resultBean;
    }

    /**
     * 游戏激活统计
     *
     * @param aid
     * @param sid
     * @param gid
     * @param version
     * @param cplaceid
     * @param channelkey
     */
    public void activateGame(Context ctx, String aid, String sid, int gid, String version,
                             String cplaceid, String channelkey) {
        // The three checks only log. The request below is still sent with whatever gid, sid and
        // aid were given.
        if (gid == 0) {
            Log.d("不存在gid");
        }

        if ("0".equals(sid) || sid == null || "".equals(sid)) {
            Log.d("不存在sid");
        }

        if ("0".equals(aid) || aid == null || "".equals(aid)) {
            Log.d("不存在uid");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ref", ctx.getPackageName());
        map.put("uid", aid);
        map.put("gid", gid);
        map.put("aid", "");
        map.put("sid", sid);
        map.put("rand", "");
        map.put("type", "");
        map.put("step", "3");
        map.put("adagent", "2");
        map.put("android_version", Build.VERSION.RELEASE);
        map.put("kernel_version", Utils.getKernelVersion());
        map.put("battery", CommonUtils.getBattery(ctx));
        map.put("game_version", version);
        map.put("cplaceid", cplaceid);
        map.put("model", Build.MODEL);
        // Keeps the first 10 digits of the millisecond timestamp, which is whole seconds for a
        // 13-digit value: 1234567890123 becomes "1234567890".
        map.put("t", String.valueOf(System.currentTimeMillis()).substring(0, 10));
        map.put("channelkey",channelkey);

        // The flag is keyed per game as "yj_flag" plus gid in the "activate_xml" store. "NULL" is
        // the default when no flag exists yet.
        String pPameId = YJSharePreferences.get(ctx, "activate_xml", "yj_flag" + gid, "NULL");

        // 先插入激活统计的标记 到 activate_xml 如果上传成功 再把标签换成 yes
        if ("NULL".equals(pPameId)) {
            // Written only when absent, so an existing "yes" is never downgraded. The request is
            // sent whatever the flag holds.
            YJSharePreferences.save(ctx, "activate_xml", "yj_flag" + gid, "no");
        }


        HttpCallResult result = super.callHttpRequestAndResponse(TJ_URL, "utf8",
                YJHttpUtils.toUrlEncodedFormParams(map), HttpUtility.HttpMethod.GET);

        // Only state 200 marks the game as "yes". Any other state leaves the flag at "no", or at
        // whatever it already held.
        if (result.state == 200) {
            YJSharePreferences.save(ctx, "activate_xml", "yj_flag" + gid, "yes");
        }
    }

    /**
     * 获取隐藏浮标信息
     *
     * @param gameId
     * @param gameVersion
     * @return
     */
    public HideFloatWinResultBean getHideWin(int gameId, String gameVersion) {
        // An empty version is sent as "1.0.0". A null gameVersion throws NullPointerException on
        // equals.
        String s = gameVersion.equals("") ? "1.0.0" : gameVersion;
        Map<String, Object> params = new HashMap<>();
        params.put("appid", gameId);
        params.put("game_version", s);
        // Goes through YJHttpUtils.httpGet directly, bypassing callHttpRequestAndResponse and
        // transformsException. Whatever string it returns is parsed as is.
        String response = YJHttpUtils.httpGet(HIDE_FLOAT_URL, params);
        HideFloatWinResultBean result = Utils.fromJson(response, HideFloatWinResultBean.class);
        return result;
    }

    /**
     * 获取浮点窗数据
     *
     * @param game_id 游戏 id
     * @param appKey  键
     * @return BaseResultBean<FloatWinInfoData>
     */
    public BaseResultBean<FloatWinInfoData> getFloatWinData(int game_id, String appKey) {
        BaseResultBean<FloatWinInfoData> bean = null;

        Map<String, Object> params = super.getGameIndexParams(appKey, "floatwin_info");
        params.put("game_id", game_id);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = super.callHttpRequestAndResponse(GAME_INDEX_URL, "utf8",
                parameter, HttpUtility.HttpMethod.GET);

        try {
            super.transformsException(result);
            // Unlike getGameInfo, this method declares no exception, so failures here only yield
            // null.
            bean = Utils.fromJson(result.result, new TypeToken<BaseResultBean<FloatWinInfoData>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * 上报角色等级
     *
     * @param gameId
     * @param agentId
     * @param userName
     * @param deviceId
     * @param money
     * @return
     */
    public ReportLevelResultBean getReportLevel(int gameId, String agentId, String userName, String deviceId, int money) {
        long time = System.currentTimeMillis();
        // The sign is REPORT_KEY followed by the millisecond time, hashed with YJEncryptUtils.md5
        // rather than MD5.getMD5String.
        String signData = REPORT_KEY + time;
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("imei", deviceId);
        params.put("agent_id", agentId);
        params.put("user_name", userName);
        params.put("sign", YJEncryptUtils.md5(signData));
        params.put("time", time);
        params.put("money", money);
        String response = YJHttpUtils.httpGet(REPORT_LEVEL_INFO_URL, params);
        ReportLevelResultBean result = Utils.fromJson(response, ReportLevelResultBean.class);
        return result;
    }

    /**
     * 上报是否付费接口
     *
     * @param gameId
     * @param agentId
     * @param siteId
     * @param regTime
     * @return
     */
    public ReportIsPayResultBean getReportPayLevel(int gameId, String agentId, String siteId, String regTime) {
        // Sends no sign or time; only the four ids go to the endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        params.put("reg_time", regTime);
        String response = YJHttpUtils.httpPost(REPORT_PAY_INFO_URL, params);
        ReportIsPayResultBean result = Utils.fromJson(response, ReportIsPayResultBean.class);
        return result;
    }

    /**
     * 获取登陆提醒接口
     *
     * @param appId 游戏ID
     * @param type 类型 1设备号 其他为用户名称
     * @param info 设备号或用户名称
     * @return
     */
    public AnnouncementInfoBean getAnnouncement(int appId,int type,String info){
        HashMap<String,Object> params = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        String timeStr = String.valueOf(time);
        // Seconds; appId joined with timeStr is text, so appId 3 and time "1000" hash "31000"
        // followed by SDK_KEY.
        String sign = MD5.getMD5String(appId + timeStr + SDK_KEY);
        params.put("sign",sign);
        params.put("time",timeStr);
        params.put("type",type);
        // The key depends on type: 1 sends info as "imei", and any other value sends it as
        // "user_name". For example, type 2 with "bob" sends user_name=bob.
        params.put(type == 1 ? "imei" : "user_name",info);
        params.put("game_id",appId);
        String respon = YJHttpUtils.httpPost(GET_ANNOUNCEMENT_URL, params);
        AnnouncementInfoBean resultBean = Utils.fromJson(respon, AnnouncementInfoBean.class);
        return resultBean;
    }
}
