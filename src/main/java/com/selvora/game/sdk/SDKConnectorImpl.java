/*
 * Implements the SDK's connector by turning each operation into a background network request.
 * Every public method wraps a service call in an anonymous IRequest and passes it to doRequest
 * with a flag string. doRequest runs the request on a YJThreadManager thread and hands the flag
 * and result to YJRequestSend.doRequestFinished for the callback. Request parameters such as ids,
 * keys, device id, session and token are read from the shared IPresenter inside each request, so
 * they reflect presenter state when the task runs. Some requests also write state back, such as
 * the session id into the presenter or cached values into YJSharePreferences. The phone-code,
 * bind-phone and find-password flows depend on that session id, so their code request must finish
 * first.
 */
package com.selvora.game.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.selvora.common.CommonUtils;
import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.AlreadyReadResultBean;
import com.selvora.game.sdk.net.model.AnnouncementInfoBean;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.FloatWinInfoData;
import com.selvora.game.sdk.net.model.GameInfoData;
import com.selvora.game.sdk.net.model.GiftCodeResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.game.sdk.net.model.HideFloatWinResultBean;
import com.selvora.game.sdk.net.model.HistoryLoginResultBean;
import com.selvora.game.sdk.net.model.KfAddressResultBean;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.game.sdk.net.model.OrderIdRequestBean;
import com.selvora.game.sdk.net.model.OrderIdResultBean;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.game.sdk.net.model.RechargeWebJavaBean;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.game.sdk.net.model.ReportIsPayResultBean;
import com.selvora.game.sdk.net.model.ReportLevelResultBean;
import com.selvora.game.sdk.net.model.SupportPaymentMethodData;
import com.selvora.game.sdk.net.model.ThirdPartyLoginResultBean;
import com.selvora.game.sdk.net.model.UserStatusData;
import com.selvora.game.sdk.net.model.YJNewAppVersionInfoBean;
import com.selvora.game.sdk.net.service.LoginService;
import com.selvora.game.sdk.net.service.NppaService;
import com.selvora.game.sdk.net.service.PayService;
import com.selvora.game.sdk.net.service.SystemService;
import com.selvora.game.sdk.net.utils.YJRequestSend;
import com.selvora.mobile.utils.PhoneInfoUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.utils.YJThreadManager;

import java.util.HashMap;
import java.util.List;

/**
 * Package-private, and the only usable constructor takes a presenter and a callback. Each method
 * here returns at once and delivers its outcome later through a callback on the request path; none
 * returns data directly.
 */
class SDKConnectorImpl implements IConnector {

    /**
     * Supplies almost every request parameter and receives session, user-info and account updates.
     * Its getters are called inside execute on the worker thread, so a value set after a method is
     * called but before its task runs is the one that gets sent.
     */
    private IPresenter mPresenter;
    /**
     * Default callback fixed at construction; only requestToken uses it, in place of a per-call
     * callback.
     */
    private RequestCallback mCallBack;

    /**
     * Private, so an instance cannot be created without a presenter and default callback.
     */
    private SDKConnectorImpl() {
    }

    /**
     * Both arguments are stored as given; a null presenter fails only later, when a request reads
     * from it on the worker thread.
     */
    SDKConnectorImpl(IPresenter presenter, RequestCallback callback) {
        mCallBack = callback;
        mPresenter = presenter;
    }

