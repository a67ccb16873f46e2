/*
 * Bridges JavaScript calls from a web page to the YJAPI game SDK singleton. Each
 * @JavascriptInterface method packs its arguments into a Message and posts it to mHandler, whose
 * handleMessage then makes the SDK call with the held Activity. Ad events flow back the other way:
 * the listener created for ACTION_SHOW_AD looks up a page function name stored by
 * setCallbackFunction and runs it through loadJs. The page must register a function for an event
 * before that event fires, or the event is dropped.
 */
package com.selvora.mobile.web.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.plugin.ad.AdOptions;
import com.selvora.game.sdk.plugin.ad.BaseRewardVideoListener;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.web.wk.IWebView;
import com.selvora.mobile.web.wk.view.WebViewJsInterface;

import java.util.HashMap;
import java.util.Map;

public class WebViewJsInterfaceImp extends DefaultJsInterface implements WebViewJsInterface
{
	/**
	 * Passed to every SDK call and used as the context for starting YJOnlineActivity.
	 */
	private Activity					activity;
	/**
	 * Values of Message.what; handleMessage switches on these to pick the SDK action.
	 */
	private static final int			ACTION_PAY					= 0;
	private static final int			ACTION_SUBMITEXTENDDATA		= 1;
	private static final int			ACTION_LOGIN				= 2;
	private static final int			ACTION_LOGOUT				= 3;
	private static final int			ACTION_GAMEPLAYERINFO		= 4;
	private static final int			ACTION_AUTOLOGINFAIL		= 5;
	private static final int			ACTION_ONLINE				= 7;
	private static final int			ACTION_CALLMETHOD			= 8;

	/**
	 * Event ids the page uses as keys in setCallbackFunction; each ad listener callback passes one
	 * of them to loadCallbackFunction.
	 */
	private static final int			CALLBACK_EVENT_AD_LOADED		= 1100;		//广告已加载成功
	private static final int			CALLBACK_EVENT_AD_LOADED_FAILED	= 1101;		//广告加载失败
	private static final int			CALLBACK_EVENT_AD_SHOW			= 1102;		//广告开始展示
	private static final int			CALLBACK_EVENT_AD_SHOW_FAILED	= 1103;		//广告被展示失败
	private static final int			CALLBACK_EVENT_AD_CLICK			= 1104;		//广告被点击
	private static final int			CALLBACK_EVENT_AD_REWARDED		= 1105;		//广告奖励验证完成
	private static final int			CALLBACK_EVENT_AD_CLOSE			= 1106;		//广告被关闭

	private static final int			ACTION_SHOW_AD				= 9;
	/**
	 * Page-side ad type codes 1 to 6, which showAd maps to SDK codes 0 to 5.
	 */
	private static final int			AD_REWARD_VIDEO				= 1;
	private static final int			AD_INTERSTITIAL				= 2;
	private static final int			AD_BANNER					= 3;
	private static final int			AD_SPLASH					= 4;
	private static final int			AD_NATIVE					= 5;
	private static final int			AD_FULL_VIDEO				= 6;


	/**
	 * One JS function name per event id; a later setCallbackFunction for the same event replaces
	 * the earlier name.
	 */
	private Map<Integer, String> callbackFunctions;
	/**
	 * Keys of the JSON map that callMethod builds and the ACTION_CALLMETHOD case parses back.
	 */
	private final String KEY_PARAM_METHOD  ="method";
	private final String KEY_PARAM_ARGS="args";
	public WebViewJsInterfaceImp(Activity activity, IWebView webView)
	{
		super(activity, webView.getWebView());
		this.activity = activity;
		// super gets the underlying view, while this field keeps the IWebView wrapper for load,
		// tryGoBack, runJS and getExtras.
		this.webView = webView;
		callbackFunctions = new HashMap<>();
	}

