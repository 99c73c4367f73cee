/*
 * Displays the main borrower's text details from an application-detail response stored as a
 * Serializable argument. onCreate restores the response. init records the brief's state and then
 * appends up to six sections to ll_container in a fixed order: pre-review, funding need, personal
 * plus bank card, job, home, and emergency contact. The pre-review section comes from the
 * pre-detail and all others from the formal detail. Each section is guarded separately and built
 * as a title, a line, label/value rows and a closing divider.
 */
package com.rallevel.loan.client.ui.mine.loandetail.jmd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.response.applydetail.ApplyDetailResponseBean;
import com.rallevel.loan.client.bean.response.applydetail.EmergencyContactInfo;
import com.rallevel.loan.client.bean.response.applydetail.FundingNeed;
import com.rallevel.loan.client.bean.response.applydetail.HomeInfo;
import com.rallevel.loan.client.bean.response.applydetail.JobInfo;
import com.rallevel.loan.client.bean.response.applydetail.PersonInfo;
import com.rallevel.loan.client.bean.response.applydetail.PreApplyInfo;

/**
 * Description:   主借人信息
 */

public class LoanDetailMainInfoFragment extends BaseLoanDetailFragment {

    /**
     * The key shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";

    private ApplyDetailResponseBean applyDetailResponseBean;

    /**
     * Holds the brief's state and stays the empty string when there is no brief.
     */
    String mState = "";

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    public static LoanDetailMainInfoFragment newInstance(ApplyDetailResponseBean param1) {
        LoanDetailMainInfoFragment fragment = new LoanDetailMainInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            applyDetailResponseBean = (ApplyDetailResponseBean) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // A missing response, for example when there are no arguments, leaves the container empty.
        if (applyDetailResponseBean != null) {
            if (applyDetailResponseBean.getBrief() != null) {
                mState = applyDetailResponseBean.getBrief().getState();
            }
            // This is the only section taken from the pre-detail. If the formal detail is null,
            // this section is the only one shown.
            if (applyDetailResponseBean.getPreDetail() != null && applyDetailResponseBean.getPreDetail().getPreapply_info() != null) {
                initPreInfo(applyDetailResponseBean.getPreDetail().getPreapply_info());
            }

            // Every formal section below re-checks the formal detail. Each can then be skipped on
            // its own when its part is null.
            if (applyDetailResponseBean.getFormalDetail() != null && applyDetailResponseBean.getFormalDetail().getFundingNeed() != null) {
                initFundingNeed(applyDetailResponseBean.getFormalDetail().getFundingNeed());
            }

            if (applyDetailResponseBean.getFormalDetail() != null && applyDetailResponseBean.getFormalDetail().getPersonInfo() != null) {
                initPersonInfo(applyDetailResponseBean.getFormalDetail().getPersonInfo());
            }

            if (applyDetailResponseBean.getFormalDetail() != null && applyDetailResponseBean.getFormalDetail().getJobInfo() != null) {
                initJobInfo(applyDetailResponseBean.getFormalDetail().getJobInfo());
            }

            if (applyDetailResponseBean.getFormalDetail() != null && applyDetailResponseBean.getFormalDetail().getHomeInfo() != null) {
                initHomeInfo(applyDetailResponseBean.getFormalDetail().getHomeInfo());
            }

            if (applyDetailResponseBean.getFormalDetail() != null && applyDetailResponseBean.getFormalDetail().getEmergencyContactInfo() != null) {
                initEmergencyContactInfo(applyDetailResponseBean.getFormalDetail().getEmergencyContactInfo());
            }

        }

    }

    /**
     * Unlike the co-borrower fields, these values are shown as returned, with no code-to-text
     * lookup.
     */
    private void initPreInfo(PreApplyInfo preApplyInfo) {
        addTitleView(llContainer, "预审信息");
        addLine(llContainer);
        addContentView(llContainer, "身份证姓名", preApplyInfo.getApplicantName());
        addContentView(llContainer, "身份证号码", preApplyInfo.getApplicantIDCard());
        addContentView(llContainer, "推荐人编号", preApplyInfo.getReferral());
        addContentView(llContainer, "推荐渠道", preApplyInfo.getChannel());
        addContentView(llContainer, "客户手机号码", preApplyInfo.getTelephone());
        addDivider(llContainer);
    }

    /**
     * Amount, repayment method, installments and purpose are passed straight through without any
     * formatting here.
     */
    private void initFundingNeed(FundingNeed fundingNeed) {
        addTitleView(llContainer, "资金需求");
        addLine(llContainer);
        addContentView(llContainer, "申请金额", fundingNeed.getAmount_required());
        addContentView(llContainer, "还款方式", fundingNeed.getRepayment());
        addContentView(llContainer, "期数", fundingNeed.getInstallments());
        addContentView(llContainer, "贷款用途", fundingNeed.getLoadPurpose());
        addDivider(llContainer);
    }

    /**
     * Adds two sections: personal details, then bank-card details, each with its own title, line
     * and divider.
     */
    private void initPersonInfo(PersonInfo personInfo) {
        addTitleView(llContainer, "个人信息");
        addLine(llContainer);
        addContentView(llContainer, "客户姓名", personInfo.getApplicantName());
        addContentView(llContainer, "客户身份证号码", personInfo.getApplicantIDCard());
        addContentView(llContainer, "客户手机号码", personInfo.getTelephone());
        addDivider(llContainer);
        // The bank-card section is built from PersonInfo, so it appears only when the personal
        // info is present.
        addTitleView(llContainer, "银行卡信息");
        addLine(llContainer);
        addContentView(llContainer, "开户银行", personInfo.getBankName());
        addContentView(llContainer, "银行卡号", personInfo.getCardNO());
        addDivider(llContainer);
    }

    private void initJobInfo(JobInfo jobInfo) {
        addTitleView(llContainer, "工作信息");
        addLine(llContainer);
        addContentView(llContainer, "单位名称", jobInfo.getCompany());
        addContentView(llContainer, "单位电话", jobInfo.getTelephone());

        addContentView(llContainer, "单位详细地址", jobInfo.getCompany_address_2());
        addDivider(llContainer);
    }

    private void initHomeInfo(HomeInfo homeInfo) {
        addTitleView(llContainer, "家庭信息");
        addLine(llContainer);
        // The owner flag is turned into display text, "是" when true and "否" otherwise.
        addContentView(llContainer, "是否产权人", homeInfo.getIsOwner() ? "是" : "否");
        // The property address and the home address are shown under their own labels.
        addContentView(llContainer, "物业详细地址", homeInfo.getProperty_address_2());
        addContentView(llContainer, "详细地址", homeInfo.getHome_address_2());
        addDivider(llContainer);
    }

    /**
     * The emergency contact section is last because init calls it last.
     */
    private void initEmergencyContactInfo(EmergencyContactInfo emergencyContactInfo) {
        addTitleView(llContainer, "联系人信息");
        addLine(llContainer);
        addContentView(llContainer, "联系人姓名", emergencyContactInfo.getName());
        addContentView(llContainer, "联系人手机号", emergencyContactInfo.getTelephone());
        addDivider(llContainer);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout is used by the co-borrower info fragment. Both bind ll_container from
        // it.
        return inflater.inflate(R.layout.fragment_loan_detail_main_info, container, false);
    }

}
