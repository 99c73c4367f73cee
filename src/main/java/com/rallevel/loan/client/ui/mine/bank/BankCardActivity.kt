/*
 * Shows the user's bank cards from the server in a list and lets them add a card, choose the
 * default card or delete one. The adapter is built once in initRv, and allBankCard fills it on
 * every onResume. Row buttons open confirmation dialogs whose positive buttons send requests
 * through requestFactory. A successful default change reloads the whole list, while a successful
 * delete removes only that row. Adding a card first asks the server whether it is allowed, then
 * opens VerifyBankCardActivity.
 */
package com.rallevel.loan.client.ui.mine.bank

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.ifmvo.imageloader.ILFactory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.ActionBankCardBean
import com.rallevel.loan.client.bean.BooleanBean
import com.rallevel.loan.client.bean.response.BankListBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.mine.verify.VerifyBankCardActivity
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

class BankCardActivity : BaseActivity() {
    /**
     * Assigned in initRv, which init calls; allBankCard and deleteBankCard dereference it with !!,
     * so they rely on init having run first.
     */
    var adapter: BaseQuickAdapter<BankListBean, BaseViewHolder>? = null
    override fun bindLayout() {
        setContentView(R.layout.activity_bank_card)
    }

    override fun init(savedInstanceState: Bundle?) {
        initRv()

        findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
            addBank()
        }
        findViewById<RelativeLayout>(R.id.rlAddBank).setOnClickListener {
            addBank()
        }
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
            addBank()
        }
        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Reloading on every resume means a card added in VerifyBankCardActivity shows up as soon as
     * the user comes back here.
     */
    override fun onResume() {
        super.onResume()
        allBankCard()
    }

    private fun allBankCard() {
        requestFactory.allBankCard(SimpleProgressSubscriber(object : OnSimpleResponseListener<List<BankListBean>> {
            override fun onSuccess(response: List<BankListBean>?) {
                // An empty or null reply hides the list and shows the ivNothing placeholder
                // instead; otherwise the reverse, and the list contents are replaced.
                if (response == null || response.isNullOrEmpty()) {
                    findViewById<RecyclerView>(R.id.rvBank).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivNothing).visibility = View.VISIBLE
                } else {
                    findViewById<RecyclerView>(R.id.rvBank).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivNothing).visibility = View.GONE
                    // setNewData replaces all rows with the server's list, so nothing from an
                    // earlier load lingers.
                    adapter!!.setNewData(response)
                }
            }

            // Failures from this request and from the other requests are shown only as a toast of
            // the server message, and the screen keeps its current state.
            override fun onError(code: Int, message: String?) {
                toast(message)
            }

        }, mContext, true))
    }

    private fun addBank() {
        requestFactory.checkAddCard(SimpleProgressSubscriber(object : OnSimpleResponseListener<BooleanBean> {
            override fun onSuccess(response: BooleanBean) {
                // A true result opens the card verification screen. Otherwise a dialog says the
                // user has no loans and needs no card, and its button only closes it.
                if (response.result) {
                    startActivity(Intent(mContext, VerifyBankCardActivity::class.java))
                } else {
                    AlertDialog.Builder(mContext)
                            .setTitle("无需添加")
                            .setMessage("您当前名下没有任何贷款，无需添加银行卡")
                            .setPositiveButton("确定") { dialog, which ->

                            }
                            .show()
                }

            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))

    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.rvBank).layoutManager = LinearLayoutManager(mContext)
        adapter = object : BaseQuickAdapter<BankListBean, BaseViewHolder>(R.layout.layout_bank_info) {
            override fun convert(helper: BaseViewHolder, item: BankListBean) {
                // cardNo must be non-null here, or !! throws while the row is being bound.
                val cardNo = item.cardNo!!
                var cardNoString = ""
                // Mask the card number, keeping only the first and last four digits
                if (cardNo.isNotEmpty() && cardNo.length > 5) {
                    // For "6222021234567890" this gives "6222  ******  7890". A number of five or
                    // fewer characters leaves the label blank.
                    cardNoString = cardNoString
                            .plus(cardNo.substring(0, 4))
                            .plus("  ******  ")
                            .plus(cardNo.substring(cardNo.length - 4, cardNo.length))
                }
                helper.setText(R.id.tvBankCard, cardNoString)
                        .setText(R.id.tvBankName, item.bankName)
                        .setChecked(R.id.cbDefault, item.isDefaultBank)

                // Both the background and the logo are loaded from the item's fields into the
                // row's image views by the ILFactory loader.
                ILFactory.getLoader().load(mContext, helper.getView<ImageView>(R.id.ivBankBg), item.bankBgp)
                ILFactory.getLoader().load(mContext, helper.getView<ImageView>(R.id.ivBankIcon), item.bankLogo)
                // Listeners are set again on each bind. adapterPosition is read at click time, so
                // it matches the row's current place after earlier removals.
                helper.getView<View>(R.id.tvDelete).setOnClickListener {
                    confirmDelete(item, helper.adapterPosition)
                }
                helper.getView<View>(R.id.llDefault).setOnClickListener {
                    defaultBankCard(item, helper.adapterPosition)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvBank).adapter = adapter
    }

    /**
     * The dialog warns that the chosen card becomes the repayment card for all of the user's loans
     * still being repaid, and only "继续修改" sends the request.
     */
    internal fun defaultBankCard(item: BankListBean, position: Int) {
        AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("此操作会将您名下所有在还贷款的还款银行卡修改为此银行卡")
                .setPositiveButton("继续修改"
                ) { dialog, which ->
                    postDefaultBankCard(item)
                }
                .setNegativeButton("不改了", { dialog, which ->

                })
                .show()
    }

    private fun postDefaultBankCard(item: BankListBean) {
        requestFactory.defaultBankCard(ActionBankCardBean(item.cardNo!!), SimpleProgressSubscriber(object : OnSimpleResponseListener<BooleanBean> {
            override fun onSuccess(response: BooleanBean) {
                if (response.result) {
                    // The whole list is reloaded rather than one row patched, because the default
                    // flag changes on other cards as well.
                    allBankCard()
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    /**
     * Deletion runs only after the user confirms; "取消" just closes the dialog.
     */
    internal fun confirmDelete(item: BankListBean, position: Int) {
        AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("确认删除？")
                .setPositiveButton("删除") { dialog, which ->
                    deleteBankCard(item, position)
                }
                .setNegativeButton("取消") { dialog, which ->

                }
                .show()
    }

    private fun deleteBankCard(item: BankListBean, position: Int) {
        requestFactory.deleteBankCard(ActionBankCardBean(item.cardNo!!), SimpleProgressSubscriber(object : OnSimpleResponseListener<BooleanBean> {
            override fun onSuccess(response: BooleanBean) {
                if (response.result) {
                    // Only the local row is removed, with no reload, using the position captured
                    // when the delete button was clicked.
                    adapter!!.remove(position)
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }
}
