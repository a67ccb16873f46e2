/*
 * Collects the parameter names used as keys for fields sent to the server, as compile-time String
 * constants. Several keys name the same idea in different spellings, such as user_name, userName
 * and username, or server_id, serverID and serverid. Each request must use the exact spelling its
 * endpoint expects, so two constants with similar names are not interchangeable.
 */
package com.selvora.game.sdk.net;

public interface ServiceConstants {

	/**
	 * Interface constants are implicitly public static final, and a class that implements this
	 * interface can use the names without qualification.
	 */
	public String KEY_MTYPE="mtype";
	public String KEY_RUSER_NAME="user_name";
	public String KEY_SIGN="sign";
	public String KEY_ANDROID_VERSION="androidVersion";
	public String KEY_CPU_HZ="cpuHz";
	public String KEY_SDK_VERSION="sdkVersionCode";
	public String KEY_IP_ADDRESS="ipAdress";
	public String KEY_TOTAL_MEMORY="totalMemory";
	public String KEY_CPU_CORES="cpuCores";
	public String KEY_EMAIL="email";
	public String KEY_UID="uid";
	public String KEY_USER_NAME="userName";
	public String KEY_APP_ID="appID";
	public String KEY_UUID="uuid";
	public String KEY_NETWORK_TYPE="networkType";
	public String KEY_SESSION_ID="session_id";
	public String KEY_REGISTER_TYPE="reg_type";
	public String KEY_PAY_MONEY="paymoney";
	public String KEY_USERNAME="username";
	/**
	 * Differs from KEY_ID_CARD below, whose value has no underscore.
	 */
	public String KEY_IDCARD="id_card";
	public String KEY_CODE="code";
	public String KEY_UNAME="uname";
	public String KEY_VERSION="version";
	public String KEY_MONEY="money";
	public String KEY_TIME="time";
	public String KEY_USERID="userid";
	public String KEY_ID_CARD="idcard";
	public String KEY_PWD="pwd";
	public String KEY_NEW_PWD="newpwd";
	public String KEY_PHONE="phone";
	public String KEY_CHANNELID="channelid";
	public String KEY_IMEI="imei";
	public String KEY_SERVER_ID="server_id";
	public String KEY_PLATFORM="platform";
	public String KEY_EXTENSION="extension";
	public String KEY_DATA_TYPE="dataType";
	public String KEY_SERID="serverID";
	/**
	 * The U-prefixed constants hold snake-case keys and their partners hold camel-case keys, as in
	 * role_id and roleId, role_level and roleLevel, and role_name and roleName.
	 */
	public String KEY_UROLE_ID="role_id";
	public String KEY_ROLE_ID="roleId";
	public String KEY_UROLE_LEVEL="role_level";
	public String KEY_ROLE_LEVEL="roleLevel";
	public String KEY_ROLENAME="role_name";
	public String KEY_ROLE_NAME="roleName";
	public String KEY_RID="roleID";
	public String KEY_SITE_ID="site_id";
	public String KEY_CORPS_ID="corps_id";
	public String KEY_NEW_SEND_CODE = "new_send_code";
	public String KEY_REG_TIME = "reg_time";
	public String KEY_YEAR_OF_BIRTH = "year_of_birth";
	public String KEY_TRUE_NAME = "truename";
	
	public String KEY_CPLACE_ID = "cplaceid";
	
	/**
	 * Case matters in these keys: appid here is a different key from the appID of KEY_APP_ID.
	 */
	public String KEY_APPID = "appid";
	public String KEY_AGENTID = "agentid";
	public String KEY_SITEID = "siteid";
	public String KEY_CHANNEL_ID = "channelID";
	public String KEY_AGENT_ID = "agent_id";
	public String KEY_ADID = "adid";
	public String KEY_SERVER_NAME = "serverName";
	public String KEY_GAME_VERSION = "game_version";
	public String KEY_GAMENAME = "gameName";
	public String KEY_GAMEVERSION = "gameVersion";
	public String KEY_PHP_SESSID = "phpsessid";
	public String KEY_MONEY_NUM = "moneyNum";
	public String KEY_OS = "os";
	public String KEY_FROM = "from";
	public String KEY_CHANNEL_KEY = "channelkey";
	public String KEY_PLACE_ID = "placeid";
	public String KEY_LOGIN_FLAG = "login_flag";
	public String KEY_IDP_ACCESS_TOKEN = "accessToken";
	
	public String KEY_GAME_ID = "game_id";
	public String KEY_ORDERID="orderid";
	public String KEY_CORPSID="corpsid";
	
	/**
	 * A third spelling of the server id, after server_id and serverID above.
	 */
	public  String KEY_SERVERID = "serverid";
	public  String KEY_GAMEID = "gameid";

	//用户是否实名验证
    public String KEY_IS_REALNAME="is_realname";

	public String KEY_EXT = "ext";

	public String KEY_HD = "hd";
	public String KEY_NOTICE_ID="notice_id";

	public String KEY_PAYMENT_TYPE = "payment_type";
	public String KEY_TYPE = "type";

	public String KEY_ACTION = "action";
	public String KEY_PAYMENT_METHOD = "payment_method";
	public String KEY_DO = "do";
	public String KEY_TARGET = "target";
	public String KEY_DEVICE_ID = "device_id";
}
