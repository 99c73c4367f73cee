package com.rallevel.loan.client.contract;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.order.BridgeTest;
import com.rallevel.loan.client.ui.main.newhome.contract.SignContractActivity;
import com.rallevel.loan.client.ui.main.newhome.contract.SignSuccessActivity;
import com.rallevel.loan.client.ui.main.newhome.order.loan.ApplySuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import backend.ContractRoutes;
import backend.OrderRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContractTest extends BridgeTest {

    /** Writes a stroke on the signature pad, then taps the commit button. */
    private void sign(String pad, String commit) {
        device.draw(pad);
        device.tap(commit);
    }

    /** ViewPdfActivity shows that file of the server, a PDF, in the viewer page of the app's assets; then back. */
    private void assertViewing(String file) throws IOException {
        String url = ClientConstants.PreFile + file;
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + URLEncoder.encode(url, "UTF-8"),
                shadowOf((WebView) device.find("mWebView")).getLastLoadedUrl());
        assertEquals("%PDF-1.4", new Scanner(new URL(url).openStream()).next());
        device.back();
    }

    private static JsonObject contract(int i) {
        return OrderRoutes.ORDERS.get("DO20190501").getAsJsonArray("contracts").get(i).getAsJsonObject();
    }

    /** The signed mark of a contract's row. */
    private int signedMark(String name) {
        return ((View) device.find(name).getParent()).findViewById(R.id.ivCheckSign).getVisibility();
    }

    @Test
    public void theOrdersContractsAreSignedOneAfterTheOther() throws IOException {
        bridge.signContractList("{\"orderNo\":\"DO20190501\",\"customerName\":\"王小安\"}");
        device.settle();
        device.tap("装修工程施工合同");
        assertViewing("contract-CT-1.pdf");
        device.tap("btnSign");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, device.current().getRequestedOrientation());
        assertTrue(text("tvSignTips").endsWith("王小安"));
        device.tap("tvCommit");
        // an empty pad does nothing
        assertTrue(device.current() instanceof SignContractActivity);
        sign("signPad", "tvCommit");
        assertTrue(device.current() instanceof SignSuccessActivity);
        assertEquals("1", contract(0).get("status").getAsString());
        assertTrue(contract(0).get("signFileKey").getAsString().endsWith(".png"));
        device.tap("tvBackContract");
        // the list again: the first one signed, the second one next
        assertEquals(View.VISIBLE, signedMark("装修工程施工合同"));
        assertEquals(View.INVISIBLE, signedMark("装修材料补充协议"));
        device.tap("btnSign");
        sign("signPad", "tvCommit");
        assertEquals("1", contract(1).get("status").getAsString());
        device.tap("tvEnterOrderList");
        assertTrue(onOrderList());
    }

    @Test
    public void anOrdersContractsAreShownAsPdf() throws IOException {
        bridge.showContractList("{\"orderNo\":\"DO20190501\"}");
        device.settle();
        device.tap("装修材料补充协议");
        assertViewing("contract-CT-2.pdf");
        RuntimeEnvironment.getApplication().getAssets().open("pdfjs/web/viewer.html").close();
    }

    @Test
    public void theViewerPageMayNotReadLocalFilesNorReachOtherOrigins() {
        bridge.showContractList("{\"orderNo\":\"DO20190501\"}");
        device.settle();
        device.tap("装修材料补充协议");
        WebSettings settings = ((WebView) device.find("mWebView")).getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void theLoanAgreementsAreSignedOnceGenerated() throws IOException {
        bridge.sign("DL20190501");
        device.waitMs(4100);
        // the first ask finds them not generated yet; the countdown asks again every eight seconds
        assertEquals(2, ContractRoutes.AGREEMENTS.get("DL20190501").get("asks").getAsInt());
        device.tap("装修贷款借款合同");
        assertViewing("agreement-LF-1.pdf");
        device.tap("tvSure");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, device.current().getRequestedOrientation());
        device.tap("tvSure");
        assertEquals("请签名", toast());
        sign("sp", "tvSure");
        assertTrue(device.current() instanceof ApplySuccessActivity);
        assertEquals("04", ContractRoutes.AGREEMENTS.get("DL20190501").get("channelId").getAsString());
        assertTrue(ContractRoutes.AGREEMENTS.get("DL20190501").get("signInLetter").getAsString().endsWith(".png"));
        device.waitMs(5000);
        assertTrue(onOrderList());
    }
}
