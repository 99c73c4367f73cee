package com.rallevel.loan.client.verify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.mine.bank.BankCardActivity;
import com.rallevel.loan.client.ui.mine.verify.VerifyBankCardActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BankCardTest extends VerifyTestBase {

    /** The list row that shows the text. */
    View row(String text) {
        View v = device.find(text);
        while (((View) v.getParent()).getId() != R.id.rvBank) v = (View) v.getParent();
        return v;
    }

    boolean isDefault(String masked) {
        return ((Checkable) row(masked).findViewById(R.id.cbDefault)).isChecked();
    }

    void openAddCard() throws Exception {
        logIn("13800138000");
        openTab("rbMine");
        device.tap("cvBankCard");
        device.tap("ivAdd");
        assertTrue(device.current() instanceof VerifyBankCardActivity);
    }

    String bank() {
        return ((SuperTextView) view(R.id.stvBankName)).getCenterString();
    }

    void pick(String qr) throws Exception {
        File file = File.createTempFile("card", ".png");
        Files.write(file.toPath(), picture(qr));
        device.tap("ivScan");
        device.pick(file.getPath());
    }

    @Test
    public void listsTheCardsMaskedSetsTheDefaultAndDeletes() throws Exception {
        logIn("13800138000");
        openTab("rbMine");
        device.tap("cvBankCard");
        assertTrue(device.current() instanceof BankCardActivity);
        assertEquals("中国工商银行", ((TextView) row("6222  ******  7890").findViewById(R.id.tvBankName)).getText().toString());
        assertTrue(isDefault("6222  ******  7890"));
        assertFalse(isDefault("6217  ******  0012"));
        device.tap("llDefault#2");
        device.tap("继续修改");
        assertTrue(isDefault("6217  ******  0012"));
        assertFalse(isDefault("6222  ******  7890"));
        device.tap("tvDelete");
        device.tap("删除");
        assertFalse(api("bankcard/all").toString().contains("6222021234567890"));
        assertEquals(api("bankcard/all").getAsJsonArray().size(), ((RecyclerView) view(R.id.rvBank)).getAdapter().getItemCount());
    }

    @Test
    public void addsACardAfterTheChecksAndTheSmsCode() throws Exception {
        openAddCard();
        device.tap("tvSend");
        assertEquals("银行卡号为空", toast());
        device.type("etBankCard", "62170098");
        assertEquals("6217 0098", text("etBankCard"));
        assertEquals("中国建设银行", bank());
        device.tap("tvSend");
        assertEquals("银行卡号位数有误", toast());
        device.type("etBankCard", "6222021234560099");
        assertEquals("6222 0212 3456 0099", text("etBankCard"));
        assertEquals("中国工商银行", bank());
        device.tap("tvSend");
        assertEquals("手机号码为空", toast());
        device.type("etPhone", "12800138000");
        device.tap("tvSend");
        assertEquals("手机号码格式错误", toast());
        device.type("etPhone", "13800138000");
        String code = sms("13800138000", () -> {
            device.tap("tvSend");
            return null;
        });
        device.type("etVerifyCode", code.equals("000000") ? "111111" : "000000");
        device.tap("tv_next");
        assertEquals("验证码错误", toast());
        device.type("etVerifyCode", code);
        device.tap("tv_next");
        assertEquals("添加成功", toast());
        assertTrue(device.current() instanceof BankCardActivity);
        assertFalse(isDefault("6222  ******  0099"));
    }

    @Test
    public void theBankIsPickedOrReadFromACardPicture() throws Exception {
        openAddCard();
        device.tap("stvBankName");
        device.tap("招商银行");
        assertEquals("招商银行", bank());
        pick("6217 0098 7654 3210");
        until(() -> bank().equals("中国建设银行"));
        assertEquals("6217 0098 7654 3210", text("etBankCard"));
        assertEquals("中国建设银行", bank());
        pick(null);
        until(() -> toast().equals("图片中未检测到银行卡"));
        assertEquals("图片中未检测到银行卡", toast());
    }
}
