package com.rallevel.loan.client.profile;

import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.rallevel.loan.client.ui.mine.DealPswActivity;
import com.rallevel.loan.client.ui.mine.DealVerifyPhoneActivity;
import com.rallevel.loan.client.ui.mine.FindDealPswActivity;
import com.rallevel.loan.client.ui.mine.LoginActivity;
import com.rallevel.loan.client.ui.mine.safe.ModifyPswActivity;
import com.rallevel.loan.client.ui.mine.safe.NewPhoneActivity;
import com.rallevel.loan.client.ui.mine.safe.SafeCenterActivity;
import com.rallevel.loan.client.ui.mine.safe.VerifyOldPhoneActivity;
import com.rallevel.loan.client.util.ACache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.rallevel.loan.client.util.aes.AESUtil.encrypt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SecurityTest extends ProfileTest {

    private void safeCentre() {
        openTab("rbMine");
        device.tap("cvSafeCenter");
    }

    /** Sets a trade password as real-name verification would. */
    private void setTradePassword(String password) {
        post("user/transecret", token(), "secret", encrypt(password), "repeatedSecret", encrypt(password), "userId", "");
    }

    private int tradePasswordIs(String password) {
        return post("user/changeTPwd", token(), "oldPassword", encrypt(password), "newPassword", encrypt(password)).get("status").getAsInt();
    }

    @Test
    public void loginPasswordIsChangedAndTheUserLogsInAgainWithIt() {
        String phone = newUser();
        safeCentre();
        device.tap("stvModifyPsw");
        device.type("pllOldPsw", PW);
        device.type("pllNewPsw", "xyz98765");
        device.type("pllNewPswAgain", "xyz98765");
        device.tap("btnCommit");
        assertEquals("修改成功,请重新登录", toast());
        assertTrue(device.current() instanceof LoginActivity);
        assertEquals(2, device.stack.size());
        assertNull(ACache.get(RuntimeEnvironment.getApplication()).getAsObject("User"));
        assertEquals(401, login(phone, PW));
        assertEquals(200, login(phone, "xyz98765"));
    }

    @Test
    public void loginPasswordChangeRefusesEmptyFieldsMismatchAndAWrongOldPassword() {
        login(DEMO, PW);
        safeCentre();
        device.tap("stvModifyPsw");
        ModifyPswActivity screen = (ModifyPswActivity) device.current();
        assertFalse(screen.check());
        assertEquals("请输入原密码", toast());
        device.type("pllOldPsw", "wrong123");
        assertFalse(screen.check());
        assertEquals("请输入新密码", toast());
        device.type("pllNewPsw", "xyz98765");
        assertFalse(screen.check());
        assertEquals("请输入确认密码", toast());
        device.type("pllNewPswAgain", "xyz98764");
        device.tap("btnCommit");
        assertEquals("确认密码不一致", toast());
        device.type("pllNewPswAgain", "xyz98765");
        device.tap("btnCommit");
        assertEquals("原密码错误", toast());
    }

    @Test
    public void phoneNumberIsChangedByCodesToTheOldAndTheNewPhone() {
        String old = newUser();
        safeCentre();
        device.tap("stvModifyPhone");
        assertTrue(device.current() instanceof VerifyOldPhoneActivity);
        device.tap("tv_time");
        device.type("et_verify_code", SERVER.smsCode(old));
        device.tap("tv_commit");
        assertTrue(device.current() instanceof NewPhoneActivity);
        device.tap("tvTime");
        assertEquals("请输入手机号", toast());
        device.type("etPhone", "12345678901");
        device.tap("tvTime");
        assertEquals("手机号格式不对", toast());
        String phone = newPhone();
        device.type("etPhone", phone);
        device.tap("tvTime");
        device.type("etVerifyCode", SERVER.smsCode(phone));
        device.tap("tvCommit");
        assertEquals("修改成功", toast());
        assertTrue(device.current() instanceof SafeCenterActivity);
        assertEquals(401, login(old, PW));
        assertEquals(200, login(phone, PW));
    }

    @Test
    public void tradePasswordRowIsHiddenUntilOneIsSet() {
        newUser();
        safeCentre();
        assertFalse(device.screen().contains("stvDealPsw"));
    }

    @Test
    public void tradePasswordIsChanged() {
        newUser();
        setTradePassword("123456");
        safeCentre();
        device.tap("stvDealPsw");
        device.tap("stvModifyDealPsw");
        device.type("etOldPsw", "123456");
        device.type("etNewDealPsw", "654321");
        device.type("etAgain", "654321");
        device.tap("tvCommit");
        assertEquals("修改成功", toast());
        assertTrue(device.current() instanceof DealPswActivity);
        assertEquals(200, tradePasswordIs("654321"));
    }

    @Test
    public void tradePasswordChangeChecksEachFieldAndTheOldPassword() {
        login(DEMO, PW);
        safeCentre();
        device.tap("stvDealPsw");
        device.tap("stvModifyDealPsw");
        String[][] steps = {{"-", "", "原交易密码为空"}, {"etOldPsw", "000000", "新交易密码为空"}, {"etNewDealPsw", "65432", "请确认交易密码"},
                {"etAgain", "65432", "交易密码长度为6"}, {"etNewDealPsw", "654321", "新交易密码和确认交易密码不一致"}, {"etAgain", "654321", "原交易密码错误"}};
        for (String[] step : steps) {
            if (!step[0].equals("-")) device.type(step[0], step[1]);
            device.tap("tvCommit");
            assertEquals(step[2], toast());
        }
    }

    @Test
    public void tradePasswordFieldsAreMaskedAgainWhenTheirBoxIsUnchecked() {
        login(DEMO, PW);
        safeCentre();
        device.tap("stvDealPsw");
        device.tap("stvModifyDealPsw");
        String[][] fields = {{"cbPsw", "etOldPsw"}, {"cbNewPsw", "etNewDealPsw"}, {"cbAgain", "etAgain"}};
        for (String[] field : fields) {
            device.tap(field[0]);
            assertFalse(field[1], ((TextView) device.find(field[1])).getTransformationMethod() instanceof PasswordTransformationMethod);
            device.tap(field[0]);
            assertTrue(field[1], ((TextView) device.find(field[1])).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }

    @Test
    public void tradePasswordIsRecoveredByAnSmsCode() {
        String phone = newUser();
        setTradePassword("123456");
        safeCentre();
        device.tap("stvDealPsw");
        device.tap("stvFindDealPsw");
        assertTrue(device.current() instanceof DealVerifyPhoneActivity);
        device.tap("tv_time");
        device.type("et_verify_code", SERVER.smsCode(phone));
        device.tap("tv_commit");
        assertTrue(device.current() instanceof FindDealPswActivity);
        device.type("etPsw", "24681");
        device.type("etAgain", "24681");
        device.tap("tvCommit");
        assertEquals("交易密码必须为6位数字", toast());
        device.type("etPsw", "246810");
        device.tap("tvCommit");
        assertEquals("确认密码不一致", toast());
        device.type("etAgain", "246810");
        device.tap("tvCommit");
        assertEquals("找回成功", toast());
        assertEquals(200, tradePasswordIs("246810"));
    }
}
