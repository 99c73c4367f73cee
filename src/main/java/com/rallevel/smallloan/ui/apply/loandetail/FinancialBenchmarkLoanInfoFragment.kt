/*
 * Shows a loan application's product, referee, requested amounts and application fields as rows of
 * SuperTextView labels. newInstance stores a FinancialDetailBean in the arguments; onCreate reads
 * it back and extracts businessInfo when present. init runs after the view exists: it fills each
 * section, then hides fields for internal applications. The helpers share the financialDetailBean
 * and businessInfo fields, so onCreate has to run before init. The filling helpers write a row
 * only when their sub-object is non-null, leaving the layout's defaults otherwise.
 */
package com.rallevel.smallloan.ui.apply.loandetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allen.library.SuperTextView
import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.smallloan.bean.financialbenchmark.FinancialBusinessInfoBean
import com.rallevel.smallloan.bean.financialbenchmark.FinancialDetailBean
import com.rallevel.loan.client.util.requireView

class FinancialBenchmarkLoanInfoFragment : BaseFragment() {
    /**
     * Must be assigned in onCreate before init runs, because init and initVisibility both read it.
     */
    lateinit var financialDetailBean: FinancialDetailBean
    /**
     * Assigned only when the detail bean carries a businessInfo; the init helpers read it without
     * a check, so that object is a precondition for init.
     */
    lateinit var businessInfo: FinancialBusinessInfoBean
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_financial_benchmark_loan_info, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Reads back the Serializable that newInstance stored under the same key.
            financialDetailBean = arguments!!.getSerializable(ARG_FinancialDetailBean) as FinancialDetailBean
            if (financialDetailBean.businessInfo != null)
                businessInfo = financialDetailBean.businessInfo!!
        }
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
        initProduct()
        initOrg()
        initReferee()
        initApplyQuota()
        // The remark and credit-type rows are filled from applyInfo only when it is present.
        if (financialDetailBean.applyInfo != null) {
            requireView().findViewById<SuperTextView>(R.id.stvRemark).setRightString(financialDetailBean.applyInfo!!.remark)
            requireView().findViewById<SuperTextView>(R.id.stvCreditType).setRightString(financialDetailBean.applyInfo!!.queryCreditTypeValue)
        }
        // Runs last, so hiding fields for internal applications happens after they were filled;
        // their values stay set and only their visibility changes.
        initVisibility()
    }

    /**
     * 内部申请时隐藏最高申请额度、征信查询、推荐人编号、推荐人姓名、推荐人所属机构、备注、推荐人手机号
     */
    private fun initVisibility() {
        if (financialDetailBean.isInside()) {
            requireView().findViewById<SuperTextView>(R.id.stvMaxApplyQuota).visibility = View.GONE
            //            征信查询
            requireView().findViewById<SuperTextView>(R.id.stvCreditType).visibility = View.GONE
            //            推荐人编号
            requireView().findViewById<SuperTextView>(R.id.stvRefereePeopleId).visibility = View.GONE

            //                    推荐人姓名
            requireView().findViewById<SuperTextView>(R.id.stvRefereePeopleName).visibility = View.GONE
            //                    推荐人所属机构
            requireView().findViewById<SuperTextView>(R.id.stvRefereePeopleOrgName).visibility = View.GONE

            //                    备注
            requireView().findViewById<SuperTextView>(R.id.stvRemark).visibility = View.GONE
            //                    推荐人手机号
            requireView().findViewById<SuperTextView>(R.id.stvRefereePeoplePhone).visibility = View.GONE
        }
    }

    private fun initApplyQuota() {
        if (businessInfo.applyQuota != null) {
            val applyQuota = businessInfo.applyQuota!!
            // Amounts are shown as the currency sign followed by the value's string form, so 5000
            // becomes ￥5000, and a null amount would appear as the text null.
            requireView().findViewById<SuperTextView>(R.id.stvMaxApplyQuota).setRightString("￥" + applyQuota.maxApplyQuota)
            requireView().findViewById<SuperTextView>(R.id.stvExpectLoanAmount).setRightString("￥" + applyQuota.expectLoanAmount)
        }
    }

    private fun initReferee() {
        if (businessInfo.refereePeople != null) {
            val refereePeople = businessInfo.refereePeople!!
            // All four referee rows come from the same refereePeople object; for internal
            // applications initVisibility later hides them.
            requireView().findViewById<SuperTextView>(R.id.stvRefereePeopleId).setRightString(refereePeople.recommendUserId)
            requireView().findViewById<SuperTextView>(R.id.stvRefereePeoplePhone).setRightString(refereePeople.recommendUserPhone)
            requireView().findViewById<SuperTextView>(R.id.stvRefereePeopleName).setRightString(refereePeople.recommendUserName)
            requireView().findViewById<SuperTextView>(R.id.stvRefereePeopleOrgName).setRightString(refereePeople.recommendOrgName)
        }
    }

    private fun initOrg() {
    }

    private fun initProduct() {
        if (businessInfo.productInfo != null) {
            val productInfo = businessInfo.productInfo!!
            // Product name and dimension name are set together, and only when productInfo is
            // present.
            requireView().findViewById<SuperTextView>(R.id.stvProductName).setRightString(productInfo.productName)
            requireView().findViewById<SuperTextView>(R.id.stvProductDimensionName).setRightString(productInfo.productDimensionName)
        }
    }


    companion object {
        private const val ARG_FinancialDetailBean = "FinancialDetailBean"


        /**
         * Works together with onCreate: the bean goes into the arguments under
         * ARG_FinancialDetailBean, which the framework keeps when the fragment is recreated.
         */
        fun newInstance(bean: FinancialDetailBean): FinancialBenchmarkLoanInfoFragment {
            val fragment = FinancialBenchmarkLoanInfoFragment()
            val args = Bundle()
            args.putSerializable(ARG_FinancialDetailBean, bean)
            fragment.arguments = args
            return fragment
        }
    }
}
