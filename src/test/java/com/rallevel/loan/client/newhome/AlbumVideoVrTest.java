package com.rallevel.loan.client.newhome;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.bean.newhome.album.AlbumBean;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.main.newhome.AlbumActivity;
import com.rallevel.loan.client.ui.main.newhome.VideoActivity;
import com.rallevel.loan.client.ui.main.newhome.VrWebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlbumVideoVrTest extends HomeTest {

    @Test
    public void albumOpensAtTheImageItNamesAndItsTitlesJump() {
        openHome("深圳市,440305");
        AlbumActivity.Companion.action(device.current(), new Gson().fromJson("{outIndex:1,innerIndex:1,array:["
                + "{photoTypeDesc:'效果图',images:[{},{}]},"
                + "{photoTypeDesc:'实景图',images:[{},{}]}]}", AlbumBean.class));
        device.settle();
        ViewPager pager = (ViewPager) device.find("vpAlbum");
        assertEquals(3, pager.getCurrentItem());
        device.tap("效果图(2)");
        assertEquals(0, pager.getCurrentItem());
        device.tap("ivBack");
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void videoPlaysItsUrl() {
        openHome("深圳市,440305");
        String url = ClientConstants.NetUrl + "userapp/files/e1.mp4";
        VideoActivity.Companion.actionStart(device.current(), url);
        device.settle();
        assertEquals(url, shadowOf((VideoView) device.find("videoView")).getVideoURIString());
    }

    @Test
    public void vrLoadsItsPageAndBackCloses() {
        openHome("深圳市,440305");
        String url = ClientConstants.NetUrl + "userapp/app/#/vr?id=e1";
        VrWebActivity.Companion.actionStart(device.current(), url);
        device.settle();
        assertEquals(url, shadowOf((WebView) device.find("webView")).getLastLoadedUrl());
        device.tap("rlBack");
        assertTrue(device.current() instanceof MainActivity);
    }
}
