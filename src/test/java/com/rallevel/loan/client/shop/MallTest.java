package com.rallevel.loan.client.shop;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rallevel.loan.client.AppTest;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.ui.base.WebActivity;

import org.junit.After;
import org.junit.Before;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the mall's tests share: a login, QR pictures, the page opened. */
public abstract class MallTest extends AppTest {

    @Before
    @After
    public void clearLocation() {
        System.clearProperty("device.location");
    }

    /** Logs the seeded user in on the login screen that is open. */
    protected void logIn() {
        device.type("et_phone", "13800138000");
        device.tap("tv_next");
        device.type("etPassword", "abc12345");
        device.tap("tv_next");
    }

    protected boolean shown(String id) {
        Activity screen = device.current();
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName())).isShown();
    }

    /** Checks that the web page opened is the service's page at path, and goes back. */
    protected void assertPage(String path) {
        assertTrue(device.screen(), device.current() instanceof WebActivity);
        assertEquals(path.startsWith("http") ? path : ClientConstants.NetUrl + "userapp/app/#/" + path,
                device.current().getIntent().getStringExtra("url"));
        device.back();
    }

    /** A PNG file showing the QR code of text (or a blank picture for null). */
    protected static String qrPicture(String text) throws Exception {
        BitMatrix matrix = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
