/*
 * Lists the contracts for an order number passed in through action, and opens a selected contract
 * as a PDF. init reads the order number, sets a vertical list layout and requests the contract
 * list. On success the adapter receives the data and is attached to the RecyclerView. Tapping a
 * row requests that contract's URL by its id and, if a non-null URL comes back, hands it to
 * ViewPdfActivity.
 */
package com.rallevel.loan.client.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.contract.ContractBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

/**
 * @decide:  查看合同
 */
class LookContractActivity : BaseActivity() {

    companion object {

        /**
         * Extra key shared by action, which writes the order number, and init, which reads it
         * back.
         */
        private val OrderNo = "OrderNo"

        fun action(context: Context, orderNo: String) {
            val intent = Intent(context, LookContractActivity::class.java)
            intent.putExtra(OrderNo, orderNo)
            context.startActivity(intent)
        }
    }

    /**
     * Null if the activity was started without the extra; it is passed as-is to getContractList.
     */
    private var orderNo: String? = null

    override fun bindLayout() {
        setContentView(R.layout.activity_mine_contract)
    }

    override fun init(savedInstanceState: Bundle?) {
        orderNo = intent.getStringExtra(OrderNo)
        findViewById<RecyclerView>(R.id.rvContract).layoutManager = LinearLayoutManager(mContext)
        getContractList()
    }

    private fun getContractList() {
        requestFactory.getContractList(orderNo, SimpleProgressSubscriber(object : OnSimpleResponseListener<List<ContractBean>> {
            override fun onSuccess(response: List<ContractBean>?) {
                // The adapter is attached only after a successful load, so the list stays empty
                // until the data arrives.
                mAdapter.setNewData(response)
                findViewById<RecyclerView>(R.id.rvContract).adapter = mAdapter
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }

        }, mContext, true))
    }

    /**
     * Each row shows contractName and sets its click listener on every bind, so a recycled view
     * always requests the id of the item it currently shows.
     */
    var mAdapter: BaseQuickAdapter<ContractBean, BaseViewHolder> = object : BaseQuickAdapter<ContractBean, BaseViewHolder>(R.layout.item_mine_contract) {
        override fun convert(helper: BaseViewHolder, item: ContractBean?) {
            helper.setText(R.id.tvContractName, item?.contractName)
            helper.itemView.setOnClickListener { getContractUrl(item?.id) }
        }
    }

    fun getContractUrl(contractId: String?) {
        requestFactory.getContractUrl(contractId, SimpleProgressSubscriber(object : OnSimpleResponseListener<String> {

            override fun onSuccess(response: String?) {
                // A null URL is ignored without any feedback to the user.
                if (response != null) {
                    ViewPdfActivity.action(mContext, response)
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

}
