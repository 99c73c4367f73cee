/*
 * Lists the contracts of one order and leads the user into signing. The order number and signer
 * name arrive as intent extras, and every onResume resets first and fetches the list again. While
 * the adapter binds rows, it stores the id and name of the first row with status "0" in contractId
 * and contractName, and the sign button passes those to SignContractActivity. Tapping a contract
 * name fetches that contract's URL and opens it in ViewPdfActivity. A successful SignEvent
 * received over EventBus, registered in onCreate and removed in onDestroy, closes this screen.
 */
package com.rallevel.loan.client.ui.main.newhome.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.contract.ContractBean
import com.rallevel.loan.client.bean.newhome.event.SignEvent
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.mine.ViewPdfActivity
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber
import kotlinx.android.synthetic.main.activity_newhome_contract.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 新房合同签署
 */
class ContractActivity : BaseActivity() {

    /**
     * Key passed to getContractList, read from the OrderNo extra in init.
     */
    private var orderNo: String? = null
    /**
     * Set to true before each reload; convert clears it at the first status "0" row, so only that
     * row is marked as selected and stored.
     */
    private var first = true
    private var name: String? = ""
    /**
     * Not read from the intent: convert fills it, and it stays "" until a row with status "0" is
     * bound.
     */
    private var contractId: String? = ""
    private var contractName: String? = ""

    /**********************************配置******************************************/
    /** 配置界面UI，配置当前activity的一些初始化操作，初始化布局， */
    override fun bindLayout() = setContentView(R.layout.activity_newhome_contract)

    /** 初始化操作，可以说是重点，在这里处理一些初始化信息，比如初始化UI，提前获取intent信息等 */
    override fun init(savedInstanceState: Bundle?) {
        orderNo = intent.getStringExtra(OrderNo)
        name = intent.getStringExtra(Name)

        rvContract.layoutManager = LinearLayoutManager(mContext)


        // contractId and contractName are read when the button is tapped, so it uses whatever the
        // latest binding pass stored, not their values at init time.
        btnSign.setOnClickListener { SignContractActivity.action(mContext, name, contractId, contractName) }
    }

    /**********************************网络请求*******************************/
    override fun onResume() {
        super.onResume()
        // Without this reset, a list reloaded after returning from signing could never mark or
        // store a selection again.
        first = true
        getContractList()
    }

    private fun getContractList() {
        requestFactory.getContractList(orderNo, SimpleProgressSubscriber(object : OnSimpleResponseListener<List<ContractBean>> {
            override fun onSuccess(response: List<ContractBean>?) {
                if (response != null) {
                    for (element in response) {
                        // Each pass overwrites the flag, so only the last element counts: statuses
                        // ["1", "0"] leave the button enabled and ["0", "1"] disable it, while an
                        // empty list leaves it unchanged.
                        btnSign.isEnabled = element.status != "1"   //以最后一个合同的状态为准
                    }
                    mAdapter.setNewData(response)
                    // The adapter is attached only once data arrives, so a null response leaves
                    // the list without one.
                    rvContract.adapter = mAdapter
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }

        }, mContext, true))
    }


    fun getContractUrl(contractId: String?) {
        requestFactory.getContractUrl(contractId, SimpleProgressSubscriber(object : OnSimpleResponseListener<String> {
            override fun onSuccess(response: String?) {
                if (response != null) {
                    ViewPdfActivity.action(mContext, response)
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }

        }, mContext, true))

    }

    var mAdapter = object : BaseQuickAdapter<ContractBean, BaseViewHolder>(R.layout.item_newhome_contract) {
        override fun convert(helper: BaseViewHolder, item: ContractBean?) {
            helper.setText(R.id.tvContractName, item?.contractName)
            // The check icon shows for every status other than "0", not only for "1".
            helper.setVisible(R.id.ivCheckSign, item?.status != "0")  //对勾ImageView的显示关系
            // Within one binding pass, only the earliest "0" row gets the selected background and
            // sets contractId and contractName; later "0" rows fall to the unselected branch, and
            // the stored row keeps its selected background when it is bound again.
            if (item?.status == "0" && (first || item.id == contractId)) {
                first = false
                helper.setBackgroundRes(R.id.ivChoiceContract, R.mipmap.ic_newhome_choice_sel)
                // Resource 0 clears the image, so only the selected background shows.
                helper.setImageResource(R.id.ivChoiceContract, 0)
                contractId = item.id
                contractName = item.contractName
            } else {
                helper.setBackgroundRes(R.id.ivChoiceContract, R.mipmap.ic_newhome_choice_sel_not)
            }
            // Opens this row's own contract by its id, whether or not the row is the selected one.
            helper.getView<TextView>(R.id.tvContractName).setOnClickListener { getContractUrl(item?.id) }
        }
    }


    /**********************************eventbus处理******************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signEvent(signEvent: SignEvent) {
        // SignSuccessActivity posts this event with true, so this screen closes along with the
        // success screen.
        if (signEvent.success) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard keeps a second registration from happening for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**********************************静态域*********************************/
    companion object {
        private const val OrderNo = "OrderNo"
        private const val Name = "Name"
        /**
         * 启动
         */
        fun action(context: Context, orderNo: String, name: String) {
            // The extra keys match the ones init reads back.
            context.startActivity(Intent(context, ContractActivity::class.java).apply {
                putExtra(OrderNo, orderNo)
                putExtra(Name, name)
            })
        }
    }

}
