/*
 * Routes numeric action codes raised by SDK dialogs to the matching step. Some codes open a dialog
 * or fragment through YJSDKUI, some start a login or logout on YJSDK, and the rest send a request
 * through IConnector. Request results arrive later in DefaultCallback handlers, which report back
 * to the IActionContainer that raised the action by calling notifyDataChanged with the same action
 * code, often closing it on success. IPresenter holds the shared login state (stored account and
 * password, user info, credentials and game data), and several handlers read or update it after a
 * server success. A response counts as successful only when its ret field equals 1.
 */
package com.selvora.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.DefaultCallback;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.HistoryLoginResultBean;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.mobile.utils.YJSharePreferences;

class YJSDKActionListener implements IActionListener {
    /**
     * The four collaborators are assigned only in the constructor and are dereferenced throughout
     * without null checks.
     */
    private IConnector iConnector;
    private IPresenter iPresenter;
    private YJSDKUI ui;
    private YJSDK sdk;

    /**
     * Blocks construction without collaborators, so the four-argument constructor is the only way
     * to build an instance.
     */
    private YJSDKActionListener() {
    }

    YJSDKActionListener(YJSDK sdk, IPresenter presenter, IConnector connecter, YJSDKUI ui) {
        this.sdk = sdk;
        this.iPresenter = presenter;
        this.iConnector = connecter;
        this.ui = ui;
    }

    @Override
    public void handleAction(int action, IActionContainer container, Bundle data) {
        Log.d(" handleAction: " + action);
        switch (action) {
            case 115:
                // The boolean flag is read only when data is present and otherwise defaults to
                // false; no callback is passed to the guest login.
                sdk.guestLogin(sdk.getActivity(container),
                        data != null ? data.getBoolean("ActionCode.Argument.data", false) : false, null);
                break;

            case 217:
                requestBoundAccountList(action, container, data);
                break;

            case 219:
                requestLoginCode(action, container, data);
                break;

            case 218:
                requestLoginResult(action, container, data);

                break;
            case 216:
                sendCodeToPhone(action, container, data);
                break;

            case 200:
                requestRealNameVerify(action, container, data);
                break;

            case 104:
                getRandomAccount(action, container);
                break;

            case 202://绑定手机

                bindPhone(action, container, data);
                break;

            case 203://修改密码
                modifyPassword(action, container, data);
                break;

            // Both codes go to register, which uses the action value itself to choose phone or
            // account registration.
            case 212:
            case 213:
                register(action, container, data);
                break;

            case 208:
                getFindPasswordVerificationCode(action, container, data);
                break;

            case 209:
                verifyFindPasswordVerificationCode(action, container, data);
                break;

            case 210://找回密码
                findPassword(action, container, data);

                break;

            case 109://登录

                // The presenter's account is replaced only when both account and password are
                // non-empty; otherwise it is left untouched before doLogin runs.
                if ((data != null) && !TextUtils.isEmpty(data.getString("ActionCode.Argument.account")) && !TextUtils.isEmpty(data.getString("ActionCode.Argument.password"))) {
                    iPresenter.setAccount(data.getString("ActionCode.Argument.account"), data.getString("ActionCode.Argument.password"));
                }
                sdk.doLogin(sdk.getActivity(container));

                break;
            case 201://发送验证码
                getVerificationCode(action, container, data);
                break;

            case 106:
                ui.showSetPasswordDialog(sdk.getActivity(container), container,
                        data.getString("ActionCode.Argument.account"));
                break;
            case 211:
                getRegisterVerificationCode(action, container, data);
                break;
            case 103: {
                // The user name is read before logout so that the binding-phone flag can be saved
                // against the account that is leaving.
                String account = iPresenter.getUserInfo().getUname();
                //保存手机绑定标识为已经显示过
                YJSharePreferences.setShowBindingPhoneFlagT(sdk.getActivity(container), account);
                sdk.logout(sdk.getActivity(container), new RequestCallback() {
                    @Override
                    public void onRequestFinished(String resultCode, Object object) {
                        // The container may be null here; when it is present, it is closed first
                        // and then given the logout result under the same action code.
                        if (container != null) {
                            container.close();
                            container.notifyDataChanged(action, object);
                        }
                    }
                });
                break;
            }

            case 108:
                ui.showForgetPwdDialog(sdk.getActivity(container), container);
                break;


            case 100:
                ui.showRealNameFragment(sdk.getActivity(container), data, true, null, container);
                break;
            case 102:
                ui.showModifyPasswordFragment(sdk.getActivity(container), container);
                break;
            case 101:
                ui.showBindPhoneFragment(sdk.getActivity(container), data, container);
                break;

            case 113:
                ui.showFindPwdDialog(sdk.getActivity(container), container);
                break;

            case 114:
                String phone = data.getString("ActionCode.Argument.phone");
                // The bound-account list is attached to the parent container rather than to the
                // one that raised the action.
                ui.showBoundAccountListDialog(sdk.getActivity(container), phone, container.getParentContainer());
                break;

            case 107:

                IActionContainer container1;
                // The register dialog reports to the parent container when one exists and falls
                // back to the raising container otherwise; the pattern comes from the regPattern
                // integer in data.
                if (container != null && container.getParentContainer() != null) {
                    container1 = container.getParentContainer();
                } else {
                    container1 = container;
                }
                ui.showRegisterDialog(sdk.getActivity(container), data.getInt("ActionCode.Argument.regPattern"), container1);
                break;
            case 105: {//弹出用户协议
                String agreementUrl = iPresenter.getRegisterAgreementUrl();
                // The optional suffix is appended as plain text, so a base URL "a" with suffix "b"
                // opens "ab".
                if (data!=null && !TextUtils.isEmpty(data.getString("Agreement.suffix"))) {
                    agreementUrl+=data.getString("Agreement.suffix");
                }
                ui.showRegisterAgreementDialog(sdk.getActivity(container), agreementUrl);
            }
            break;

            case 112:

                // Only sets a flag on the SDK; no dialog or request follows.
                sdk.setShowAccountState(true);
                break;

            default:
                break;
        }
    }

