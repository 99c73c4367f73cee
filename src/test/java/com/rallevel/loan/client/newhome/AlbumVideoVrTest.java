package com.rallevel.loan.client.newhome;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.VideoView;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.ui.base.WebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album, video and VR screens, as the estate pages start them through the bridge. */
public class AlbumVideoVrTest extends HomeTest {

    private void page() {
        device.open(new Intent(device.current(), WebActivity.class).putExtra("url", ClientConstants.NetUrl + "userapp/app/#/newHomeDetail?id=e1"));
    }

    @Test
    public void albumOpensAtTheImageItNamesAndItsTitlesJump() {
        openHome("深圳市,440305");
        page();
        device.js("showBuildImageAry", "{outIndex:1,innerIndex:1,array:["
                + "{photoTypeDesc:'效果图',images:[{},{}]},"
                + "{photoTypeDesc:'实景图',images:[{},{}]}]}");
        ViewPager pager = (ViewPager) device.find("vpAlbum");
        assertEquals(3, pager.getCurrentItem());
        device.tap("效果图(2)");
        assertEquals(0, pager.getCurrentItem());
        device.tap("ivBack");
        assertTrue(device.current() instanceof WebActivity);
    }

    @Test
    public void videoPlaysItsUrl() {
        openHome("深圳市,440305");
        String url = ClientConstants.NetUrl + "userapp/files/e1.mp4";
        page();
        device.js("showVideo", url);
        assertEquals(url, shadowOf((VideoView) device.find("videoView")).getVideoURIString());
        device.back();
    }

    @Test
    public void vrLoadsItsPageAndBackCloses() {
        openHome("深圳市,440305");
        String url = ClientConstants.NetUrl + "userapp/app/#/vr?id=e1";
        page();
        device.js("showVR", url);
        assertEquals(url, shadowOf((WebView) device.find("webView")).getLastLoadedUrl());
        device.tap("rlBack");
        assertTrue(device.current() instanceof WebActivity);
    }
}