    @Override
    public <T> void doRequest(final String flag, final IRequest<T> request, final RequestCallback callback) {
        if (request == null) {
            Log.w("IRequest must not be null");
        } else {
            YJThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    // Starts as null, so a request that throws reaches the callback with null
                    // rather than a partial value.
                    T result = null;
                    try {
                        result = request.execute();
                    } catch (Exception e) {
                        Log.e("IConnector doRequest Exception");
                        e.printStackTrace();
                        if (result instanceof Number)
                            result = (T) new Integer(0);
                    }
                    // Fire-and-forget callers such as uploadBaseInfo, activateGame and
                    // submitData2Server pass null, so their result is dropped after execute has
                    // applied its side effects.
                    if (callback != null) {
                        YJRequestSend.doRequestFinished(flag, result, callback);
                    }
                }
            });
        }
    }

    @Override
    public void checkVersionUpdate(RequestCallback callback) {
        this.doRequest("checkVersionUpdate", new IRequest<YJNewAppVersionInfoBean>() {
            @Override
            public YJNewAppVersionInfoBean execute() throws Exception {
                SystemService service = new SystemService();
                YJNewAppVersionInfoBean info = service.checkAppUpdate(mPresenter.getGameId(),
                        mPresenter.getGameVersion(), mPresenter.getDeviceId());

                return info;
            }
        }, callback);
    }


    @Override
    public void uploadBaseInfo(final Context cxt) {

        this.doRequest("", new IRequest<Integer>() {
            @Override
            public Integer execute() throws Exception {

                String imei = Utils.getIMEI(cxt, true);
                String networkType = PhoneInfoUtils.getNetWorkType(cxt);
                String cpuHz = PhoneInfoUtils.getMaxCpuFreq();
                // Core count is converted to a string because every value in the map is a String.
                String cpuCores = String.valueOf(PhoneInfoUtils.getNumCores());//核心数
                String totalMemory = PhoneInfoUtils.getTotalMemory(cxt);
                // The IP address string goes through CommonUtils.ip2int and is sent as the decimal
                // string of that int.
                String ipAdress = String.valueOf(CommonUtils.ip2int(CommonUtils.getIPAddressStr(cxt)));
                // Takes element 1 of the array from getSysVersion. If the array has fewer than two
                // entries, the out-of-bounds exception is caught by doRequest and nothing is
                // uploaded or saved.
                String androidVersion = PhoneInfoUtils.getSysVersion(cxt)[1];
                String agentId = mPresenter.getAgentId();
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("imei", imei);
                map.put("networkType", networkType);
                map.put("cpuHz", cpuHz);
                map.put("cpuCores", cpuCores);
                map.put("totalMemory", totalMemory);
                map.put("ipAdress", ipAdress);
                map.put("androidVersion", androidVersion);
                // The agent id is sent under "agent_id" and the channel key under "channelkey",
                // alongside the camel-case device keys above.
                map.put("agent_id", agentId);
                map.put("channelkey", mPresenter.getChannelKey());
                SystemService service = new SystemService();
                int uploadStatus = service.uploadBaseInfo(map, mPresenter.getSessionId());

                // A status of exactly 1 stores false under "yj_is_upload"; any other value, such
                // as 0 or -1, stores true. If the service throws, neither branch runs and the
                // stored flag keeps its previous value.
                if (uploadStatus == 1) {
                    YJSharePreferences.save(cxt, "yj_is_upload", false);
                } else {
                    YJSharePreferences.save(cxt, "yj_is_upload", true);
                }
                return uploadStatus;
            }
        },null);
    }

    @Override
    public void getLoginChannelType(RequestCallback callback) {
        doRequest("getLoginType", new IRequest<String>() {
            @Override
            public String execute() throws Exception {

                LoginService service = new LoginService();

                String result = service.getLoginPlatformFlag(mPresenter.getGameId(),
                        mPresenter.getChannelId() + "",
                        mPresenter.getAgentId(), mPresenter.getSiteId(), mPresenter.getChannelKey() + "",
                        mPresenter.getGameVersion(), mPresenter.getDeviceId());

                return result;
            }
        }, callback);

    }

    @Override
    public void activateGame(final Context context) {
        this.doRequest("", new IRequest<Void>() {
            @Override
            public Void execute() throws Exception {
                SystemService service = new SystemService();
                service.activateGame(context, mPresenter.getAgentId(), mPresenter.getSiteId(), mPresenter.getGameId(), mPresenter.getGameVersion(), mPresenter.getDeviceId(), mPresenter.getChannelKey());
                return null;
            }
        }, null);
    }

    @Override
    public void getCustomerServiceContact(final Context context, final String userName, final String roleId, final String roleName, final String serverName, RequestCallback callback) {
        this.doRequest("", new IRequest<KfAddressResultBean>() {
            @Override
            public KfAddressResultBean execute() throws Exception {
                SystemService service = new SystemService();
                KfAddressResultBean kfaddress = service.getKfAddress(mPresenter.getGameId(), Utils.getApplicationName(context), userName, roleId, roleName, serverName);
                if (kfaddress.ret == 1) {
                    YJSharePreferences.save(context, "yj_customer_phonenum", kfaddress.data.phonenum);
                    YJSharePreferences.save(context, "yj_customer_url", kfaddress.data.contactUrl);
                    YJSharePreferences.save(context, "yj_customer_qq", kfaddress.data.qqUrl);
                }
                return kfaddress;
            }
        }, callback);
    }


    @Override
    public void requestToken(final String extension, final String agent_info) {
        this.doRequest("token", new IRequest<BaseResultBean<YJToken>>() {
            @Override
            public BaseResultBean<YJToken> execute() throws Exception {
                LoginService service = new LoginService();
                String appId = mPresenter.getGameId() + "";
                String channelId = mPresenter.getChannelId() + "";
                // TextUtils.isEmpty is true for null or "", and either case falls back to the
                // "1.9.6" version string; otherwise the configured SDK version code is sent.
                String s = TextUtils.isEmpty(mPresenter.getSDKConfig().getSdkVersionCode()) ? "1.9.6" : mPresenter.getSDKConfig().getSdkVersionCode();
                String appKey = mPresenter.getAppKey();
                String tokenResult = service.requestToken(appId, channelId, extension, agent_info, s, appKey);
                // The anonymous TypeToken subclass keeps the full generic type
                // BaseResultBean<YJToken>, so the JSON payload is parsed into YJToken instead of a
                // raw map.
                BaseResultBean<YJToken> resultBean = Utils.fromJson(tokenResult, new TypeToken<BaseResultBean<YJToken>>() {
                }.getType());
                return resultBean;
            }
        }, mCallBack);
    }

    @Override
    public void thirdPartyAutoLogin(RequestCallback requestCallback) {
        this.doRequest("thirdPartyAutoLogin", new IRequest<ThirdPartyLoginResultBean>() {
            @Override
            public ThirdPartyLoginResultBean execute() throws Exception {
                LoginService service = new LoginService();
                String result = service.thirdPartyAutoLogin(
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        mPresenter.getChannelId(),
                        mPresenter.getDeviceId());
                ThirdPartyLoginResultBean loginResult = Utils.fromJson(result, ThirdPartyLoginResultBean.class);
                return loginResult;
            }
        }, requestCallback);
    }

    @Override
    public void getHideFloatView(RequestCallback callback) {
        this.doRequest("hideFloatWin", new IRequest<HideFloatWinResultBean>() {
            @Override
            public HideFloatWinResultBean execute() throws Exception {
                SystemService  service =new SystemService ();
                HideFloatWinResultBean result = service.getHideWin(mPresenter.getGameId(), mPresenter.getGameVersion());
                return result;
            }
        }, callback);
    }

    @Override
    public void getFloatViewInfo(RequestCallback callback) {
        this.doRequest("hideFloatWin", new IRequest<BaseResultBean<FloatWinInfoData>>() {
            @Override
            public BaseResultBean<FloatWinInfoData> execute() throws Exception {
                SystemService  service =new SystemService();
                BaseResultBean<FloatWinInfoData> result = service.getFloatWinData(mPresenter.getGameId(), mPresenter.getAppKey());
                return result;
            }
        }, callback);
    }

    @Override
    public void requestReportLevel(final String userName, final int money, RequestCallback callback) {
        this.doRequest("reportLevel", new IRequest<ReportLevelResultBean>() {
            @Override
            public ReportLevelResultBean execute() throws Exception {
                 SystemService  service =new SystemService();
                ReportLevelResultBean result = service.getReportLevel(mPresenter.getGameId(), mPresenter.getAgentId(),userName,mPresenter.getDeviceId(),money);
                return result;
            }
        }, callback);
    }

    @Override
    public void requestReportPay(RequestCallback callback) {
        this.doRequest("reportPayLevel", new IRequest<ReportIsPayResultBean>() {
            @Override
            public ReportIsPayResultBean execute() throws Exception {
                 SystemService  service =new SystemService();
                ReportIsPayResultBean result = service.getReportPayLevel(mPresenter.getGameId(), mPresenter.getAgentId(),mPresenter.getSiteId(),mPresenter.getRegTime());
                return result;
            }
        }, callback);
    }

    @Override
    public void getHistoryAccount(Context context, RequestCallback callback) {
        this.doRequest("login", new IRequest<List<AccountInfo>>() {
            @Override
            public List<AccountInfo> execute() throws Exception {
                // The channel id doubles as the platform type and is sent as a string.
                int platformType = mPresenter.getChannelId();
                LoginService loginService = new LoginService();
                loginService.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());
                HistoryLoginResultBean result = loginService.getHistoryAccount(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getChannelKey(), platformType + "", mPresenter.getAgentId(), mPresenter.getSiteId());
                return result.data;
            }
        }, callback);
    }

    @Override
    public void getUserStatus(RequestCallback callback) {
        this.doRequest("getUserStatus", new IRequest<BaseResultBean<UserStatusData>>() {
            @Override
            public BaseResultBean<UserStatusData> execute() throws Exception {
                LoginService loginService = new LoginService();
                BaseResultBean<UserStatusData> result = loginService.getUserStatus(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getUserInfo().getUname());
                return result;
            }
        }, callback);
    }

    @Override
    public void login(Context context, final String account, final String pwd, RequestCallback callback) {
        this.doRequest("login", new IRequest<LoginResultBean>() {
            @Override
            public LoginResultBean execute() throws Exception {
                LoginService loginService = new LoginService();
                loginService.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());
                LoginResultBean result = loginService.login(account, pwd, mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getAgentId(), mPresenter.getSiteId(), mPresenter.getGameVersion());
                return result;
            }
        }, callback);
    }

    @Override
    public void logout(Context context, RequestCallback callback) {
        this.doRequest("logout", new IRequest<Integer>() {
            @Override
            public Integer execute() throws Exception {
                Log.d("##### logout request ####");
                int result;
                LoginService service = new LoginService();
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());
                if (service.logout(mPresenter.getGameId(), mPresenter.getAppKey()) == 1) {
                    result = 0;
                } else {
                    result = -250;
                }
                return Integer.valueOf(result);
            }
        }, callback);
    }

    @Override
    public void submitData2Server(final int dataType, final String serverID, final String serverName,
                                  final String userId, final String roleId, final String roleName,
                                  final int roleLevel, final String moneyNum) {
        Log.d("submitData2Server");
        this.doRequest("submitData2Server", new IRequest<Void>() {
            @Override
            public Void execute() throws Exception {
                SystemService service = new SystemService();
                service.upDataToServer(dataType, mPresenter.getGameId(), mPresenter.getChannelId() + "", serverID, serverName, userId, roleId, roleName, roleLevel, moneyNum, mPresenter.getGameVersion());
                return null;
            }
        }, null);
    }

    @Override
    public void getGameInfo(RequestCallback callback) {
        this.doRequest("getGameInfo", new IRequest<BaseResultBean<GameInfoData>>() {
            @Override
            public BaseResultBean<GameInfoData> execute() throws Exception {
                SystemService service = new SystemService();
                BaseResultBean<GameInfoData> result = service.getGameInfo(mPresenter.getGameId(), mPresenter.getAppKey());
                return result;
            }
        }, callback);
    }

    @Override
    public void createOrder(final YJPayParams payParams, final String openKey, final RequestCallback callback) {
        this.doRequest("order", new IRequest<BaseResultBean<OrderIdResultBean>>() {
            @Override
            public BaseResultBean<OrderIdResultBean> execute() throws Exception {
                OrderIdRequestBean params = new OrderIdRequestBean();
                params.openId = mPresenter.getToken().getSdkUserID();
                params.uuid = mPresenter.getDeviceId();
                params.userID = mPresenter.getToken().getUserID();
                params.roleId = payParams.getRoleId();
                params.roleName = payParams.getRoleName();
                params.roleLevel = payParams.getRoleLevel() + "";
                params.serverID = payParams.getServerId();
                params.money = payParams.getPrice() + "";
                params.extension = payParams.getExtension();
                params.openKey = openKey;
                // The whole OrderIdRequestBean, including openKey and the caller's own extension,
                // is serialized to JSON and sent as a single extension argument.
                String extension = Utils.toJson(params);
                int yearOfBirth = 0;
                int realname = 0;
                // Without user info, both yearOfBirth and realname stay 0. With it, a year such as
                // "1990" parses to 1990, while an unparsable value falls back to the default 0
                // passed to string2Num. realname is 1 only when userRealNameVerified is true.
                if (mPresenter.getUserInfo() != null) {
                    yearOfBirth = StringUtils.string2Num(mPresenter.getUserInfo().getYearOfBirth(), 0).intValue();
                    realname = mPresenter.userRealNameVerified() ? 1 : 0;
                }
                String resp = new PayService().getThirdOrderId(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getChannelId() + "", extension, mPresenter.getGameVersion(), yearOfBirth, realname);
                // Parsed through a TypeToken so that the OrderIdResultBean inside the generic
                // wrapper is typed.
                BaseResultBean<OrderIdResultBean> result = Utils.fromJson(resp, new TypeToken<BaseResultBean<OrderIdResultBean>>() {
                }.getType());
                return result;
            }
        }, callback);
    }


    @Override
    public void getPayType(final int loginType, RequestCallback callback) {
        this.doRequest("pay", new IRequest<String>() {
            @Override
            public String execute() throws Exception {
                String gameVersion = mPresenter.getGameVersion();
                String result = new PayService().getChargePlatformFlag(mPresenter.getGameId(),
                        mPresenter.getChannelId() + "",
                        mPresenter.getToken().getUsername(),
                        mPresenter.getAgentId(), mPresenter.getSiteId(), mPresenter.getChannelKey(),
                        gameVersion, loginType + "",
                        mPresenter.getDeviceId());
                return result;
            }
        }, callback);
    }

    @Override
    public void uploadsUpmpOrderInfo(final String serverId, final String payMoney, final String userName, final String order, RequestCallback requestCallback) {
        this.doRequest("uploadsUpmpOrderInfo", new IRequest<RechargeWebJavaBean>() {
            @Override
            public RechargeWebJavaBean execute() throws Exception {
                PayService payService = new PayService();
                String appId = mPresenter.getGameId() + "";
                String appKey = mPresenter.getAppKey();
                RechargeWebJavaBean result = payService.UpmpUpload(appId, appKey, serverId, payMoney, userName, mPresenter.getAgentId(), order, mPresenter.getSiteId(), mPresenter.getChannelId() + "");
                return result;
            }
        }, requestCallback);
    }

    @Override
    public void uploadsAlipayInfo(final String serverId, final String payMoney, final String userName, final String order, RequestCallback requestCallback) {
        this.doRequest("uploadsAlipayInfo", new IRequest<RechargeWebJavaBean>() {
            @Override
            public RechargeWebJavaBean execute() throws Exception {
                String appId = mPresenter.getGameId() + "";
                String appKey = mPresenter.getAppKey();
                PayService payService = new PayService();
                RechargeWebJavaBean result = payService.alipayUpload(appId, appKey, serverId, payMoney, userName, mPresenter.getAgentId(), mPresenter.getSiteId(), order, mPresenter.getChannelId() + "");
                return result;
            }
        }, requestCallback);
    }

    @Override
    public void uploadsWechatPayInfo(final String serverId, final String payMoney, final String userName, final String ext, RequestCallback requestCallback) {
        this.doRequest("uploadsWechatInfo", new IRequest<RechargeWebJavaBean>() {
            @Override
            public RechargeWebJavaBean execute() throws Exception {
                String appId = mPresenter.getGameId() + "";
                String appKey = mPresenter.getAppKey();
                PayService payService = new PayService();
                RechargeWebJavaBean result = payService.wechatUpload(appId, appKey, serverId, payMoney, userName, mPresenter.getAgentId(), ext, mPresenter.getSiteId(), mPresenter.getChannelId() + "");
                return result;
            }
        }, requestCallback);
    }


    @Override
    public void getOrderPayState(final String orderId, RequestCallback requestCallback) {
        this.doRequest("checkPayState", new IRequest<String>() {
            @Override
            public String execute() throws Exception {
                String result = new PayService().getOrderPayState(orderId, mPresenter.getGameId() + "");
                return result;
            }
        }, requestCallback);
    }

    @Override
    public <T extends BaseResultBean> void expandPayment(final int paymentType, final String serverId, final String payMoney, final String order, final String ext,
                                                         final String roleId, RequestCallback<T> requestCallback) {

        this.doRequest("platformPay", new IRequest<BaseResultBean<String>>() {
                    @Override
                    public BaseResultBean<String> execute() throws Exception {
                        BaseResultBean<String> result = new PayService().expandPay(
                                mPresenter.getGameId(),
                                mPresenter.getAgentId(), mPresenter.getSiteId(),
                                mPresenter.getUserInfo().getUname(),
                                serverId,
                                payMoney, order, ext, roleId, mPresenter.getDeviceId(), paymentType);
                        return result;
                    }
                }, requestCallback
        );
    }

    @Override
    public void uploadPayData(final String order, final String payType, final int method, RequestCallback requestCallback) {
        this.doRequest("submitPayData", new IRequest<BaseResultBean<String>>() {
                    @Override
                    public BaseResultBean<String> execute() throws Exception {
                        PayService service = new PayService();
                        BaseResultBean<String> result = service.uploadPayData(mPresenter.getGameId(),
                                mPresenter.getUserInfo().getUname(),
                                order, payType, method);
                        return result;
                    }
                }, requestCallback
        );
    }

    @Override
    public void supportPaymentMethod(final int method, RequestCallback requestCallback) {
        this.doRequest("supportPaymentMethod", new IRequest<BaseResultBean<SupportPaymentMethodData>>() {
                    @Override
                    public BaseResultBean<SupportPaymentMethodData> execute() throws Exception {
                        PayService service = new PayService();
                        BaseResultBean<SupportPaymentMethodData> result = service.supportPaymentMethod(mPresenter.getGameId(),
                                mPresenter.getUserInfo().getUname(),
                                mPresenter.getAgentId(), mPresenter.getSiteId(), method);
                        return result;
                    }
                }, requestCallback
        );
    }

    @Override
    public void realNameVerify(final String realName, final String idCard, RequestCallback callback) {
        this.doRequest("realName", new IRequest<BaseResultBean>() {
            @Override
            public BaseResultBean execute() throws Exception {
                String sessionId = mPresenter.getSessionId();
                BaseResultBean result = new SystemService().fcm(mPresenter.getGameId(), mPresenter.getAppKey(), realName, idCard, sessionId);
                return result;
            }
        }, callback);
    }

    @Override
    public void getRandomAccount(Context context, RequestCallback callback) {
        this.doRequest("getRandomAccount", new IRequest<FastRegResultBean>() {
            @Override
            public FastRegResultBean execute() throws Exception {
                SystemService service = new SystemService();
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());
                HashMap<String, String> map = new HashMap<>();
                map.put("server_id", "1");
                map.put("appid", mPresenter.getGameId() + "");
                map.put("agent_id", mPresenter.getAgentId());
                map.put("placeid", mPresenter.getSiteId());
                FastRegResultBean account = service.getRandomAccount(mPresenter.getAppKey(), map, mPresenter.getChannelKey());
                return account;
            }
        }, callback);
    }

    @Override
    public void getBindPhoneVerificationCode(final String phone, RequestCallback callback) {
        this.doRequest("getBindPhoneVerificationCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                LoginBaseResultBean obj = service.bindPhoneCode(mPresenter.getAccount().getName(), mPresenter.getGameId(), mPresenter.getAppKey(), phone, mPresenter.getSessionId());
                return obj;
            }
        }, callback);
    }

    @Override
    public void requestBindPhone(final String code, RequestCallback callback) {
        this.doRequest("bindPhone", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                LoginBaseResultBean result = service.bindPhone(mPresenter.getGameId(), mPresenter.getAppKey(), code, mPresenter.getSessionId());
                return result;
            }
        }, callback);
    }

    @Override
    public void modifyPassword(final String oldPwd, final String newPwd, RequestCallback callback) {
        this.doRequest("modifyPassword", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                LoginBaseResultBean obj = service.changePassword(mPresenter.getAccount().getName(), oldPwd, newPwd, mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getSessionId());
                return obj;
            }
        }, callback);
    }

    @Override
    public void getMessageInfo(RequestCallback callback) {
        this.doRequest("getMessageInfo", new IRequest<BaseResultBean<List<MessageInfo>>>() {
            @Override
            public BaseResultBean<List<MessageInfo>> execute() throws Exception {
                BaseResultBean<List<MessageInfo>> result = new SystemService().getMsgInfo(
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        mPresenter.getDeviceId(),
                        mPresenter.getSessionId(),
                        mPresenter.getToken().getUsername(),
                        mPresenter.getToken().getUserID() + "");
                return result;
            }
        }, callback);
    }

    @Override
    public void updateMsgReadState(final String id, RequestCallback callback) {
        this.doRequest("updateMsgReadState", new IRequest<AlreadyReadResultBean>() {
            @Override
            public AlreadyReadResultBean execute() throws Exception {
                AlreadyReadResultBean result = new SystemService().updateMsgReadState(
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        mPresenter.getDeviceId(),
                        mPresenter.getSessionId(),
                        id,
                        mPresenter.getToken().getUsername(),
                        mPresenter.getToken().getUserID() + "");
                return result;
            }
        }, callback);
    }

    @Override
    public void getGiftInfo(RequestCallback callback) {
        this.doRequest("getGiftInfo", new IRequest<BaseResultBean<List<GiftInfo>>>() {
            @Override
            public BaseResultBean<List<GiftInfo>> execute() throws Exception {
                BaseResultBean<List<GiftInfo>> result = new SystemService().getGiftInfo(
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        mPresenter.getDeviceId(),
                        mPresenter.getSessionId(),
                        mPresenter.getToken().getUsername(),
                        mPresenter.getToken().getUserID() + "");
                return result;
            }
        }, callback);
    }

    @Override
    public void getGiftCode(final String code, RequestCallback callback) {
        this.doRequest("getGiftCode", new IRequest<GiftCodeResultBean>() {
            @Override
            public GiftCodeResultBean execute() throws Exception {
                GiftCodeResultBean result = new SystemService().getGiftCodeData(
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        mPresenter.getDeviceId(),
                        code,
                        mPresenter.getSessionId(),
                        mPresenter.getToken().getUsername(),
                        mPresenter.getToken().getUserID() + "");
                return result;
            }
        }, callback);
    }

    @Override
    public void getFindPasswordVerificationCode(final String account, final String phone, final RequestCallback callback) {
        this.doRequest("getFindPasswordVerificationCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                LoginBaseResultBean result = service.findPasswordCode(account, phone, mPresenter.getGameId(), mPresenter.getAppKey());
                setSessionId(result);
                return result;
            }
        }, callback);
    }

    /**
     * Acts only when the result is non-null and ret is 1; anything else leaves presenter state
     * alone. Without user info, it installs a new LoginResultBean holding just the session id, so
     * getSessionId works before any login. Otherwise it replaces the session id on the existing
     * user info.
     */
    private void setSessionId(LoginBaseResultBean result) {
        if (result != null && result.ret == 1) {
            if (mPresenter.getUserInfo() == null) {
                LoginResultBean sessionObj = new LoginResultBean();
                sessionObj.setSessionid(result.getSessionid());
                mPresenter.setUserInfo(sessionObj);
            } else {
                mPresenter.setSessionId(result.getSessionid());
            }
        }
    }

    @Override
    public void verifyFindPasswordVerificationCode(final String account, final String phone,
                                                   final String code, RequestCallback callback) {

        this.doRequest("verifyFindPasswordVerificationCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {

                LoginService service = new LoginService();
                LoginBaseResultBean result = service.findPasswordCodeCheck(
                        account,
                        phone,
                        code,
                        mPresenter.getGameId(),
                        mPresenter.getAppKey(),
                        mPresenter.getSessionId());

                return result;
            }
        }, callback);
    }

    @Override
    public void findPassword(final String account, final String pwd, RequestCallback callback) {

        this.doRequest("findPassword", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {

                LoginService service = new LoginService();
                LoginBaseResultBean result = service.findPassword(account, pwd, mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getSessionId());
                if (result != null && result.ret == 1) {
                    mPresenter.setAccount(account, pwd);
                }
                return result;
            }
        }, callback);
    }

    @Override
    public void sendCode2Phone(final String phone, final RequestCallback callback) {
        this.doRequest("sendCode2Phone", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                LoginBaseResultBean result = service.sendPhoneCode(phone, mPresenter.getGameId(), mPresenter.getAppKey());
                setSessionId(result);
                return result;
            }
        }, callback);
    }

    @Override
    public void getBoundPhoneAccountList(final String phone, final RequestCallback callback) {
        this.doRequest("getBoundPhoneAccountList", new IRequest<HistoryLoginResultBean>() {
            @Override
            public HistoryLoginResultBean execute() throws Exception {
                LoginService service = new LoginService();
                HistoryLoginResultBean result = service.getBoundPhoneAccountList(phone);
                return result;
            }
        }, callback);
    }

    @Override
    public void getRegisterVerificationCode(final String phone, final RequestCallback callback) {
        this.doRequest("getRegisterVerificationCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());
                LoginBaseResultBean result = service.getRegisterVerificationCode(mPresenter.getGameId(), mPresenter.getAppKey(), phone);
                setSessionId(result);
                return result;
            }
        }, callback);
    }

    @Override
    public void registerByPhone(final String phone, final String code, final String pwd, RequestCallback callback) {
        this.doRequest("registerByPhone", new IRequest<RegisterResultBean>() {
            @Override
            public RegisterResultBean execute() throws Exception {
                LoginService service = new LoginService();
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());
                RegisterResultBean result = service.registerByPhone(phone, mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getSessionId(), pwd, code, mPresenter.getChannelKey(), mPresenter.getAgentId(), mPresenter.getSiteId());
                return result;
            }
        }, callback);
    }

    @Override
    public void registerByAccount(Context context, final String account, final String pwd, RequestCallback callback) {
        this.doRequest("registerByAccount", new IRequest<RegisterResultBean>() {
            @Override
            public RegisterResultBean execute() throws Exception {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("server_id", "1");
                map.put("appid", mPresenter.getGameId() + "");
                map.put("agent_id", mPresenter.getAgentId());
                map.put("placeid", mPresenter.getSiteId());
                LoginService service = new LoginService();
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());
                RegisterResultBean result = service.register(account, pwd, map, mPresenter.getAppKey(), mPresenter.getGameVersion(), mPresenter.getAgentId(), mPresenter.getSiteId(), mPresenter.getChannelKey());
                return result;
            }
        }, callback);
    }

    @Override
    public void getAnnouncement(RequestCallback callback, final int type) {
        String info = "";
        if (type == 1) {
            info = mPresenter.getDeviceId();
        } else {
            info = mPresenter.getUserInfo().getUname();
        }
        final String finalInfo = info;
        this.doRequest("getAnnouncement", new IRequest<AnnouncementInfoBean>() {
            @Override
            public AnnouncementInfoBean execute() throws Exception {
                AnnouncementInfoBean result = new SystemService().getAnnouncement(mPresenter.getGameId(), type, finalInfo);
                return result;
            }
        }, callback);
    }

    @Override
    public void getRealNameVerifiedState(String userName, RequestCallback callback) {
        this.doRequest("getRealNameVerifiedState", new IRequest<RealNameVerifiedResultBean>() {
            @Override
            public RealNameVerifiedResultBean execute() throws Exception {
                LoginService service = new LoginService();
                RealNameVerifiedResultBean realNameVerifiedResultBean = service.getRealNameVerifiedState(mPresenter.getGameId(), userName);
                return realNameVerifiedResultBean;
            }
        }, callback);
    }

    @Override
    public void requestLoginPhoneCode(final String phone, RequestCallback callback) {
        this.doRequest("loginAndRegWithPhoneCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService service = new LoginService();
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());
                LoginBaseResultBean result = service.getLoginPhoneCode(mPresenter.getGameId(), mPresenter.getAppKey(), phone);
                if (result != null && result.ret == 1) {
                    if (mPresenter.getUserInfo() == null) {
                        LoginResultBean sessionObj = new LoginResultBean();
                        sessionObj.setSessionid(result.getSessionid());
                        mPresenter.setUserInfo(sessionObj);
                    } else {
                        mPresenter.setSessionId(result.getSessionid());
                    }
                }
                return result;
            }
        }, callback);
    }

    @Override
    public void loginAndRegWithPhone(final String phone, final String code, RequestCallback callback) {
        this.doRequest("loginAndRegWithPhone", new IRequest<RegisterResultBean>() {
            @Override
            public RegisterResultBean execute() throws Exception {
                LoginService service = new LoginService();
                service.initPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());
                RegisterResultBean result = service.registerALoginByPhone(phone, mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getSessionId(), code,
                        code, mPresenter.getChannelKey(), mPresenter.getAgentId(), mPresenter.getSiteId());
                return result;
            }
        }, callback);
    }

    @Override
    public void nppaRealNameVerify(final String realName, final String idCard, RequestCallback callback) {
        this.doRequest("nppaRealNameVerify", new IRequest<BaseResultBean<String>>() {
            @Override
            public BaseResultBean<String> execute() throws Exception {
                NppaService service = new NppaService();
                BaseResultBean<String> result = service.reqNppaVerify(mPresenter.getGameId(), mPresenter.getUserInfo().getUname(), realName, idCard);
                return result;
            }
        }, callback);
    }

    @Override
    public void nppaRealNameQuery(RequestCallback callback) {
        this.doRequest("nppaRealNameQuery", new IRequest<BaseResultBean<String>>() {
            @Override
            public BaseResultBean<String> execute() throws Exception {
                NppaService service = new NppaService();
                BaseResultBean<String> result = service.reqNppaQuery(mPresenter.getGameId(), mPresenter.getUserInfo().getUname());
                return result;
            }
        }, callback);
    }

    @Override
    public void nppaSubmitAction(final int type, final String name, final String session, RequestCallback callback) {
        this.doRequest("nppaSubmitAction", new IRequest<BaseResultBean<String>>() {
            @Override
            public BaseResultBean<String> execute() throws Exception {
                NppaService service = new NppaService();
                BaseResultBean<String> result = service.reqNppaSubmit(mPresenter.getGameId(), name, session, mPresenter.getDeviceId(), type);
                return result;
            }
        }, callback);
    }
}
