package com.selvora.game.sdk.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.OrderIdRequestBean;
import com.selvora.game.sdk.net.model.OrderIdResultBean;
import com.selvora.game.sdk.net.model.YJLoginParamsBean;
import com.selvora.game.sdk.net.service.LoginService;
import com.selvora.game.sdk.net.service.PayService;
import com.selvora.mobile.utils.Utils;

import org.junit.Test;

/**
 * 计费：下单后订单状态为未付，只有测试自己标记后才是已付
 */
public class PayServiceTest extends PlatformTestBase {

    @Test
    public void createdOrderIsUnpaid() throws Exception {
        LoginResultBean login = LoginServiceTest.registerAndLogin("carol", "pay123");
        new LoginService().requestToken(GAME_ID + "", "67",
                Utils.toJson(new YJLoginParamsBean("carol", login.getSessionid(), "d", "100", "1", "67")), "", "1.9.6", APP_KEY);

        OrderIdRequestBean req = new OrderIdRequestBean("carol", "d", Integer.parseInt(login.getUid()), "role", "10", "s1", "6", "ext", null, "r1");
        PayService pay = new PayService();
        BaseResultBean<OrderIdResultBean> order = Utils.fromJson(pay.getThirdOrderId(GAME_ID, APP_KEY, "67", Utils.toJson(req), "v1.0.0", 0, 0),
                new TypeToken<BaseResultBean<OrderIdResultBean>>() {}.getType());
        assertEquals(1, order.ret);
        assertEquals("6", order.data.paidAmount);

        BaseResultBean state = Utils.fromJson(pay.getOrderPayState(order.data.orderID, GAME_ID + ""), BaseResultBean.class);
        assertEquals(1, state.ret);
        assertEquals(0, state.state);

        server.markPaid(order.data.orderID);
        state = Utils.fromJson(pay.getOrderPayState(order.data.orderID, GAME_ID + ""), BaseResultBean.class);
        assertEquals(1, state.state);
    }
}
