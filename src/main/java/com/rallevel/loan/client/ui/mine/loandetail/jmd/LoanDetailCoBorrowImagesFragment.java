/*
 * Shows a co-borrower's images as a vertical list of labelled photos inside ll_container.
 * newInstance stores the bean as a Serializable argument under the key "bean". In init, initVm
 * first gets a ViewModel scoped to this fragment and registers an observer on it. Only then is the
 * argument bean handed to that ViewModel, so the photo rows are built in the observer callback
 * rather than directly in init. The observer clears the container before adding rows, so each new
 * value replaces the list instead of extending it.
 */
package com.rallevel.loan.client.ui.mine.loandetail.jmd;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.response.applydetail.CoBorrowerPersonInfoBean;
import com.rallevel.loan.client.bean.viewmodel.apply.VMCoBorrowerPersonInfo;

/**
 * Description:   共借人图片信息
 */

public class LoanDetailCoBorrowImagesFragment extends BaseLoanDetailFragment {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Assigned in initVm. It must be non-null before init passes the argument bean to it.
     */
    VMCoBorrowerPersonInfo vmCoBorrowerPersonInfo;



    /**
     * The "bean" key written here must match the key read back in init.
     */
    public static LoanDetailCoBorrowImagesFragment newInstance(CoBorrowerPersonInfoBean personInfo) {
        LoanDetailCoBorrowImagesFragment fragment = new LoanDetailCoBorrowImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", personInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // This call must come first, because it assigns vmCoBorrowerPersonInfo. Calling setValue
        // before it would dereference a null field.
        initVm();

        // With no arguments nothing is set and the container stays empty. A null bean from the
        // bundle is still passed on, and the observer skips null values.
        if (getArguments() != null) {
            CoBorrowerPersonInfoBean coBorrowerPersonInfoBean = (CoBorrowerPersonInfoBean) getArguments().getSerializable("bean");
            vmCoBorrowerPersonInfo.setValue(coBorrowerPersonInfoBean);
        }
    }

    /**
     * 共借人数据变化时重新生成图片列表
     */
    private void initVm() {
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so the same instance
        // is returned for the fragment's lifetime.
        vmCoBorrowerPersonInfo = ViewModelProviders.of(this).get(VMCoBorrowerPersonInfo.class);
        vmCoBorrowerPersonInfo.observe(this, new Observer<CoBorrowerPersonInfoBean>() {

            @Override
            public void onChanged(@Nullable CoBorrowerPersonInfoBean coBorrowerPersonInfoBean) {
                if (coBorrowerPersonInfoBean != null) {
                    // Removing old views first means a repeated value rebuilds the rows instead of
                    // duplicating them.
                    llContainer.removeAllViews();
                        // The call order sets the on-screen order: ID front, ID back, co-borrower
                        // photo, credit authorization letter, then signature.
                        addViewPhoto(llContainer, "身份证正面(人像面)", coBorrowerPersonInfoBean.getIdFrontImage());
                        addViewPhoto(llContainer, "身份证反面(国徽面)", coBorrowerPersonInfoBean.getIdBackImage());

                        addViewPhoto(llContainer, "共借人照片", coBorrowerPersonInfoBean.getPhotoId());
                        addViewPhoto(llContainer, "征信授权委托书", coBorrowerPersonInfoBean.getCreditInquiryFileId());
                        addViewPhoto(llContainer, "签名", coBorrowerPersonInfoBean.getSignAssociated());
                }
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain ll_container, which @BindView binds to llContainer.
        return inflater.inflate(R.layout.layout_loan_detail_co_image, container, false);
    }


}