	/**
	 * A Handler built with no Looper binds to the looper of the thread that constructs this
	 * object, because field initializers run during the constructor. Messages are therefore
	 * handled on that thread, not on the thread the JS bridge calls in on.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{

			switch (msg.what)
			{
			case ACTION_PAY:
				YJAPI.getInstance().pay(activity, (YJPayParams) msg.obj);
				break;
			case ACTION_SUBMITEXTENDDATA:
				YJAPI.getInstance().submitExtendData(activity, (YJUserExtraData) msg.obj);

				break;
			case ACTION_LOGIN:
				// Only starts login when not already logged in, so repeated page calls do nothing
				// after a successful login.
				if (!YJAPI.getInstance().isLogged()) YJAPI.getInstance().login(activity);
				break;
			case ACTION_LOGOUT:
				YJAPI.getInstance().logout(activity);
				break;
                case ACTION_CALLMETHOD:
                    if(msg.obj!=null){
                        String callInfo =(String) msg.obj;
                        // msg.obj is the JSON string built in callMethod, turned back into a map
                        // here.
                        Map<String,Object> callInfoMap = Utils.fromJson(callInfo,new TypeToken<Map<String,Object>>(){}.getType());
                        if(callInfoMap!=null&&callInfoMap.containsKey(KEY_PARAM_METHOD)){
                            String method = (String)callInfoMap.get(KEY_PARAM_METHOD);
                            Object[] args = null;
                            if(callInfoMap.containsKey(KEY_PARAM_ARGS)){
                                 // callMethod stores argsJson unparsed, so the args value is
                                 // itself a JSON string and needs a second parse, here into an
                                 // array.
                                 args = Utils.fromJson((String)callInfoMap.get(KEY_PARAM_ARGS),new TypeToken<Object[]>(){}.getType());
                            }
                            // 插件方法的第一个参数是 Activity，页面传不了，这里补上
                            Object[] callArgs = new Object[args == null ? 1 : args.length + 1];
                            callArgs[0] = activity;
                            if (args != null) System.arraycopy(args, 0, callArgs, 1, args.length);
                            YJAPI.getInstance().call(method,callArgs);
                        }
                    }
                    break;
			case ACTION_AUTOLOGINFAIL:
				// Unlike ACTION_LOGIN, this shows the tip and then calls login without checking
				// isLogged.
				showTips("登录失败,请重新登录");
				YJAPI.getInstance().login(activity);
				break;
			case ACTION_ONLINE:
				Intent intent = new Intent(activity, YJOnlineActivity.class);
				// msg.obj is the boxed int from openCustomerService; it is turned into a string
				// and back into a number, with 0 passed as the default.
				intent.putExtra("serviceType", StringUtils.string2Num(String.valueOf(msg.obj), 0));
				activity.startActivity(intent);
				break;
			case ACTION_SHOW_AD:
				// arg1 holds the SDK ad type chosen in showAd; the platform reaches the SDK inside
				// AdOptions. Each listener method forwards its strings to the page function
				// registered for its event id.
				YJAPI.getInstance().showAd(activity, msg.arg1, (AdOptions) msg.obj, new BaseRewardVideoListener() {
					@Override
					public void onAdReward(String s) {
						loadCallbackFunction(CALLBACK_EVENT_AD_REWARDED,s);
					}

					@Override
					public void onAdLoaded() {
						loadCallbackFunction(CALLBACK_EVENT_AD_LOADED);
					}

					@Override
					public void onAdLoadFailed(String errorMsg) {
						loadCallbackFunction(CALLBACK_EVENT_AD_LOADED_FAILED,errorMsg);
					}

					@Override
					public void onAdShow(String s) {
						loadCallbackFunction(CALLBACK_EVENT_AD_SHOW,s);
					}

					@Override
					public void onAdShowFailed(String winInfo, String errorMsg) {
						// Two arguments, so the page function is called as
						// name('winInfo','errorMsg').
						loadCallbackFunction(CALLBACK_EVENT_AD_SHOW_FAILED,winInfo,errorMsg);
					}

					@Override
					public void onAdClose(String s) {
						loadCallbackFunction(CALLBACK_EVENT_AD_CLOSE,s);
					}

					@Override
					public void onAdClicked(String s) {
						loadCallbackFunction(CALLBACK_EVENT_AD_CLICK,s);
					}
				});
				break;
			default:
				break;
			}
		}
	};

	@JavascriptInterface
	public void mhpay(String buyNum, String coin, String extension, String price, String productId, String productName, String productDesc, String roleId, String roleLevel, String roleName, String serverId, String serverName, String vip) {
		// Alias that gives the page a second name for the same payment entry point.
		pay(buyNum,coin,extension,price,productId,productName,productDesc,roleId,roleLevel,roleName,serverId,serverName,vip);
	}
	@Override
	@JavascriptInterface
	public void pay(String buyNum, String coin,String extension, String price, String productId, String productName, String productDesc, String roleId, String roleLevel, String roleName,  String serverId, String serverName,String vip) {
		try {
			YJPayParams params = new YJPayParams();
			// Integer.valueOf throws NumberFormatException for a null or non-numeric buyNum or
			// coin; the catch below swallows it, so no message is posted and no payment starts.
			// Other numeric fields go through string2Num with 0 as the default.
			params.setBuyNum(Integer.valueOf(buyNum));
			params.setCoinNum(Integer.valueOf(coin));
			params.setExtension(extension);
			params.setPrice(StringUtils.string2Num(price, 0));
			params.setProductId(productId);
			params.setProductName(productName);
			params.setProductDesc(productDesc);
			params.setRoleId(roleId);
			params.setRoleLevel(StringUtils.string2Num(roleLevel, 0));
			params.setRoleName(roleName);
			params.setServerId(serverId);
			params.setServerName(serverName);
			params.setVip(StringUtils.string2Num(vip, 0));
			Log.d("start pay--->>>>" + String.format("extension=%s,price=%s,productId=%s,productName=%s,roleId=%s,roleLevel=%s,roleName=%s,serverId=%s,serverName=%s", extension, price, productId, productName, roleId, roleLevel, roleName, serverId, serverName));

			// The params are built on the calling thread and handed to the handler thread only
			// through this message.
			Message m = new Message();
			m.what = ACTION_PAY;
			m.obj = params;
			mHandler.sendMessage(m);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	@JavascriptInterface
	public void playerInfo(String roleId, String roleName, String serverId, String serverName) {
		GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
		gamePlayerInfo.roleId = roleId;
		gamePlayerInfo.roleName = roleName;
		gamePlayerInfo.serverId = serverId;
		gamePlayerInfo.serverName = serverName;
		Message m = new Message();
		m.what = ACTION_GAMEPLAYERINFO;
		m.obj = gamePlayerInfo;
		mHandler.sendMessage(m);
	}
	/**
	 * Plain holder for the four strings that playerInfo posts.
	 */
	class GamePlayerInfo {
		String roleId;
		String roleName;
		String serverId;
		String serverName;
	};

