package com.rallevel.loan.client.profile;

import android.util.Base64;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.mine.MineFragment;
import com.rallevel.loan.client.ui.mine.NickNameActivity;
import com.rallevel.loan.client.ui.mine.UserInforActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserInfoTest extends ProfileTest {

    @Test
    public void profileShowsVerificationAndNicknameAndOpensTheAddresses() {
        login(DEMO, PW);
        openTab("rbMine");
        device.tap("rlBg");
        assertTrue(device.current() instanceof UserInforActivity);
        assertEquals("已认证", content("ccv_verify"));
        assertEquals("小安", content("ccv_nikeName"));
        device.tap("ccvAddress");
        assertEquals(ClientConstants.NetUrl + "userapp/app/#/address", device.current().getIntent().getStringExtra("url"));
        assertTrue(device.current() instanceof WebActivity);
    }

    @Test
    public void nicknameIsSavedAndShownOnTheProfileAndTheMineTab() {
        newUser();
        post("user/updateAvatar", token(), "avatarId", "", "nickName", "新人");
        openTab("rbMine");
        device.tap("rlBg");
        device.tap("ccv_nikeName");
        assertTrue(device.current() instanceof NickNameActivity);
        assertEquals("新人", text("etNickName"));
        device.type("etNickName", "");
        assertFalse(device.screen().contains("tv_right"));
        device.type("etNickName", "阿安");
        device.tap("tv_right");
        assertEquals("更新成功", toast());
        assertEquals("阿安", content("ccv_nikeName"));
        device.back();
        assertEquals("阿安", text("tv_name"));
    }

    @Test
    public void pickedAvatarIsUploadedSetAndShownOnTheMineTab() throws Exception {
        newUser();
        openTab("rbMine");
        File png = new File(System.getProperty("java.io.tmpdir"), "avatar-test.png");
        byte[] bytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);
        Files.write(png.toPath(), bytes);
        device.tap("civ_image");
        device.pick(png.getPath());
        assertEquals("更新成功", toast());
        device.tap("rbHome");
        device.tap("rbMine");
        String avatar = ((MineFragment) ((MainActivity) device.current()).getSupportFragmentManager().findFragmentByTag("MINE")).getMUrl();
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(ClientConstants.PreFile + avatar).build()).execute().body().bytes();
        assertArrayEquals(bytes, stored);
    }
}
