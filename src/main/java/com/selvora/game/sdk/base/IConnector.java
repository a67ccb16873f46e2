/*
 * Declares the client's server requests: registration and login, verification codes, password and
 * phone binding, real-name checks, announcements, gifts and messages, orders and payment
 * reporting, and game data uploads. Every method returns void, and most take a RequestCallback as
 * their last parameter, so results reach the caller through that callback rather than through a
 * return value. doRequest accepts a url together with an IRequest whose execute produces a typed
 * result.
 */
package com.selvora.game.sdk.base;

import android.content.Context;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.BaseResultBean;

public abstract interface IConnector {
    void checkVersionUpdate(RequestCallback callback);

    void uploadBaseInfo(Context context);

    void getAnnouncement(RequestCallback callback, int type);

    void getFindPasswordVerificationCode(String userName, String phoneNumber, RequestCallback callback);

    void verifyFindPasswordVerificationCode(String userName, String phoneNumber, String code, RequestCallback callback);

    void getBindPhoneVerificationCode(String phoneNumber, RequestCallback callback);

    void getRegisterVerificationCode(String phoneNumber, RequestCallback callback);

    void modifyPassword(String userName, String password, RequestCallback callback);

    void findPassword(String userName, String newPassword, RequestCallback callback);

    void getUserStatus(RequestCallback callback);

    void getGameInfo(RequestCallback callback);

    void getHideFloatView(RequestCallback callback);

    void requestBindPhone(String code, RequestCallback callback);

    void getBoundPhoneAccountList(String phoneNumber, RequestCallback callback);

    void loginAndRegWithPhone(String phone, String code, RequestCallback callback);

    void registerByPhone(String phone, String code, String password, RequestCallback callback);

    void registerByAccount(Context context, String userName, String pwd, RequestCallback callback);

    void thirdPartyAutoLogin(RequestCallback callback);

    void login(Context context, String userName, String code, RequestCallback callback);

    void getLoginChannelType(RequestCallback callback);

    void getHistoryAccount(Context context, RequestCallback callback);

    void getRandomAccount(Context context, RequestCallback callback);

    void activateGame(Context context);

    void sendCode2Phone(String telPhone, RequestCallback callback);

    void requestLoginPhoneCode(String phone, RequestCallback callback);

    void requestReportPay(RequestCallback callback);

    void updateMsgReadState(String nid, RequestCallback callback);

    void getGiftCode(String productId, RequestCallback callback);

    /**
     * Takes only plain values and no callback, so no outcome of this request reaches the caller
     * through this method.
     */
    void submitData2Server(int type, String domain, String servName, String servId, String uid, String roleId, int level, String roleName);

    void createOrder(YJPayParams orderInfo, String userId, RequestCallback callback);

    void nppaRealNameVerify(String userName, String certId, RequestCallback callback);

    void nppaRealNameQuery(RequestCallback callback);

    void nppaSubmitAction(int type, String sessionId, String data, RequestCallback callback);

    void realNameVerify(String userName, String certId, RequestCallback callback);

    void getRealNameVerifiedState(String uid, RequestCallback callback);

    void supportPaymentMethod(int paymentPlatform, RequestCallback callback);

    void getCustomerServiceContact(Context context, String domain, String servName, String uid, String roleId, RequestCallback callback);

    void getGiftInfo(RequestCallback callback);

    void getMessageInfo(RequestCallback callback);

    void getFloatViewInfo(RequestCallback callback);

    void getPayType(int type, RequestCallback callback);

    void getOrderPayState(String orderId, RequestCallback callback);

    void requestReportLevel(String domain, int level, RequestCallback callback);

    void logout(Context context, RequestCallback callback);

    void uploadPayData(String payType, String orderId, int amount, RequestCallback callback);
    void uploadsAlipayInfo(String  paymentType,  String  price,  String  amount,  String attach, RequestCallback callback);
    void uploadsWechatPayInfo(String  paymentType,  String  price,  String  amount,  String attach, RequestCallback callback);

    public void requestToken(String token, String userId);
    public abstract void uploadsUpmpOrderInfo(String orderId, String paymentType, String price, String extra, RequestCallback callback);

    /**
     * The callback is typed by the result bean T, so the caller states which BaseResultBean
     * subclass it expects back.
     */
    public abstract <T extends BaseResultBean> void expandPayment(int type, String orderId, String paymentType, String price, String extra, String exchange, RequestCallback<T> callback);

    /**
     * Takes a target url and an IRequest that produces a T, while the callback parameter is left
     * raw.
     */
    public abstract <T> void doRequest(String url, IConnector.IRequest<T> req, RequestCallback callback);

    /**
     * A deferred unit of work: execute produces the result and may throw any exception, which the
     * caller of execute must handle.
     */
    public abstract interface IRequest<T> {
        public T execute()
                throws Exception;
    }
}
