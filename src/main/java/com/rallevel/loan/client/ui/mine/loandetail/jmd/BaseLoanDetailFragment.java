/*
 * Base for the loan detail tabs: helpers that append views, one after another, to a container.
 * Text rows and section titles are inflated from layouts. The thin separator and the thick section
 * divider are plain TextViews sized in dp through DensityUtil. The photo helpers add a single
 * image or an image grid, and each skips missing data. Subclasses call these in the order the rows
 * should appear.
 */
package com.rallevel.loan.client.ui.mine.loandetail.jmd;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.base.BaseFragment;
import com.rallevel.loan.client.util.DensityUtil;
import com.rallevel.loan.client.widget.SmallLoanDetailView;
import com.rallevel.loan.client.widget.SmallLoanTitleView;
import com.rallevel.loan.client.widget.SmallViewPhotoView;
import com.rallevel.loan.client.widget.SmallViewRecycleView;

import java.util.List;

/**
 * 申请详情公共页面
 */

public abstract class BaseLoanDetailFragment extends BaseFragment {

    /**
     * Inflating with the parent but attachToRoot false lets the layout's own layout parameters be
     * applied, and the row is then added explicitly at the end of the container.
     */
    protected void addContentView(ViewGroup viewGroup, String title, String content) {
        SmallLoanDetailView smallLoanDetailView = (SmallLoanDetailView)
                LayoutInflater.from(getContext()).inflate(R.layout.layout_loan_detail_item, viewGroup, false);
        smallLoanDetailView.init(title, content);
        viewGroup.addView(smallLoanDetailView);
    }

    protected void addTitleView(ViewGroup viewGroup, String title) {
        SmallLoanTitleView smallLoanTitleView = (SmallLoanTitleView)
                LayoutInflater.from(getContext()).inflate(R.layout.layout_loan_detail_title, viewGroup, false);
        smallLoanTitleView.setTitle(title);
        viewGroup.addView(smallLoanTitleView);
    }

    /**
     * A 0.5 dp grey separator used between rows inside a section; the 15 dp left padding is in
     * device pixels after conversion.
     */
    protected void addLine(ViewGroup viewGroup) {
        TextView line = new TextView(getContext());
        line.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line.setHeight(DensityUtil.dip2px(getContext(), 0.5f));
        line.setPadding(DensityUtil.dip2px(getContext(), 15), 0, 0, 0);
        line.setBackgroundColor(Color.parseColor("#ffe7e7e7"));
        viewGroup.addView(line);
    }

    /**
     * A 12 dp grey band that closes a section, thicker than the addLine separator.
     */
    protected void addDivider(ViewGroup viewGroup) {
        TextView line = new TextView(getContext());
        line.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line.setHeight(DensityUtil.dip2px(getContext(), 12.0f));
        line.setBackgroundColor(Color.parseColor("#ffe7e7e7"));
        viewGroup.addView(line);
    }

    /**
     * Adds nothing when the url is null or empty. Otherwise the photo view gets
     * ClientConstants.PreFile followed by the url, such as PreFile + "abc" for "abc".
     */
    protected void addViewPhoto(ViewGroup viewGroup, String title, String url) {
        if (!TextUtils.isEmpty(url)) {
            SmallViewPhotoView smallViewPhotoView = new SmallViewPhotoView(getContext());
            smallViewPhotoView.setData(title, ClientConstants.PreFile + url);
            viewGroup.addView(smallViewPhotoView);
        }
    }

    protected void addRecycleView(ViewGroup viewGroup, String title, List<String> allPhotos) {

        // A null or empty list adds no view at all, so the title is also omitted.
        if (allPhotos == null || allPhotos.size() <= 0) {
            return;
        }
        SmallViewRecycleView smallViewRecycleView = new SmallViewRecycleView(getContext());
        smallViewRecycleView.setData(title, allPhotos);
        viewGroup.addView(smallViewRecycleView);
    }
}