    //获取随机账号
    private void getRandomAccount(int action, IActionContainer container) {
        // The progress indicator is dismissed before the container receives the result, whether or
        // not data is null.
        sdk.getRandomAccount(sdk.getActivity(container), new DefaultCallback<FastRegResultBean>() {
            @Override
            public void onResult(String resultCode, FastRegResultBean data) {
                ui.dismissProgress();
                container.notifyDataChanged(action, data);
            }
        });
    }

    //获取注册验证码，目前主要用于手机注册
    private void getRegisterVerificationCode(int action, IActionContainer container, Bundle data) {
        String phone = data.getString("ActionCode.Argument.phone");

        // The response is forwarded unchanged, including a null one.
        iConnector.getRegisterVerificationCode(phone, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String resultCode, LoginBaseResultBean data) {
                container.notifyDataChanged(action, data);
            }
        });
    }

    //注册请求
    private void register(final int action, final IActionContainer container, Bundle data) {
        final String account = data.getString("ActionCode.Argument.account");
        final String phone = data.getString("ActionCode.Argument.phone");
        String code = data.getString("ActionCode.Argument.code");
        final String pwd = data.getString("ActionCode.Argument.password");

        // Shared by both registration paths. When ret is 1, it dispatches a register event and
        // logs in at once with the new name and password. Every non-null response is then reported
        // to the container, whether it succeeded or failed.
        RequestCallback callback = new DefaultCallback<RegisterResultBean>() {
            @Override
            public void onResult(String resultCode, RegisterResultBean data) {
                if (data != null) {
                    if (data.ret == 1) {
                        String uname;
                        // Phone registration supplies no account, so the phone number becomes the
                        // user name: an empty account with phone "p" gives uname "p".
                        if (TextUtils.isEmpty(account)) {
                            uname = phone;
                        } else {
                            uname = account;
                        }
                        sdk.dispatchRegisterEvent(uname, action);
                        sdk.requestLogin(sdk.getActivity(container), uname, pwd, null);
                    }
                    container.notifyDataChanged(action, data);
                }

            }
        };

        // Any other action value sends no request.
        if (action == 212) {
            iConnector.registerByPhone(phone, code, pwd, callback);
        } else if (action == 213) {
            iConnector.registerByAccount(sdk.getActivity(container), account, pwd, callback);
        }
    }

    //实名认证
    private void requestRealNameVerify(final int action, final IActionContainer container, Bundle data) {
        String realName = data.getString("ActionCode.Argument.realName");
        final String idCard = data.getString("ActionCode.Argument.idCard");
        final String account = data.getString("ActionCode.Argument.account");
        final String password = data.getString("ActionCode.Argument.password");


        // A raw DefaultCallback, so onResult receives the base result type.
        RequestCallback callback = new DefaultCallback() {
            @Override
            public void onResult(String resultCode, BaseResultBean data) {

                if (data != null && data.ret == 1) {
                    // Characters at index 6 to 9 of the ID number are stored as the birth year; an
                    // ID whose seventh to tenth characters are 1990 stores "1990".
                    String idBirthDay = idCard.substring(6, 10);
                    iPresenter.getUserInfo().setYearOfBirth(idBirthDay);

                    if (container != null) {
                        ui.showToast(sdk.getActivity(container), "已认证！");
                        container.notifyDataChanged(action, data);
                        container.close();
                    }
                    // A user who is not logged in reached verification before login, so the
                    // account from data, when complete, is stored and a login starts. A logged-in
                    // user instead has the updated status pushed out.
                    if (!iPresenter.isLogged()) {//未登录，实名认证过来的
                        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                            iPresenter.setAccount(account, password);
                        }
                        sdk.doLogin(sdk.getActivity(container));

                    } else {
                        //已登录,要更新登录信息的年龄
                        sdk.onUserStatusChange();
                    }

                }

            }
        };
        //调用实名认证接口
        if (iPresenter.getGameData().nppaVerify) {
            // The game data's nppaVerify flag picks the verification endpoint; both endpoints
            // share the same callback.
            iConnector.nppaRealNameVerify(realName, idCard, callback);
        } else {
            iConnector.realNameVerify(realName, idCard, callback);
        }


    }

    //获取SDK发送给用户的验证码
    private void getVerificationCode(int action, IActionContainer container, Bundle data) {
        String phone = data.getString("ActionCode.Argument.phone");
        iConnector.getBindPhoneVerificationCode(phone, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String resultCode, LoginBaseResultBean data) {
                // A null response is only logged, and the container is not notified.
                if (data == null) {
                    Log.d("getBindPhoneVerificationCode fail");
                    return;
                }
                // On success only a toast is shown; the container is notified only when ret is not
                // 1.
                if (data.ret == 1) {
                    ui.showToast(sdk.getActivity(container), "验证码已发送");
                } else {
                    container.notifyDataChanged(action, data);
                }
            }
        });
    }


    //绑定手机
    private void bindPhone(final int action, final IActionContainer container, Bundle data) {
        String code = data.getString("ActionCode.Argument.code");
        iConnector.requestBindPhone(code, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String resultCode, LoginBaseResultBean data) {
                if (data == null) {
                    Log.d("bindPhone fail");
                    return;
                }
                if (data.ret == 1) {
                    ui.showToast(sdk.getActivity(container), "绑定成功");
                    //更新用户信息并通知到渠道
                    iPresenter.getLoginCredentials().setBindPhone(true);
                    // The credentials are marked as phone-bound before the status change is sent,
                    // so that change already reflects the binding.
                    sdk.onUserStatusChange();
                    container.notifyDataChanged(action, data);
                    container.close();
                }
            }
        });
    }

    //修改密码
    private void modifyPassword(final int action, final IActionContainer container, Bundle data) {
        String oldPassword = data.getString("ActionCode.Argument.oldPassword");
        final String newPassword = data.getString("ActionCode.Argument.newPassword");

        iConnector.modifyPassword(oldPassword, newPassword, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String resultCode, LoginBaseResultBean data) {
                if (data == null) {
                    Log.d("modifyPassword fail");
                    return;
                }
                if (data.ret == 1) {
                    ToastUtils.toastShow(sdk.getActivity(container), "修改密码成功");
                    // The stored password is replaced with the new one for the current user name,
                    // keeping the presenter in step with the server.
                    iPresenter.setAccount(iPresenter.getUserInfo().getUname(), newPassword);
                    if (container != null) {//关闭修改密码框
                        container.close();
                    }

                } else {
                    // A failure is reported to the container, which stays open; a success closes
                    // it without notifying.
                    if (container != null) {
                        container.notifyDataChanged(action, data);
                    }

                }
            }
        });
    }

    //获取找回密码验证码
    private void getFindPasswordVerificationCode(final int action, final IActionContainer container, Bundle data) {
        String uname = data.getString("ActionCode.Argument.account");
        String phone = data.getString("ActionCode.Argument.phone");
        iConnector.getFindPasswordVerificationCode(uname, phone, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String resultCode, LoginBaseResultBean data) {
                // A null response is dropped without notifying the container.
                if (data != null) {
                    container.notifyDataChanged(action, data);
                }
            }
        });
    }

    private void verifyFindPasswordVerificationCode(final int action, final IActionContainer container, Bundle data) {
        String uname = data.getString("ActionCode.Argument.account");
        String phone = data.getString("ActionCode.Argument.phone");
        String code = data.getString("ActionCode.Argument.code");
        iConnector.verifyFindPasswordVerificationCode(uname, phone, code, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String resultCode, LoginBaseResultBean data) {
                // Unlike the code request above, a null response is forwarded here as well.
                container.notifyDataChanged(action, data);
            }
        });
    }

    //找回密码
    private void findPassword(final int action, final IActionContainer container, Bundle data) {
        String uname = data.getString("ActionCode.Argument.account");
        String password = data.getString("ActionCode.Argument.password");
        iConnector.findPassword(uname, password, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String resultCode, LoginBaseResultBean data) {
                // Any non-null response is reported first, and the container is closed only when
                // ret is 1.
                if (data != null) {
                    container.notifyDataChanged(action, data);
                    if (data.ret == 1) {
                        container.close();
                    }
                }
            }
        });
    }

    //发送验证码给手机
    private void sendCodeToPhone(final int action, final IActionContainer container, Bundle data) {
        String phone = data.getString("ActionCode.Argument.phone");

        iConnector.sendCode2Phone(phone, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String resultCode, LoginBaseResultBean data) {
                // The response is forwarded unchanged, including a null one.
                container.notifyDataChanged(action, data);
            }
        });

    }


    //请求手机号绑定的账号列表
    private void requestBoundAccountList(final int action, final IActionContainer container, Bundle data) {
        String phone = data.getString("ActionCode.Argument.phone");// 手机号

        iConnector.getBoundPhoneAccountList(phone, new DefaultCallback<HistoryLoginResultBean>() {
            @Override
            public void onResult(String resultCode, HistoryLoginResultBean data) {
                // The account list response is forwarded unchanged, including a null one.
                container.notifyDataChanged(action, data);
            }

        });
    }


    private void requestLoginResult(final int action, final IActionContainer container, Bundle data) {
        final String phone = data.getString("ActionCode.Argument.phone");// 手机号
        final String code = data.getString("ActionCode.Argument.code");

        iConnector.loginAndRegWithPhone(phone, code, new DefaultCallback<RegisterResultBean>() {
            @Override
            public void onResult(String resultCode, RegisterResultBean data) {
                // A null response, or one whose ret is not 1, is dropped, so the container only
                // ever hears about success.
                if (data != null && data.ret == 1) { //登录成功
                    container.notifyDataChanged(action, data);
                    // A returned password marks an existing account, which logs in with that
                    // password. Without one, the account is treated as newly registered: a
                    // register event is sent and login uses the SMS code as the password.
                    if (data.getPwd() != null) {
                        sdk.requestLogin(sdk.getActivity(container), data.getUname(), data.getPwd(), null);
                    } else {
                        sdk.dispatchRegisterEvent(data.getUname(), action);
                        sdk.requestLogin(sdk.getActivity(container), data.getUname(), code, null);
                    }
                }
            }
        });


    }


    private void requestLoginCode(final int action, final IActionContainer container, Bundle data) {
        String phone = data.getString("ActionCode.Argument.phone");// 手机号

        iConnector.requestLoginPhoneCode(phone, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String resultCode, LoginBaseResultBean data) {
                // The response is forwarded unchanged, including a null one.
                container.notifyDataChanged(action, data);
            }
        });
    }
}
