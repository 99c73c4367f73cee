package com.rallevel.loan.client.order;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.main.newhome.order.PayEarnestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.OrderRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DecorationOrderTest extends BridgeTest {

    /** What an estate page hands to applyDecoration: the house and the chosen packages. */
    private static String param(String projectId, String estateCode) {
        return "{\"acreage\":\"89\",\"estateCode\":\"" + estateCode + "\",\"estateName\":\"翠湖花园\",\"houseTypeId\":\"HT-3\",\"houseTypeName\":\"三室两厅\",\"projectId\":\""
                + projectId + "\",\"schemeId\":\"S-1\",\"selectArray\":[{\"id\":\"M-1\",\"productName\":\"全屋硬装套餐\",\"saleAmount\":\"68000\"},"
                + "{\"id\":\"M-2\",\"productName\":\"厨卫升级包\",\"saleAmount\":\"12000\"}]}";
    }

    /** Chooses an entry of the open picker (WidgetUtil's list dialog). */
    private void pick(String value) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (value.equals(list.getItemAtPosition(i).toString())) list.performItemClick(null, i, i);
        }
        device.settle();
    }

    @Test
    public void anOrderWithoutADepositIsCreatedAtOnce() {
        bridge.applyDecoration(param("P-100", "E-1001"));
        device.settle();
        device.find("三室两厅 89平");
        device.find("￥68,000.00");
        device.find("80,000.00");
        device.type("etId", "440301199001011234");
        device.type("etName", "王小安");
        device.type("etPhone", "13800138000");
        device.tap("stvBuilding");
        pick("1栋A单元");
        device.tap("stvRoom");
        pick("1801");
        device.type("etRecommend", "HK0086");
        device.tap("tvNext");
        assertEquals("订单提交成功", toast());
        assertTrue(onOrderList());
        assertEquals("B-101 1栋A单元 R-1801 1801 HK0086 李顾问 0 80000", fields(last(OrderRoutes.ORDERS),
                "building", "buildingName", "roomNo", "roomNoName", "referrerNum", "referrerName", "depositAmount", "orderBalanceAmount"));
    }

    @Test
    public void theChecksRunInOrderThenADepositLeadsToPayment() {
        bridge.applyDecoration(param("P-200", "E-none"));
        device.settle();
        // no buildings: both pickers are hidden and the building and room are typed
        assertEquals(View.GONE, device.current().findViewById(R.id.stvBuilding).getVisibility());
        assertEquals(View.GONE, device.current().findViewById(R.id.stvRoom).getVisibility());
        String[][] steps = {{"etId", "", "请填写身份证号"}, {"etId", "44030119900101", "请填写正确的身份证号"},
                {"etId", "440301199001011234", "请填写姓名"}, {"etName", "王小安", "请填写手机号"}, {"etPhone", "1380013800", "请填写11位的手机号"},
                {"etPhone", "13800138000", "请选择或输入楼栋"}, {"etBuilding", "3栋", "请选择房号"}, {"etRoom", "502", "请输入推荐人手机号或工号"},
                {"etRecommend", "13700000000", "未找到该推荐人"}};
        for (String[] step : steps) {
            device.type(step[0], step[1]);
            device.tap("tvNext");
            assertEquals(step[2], toast());
        }
        int orders = OrderRoutes.ORDERS.size();
        device.type("etRecommend", "13900139000");
        device.tap("tvNext");
        assertTrue(device.current() instanceof PayEarnestActivity);
        assertEquals(orders, OrderRoutes.ORDERS.size());
    }
}
