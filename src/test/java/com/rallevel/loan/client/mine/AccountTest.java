package com.rallevel.loan.client.mine;

import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.mine.LoginActivity;
import com.rallevel.loan.client.ui.mine.NewPasswordActivity;
import com.rallevel.loan.client.ui.mine.PasswordActivity;
import com.rallevel.loan.client.ui.mine.RegisterActivity;
import com.rallevel.loan.client.ui.mine.VerifyPhoneActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends MineTest {

    private void password(String password) {
        device.type("etPassword", password);
        device.tap("tv_next");
    }

    @Test
    public void logInFromTheMineTab() {
        openTab("rbMine");
        device.tap("rlBg");
        assertTrue(device.current() instanceof LoginActivity);
        device.type("et_phone", "1380013800");
        assertFalse(device.find("tv_next").isEnabled());
        device.type("et_phone", "12345678901");
        device.tap("tv_next");
        assertEquals("请输入正确的手机号", toast());
        device.type("et_phone", DEMO);
        device.tap("tv_next");
        assertTrue(device.current() instanceof PasswordActivity);
        password("wrong999");
        assertEquals("手机号或密码错误", toast());
        password(PW);
        assertTrue(device.current() instanceof MainActivity);
        assertEquals(1, device.stack.size());
        assertEquals(DEMO, ((LoginResponseBean) cache.getAsObject("User")).getPhone());
        assertEquals("小安", text("tv_name"));
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        String phone = newPhone();
        openTab("rbMine");
        device.tap("rlBg");
        device.type("et_phone", phone);
        device.tap("tv_next");
        assertTrue(device.current() instanceof RegisterActivity);
        device.tap("tv_time");
        assertTrue(text("tv_time").startsWith("重新发送("));
        device.type("et_verify_code", SERVER.smsCode(phone));
        device.type("etPassword", PW);
        device.type("et_recommend", "REF01");
        device.tap("tv_commit");
        assertEquals("注册成功，请登录", toast());
        assertTrue(device.current() instanceof PasswordActivity);
        password(PW);
        assertTrue(device.current() instanceof MainActivity);
        assertEquals(phone, ((LoginResponseBean) cache.getAsObject("User")).getPhone());
        assertTrue(shown("llLoginOut"));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        String phone = newPhone();
        openTab("rbMine");
        device.tap("rlBg");
        device.type("et_phone", phone);
        device.tap("tv_next");
        device.tap("tv_time");
        device.type("et_verify_code", "000000".equals(SERVER.smsCode(phone)) ? "111111" : "000000");
        device.type("etPassword", PW);
        device.tap("tv_commit");
        assertEquals("验证码错误", toast());
        assertTrue(device.current() instanceof RegisterActivity);
    }

    @Test
    public void resetAForgottenPassword() {
        String phone = newUser();
        openTab("rbMine");
        device.tap("rlBg");
        device.type("et_phone", phone);
        device.tap("tv_next");
        device.tap("tv_forget");
        assertTrue(device.current() instanceof VerifyPhoneActivity);
        device.tap("tv_time");
        device.type("et_verify_code", SERVER.smsCode(phone));
        device.tap("tv_commit");
        assertTrue(device.current() instanceof NewPasswordActivity);
        device.type("pllPassword", "newpw123");
        device.type("pllConfirmPassword", "newpw124");
        device.tap("tv_commit");
        assertEquals("密码不一致", toast());
        device.type("pllConfirmPassword", "newpw123");
        device.tap("tv_commit");
        assertEquals("设置成功", toast());
        assertTrue(device.current() instanceof PasswordActivity);
        password(PW);
        assertEquals("手机号或密码错误", toast());
        password("newpw123");
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void logOutFromTheMineTab() {
        login(DEMO);
        openTab("rbMine");
        device.tap("cmv_login_out");
        assertNull(cache.getAsObject("User"));
        assertEquals("点击登录/注册", text("tv_name"));
        assertFalse(shown("llLoginOut"));
        assertFalse(shown("llOrderDetail"));
        device.tap("rlBg");
        assertTrue(device.current() instanceof LoginActivity);
    }
}
