/*
 * Builds the main borrower's image list from an application-detail response passed as a
 * Serializable argument. init only proceeds when the pre-detail exists. It records the brief's
 * state in mState and then calls initPreImages, which adds single photos in a fixed order. This
 * order interleaves pre-apply ID and authorization photos with bank-card and signing photos from
 * the formal images. After that, initFormalApplyImagesId appends the multi-image document
 * categories, so the single photos always sit above the document lists.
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
import com.rallevel.loan.client.bean.response.applydetail.AddImagesBean;
import com.rallevel.loan.client.bean.response.applydetail.ApplyDetailResponseBean;
import com.rallevel.loan.client.bean.response.applydetail.FormalDetail;
import com.rallevel.loan.client.bean.response.applydetail.PreImagedIds;

/**
 * Description:   主借人图片信息
 */

public class LoanDetailMainImagesFragment extends BaseLoanDetailFragment {



    private static final String ARG_PARAM1 = "param1";

    /**
     * Restored in onCreate from the ARG_PARAM1 argument.
     */
    private ApplyDetailResponseBean applyDetailResponseBean;

      /**
       * Stays the empty string when the response has no brief.
       */
      String mState = "";



    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    public static LoanDetailMainImagesFragment newInstance(ApplyDetailResponseBean param1) {
        LoanDetailMainImagesFragment fragment = new LoanDetailMainImagesFragment();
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
        // The whole image list depends on the pre-detail. Without it, even formal images present
        // in the response are not shown.
        if (applyDetailResponseBean.getPreDetail() != null)
        {
            if (applyDetailResponseBean.getBrief() != null)
            {
                mState = applyDetailResponseBean.getBrief().getState();
            }
            // Runs before the formal document lists are added, which keeps the single photos at
            // the top.
            initPreImages(applyDetailResponseBean);
            if (applyDetailResponseBean.getFormalDetail() != null )
            {
                FormalDetail formalDetail = applyDetailResponseBean.getFormalDetail();
                // The formal image set is read twice: by initPreImages for its single photos, and
                // here for the document categories.
                if (formalDetail.getFormalApplyImagesId() != null)
                {
                    initFormalApplyImagesId(formalDetail.getFormalApplyImagesId());
                }
            }
        }
    }

    /**
     * The pre-apply image group is checked twice in this method. That lets the formal bank-card
     * and signing photos sit between the ID photos and the remaining pre-apply photos.
     */
    private void initPreImages(ApplyDetailResponseBean applyDetailResponseBean) {
        // ID front and back come first whenever the pre-apply image group exists.
        if (applyDetailResponseBean.getPreDetail().getPreImagedIds() != null) {
            PreImagedIds preImagedIds = applyDetailResponseBean.getPreDetail().getPreImagedIds();
            addViewPhoto(llContainer, "身份证正面(人像面)", preImagedIds.getIdFrontImage());
            addViewPhoto(llContainer, "身份证反面(国徽面)", preImagedIds.getIdBackImage());
        }

        // Bank card front and back, the customer notification letter, the signing photo and the
        // signature come from the formal images.
        if (applyDetailResponseBean.getFormalDetail() != null && applyDetailResponseBean.getFormalDetail().getFormalApplyImagesId() != null) {
            AddImagesBean addImagesBean = applyDetailResponseBean.getFormalDetail().getFormalApplyImagesId();
            addViewPhoto(llContainer, "银行卡正面", addImagesBean.getPositive_bankcard());
            addViewPhoto(llContainer, "银行卡反面", addImagesBean.getReverse_bankcard());
            addViewPhoto(llContainer, "客户告知函", addImagesBean.getLetterNotification());
            addViewPhoto(llContainer, "面签合影", addImagesBean.getSignedPhoto());
            addViewPhoto(llContainer, "签名", addImagesBean.getSignCustomerId());
        }


        // The borrower photo, the credit inquiry authorization and the photo holding that
        // authorization are appended after the formal photos.
        if (applyDetailResponseBean.getPreDetail().getPreImagedIds() != null) {
            PreImagedIds preImagedIds = applyDetailResponseBean.getPreDetail().getPreImagedIds();
            addViewPhoto(llContainer, "主借人照片", preImagedIds.getApplicationFormId());
            addViewPhoto(llContainer, "征信查询授权书", preImagedIds.getCreditInquiryFileId());
            addViewPhoto(llContainer, "客户手持征信查询授权书与销售人员合影", preImagedIds.getLetterInHandImageId());
        }
    }

    private void initFormalApplyImagesId(AddImagesBean addImagesBean)
    {
        // Nine categories are added through addRecycleView rather than addViewPhoto, in the order
        // listed, each with its own label.
        addRecycleView(llContainer, "申请表", addImagesBean.getFormId());
        addRecycleView(llContainer, "营业执照",addImagesBean.getLicenseId());
        addRecycleView(llContainer, "近6个月的银行流水",addImagesBean.getTransactionsId());
        addRecycleView(llContainer, "结婚证/户口本",addImagesBean.getMarriageOrHouseholdId());
        addRecycleView(llContainer, "贷款用途材料",addImagesBean.getPurposesDocId());
        addRecycleView(llContainer, "房产资料",addImagesBean.getEstateDocId());
        addRecycleView(llContainer, "关系证明",addImagesBean.getProofRelationId());
        addRecycleView(llContainer, "其他资料",addImagesBean.getOtherImageId());
        addRecycleView(llContainer, "银行信用类贷款发放证明原件或屏幕截图",addImagesBean.getCertificateId());
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This fragment's own layout, which must contain ll_container.
        return inflater.inflate(R.layout.fragment_loan_detail_main_images, container, false);
    }
}
