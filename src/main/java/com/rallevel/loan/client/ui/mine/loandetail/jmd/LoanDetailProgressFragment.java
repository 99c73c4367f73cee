/*
 * Shows an application's progress history as a vertical list of rows built by hand inside one
 * LinearLayout. The caller passes the list through newInstance, which stores it in the fragment
 * arguments. init copies it back out, reverses it and inflates one row per entry. Every row but
 * the last uses the regular item layout, with a status icon and an optional detail text. The last
 * row uses a separate bottom layout that shows only time and title.
 */
package com.rallevel.loan.client.ui.mine.loandetail.jmd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.response.applydetail.ProgressBean;
import com.rallevel.loan.client.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;

public class LoanDetailProgressFragment extends BaseFragment{
    /**
     * Bundle key under which newInstance stores the progress list and init reads it back.
     */
    public static final String LIST = "list";
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    /**
     * Starts empty, so init adds no rows when the fragment has no arguments.
     */
    ArrayList<ProgressBean> applyProgressBeans = new ArrayList<>();

    /**
     * The list must stay Serializable, because it travels through the arguments Bundle and init
     * casts it back to ArrayList<ProgressBean>.
     */
    public static LoanDetailProgressFragment newInstance(ArrayList<ProgressBean> applyProgressBeans) {
        LoanDetailProgressFragment fragment = new LoanDetailProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIST, applyProgressBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View rootView, @Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {
            applyProgressBeans = new ArrayList<>((ArrayList<ProgressBean>) getArguments().getSerializable(LIST));
        }

        // Reverses a copy of the argument list, so the first row is the last entry received, and
        // calling init again (a recreated view) draws the same order.
        Collections.reverse(applyProgressBeans);
        for (int i = 0; i < applyProgressBeans.size(); i++) {
            ProgressBean applyProgressBean = applyProgressBeans.get(i);
            // Inflated with attachToRoot false, so nothing joins llProgress until one of the
            // addView calls at the end of the loop.
            View progressView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apply_progress_item, llProgress, false);
            TextView tvTime = progressView.findViewById(R.id.tv_time);
            TextView tvTitle = progressView.findViewById(R.id.tv_title);
            TextView tvFail = progressView.findViewById(R.id.tv_fail_content);
            TextView tvFailDetail = progressView.findViewById(R.id.tv_fail_detail);
            ImageView ivIcon = progressView.findViewById(R.id.iv_icon);
            // Only the first row after reversing gets the to-do icon, and every later row gets the
            // success icon. With three entries, row 0 shows to-do and rows 1 and 2 show success.
            ivIcon.setBackgroundResource(i == 0 ? R.drawable.icon_todo : R.drawable.icon_success);
            tvTime.setText(applyProgressBean.getPhasetime());
            tvTitle.setText(applyProgressBean.getPhaseopinion());
            StringBuilder stringBuilder = new StringBuilder();
            // Hidden by default, and shown only if the opinion or the remark is non-empty. A
            // reused layout therefore never keeps detail text from a previous state.
            tvFail.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(applyProgressBean.getPhaseopinion())) {
                tvFail.setVisibility(View.VISIBLE);
                stringBuilder.append("类型：").append(applyProgressBean.getPhaseopinion());
            }
            if (!TextUtils.isEmpty(applyProgressBean.getRemark())) {
                tvFail.setVisibility(View.VISIBLE);
                // A newline is added only when the opinion line is already present. Opinion "A"
                // with remark "B" gives two lines, while an empty opinion with remark "B" gives
                // just the remark line.
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append("\n");
                }
                stringBuilder.append("备注：").append(applyProgressBean.getRemark());
            }
            if (tvFail.getVisibility() == View.VISIBLE) {
                tvFail.setText(stringBuilder);
            }
            // The final entry, which is the oldest after reversing, is drawn with the bottom
            // layout instead. The progressView built above is then dropped. With a single entry,
            // index 0 is also the last, so only the bottom row appears and no to-do icon is shown.
            if (i == applyProgressBeans.size() - 1) {
                View progressBottomView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apply_progress_bottom_item, llProgress, false);
                TextView tvBottomTime = progressBottomView.findViewById(R.id.tv_time);
                TextView tvBottomTitle = progressBottomView.findViewById(R.id.tv_title);
                tvBottomTime.setText(applyProgressBean.getPhasetime());
                tvBottomTitle.setText(applyProgressBean.getPhaseopinion());
                llProgress.addView(progressBottomView);
            } else {
                llProgress.addView(progressView);
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain the ll_progress container, because the binder looks it
        // up in this view.
        return inflater.inflate(R.layout.fragment_apply_progress, container, false);
    }

}
