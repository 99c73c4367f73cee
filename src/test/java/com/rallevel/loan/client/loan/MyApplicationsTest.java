package com.rallevel.loan.client.loan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevel.loan.client.AppTest;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.request.RegisterBean;
import com.rallevel.loan.client.bean.request.VerifyCodeBean;
import com.rallevel.loan.client.bean.response.VerifyCodeResponseBean;
import com.rallevel.loan.client.net.RequestFactory;
import com.rallevel.loan.client.ui.mine.loandetail.jmd.LoanDetailActivity;
import com.rallevel.loan.client.ui.mine.progress.MyApplyListActivity;
import com.rallevel.loan.client.util.ClientUtil;
import com.rallevel.loan.client.util.aes.AESUtil;
import com.rallevel.smallloan.ui.apply.loandetail.FinancialBenchmarkDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyApplicationsTest extends AppTest {

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void myApplicationsPageTenAtATimeAndOpenTheirDetail() {
        openMyApplications("13800138000");
        assertTrue(device.current() instanceof MyApplyListActivity);
        RecyclerView list = (RecyclerView) device.find("recycler_view");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(first, "A20200418001") && shows(first, "嘉银信用贷") && shows(first, "￥200000") && shows(first, "待复审"));
        device.tap("A20200418001");
        assertTrue(device.current() instanceof LoanDetailActivity);
        device.back();
        device.tap("A20200416002");
        assertTrue(device.current() instanceof FinancialBenchmarkDetailActivity);
        device.back();
        list.scrollToPosition(2);
        device.settle();
        device.tap("A20200415003");
        assertTrue(device.current() instanceof FinancialBenchmarkDetailActivity);
        device.back();

        // a JM application before its approval hides its amount
        list.scrollToPosition(3);
        device.settle();
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_money).getVisibility());

        // the footer asks for page 2, then for page 3, which is empty and ends the paging
        device.scroll("recycler_view");
        assertEquals(12, adapter.getData().size());
        device.scroll("recycler_view");
        assertEquals(12, adapter.getData().size());
        device.find("load_more_load_end_view");
    }

    @Test
    public void amountIsHiddenByTheProductsMoneyStrategy() {
        assertTrue(ClientUtil.hideMoney("0040", "JM"));
        assertTrue(ClientUtil.hideMoney("1010", "AZ"));
        assertFalse(ClientUtil.hideMoney("0040", "JLD"));
        assertFalse(ClientUtil.hideMoney("0150", "GS"));
        assertFalse(ClientUtil.hideMoney(null, "JD"));
    }

    @Test
    public void aNewUsersListIsEmptyAndAFailedCallShowsTheErrorLayout() {
        RequestFactory rf = RequestFactory.getInstance();
        VerifyCodeResponseBean sent = call(s -> rf.acquireCode(new VerifyCodeBean("1", "13900000010"), s));
        call(s -> rf.register(new RegisterBean(SERVER.smsCode("13900000010"), AESUtil.encrypt("abc12345"), sent.getMsgTokenId(), "1", null), s));
        openMyApplications("13900000010");
        assertTrue(shows(device.find("recycler_view"), "还没有相关数据哦~"));

        device.back();
        offline(() -> device.tap("cmvProgress"));
        assertTrue(shows(device.find("recycler_view"), "网络异常，请检查网络后下拉刷新"));
    }
}
