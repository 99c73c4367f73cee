package com.rallevel.loan.client.profile;

import com.rallevel.loan.client.Constants.ClientConstants;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FavoriteTest extends ProfileTest {

    private String url() {
        return device.current().getIntent().getStringExtra("url");
    }

    private void favourites(String list) {
        openTab("rbMine");
        device.tap("cvMyFavorite");
        device.tap(list);
    }

    @Test
    public void estateFavouritesShowTheirTagsAndPricesOpenTheirPageAndAreDeleted() {
        login(DEMO, PW);
        favourites("stvEstate");
        assertEquals("翠湖山庄", text("tvEstateName"));
        assertEquals("面积 70-95㎡   户型 2居70m²  ", text("tvHouseType"));
        assertEquals("41500", text("tvPrice"));
        assertEquals(1, count("学区房"));
        assertEquals(1, count("近地铁"));
        device.tap("llItem");
        assertEquals(ClientConstants.NewHomeDetail + "9002", url());
        device.back();
        device.tap("llDelete");
        assertEquals("已取消收藏", toast());
        assertEquals("滨海花园", text("tvEstateName"));
        assertEquals(0, count("翠湖山庄"));
    }

    @Test
    public void houseTypeFavouritesShowTheirDetailsOpenTheirPagesAndAreDeleted() {
        login(DEMO, PW);
        favourites("stvHouseType");
        assertEquals("翠湖山庄-B户型", text("tvEstateName"));
        assertEquals("建面 70m²   南朝向", text("tvDes"));
        assertEquals("41500", text("tvPrice"));
        assertEquals(1, count("小户型"));
        device.tap("llItem");
        assertEquals(ClientConstants.NewHomeHTDetail + "ht-9002-b", url());
        device.back();
        device.tap("tvBuildingName");
        assertEquals(ClientConstants.NewHomeDetail + "9002", url());
        device.back();
        device.tap("llDelete");
        assertEquals("已取消收藏", toast());
        assertEquals("滨海花园-A户型", text("tvEstateName"));
    }

    @Test
    public void emptyFavouriteListsSayThereIsNoData() {
        newUser();
        favourites("stvEstate");
        assertEquals("暂无数据", text("tv_error"));
        device.back();
        device.tap("stvHouseType");
        assertEquals("暂无数据", text("tv_error"));
    }
}
