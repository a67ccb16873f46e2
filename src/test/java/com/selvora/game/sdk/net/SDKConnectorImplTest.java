package com.selvora.game.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.OrderIdResultBean;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.game.sdk.net.model.YJLoginParamsBean;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.web.activity.GameTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * SDKPresentImpl 建立的 SDKConnectorImpl：后台请求、结果在主线程交给回调；token 交给 SDKRequestCallback
 */
@RunWith(RobolectricTestRunner.class)
public class SDKConnectorImplTest extends GameTestCase {
    private final List<Object> results = new ArrayList<>();
    private final RequestCallback callback = (flag, result) -> {
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        results.add(result);
    };
    private IPresenter presenter;
    private IConnector connector;

    @SuppressWarnings("unchecked")
    private <T> T next() throws Exception {
        waitFor(() -> !results.isEmpty());
        return (T) results.remove(0);
    }

    /** 同 YJSDK.requestLogin → requestToken：注册、登录、取 token */
    private void login(String uname, String pwd) throws Exception {
        GameActivity act = startGameInited();
        Field f = YJAPI.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        presenter = (IPresenter) f.get(YJAPI.getInstance());
        connector = presenter.openConnection();

        connector.registerByAccount(act, uname, pwd, callback);
        assertEquals(1, ((RegisterResultBean) next()).ret);
        connector.login(act, uname, pwd, callback);
        LoginResultBean login = next();
        assertEquals(1, login.ret);
        presenter.setUserInfo(login);
        connector.requestToken(Utils.toJson(new YJLoginParamsBean(login.getUname(), login.getSessionid(),
                presenter.getDeviceId(), presenter.getAgentId(), presenter.getSiteId(), presenter.getChannelId() + "")), "");
        waitFor(() -> presenter.getToken() != null && uname.equals(presenter.getToken().getUsername()));
    }

    @Test
    public void loginGivesTheGameItsToken() throws Exception {
        login("frank", "pw1234");
        // SDKRequestCallback 收下 token 并记入登录状态
        assertTrue(presenter.getToken().isSuc());
        assertTrue(YJAPI.getInstance().isLogged());
    }

    @Test
    public void createdOrderReadsUnpaid() throws Exception {
        login("grace", "pw1234");
        YJPayParams params = new YJPayParams();
        params.setPrice(6);
        params.setRoleId("r1");
        params.setServerId("s1");
        connector.createOrder(params, null, callback);
        BaseResultBean<OrderIdResultBean> order = next();
        assertEquals(1, order.ret);

        connector.getOrderPayState(order.data.orderID, callback);
        BaseResultBean state = Utils.fromJson((String) next(), BaseResultBean.class);
        assertEquals(1, state.ret);
        assertEquals(0, state.state);
        assertEquals("订单未支付", state.msg);
    }
}
