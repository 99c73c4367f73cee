/*
 * Builds a financial benchmark detail screen from one FinancialDetailBean by adding up to three
 * child fragments, each given the same bean. newInstance puts the bean into the arguments under
 * "bean", and onCreate reads it back into the lateinit field. init then checks which sections of
 * the bean are present and adds only the matching child fragments to their containers.
 */
package com.rallevel.smallloan.ui.apply.loandetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.smallloan.bean.financialbenchmark.FinancialDetailBean

class FinancialBenchmarkMainInfoFragment: BaseFragment() {

    /**
     * Set only in onCreate from the arguments; if the arguments are missing, reading it in init
     * throws UninitializedPropertyAccessException.
     */
    lateinit var financialDetailBean: FinancialDetailBean

    var mFinancialBenchmarkLoanInfoFragment: FinancialBenchmarkLoanInfoFragment? = null
    var mFinancialBenchmarkLoanManInfoFragment: FinancialBenchmarkLoanManInfoFragment? = null
    var mFinancialBenchmarkLoanPropertyFragment: FinancialBenchmarkLoanPropertyFragment? = null

    companion object {
        fun newInstance(
            financialDetailBean : FinancialDetailBean
        ): FinancialBenchmarkMainInfoFragment {
            val fragment = FinancialBenchmarkMainInfoFragment()
            val args = Bundle()
            // The key must match the one read in onCreate.
            args.putSerializable("bean", financialDetailBean)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system attaches the view itself.
        return inflater.inflate(R.layout.fragment_financial_benchmark_main_info, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            financialDetailBean = it.getSerializable("bean") as FinancialDetailBean
        }
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {

        // The loan info section is added only when businessInfo exists; each child is committed in
        // its own transaction.
        if (financialDetailBean.businessInfo != null) {
            mFinancialBenchmarkLoanInfoFragment =
                FinancialBenchmarkLoanInfoFragment.newInstance(financialDetailBean)
            childFragmentManager
                .beginTransaction()
                .add(R.id.flLoanInfo, mFinancialBenchmarkLoanInfoFragment!!)
                .commit()
        }

        if (financialDetailBean.borrowerInfo != null) {
            mFinancialBenchmarkLoanManInfoFragment =
                FinancialBenchmarkLoanManInfoFragment.newInstance(financialDetailBean)
            childFragmentManager
                .beginTransaction()
                .add(R.id.flLoanManInfo, mFinancialBenchmarkLoanManInfoFragment!!)
                .commit()
        }

        // This uses the same businessInfo check, so the property and loan info sections are shown
        // or left out together.
        if (financialDetailBean.businessInfo != null) {
            mFinancialBenchmarkLoanPropertyFragment =
                FinancialBenchmarkLoanPropertyFragment.newInstance(financialDetailBean)
            childFragmentManager
                .beginTransaction()
                .add(R.id.flPropertyInfo, mFinancialBenchmarkLoanPropertyFragment!!)
                .commit()
        }
    }

}