	/**
	 * @param dataType 数据类型
	 * @param serverID 服务器 ID
	 * @param serverName 服务器 名称
	 * @param roleName 角色名称
	 * @param roleLevel 角色等级
	 * @param roleId 用户在 game 中的 ID
	 * @param moneyNum 游戏币
	 * @param roleCreateTime 角色创建时间
	 * @param guildId 游戏公会 ID
	 * @param guildName 游戏公会
	 * @param guildLevel 公会等级
	 * @param guildLeader 公会会长
	 * @param power 角色战斗力
	 * @param professionid 角色职业 id
	 * @param profession 角色职业
	 * @param gender 性别
	 * @param professionroleid 角色职业等级 id
	 * @param professionrolename 角色职业名称
	 * @param vip vip等级
	 * @param guildroleid 公会id
	 * @param guildrolename 公会名称
	 */
	@Override
	@JavascriptInterface
	public void submitExtendData(String dataType, String serverID, String serverName, String roleName, String roleLevel, String roleId, String moneyNum, String roleCreateTime, String guildId, String guildName, String guildLevel, String guildLeader, String power, String professionid, String profession, String gender, String professionroleid, String professionrolename, String vip, String guildroleid, String guildrolename) {
		YJUserExtraData extraData = new YJUserExtraData();
		;
		try {
            // The role and server ids go into the wrapper's extras before any parsing, so they are
            // stored even when a later Integer.valueOf throws.
            Bundle extras = getCurrentExtras();
            if (extras !=null){
                extras.putString("role_id",roleId);
                extras.putString("role_name",roleName);
                extras.putString("server_id", serverID);
            }

			// dataType and professionroleid use Integer.valueOf, so a non-numeric value throws;
			// the catch at the end then drops the whole submission.
			extraData.setDataType(Integer.valueOf(dataType));
			extraData.setServerID(serverID);
			extraData.setServerName(serverName);
			extraData.setRoleName(roleName);
			extraData.setRoleLevel(StringUtils.string2Num(roleLevel, 0));
			extraData.setRoleID(roleId);
			extraData.setMoneyNum(moneyNum);
			extraData.setRoleCreateTime(StringUtils.string2Num(roleCreateTime, 0));
			extraData.setGuildId(guildId);
			extraData.setGuildName(guildName);
			extraData.setGuildLevel(guildLevel);
			extraData.setGuildLeader(guildLeader);
			extraData.setPower(StringUtils.string2Num(power, 0));
			extraData.setProfessionid(StringUtils.string2Num(professionid, 0));
			extraData.setProfession(profession);
			extraData.setGender(gender);
			extraData.setProfessionroleid(Integer.valueOf(professionroleid));
			extraData.setProfessionrolename(professionrolename);
			extraData.setVip(StringUtils.string2Num(vip, 0));
			extraData.setGuildroleid(StringUtils.string2Num(guildId, 0));
			extraData.setGuildrolename(guildrolename);
			Message m = new Message();
			m.what = ACTION_SUBMITEXTENDDATA;
			m.obj = extraData;
			mHandler.sendMessage(m);
			// 数据类型为 3 时同时上报玩家信息
			if (extraData.getDataType() == 3) {
				playerInfo(roleId, roleName, serverID, serverName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void mhSubmitExtendData(String dataType, String serverID, String serverName, String roleName, String roleLevel, String roleId, String moneyNum, String roleCreateTime, String guildId, String guildName, String guildLevel, String guildLeader, String power, String professionid, String profession, String gender, String professionroleid, String professionrolename, String vip, String guildroleid, String guildrolename) {
		// Alias that forwards every argument unchanged to submitExtendData.
		submitExtendData(dataType, serverID, serverName, roleName, roleLevel, roleId, moneyNum, roleCreateTime, guildId, guildName, guildLevel, guildLeader, power, professionid, profession, gender, professionroleid, professionrolename, vip, guildroleid, guildrolename);
	}
	@Override
	@JavascriptInterface
	public void login() {
		Message m = new Message();
		m.what = ACTION_LOGIN;
		mHandler.sendMessage(m);
	}

	@Override
	@JavascriptInterface
	public void logout() {
		Message m = new Message();
		m.what = ACTION_LOGOUT;
		mHandler.sendMessage(m);
	}

	@Override
	@JavascriptInterface
	public void reLogin() {
		Message m = new Message();
		m.what = ACTION_AUTOLOGINFAIL;
		mHandler.sendMessage(m);
	}

	@Override
	@JavascriptInterface
	public void openCustomerService(int type) {
		Message m = new Message();
		m.what = ACTION_ONLINE;
		m.obj = type;
		mHandler.sendMessage(m);
	}

	@Override
	@JavascriptInterface
	public void loadUrl(String url)
	{
		Log.w("load url:" + url);
		// Delegates to the base class's open, unlike load, which goes to the IWebView wrapper.
		open(url);
	}

	@Override
	@JavascriptInterface
    public void callMethod(String method, String argsJson) {
        Message m = new Message();
        m.what = ACTION_CALLMETHOD;
        // Method and the raw args string are serialized together into one JSON string; a null or
        // empty argsJson leaves out the args key, so the plugin method receives only the activity.
        Map<String,Object> callInfo = new HashMap<>();
        callInfo.put(KEY_PARAM_METHOD,method);
        if(!TextUtils.isEmpty(argsJson)){
            callInfo.put(KEY_PARAM_ARGS,argsJson);
        }
        m.obj = Utils.toJson(callInfo);
        mHandler.sendMessage(m);
    }

	@Override
	@JavascriptInterface
	public void showAd(int adPosition, String adPositionId,int adPlatform) {

		Message m = new Message();
		m.what = ACTION_SHOW_AD;
		// 将页面传入的广告类型转换为 SDK 的广告类型
		final int adType;
		// For example, page code 3 (banner) becomes SDK type 2; any unknown code, such as 0 or 7,
		// becomes 0, the same as a reward video.
		switch (adPosition)
		{
		case AD_REWARD_VIDEO:
			adType = 0;
			break;
		case AD_INTERSTITIAL:
			adType = 1;
			break;
		case AD_BANNER:
			adType = 2;
			break;
		case AD_SPLASH:
			adType = 3;
			break;
		case AD_NATIVE:
			adType = 4;
			break;
		case AD_FULL_VIDEO:
			adType = 5;
			break;
		default:
			adType = 0;
			break;
		}
		m.arg1 = adType;
		// arg2 is set here, but the ACTION_SHOW_AD case reads only arg1 and obj.
		m.arg2 = adPlatform;
		AdOptions options = new AdOptions.Builder()
				.setPlacementId(adPositionId)
				.setAdPlatform(adPlatform)
				.build();
		m.obj = options;
		mHandler.sendMessage(m);
	}

	@Override
	@JavascriptInterface
	public void setCallbackFunction(int event, String fun) {
		// A null or empty name is ignored, so an existing registration cannot be cleared this way.
		if (!TextUtils.isEmpty(fun)){
			Log.d("setCallbackFunction: event=" + event +", name=" + fun);
			callbackFunctions.put(event,fun);
		}
	}

	/**
	 * Builds a call such as onFail('w','e') for event 1103 registered as "onFail" with args "w"
	 * and "e"; with no args it builds onFail(). Unregistered events produce no call.
	 */
	private void loadCallbackFunction(int event,String ... args){

		if (callbackFunctions != null && callbackFunctions.containsKey(event)){
			String fun = callbackFunctions.get(event);
			if (!TextUtils.isEmpty(fun)){
				StringBuilder sb = new StringBuilder();
				if (args !=null ){
					int index =0;
					for (String s : args){
						// A null element makes escapeJsString return null, and String.format
						// prints that as null, so the page receives the text 'null'.
						sb.append(String.format("'%s'",escapeJsString(s)));
						// Commas go between arguments only, never after the last one.
						if (index!=args.length-1){
							sb.append(",");
						}
						index++;
					}
				}
				loadJs(String.format("%s(%s)",fun,sb.length()==0?"":sb.toString()));
			}

		}

	}

	// 转义后可安全放入单引号包裹的 JS 字符串中
	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are replaced first; otherwise the backslashes added for quotes and line
		// breaks would be doubled. For example it's becomes it\'s.
		return value.replace("\\", "\\\\")
				.replace("'", "\\'")
				.replace("\n", "\\n")
				.replace("\r", "\\r");
	}

	@Override
	@JavascriptInterface
	public void load(String uri) {
		// Goes through the IWebView wrapper rather than the base class's open.
		webView.load(uri);
	}

	@Override
	@JavascriptInterface
	public void back() {
		// Asks the wrapper to go back in its history.
		webView.tryGoBack();
	}

	@Override
	@JavascriptInterface
	public void loadJs(String name) {
		// loadCallbackFunction also uses this to deliver ad events, and the page can call it
		// directly with any script text.
		webView.runJS(name);
	}

	/**
	 * Assigned in the constructor after super returns; every bridge method that reaches the page
	 * goes through it.
	 */
	private IWebView webView;

    @Override
    protected Bundle getCurrentExtras() {
        // submitExtendData writes role info into the bundle returned here and checks it for null
        // first.
        return webView.getExtras();
    }
}
