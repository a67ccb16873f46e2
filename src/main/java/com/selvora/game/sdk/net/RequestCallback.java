/*
 * Defines a generic callback through which a network request reports its result, tagged by a
 * string flag naming the request that finished. Each constant below is a flag value that can be
 * passed as the first argument of onRequestFinished. One implementation can therefore serve
 * several requests and branch on the flag. The type parameter fixes the result type that the
 * implementation receives for every flag.
 */
package com.selvora.game.sdk.net;

public interface RequestCallback<T> {
	
	/**
	 * Interface fields are implicitly public, static and final, so each flag is a compile-time
	 * String constant. That makes them usable as case labels in a switch on the flag argument.
	 */
	public String REQUEST_FLAG_GET_TOKEN = "token";
	public String REQUEST_FLAG_REGISTER_BY_ACCOUNT = "registerByAccount";
	public String REQUEST_FLAG_LOGIN="login";
	public String REQUEST_FLAG_REALNAME_STATE = "getRealNameVerifiedState";
	public String REQUEST_FLAG_ORDER = "order";
	public String REQUEST_FLAG_PAY = "pay";
	public String REQUEST_FLAG_GET_RANDOM_ACCOUNT = "getRandomAccount";
	public String REQUEST_FLAG_SUBMIT_DATA = "submitData2Server";
    public String REQUEST_FLAG_REAL_NAME = "realName";
	public String REQUEST_FLAG_LOGOUT = "logout";
	
	public String REQUEST_FLAG_BIND_PHONE = "bindPhone";
	public String REQUEST_FLAG_FIND_PASSWORD = "findPassword";
	public String REQUEST_FLAG_MODIFY_PASSWORD = "modifyPassword"; 
	
	//获取验证码
	public String REQUEST_FLAG_GET_BIND_VERIFICATION_CODE = "getBindPhoneVerificationCode"; 
	public String REQUEST_FLAG_REGISTER_VERIFICATION_CODE = "getRegisterVerificationCode";
	
	public String REQUEST_FLAG_GET_FIND_PWD_VERIFICATION_CODE = "getFindPasswordVerificationCode";
	public String REQUEST_FLAG_VERIFY_FIND_PWD_VERIFICATION_CODE = "verifyFindPasswordVerificationCode"; 
	
	public String REQUEST_FLAG_UPLOAD_ALIPAY = "uploadsAlipayInfo";
	public String REQUEST_FLAG_UPLOAD_WXPAY = "uploadsWechatInfo";
	public String REQUEST_FLAG_CHECK_PAY_STATE = "checkPayState";
	public String REQUEST_FLAG_UPLOAD_UPMPPAY= "uploadsUpmpOrderInfo";
	public String REQUEST_FLAG_GET_BOUND_PHONE_ACCOUNT = "getBoundPhoneAccountList";
	
	public String REQUEST_FLAG_CHECK_VERSION_UPDATE = "checkVersionUpdate";
	
	public String REQUEST_FLAG_GET_ANNOUNCEMENT = "getAnnouncement";
	
	// (登陆态)收到礼包列表
	public String REQUEST_FLAG_GET_GIFT_INFO = "getGiftInfo";
	
	public String REQUEST_FLAG_HIDE_FLOAT_WIN = "hideFloatWin";
	
	public String REQUEST_FLAG_GET_USER_STATUS = "getUserStatus";
	
	public String REQUEST_FLAG_GET_MESSAGE_INFO = "getMessageInfo";
	
	public String REQUEST_FLAG_UPDATE_MESSAGE_STATE = "updateMsgReadState";
	
	public String REQUEST_FLAG_REPORT_LEVEL = "reportLevel";
	
	public String REQUEST_FLAG_REPORT_PAY_LEVEL = "reportPayLevel";
	
	public String REQUEST_FLAG_GET_GAME_INFO = "getGameInfo";
	
	public String REQUEST_FLAG_NPPA_VERIFY = "nppaRealNameVerify";
	
	public String REQUEST_FLAG_NPPA_SUBMIT = "nppaSubmitAction";
	
	// nppa查询
	public String REQUEST_FLAG_NPPA_QUERY = "nppaRealNameQuery";
	
	public String REQUEST_FLAG_GET_GIFT_CODE = "getGiftCode";
	
	public String REQUEST_FLAG_PAY_SUPPORT_METHOD = "supportPaymentMethod";
	
	// 平台自动登录
	public String REQUEST_FLAG_THIRD_PARTY_AUTO_LOGIN = "thirdPartyAutoLogin";
	
	public String REQUEST_FLAG_LOGINREG_PHONE_CODE = "loginAndRegWithPhoneCode";
	
	public String REQUEST_FLAG_SEND_CODE_TO_PHONE = "sendCode2Phone";
		
	public String REQUEST_FLAG_PLATFORM_PAY = "platformPay";
	
	public String REQUEST_FLAG_LOGINREG_PHONE = "loginAndRegWithPhone";
	
	public String REQUEST_FLAG_REGISTER_BY_PHONE = "registerByPhone";
	
	public String REQUEST_FLAG_LOGIN_TYPE = "getLoginType";
	
	public String REQUEST_FLAG_PAY_SUBMIT_DATA = "submitPayData";
		
	/**
	 * Receives the outcome of a request. Because flag is a String, branch on it with equals or a
	 * string switch, not with ==, so that flags built at run time still match.
	 */
	void onRequestFinished(String flag, T result);

	
}
