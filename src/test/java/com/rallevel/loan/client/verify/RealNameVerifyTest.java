package com.rallevel.loan.client.verify;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.mine.bank.BankCardActivity;
import com.rallevel.loan.client.ui.mine.verify.IDCardVerifyActivity;
import com.rallevel.loan.client.ui.mine.verify.SetPswActivity;
import com.rallevel.loan.client.ui.mine.verify.VerifyLiveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RealNameVerifyTest extends VerifyTestBase {

    static final String FRONT = "姓名 张三丰\n性别 男\n民族 汉\n住址 广东省深圳市南山区科技园路1号\n公民身份号码 440305199203150018";
    static final String BACK = "签发机关 深圳市公安局南山分局\n有效期限 2016.03.01-2036.03.01";

    /** Hands the ID card fragment in the container what the licensed scanner would return. */
    void scan(int container, String printed) throws Exception {
        ((FragmentActivity) device.current()).getSupportFragmentManager().findFragmentById(container)
                .onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("idcardImg", picture(printed)));
        device.settle();
    }

    /** Hands VerifyLiveActivity what the licensed liveness check would return. */
    void live(String result) throws Exception {
        HashMap<String, byte[]> images = new HashMap<>();
        images.put("image_best", picture(null));
        shadowOf(device.current()).callOnActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("result", result).putExtra("images", images));
        device.settle();
    }

    void next(String toast) {
        device.tap("tv_next");
        assertEquals(toast, toast());
    }

    void toLiveness() throws Exception {
        scan(R.id.fl_id_front, FRONT);
        until(() -> text("et_name").equals("张三丰"));
        scan(R.id.fl_id_back, BACK);
        device.tap("tv_next");
        assertTrue(device.current() instanceof VerifyLiveActivity);
    }

    @Test
    public void aNewUserVerifiesWithIdCardFaceAndTradePassword() throws Exception {
        signUp();
        openTab("rbMine");
        device.tap("cvBankCard");
        device.tap("前往认证");
        assertTrue(device.current() instanceof IDCardVerifyActivity);
        device.tap("ll_photo");
        assertTrue(device.current() instanceof IDCardVerifyActivity);
        next("请上传身份证正面");
        scan(R.id.fl_id_front, FRONT);
        until(() -> text("et_name").equals("张三丰"));
        assertEquals("张三丰", text("et_name"));
        assertEquals("440305199203150018", text("et_id_number"));
        next("请上传身份证反面");
        scan(R.id.fl_id_back, BACK);
        device.type("et_name", "");
        next("姓名为空");
        device.type("et_name", "张 三丰");
        next("姓名存在空格");
        device.type("et_name", "张三丰");
        device.type("et_id_number", "");
        next("身份证号码为空");
        device.type("et_id_number", "440305199203150018");
        device.tap("tv_next");

        assertTrue(device.current() instanceof VerifyLiveActivity);
        assertEquals("联网授权失败！请检查网络或找服务商", toast());
        assertEquals("重新联网授权", text("tv_action"));
        live("{\"result\":\"验证成功\"}");
        assertEquals("比对通过", toast());

        assertTrue(device.current() instanceof SetPswActivity);
        device.type("etPsw", "12345");
        device.type("etAgain", "12345");
        device.tap("tvCommit");
        assertEquals("交易密码必须为6位数字", toast());
        device.type("etPsw", "123456");
        device.tap("tvCommit");
        assertEquals("确认密码不一致", toast());
        device.type("etAgain", "123456");
        device.tap("tvCommit");

        assertTrue(device.current() instanceof MainActivity);
        assertEquals(1, device.stack.size());
        assertTrue(api("user/isTransCodeSet").getAsJsonObject().get("result").getAsBoolean());
        JsonObject saved = api("verify/ocr").getAsJsonObject();
        assertEquals("张三丰", saved.get("name").getAsString());
        assertEquals("1992/3/15", saved.get("birthOfDay").getAsString());
        assertEquals("深圳市公安局南山分局", saved.get("issued").getAsString());
        assertEquals("2036.03.01", saved.get("endDate").getAsString());
        assertFalse(saved.get("personImgId").getAsString().isEmpty());
        // verified now: the bank-card row opens the (empty) list, and adding needs a loan
        device.tap("cvBankCard");
        assertTrue(device.current() instanceof BankCardActivity);
        assertEquals(View.VISIBLE, view(R.id.ivNothing).getVisibility());
        assertEquals(View.GONE, view(R.id.rvBank).getVisibility());
        device.tap("rlAddBank");
        device.find("您当前名下没有任何贷款，无需添加银行卡");
    }

    @Test
    public void aVerifiedUserGoesOnWithTheSavedCardAndKeepsTheNumber() throws Exception {
        logIn("13800138000");
        openTab("rbMine");
        device.tap("rlBg");
        device.tap("ccv_verify");
        assertEquals("王小安", text("et_name"));
        assertEquals("440301199001011234", text("et_id_number"));
        assertFalse(device.find("et_id_number").isEnabled());
        device.tap("tv_next");
        assertTrue(device.current() instanceof VerifyLiveActivity);
        assertEquals("联网授权失败！请检查网络或找服务商", toast());
        device.back();
        scan(R.id.fl_id_front, FRONT);
        until(() -> text("et_name").equals("张三丰"));
        assertEquals("440301199001011234", text("et_id_number"));
    }

    @Test
    public void juLeSendsToVerifyAndFailedChecksStayOnTheirScreen() throws Exception {
        signUp();
        openTab("rbMine");
        device.tap("cmvJuLe");
        assertEquals("请先实名认证", toast());
        assertTrue(device.current() instanceof IDCardVerifyActivity);
        scan(R.id.fl_id_front, null);
        until(() -> toast().equals("未识别到身份证，请重新拍摄"));
        assertEquals("未识别到身份证，请重新拍摄", toast());
        toLiveness();
        device.tap("tv_action");
        assertEquals("重新联网授权", text("tv_action"));
        live("{\"result\":\"没有检测到人脸\"}");
        assertEquals("没有检测到人脸", text("tv_action"));
        live("not json");
        assertEquals("检测出错，请重新检测", toast());
        assertTrue(device.current() instanceof VerifyLiveActivity);
        assertFalse(api("user/isAuthenticated/me").getAsJsonObject().get("result").getAsBoolean());
    }

    @Test
    public void aBackScanWhoseValidityHasNoDashIsTakenAsTheBeginDate() throws Exception {
        signUp();
        openTab("rbMine");
        device.tap("cvBankCard");
        device.tap("前往认证");
        scan(R.id.fl_id_front, FRONT);
        until(() -> text("et_name").equals("张三丰"));
        int toasts = ShadowToast.shownToastCount();
        // an unclear scan reads the validity without its dash
        scan(R.id.fl_id_back, "签发机关 深圳市公安局南山分局\n有效期限 20160301");
        assertEquals(toast(), toasts, ShadowToast.shownToastCount());
        device.tap("tv_next");
        assertTrue(device.current() instanceof VerifyLiveActivity);
        JsonObject saved = api("verify/ocr").getAsJsonObject();
        assertEquals("20160301", saved.get("beginDate").getAsString());
        assertEquals("", saved.get("endDate").getAsString());
    }
}
