package com.rallevel.loan.client.mine;

import com.rallevel.loan.client.bean.request.LoginBean;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.util.aes.AESUtil;
import com.rallevel.loan.net.APIException;

import org.junit.Test;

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
}
