/*
 * Displays a co-borrower's text details taken from an application-detail response. newInstance
 * serializes the response under ARG_PARAM1, and onCreate reads it back into
 * applyDetailResponseBean. init then checks three parts of the formal detail (person, job and
 * home) one by one. It appends each part that is present to ll_container as a title, a line,
 * label/value rows and a divider, always in that order.
 */
package com.rallevel.loan.client.ui.mine.loandetail.jmd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.response.applydetail.ApplyDetailResponseBean;
import com.rallevel.loan.client.bean.response.applydetail.CoBorrowerHomeInfo;
import com.rallevel.loan.client.bean.response.applydetail.CoBorrowerJobInfo;
import com.rallevel.loan.client.bean.response.applydetail.CoBorrowerPersonInfoBean;

/**
 * Description:   共借人信息
 */

public class LoanDetailCoBorrowInfoFragment extends BaseLoanDetailFragment {

    /**
     * The same key is used by newInstance to write the argument and by onCreate to read it.
     */
    private static final String ARG_PARAM1 = "param1";

    private ApplyDetailResponseBean applyDetailResponseBean;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    public static LoanDetailCoBorrowInfoFragment newInstance(ApplyDetailResponseBean param1) {
        LoanDetailCoBorrowInfoFragment fragment = new LoanDetailCoBorrowInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If there are no arguments this field stays null and init adds nothing.
            applyDetailResponseBean = (ApplyDetailResponseBean) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        if (applyDetailResponseBean != null) {
            // Each section has its own guard, so a missing section is skipped without affecting
            // the others. A null formal detail leaves the container empty.
            if (applyDetailResponseBean.getFormalDetail() != null && applyDetailResponseBean.getFormalDetail().getAssociatedPersonInfo() != null) {
                initPersonInfo(applyDetailResponseBean.getFormalDetail().getAssociatedPersonInfo());
            }

            if (applyDetailResponseBean.getFormalDetail() != null && applyDetailResponseBean.getFormalDetail().getAssociatedJobInfo() != null) {
                initJobInfo(applyDetailResponseBean.getFormalDetail().getAssociatedJobInfo());
            }

            if (applyDetailResponseBean.getFormalDetail() != null && applyDetailResponseBean.getFormalDetail().getAssociatedHomeInfo() != null) {
                initHomeInfo(applyDetailResponseBean.getFormalDetail().getAssociatedHomeInfo());
            }
        }

    }

    /**
     * Each section follows the same pattern: title, separator line, content rows, then a divider
     * that closes it.
     */
    private void initPersonInfo(CoBorrowerPersonInfoBean personInfo) {
        addTitleView(llContainer, "个人信息");
        addLine(llContainer);
        addContentView(llContainer, "姓名", personInfo.getApplicantName());
        addContentView(llContainer, "身份证号码", personInfo.getApplicantIDCard());
        // Relationship, occupation and marriage are not shown as raw values. They are looked up in
        // the ClientConstants maps, and the looked-up result is displayed.
        addContentView(llContainer, "与主借人关系", ClientConstants.CoRelationshipMap.get(personInfo.getRelationship()));
        addContentView(llContainer, "职业类型", ClientConstants.AllWorkMap.get(personInfo.getOccupation()));
        addContentView(llContainer, "婚姻状况", ClientConstants.MarryMap.get(personInfo.getMarriage()));
        addContentView(llContainer, "共借人手机号码", personInfo.getTelephone());
        addDivider(llContainer);
    }

    /**
     * The job section shows only the company name, the company phone and the detailed company
     * address.
     */
    private void initJobInfo(CoBorrowerJobInfo jobInfo) {
        addTitleView(llContainer, "工作信息");
        addLine(llContainer);
        addContentView(llContainer, "单位名称", jobInfo.getCompany());
        addContentView(llContainer, "单位电话", jobInfo.getTelephone());
        addContentView(llContainer, "单位详细地址", jobInfo.getCompany_address_2());
        addDivider(llContainer);
    }

    /**
     * The home section has a single row, the detailed home address.
     */
    private void initHomeInfo(CoBorrowerHomeInfo homeInfo) {
        addTitleView(llContainer, "家庭信息");
        addLine(llContainer);
        addContentView(llContainer, "详细地址", homeInfo.getHome_address_2());
        addDivider(llContainer);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the main-borrower info layout, so that layout must provide ll_container for the
        // binding.
        return inflater.inflate(R.layout.fragment_loan_detail_main_info, container, false);
    }

}
