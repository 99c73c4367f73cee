package com.rallevel.loan.client.loan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.loan.client.AppTest;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.base.BigImgViewerActivity;
import com.rallevel.loan.client.ui.mine.loandetail.FrPagerAdapter;
import com.rallevel.loan.client.ui.mine.loandetail.jmd.LoanDetailActivity;
import com.rallevel.loan.client.widget.SmallViewPhotoView;
import com.rallevel.loan.client.widget.SmallViewRecycleView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.rallevel.loan.client.loan.MyApplicationsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoanDetailTest extends AppTest {

    private ViewPager open(String applicationId, String pager) {
        openMyApplications("13800138000");
        RecyclerView list = (RecyclerView) device.find("recycler_view");
        for (int i = 0; i < 10 && !shows(list, applicationId); i++) {
            list.scrollToPosition(i);
            device.settle();
        }
        device.tap(applicationId);
        return (ViewPager) device.find(pager);
    }

    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        return titles;
    }

    private static View page(ViewPager pager, int position) {
        return ((FrPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static String row(LinearLayout rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void jmdDetailShowsTheBriefAndItsTabs() {
        ViewPager pager = open("A20200418001", "vp_news");
        assertEquals("A20200418001 李经理", text("tv_name"));
        assertEquals("嘉银信用贷", text("tv_product_name"));
        assertEquals("王小安", text("tv_loan_name"));
        assertEquals(Arrays.asList("申请进度", "银行信用贷款信息", "申请资料", "影像件", "共借人资料", "共借人影像"), titles(pager));
        LinearLayout progress = page(pager, 0).findViewById(R.id.ll_progress);
        assertEquals(3, progress.getChildCount());
        assertEquals("待复审", row(progress, 0));
        assertTrue(shows(progress.getChildAt(0), "类型：待复审\n备注：补充银行流水"));
        device.tap("银行信用贷款信息");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows(page(pager, 1), "招商银行") && shows(page(pager, 1), "150000"));
        device.tap("申请资料");
        assertTrue(shows(page(pager, 2), "深圳市安居科技有限公司") && shows(page(pager, 2), "王大安"));
        assertTrue(shows(page(pager, 3), "身份证正面(人像面)") && shows(page(pager, 3), "申请表"));
        // the co-borrower's codes are shown through ClientConstants' maps
        assertTrue(shows(page(pager, 4), "配偶") && shows(page(pager, 4), "公务员") && shows(page(pager, 4), "已婚"));
        assertTrue(shows(page(pager, 5), "共借人照片"));
    }

    @Test
    public void jmdDetailWithoutBankCreditOrCoBorrowerHasNoSuchTabs() {
        assertEquals(Arrays.asList("申请资料", "影像件"), titles(open("A20200402006", "vp_news")));
    }

    @Test
    public void aPhotoOpensTheFullScreenViewer() {
        ViewPager pager = open("A20200418001", "vp_news");
        device.tap("影像件");
        RecyclerView grid = first(page(pager, 3), SmallViewRecycleView.class).findViewById(R.id.rv_photos);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        device.settle();
        assertTrue(device.current() instanceof BigImgViewerActivity);
        assertEquals("1/2", text("tv_indicator"));
        device.tap("viewPager");
        assertEquals("2/2", text("tv_indicator"));
        device.tap("photo_view");
        assertTrue(device.current() instanceof LoanDetailActivity);

        first(page(pager, 3), SmallViewPhotoView.class).findViewById(R.id.iv_photo_content).performClick();
        device.settle();
        assertTrue(device.current() instanceof BigImgViewerActivity);
    }

    @Test
    public void financialBenchmarkDetailShowsTheHeaderAndItsTabs() {
        ViewPager pager = open("A20200416002", "id_stickynavlayout_viewpager");
        assertEquals("A20200416002", text("tvApplyNo"));
        assertEquals("预审申请", text("tvState"));
        assertEquals("聚乐家装贷", text("tvProductName"));
        assertEquals(Arrays.asList("申请进度", "申请资料", "影像件"), titles(pager));
        LinearLayout progress = page(pager, 0).findViewById(R.id.ll_progress);
        assertEquals(3, progress.getChildCount());
        assertEquals("终审", row(progress, 0));
        assertEquals(View.GONE, progress.getChildAt(0).findViewById(R.id.tv_time).getVisibility());
        assertTrue(shows(progress.getChildAt(1), "类型：通过\n备注：资料齐全"));
        device.tap("申请资料");
        View data = page(pager, 1);
        assertTrue(shows(data, "家装分期") && shows(data, "周推荐") && shows(data, "首次申请"));
        assertTrue(shows(data, "联系人信息1") && shows(data, "联系人信息2") && shows(data, "物业信息"));
        device.tap("影像件");
        View images = page(pager, 2);
        assertTrue(shows(images, "身份证") && shows(images, "购房合同"));
        RecyclerView grid = images.findViewById(R.id.rv_photos);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        device.settle();
        assertEquals("2/2", text("tv_indicator"));
    }

    @Test
    public void internalApplicationHidesItsRowsAndProgressShowsHiddenCompleteAndFailedSteps() {
        ViewPager pager = open("A20200415003", "id_stickynavlayout_viewpager");
        assertEquals(Arrays.asList("申请进度", "申请资料"), titles(pager));
        LinearLayout progress = page(pager, 0).findViewById(R.id.ll_progress);
        assertEquals(3, progress.getChildCount());
        assertEquals("审批完成", row(progress, 0));
        assertEquals(0xFF3F455A, ((TextView) progress.getChildAt(0).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals("初审", row(progress, 1));
        assertEquals(0xFFFE4C59, ((TextView) progress.getChildAt(1).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals("提交申请", row(progress, 2));
        View data = page(pager, 1);
        assertTrue(shows(data, "员工专享") && shows(data, "￥300000"));
        assertFalse(shows(data, "吴推荐") || shows(data, "内部员工") || shows(data, "联系人信息") || shows(data, "物业信息"));
    }

    @Test
    public void theProgressKeepsItsOrderWhenItsViewIsMadeAgain() {
        ViewPager pager = open("A20200418001", "vp_news");
        // a pager takes a page's view down and makes it again by detaching and attaching its fragment
        Fragment page = ((FrPagerAdapter) pager.getAdapter()).getItem(0);
        FragmentManager fragments = ((FragmentActivity) device.current()).getSupportFragmentManager();
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        LinearLayout progress = page.getView().findViewById(R.id.ll_progress);
        assertEquals(3, progress.getChildCount());
        assertEquals("待复审", row(progress, 0));
    }
}
