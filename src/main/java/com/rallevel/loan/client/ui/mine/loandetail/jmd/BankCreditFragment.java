/*
 * Shows one section of bank credit loan details built from a BankCreditInfo. newInstance stores
 * the object in the arguments under ARG_PARAM1, and onCreate reads it back. init then fills the
 * container with a title, a thin line, four label and value rows and a thick divider, using the
 * helpers of BaseLoanDetailFragment. init relies on onCreate having run, since it dereferences the
 * field that onCreate sets.
 */
package com.rallevel.loan.client.ui.mine.loandetail.jmd;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallevel.loan.client.R;
import com.rallevel.smallloan.bean.response.applydetail.BankCreditInfo;

/**
 * 银行信用贷款信息
 */
public class BankCreditFragment extends BaseLoanDetailFragment {

    /**
     * Same key for writing in newInstance and reading in onCreate; changing one without the other
     * leaves mBankCreditInfo null.
     */
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    BankCreditInfo mBankCreditInfo;

    /**
     * Android recreates fragments through this no-argument constructor, which is why the data
     * travels in the arguments Bundle rather than in constructor parameters.
     */
    public BankCreditFragment() {
        // Required empty public constructor
    }

    public static BankCreditFragment newInstance(@NonNull BankCreditInfo bankCreditInfo) {
        BankCreditFragment fragment = new BankCreditFragment();
        Bundle args = new Bundle();
        // BankCreditInfo is stored as Serializable, so it must stay serializable for the fragment
        // to be created and restored.
        args.putSerializable(ARG_PARAM1, bankCreditInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate so the value is ready before the view is built and init runs.
            mBankCreditInfo = (BankCreditInfo) getArguments().getSerializable(ARG_PARAM1);
        }
    }


    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        initBankCreditInfo(mBankCreditInfo);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bank_credit, container, false);
    }

    /**
     * Rows are added in call order, so reordering these lines reorders the screen; all rows share
     * one label, value and layout.
     */
    private void initBankCreditInfo(BankCreditInfo bankCreditInfo) {
        addTitleView(llContainer, "贷款信息");
        addLine(llContainer);
        addContentView(llContainer, "发放信用贷款银行名称", bankCreditInfo.getBankCreditName());
        addContentView(llContainer, "是否指定银行发放的信用贷款", bankCreditInfo.isSpecifyBank());
        addContentView(llContainer, "指定银行信用贷款发放金额", bankCreditInfo.getSpecifyBankAmt());
        addContentView(llContainer, "指定银行贷款发放日期", bankCreditInfo.getSpecifyBankDate());
        addDivider(llContainer);
    }
}
