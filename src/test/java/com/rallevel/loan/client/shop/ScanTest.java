package com.rallevel.loan.client.shop;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.main.ScanActivity;
import com.rallevel.loan.client.ui.mine.RegisterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ScanTest extends MallTest {

    private static final String FACE_SIGN = "{\"serialNo\":\"FS20190001\",\"businessCodeNo\":\"B77\",\"occurType\":\"2\",\"isIssuePartners\":\"1\"}";
    private static final String INTERVIEW = ClientConstants.NetUrl
            + "userapp/app#/Interview?app=android&applicationId=FS20190001&occurType=2&isIssuePartners=1&businessCodeNo=B77";

    private void scanPicture(String text) throws Exception {
        device.tap("btnGallery");
        device.pick(qrPicture(text));
    }

    @Test
    public void aFaceSignCodeOpensTheInterviewWithATemporaryLogin() throws Exception {
        openTab("rbShop");
        device.tap("iv_scan");
        assertTrue(device.current() instanceof ScanActivity);
        scanPicture(FACE_SIGN);
        assertTrue(device.current() instanceof WebActivity);
        assertEquals(INTERVIEW, device.current().getIntent().getStringExtra("url"));
        assertTrue(device.current().getIntent().getStringExtra("tempToken").startsWith("tmp-token-"));
        device.back();
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void theMineTabScansTooAndALoggedInUserNeedsNoTemporaryLogin() throws Exception {
        openTab("rbShop");
        device.tap("申请进度");
        logIn();
        device.tap("rbMine");
        device.tap("ivTScan");
        scanPicture(FACE_SIGN);
        assertEquals(INTERVIEW, device.current().getIntent().getStringExtra("url"));
        assertNull(device.current().getIntent().getStringExtra("tempToken"));
    }

    @Test
    public void aRecommenderCodeFillsTheReferrerOfTheRegistration() throws Exception {
        openTab("rbShop");
        device.tap("申请进度");
        device.type("et_phone", "13900000077");
        device.tap("tv_next");
        assertTrue(device.current() instanceof RegisterActivity);
        device.tap("iv_scan");
        scanPicture("recommendId=E1001");
        assertTrue(device.current() instanceof RegisterActivity);
        assertEquals("E1001", text("et_recommend"));
    }

    @Test
    public void unreadableInvalidAndUnknownCodesKeepTheScannerOpen() throws Exception {
        openTab("rbShop");
        device.tap("iv_scan");
        scanPicture(null);
        assertTrue(device.screen().contains("last toast: 无法识别该二维码"));
        scanPicture("hello");
        assertTrue(device.screen().contains("last toast: 无效二维码"));
        scanPicture(FACE_SIGN.replace("FS20190001", "FS404"));
        assertTrue(device.screen().contains("last toast: 面签信息不存在"));
        assertTrue(device.current() instanceof ScanActivity);
    }
}
