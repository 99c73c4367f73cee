/*
 * Shows a borrower's details, taken from a serialized detail bean, as rows of label and value. A
 * caller builds the fragment with newInstance, which stores the bean in the arguments; onCreate
 * reads it back into two fields. Once the layout is inflated, init fills the customer, family and
 * work rows, appends a contact view for each relative, and then hides some rows when the bean
 * reports isInside. Each fill step checks its own section for null and leaves those rows untouched
 * when the section is absent.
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
import com.rallevel.loan.client.widget.FinancialBenchmarkContactView
import com.rallevel.smallloan.bean.financialbenchmark.FinancialBorrowerInfoBean
import com.rallevel.smallloan.bean.financialbenchmark.FinancialDetailBean
import com.rallevel.loan.client.util.requireView

/**
 * 借款人信息
 */
class FinancialBenchmarkLoanManInfoFragment : BaseFragment() {

    /**
     * Both fields are set only in onCreate, and only when arguments exist, so the fragment must be
     * created through newInstance before init reads them.
     */
    lateinit var borrowerInfo: FinancialBorrowerInfoBean
    lateinit var financialDetailBean: FinancialDetailBean


    companion object {
        private var ARG_FinancialDetailBean = "borrowerInfo"

        /**
         * Puts the whole detail bean, not just the borrower part, into the arguments under the
         * companion's key; onCreate reads it back under the same key.
         */
        fun newInstance(financialDetailBean: FinancialDetailBean): FinancialBenchmarkLoanManInfoFragment {
            val fragment = FinancialBenchmarkLoanManInfoFragment()
            val args = Bundle()
            args.putSerializable(ARG_FinancialDetailBean, financialDetailBean)
            fragment.arguments = args
            return fragment
        }

    }


    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_financial_benchmark_loan_man_info, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The borrowerInfo!! below throws if the bean holds no borrower info, so callers must
            // pass a bean with that section filled.
            financialDetailBean = arguments!!.getSerializable(ARG_FinancialDetailBean) as FinancialDetailBean
            borrowerInfo = financialDetailBean.borrowerInfo!!
        }
    }

    /**
     * The fill steps run before initVisibility, so rows are given values first and hidden
     * afterwards; changing this order does not change which rows end up visible.
     */
    override fun init(view: View?, savedInstanceState: Bundle?) {
        initCustomerInfo()
        initFamilyInfo()
        initWorkInfo()
        initRelativeInfo()
        initVisibility()
    }

    private fun initVisibility() {
        // Hides the marriage, household, family, ID address and company rows; the name, ID type,
        // ID number and phone rows stay visible.
        if (financialDetailBean.isInside()) {
            requireView().findViewById<SuperTextView>(R.id.stvMarriage).visibility = View.GONE
            requireView().findViewById<SuperTextView>(R.id.stvFamilyPhone).visibility = View.GONE
            requireView().findViewById<SuperTextView>(R.id.stvFamilyAddress).visibility = View.GONE
            requireView().findViewById<SuperTextView>(R.id.ssevFamilyAddress).visibility = View.GONE
            requireView().findViewById<SuperTextView>(R.id.stvIDAddress).visibility = View.GONE
            requireView().findViewById<SuperTextView>(R.id.ssevIDAddress).visibility = View.GONE
            requireView().findViewById<SuperTextView>(R.id.stvHouseHold).visibility = View.GONE
            requireView().findViewById<SuperTextView>(R.id.ssevCompanyName).visibility = View.GONE
            requireView().findViewById<SuperTextView>(R.id.ssevCompanyPhone).visibility = View.GONE
            requireView().findViewById<SuperTextView>(R.id.stvCompanyAddress).visibility = View.GONE
            requireView().findViewById<SuperTextView>(R.id.ssevCompanyAddress).visibility = View.GONE
        }
    }

    private fun initRelativeInfo() {
        // Returns without adding views when the list is null or empty, or when the bean reports
        // isInside, which also leaves the container without any contact section.
        if (borrowerInfo.relativeInfo == null || borrowerInfo.relativeInfo!!.isEmpty() || financialDetailBean.isInside()) {
            return
        }
        val isSignle = borrowerInfo.relativeInfo!!.size == 1

        for (i in borrowerInfo.relativeInfo!!.indices) {
            // The number suffix is left off when there is only one contact, so one relative gives
            // the title 联系人信息, while three give 联系人信息1, 联系人信息2 and 联系人信息3.
            val index = if (isSignle) "" else (i + 1).toString()
            val financialBenchmarkContactView = FinancialBenchmarkContactView(context)
            financialBenchmarkContactView.init("联系人信息$index", borrowerInfo.relativeInfo!![i])
            // Views are appended to llContainer in list order, after whatever that layout already
            // holds.
            requireView().findViewById<LinearLayout>(R.id.llContainer).addView(financialBenchmarkContactView)
        }
    }

    private fun initWorkInfo() {
        if (borrowerInfo.workInfo != null) {
            val work = borrowerInfo.workInfo

            requireView().findViewById<SuperTextView>(R.id.ssevCompanyName).setRightString(work!!.companyName)
            requireView().findViewById<SuperTextView>(R.id.ssevCompanyAddress).setRightString(work.companyAddress)
            requireView().findViewById<SuperTextView>(R.id.ssevCompanyPhone).setRightString(work.companyPhone)
            // Province, city and county values are joined with no separator into one region
            // string, and the detailed address goes in a separate row.
            requireView().findViewById<SuperTextView>(R.id.stvCompanyAddress).setRightString(
                    work.companyProvinceValue + work.companyCityValue + work.companyCountyValue)
        }
    }

    private fun initFamilyInfo() {
        if (borrowerInfo.familyInfo != null) {
            val familyInfoBean = borrowerInfo.familyInfo
            // The family region and the household registration region are each built by joining
            // province, city and county; their detailed addresses are set in the rows that follow.
            requireView().findViewById<SuperTextView>(R.id.stvFamilyAddress).setRightString(
                    familyInfoBean!!.familyProvinceValue + familyInfoBean.familyCityValue + familyInfoBean.familyCountyValue)
            requireView().findViewById<SuperTextView>(R.id.ssevFamilyAddress)
                    .setRightString(familyInfoBean.familyAddress)
            requireView().findViewById<SuperTextView>(R.id.stvIDAddress).setRightString(
                    familyInfoBean.kosekiProvinceValue + familyInfoBean.kosekiCityValue + familyInfoBean.kosekiCountyValue)
            requireView().findViewById<SuperTextView>(R.id.ssevIDAddress)
                    .setRightString(familyInfoBean.kosekiFullAdd)
            requireView().findViewById<SuperTextView>(R.id.stvFamilyPhone)
                    .setRightString(familyInfoBean.familyPhone)
        }
    }

    private fun initCustomerInfo() {
        if (borrowerInfo.customerInfo != null) {
            val customerInfo = borrowerInfo.customerInfo
            requireView().findViewById<SuperTextView>(R.id.stvName)
                    .setRightString(customerInfo!!.customerName)
            requireView().findViewById<SuperTextView>(R.id.stvIdType)
                    .setRightString(customerInfo.certType)
            requireView().findViewById<SuperTextView>(R.id.stvIdNo)
                    .setRightString(customerInfo.certId)
            requireView().findViewById<SuperTextView>(R.id.stvPhone)
                    .setRightString(customerInfo.phone)
            requireView().findViewById<SuperTextView>(R.id.stvMarriage)
                    .setRightString(customerInfo.marriageValue)

            // The household row shows 是 when hoseHold() returns true and 否 otherwise.
            requireView().findViewById<SuperTextView>(R.id.stvHouseHold)
                    .setRightString(if (customerInfo.hoseHold()) "是" else "否")
        }
    }
}
