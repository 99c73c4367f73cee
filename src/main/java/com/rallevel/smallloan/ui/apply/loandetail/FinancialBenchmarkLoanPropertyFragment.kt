/*
 * Shows the property and repayment account part of a loan's business info. newInstance stores a
 * FinancialDetailBean in the arguments, and onCreate reads it back and keeps its businessInfo.
 * init then builds the screen from those two fields, so it depends on onCreate having run with
 * arguments set. For ordinary, non-inside business, each purchase entry gets its own property
 * view, and the repayment account rows are filled in every case.
 */
package com.rallevel.smallloan.ui.apply.loandetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.allen.library.SuperTextView
import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.loan.client.widget.FinancialBenchmarkPropertyView
import com.rallevel.smallloan.bean.financialbenchmark.FinancialBusinessInfoBean
import com.rallevel.smallloan.bean.financialbenchmark.FinancialDetailBean
import com.rallevel.loan.client.util.requireView

/**
 * 展示业务信息中的物业信息和还款账户信息
 */
class FinancialBenchmarkLoanPropertyFragment : BaseFragment() {
    companion object {
        /**
         * Argument key shared by newInstance and onCreate; both must use the same value.
         */
        private var ARG_FinancialDetailBean = "businessInfo"

        /**
         * Packs the bean under ARG_FinancialDetailBean so that onCreate can read it back, and so it
         * survives when the fragment is recreated.
         */
        fun newInstance(financialDetailBean: FinancialDetailBean): FinancialBenchmarkLoanPropertyFragment {
            val fragment = FinancialBenchmarkLoanPropertyFragment()
            val args = Bundle()
            args.putSerializable(ARG_FinancialDetailBean, financialDetailBean)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Both fields are assigned only in onCreate, and only when arguments exist.
     */
    lateinit var financialDetailBean: FinancialDetailBean
    lateinit var businessInfo: FinancialBusinessInfoBean


    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_financial_benchmark_loan_property, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            financialDetailBean = arguments!!.getSerializable(ARG_FinancialDetailBean) as FinancialDetailBean
            businessInfo = financialDetailBean.businessInfo!!
        }
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
        //普通业务
        if (businessInfo.purchaseInfo!=null&&!businessInfo.purchaseInfo!!.isEmpty()&&!financialDetailBean.isInside()) {
            // A lone entry gets no number in its title: one entry gives "物业信息", while three give
            // "物业信息1" to "物业信息3".
            var isSignle = businessInfo.purchaseInfo!!.size == 1
            businessInfo.purchaseInfo?.let {
                for ((index, info) in it.withIndex()) {
                    var suffix= if (isSignle) "" else (index+1).toString()
                    FinancialBenchmarkPropertyView(context).let {
                        it.init("物业信息$suffix", info)
                        // Views are appended in list order, so the numbers in their titles match
                        // their positions in the container.
                        requireView().findViewById<LinearLayout>(R.id.llContainer).addView(it)
                    }
                }
            }
        }
        // Runs whether or not the property branch did, so inside business still shows its
        // repayment account.
        initAccount()
    }

    private fun initAccount() {
        // With no accountInfo, the three rows keep whatever the layout gives them.
        businessInfo.accountInfo?.let {
            requireView().findViewById<SuperTextView>(R.id.stvBankName).setRightString(it.repaymentBankNoValue)
            requireView().findViewById<SuperTextView>(R.id.stvBankOwnerName).setRightString(it.repaymentBankName)
            requireView().findViewById<SuperTextView>(R.id.stvBankAccount).setRightString(it.repaymentCardNo)
        }
    }
}
