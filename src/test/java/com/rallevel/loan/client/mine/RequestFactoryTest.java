package com.rallevel.loan.client.mine;

import com.rallevel.loan.client.bean.request.LoginBean;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.util.aes.AESUtil;
import com.rallevel.loan.net.APIException;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import org.junit.Test;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RequestFactoryTest extends MineTest {

    @Test
    public void aRefusalReachesOnErrorWithTheServersStatusAndMessage() {
        APIException refused = call(s -> rf.login(new LoginBean(DEMO, AESUtil.encrypt("nope")), s));
        assertEquals(401, refused.getCode());
        assertEquals("手机号或密码错误", refused.getMessage());
    }

    @Test
    public void aSessionEndedStatusDropsTheCachedLogin() {
        openTab("rbMine");
        cache.put("User", new LoginResponseBean("stale", "", "u-demo", true, true, DEMO));
        APIException ended = call(s -> rf.orderNumber(s));
        assertEquals(352, ended.getCode());
        assertNull(cache.getAsObject("User"));
    }

    @Test
    public void aDroppedNetworkAndAnUnknownHostAreNotCalledABusyServer() {
        openTab("rbMine");
        List<String> messages = new ArrayList<>();
        OnSimpleResponseListener<Object> listener = new OnSimpleResponseListener<Object>() {
            public void onError(int code, String msg) {
                messages.add(msg);
            }

            public void onSuccess(Object entity) {
            }
        };
        new SimpleProgressSubscriber<>(listener, device.current(), false).onError(new SocketException("Connection reset"));
        new SimpleProgressSubscriber<>(listener, device.current(), false).onError(new UnknownHostException("Unable to resolve host"));
        assertEquals(asList("网络中断，请检查您的网络状态", "服务器异常，请稍后重试"), messages);
    }
}
