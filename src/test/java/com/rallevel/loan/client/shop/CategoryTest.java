package com.rallevel.loan.client.shop;

import android.support.v7.widget.RecyclerView;

import com.rallevel.loan.client.ui.classification.ClassActivity;
import com.rallevel.loan.client.ui.mine.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CategoryTest extends MallTest {

    @Test
    public void categoriesShowTheirThreeLevels() {
        openTab("rbShop");
        device.tap("fl_class");
        assertTrue(device.current() instanceof ClassActivity);
        assertEquals(3, ((RecyclerView) device.find("rvProductLevelOne")).getAdapter().getItemCount());
        assertEquals("客厅家具", text("tvSecondLevelName"));
        device.find("茶几");
        device.tap("建材");
        assertEquals("瓷砖地板", text("tvSecondLevelName"));
        device.tap("木地板");
        assertPage("goodsList?classId=c212");
        assertTrue(device.current() instanceof ClassActivity);
    }

    @Test
    public void theCartAsksForALoginFirst() {
        System.setProperty("device.location", "深圳市,440305");
        openTab("rbShop");
        device.tap("fl_class");
        device.tap("iv_shopping_cart");
        assertTrue(device.current() instanceof LoginActivity);
        logIn();
        device.tap("iv_shopping_cart");
        assertPage("shoppingCart?cityCode=440300");
    }

    @Test
    public void anUnreachableServerShowsTheRetryButton() {
        openTab("rbShop");
        offline(() -> device.tap("fl_class"));
        assertTrue(shown("btnAgain"));
        assertFalse(shown("llContent"));
        assertTrue(device.screen().contains("last toast: 服务器异常，请稍后重试"));
        device.tap("btnAgain");
        assertTrue(shown("llContent"));
        device.find("家具");
    }
}
