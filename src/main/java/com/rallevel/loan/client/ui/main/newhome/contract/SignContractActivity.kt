/*
 * Collects a handwritten signature for one contract and submits it. init reads the signer name,
 * contract id and contract name from the extras written by action, then sets the pad stroke and
 * the tip text. Commit runs two requests in order: the pad is saved as a PNG and uploaded, then
 * the upload's url and bucket go out with the contract id and name in a SignContractReq. Only
 * success of that second request opens SignSuccessActivity and closes this screen. Clear wipes the
 * pad, and Cancel leaves without sending anything.
 */
package com.rallevel.loan.client.ui.main.newhome.contract

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.williamww.silkysignature.views.SignaturePad
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.FileResponseBean
import com.rallevel.loan.client.bean.newhome.req_contract.SignContractReq
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.util.FileUtil
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber
import kotlinx.android.synthetic.main.activity_newhome_contract_sign.*

/**
 * @Description: 电子合同签名界面
 */
class SignContractActivity : BaseActivity() {

    private var name: String? = ""
    private var contractId: String? = ""
    private var contractName: String? = ""

    /**********************************配置******************************************/
    /** 配置界面UI，配置当前activity的一些初始化操作，初始化布局， */
    override fun bindLayout() = setContentView(R.layout.activity_newhome_contract_sign)

    /** Landscape, for a wider signing area. */
    override fun getOrientation(): Int = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

    /** 初始化操作，可以说是重点，在这里处理一些初始化信息，比如初始化UI，提前获取intent信息等 */
    override fun init(savedInstanceState: Bundle?) {
        name = intent.getStringExtra(NAME)
        contractId = intent.getStringExtra(CONTRACTID)
        contractName = intent.getStringExtra(CONTRACTNAME)

        // Sets the lower bound of the pad's stroke width to 10.
        signPad.setMinWidth(10f)

        // Puts the signer name from the extras into the prompt, so the user sees whose name to
        // write.
        tvSignTips.text = "如无异议请在上方框线内签署您的姓名：$name"

        setListener()
    }

    private fun setListener() {
        tvClear.setOnClickListener { signPad.clear() }

        tvCancel.setOnClickListener { finish() }

        // The current pad is passed in; uploadFile checks that it is not empty before doing
        // anything.
        tvCommit.setOnClickListener { uploadFile(signPad) }
    }

    /**********************************网络请求*******************************/
    private fun uploadFile(signPad: SignaturePad) {
        // An empty pad makes the commit tap do nothing: no file is written, no request is sent and
        // no message is shown.
        if (!signPad.isEmpty) {
            // The signature is rendered as a fixed-size bitmap with 120 as the size argument, and
            // FileUtil writes it out as a PNG file for upload.
            val file = FileUtil.savePngImage(mContext, signPad.getFixedSizeSignatureBitmap(120))
            requestFactory.uploadFile(file, SimpleProgressSubscriber(object : OnSimpleResponseListener<FileResponseBean> {
                override fun onSuccess(response: FileResponseBean?) {
                    if (response != null) {
                        // Signing must wait for the upload, because it needs the stored file's url
                        // and bucket; a null response stops the flow silently.
                        commitSign(response)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    toast(message)
                }
            }, mContext, true))
        }
    }

    private fun commitSign(response: FileResponseBean) {
        val reqContract = SignContractReq()
        // The upload url becomes the file key, and the bucket is sent alongside it so the server
        // can locate the file.
        reqContract.signFileKey = response.url
        reqContract.orderContractId = contractId
        reqContract.signFileName = contractName
        reqContract.signFilebucket = response.bucket

        requestFactory.signContract(reqContract, SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
            override fun onSuccess(response: Any?) {
                // The response body is ignored; any success counts as signed.
                SignSuccessActivity.action(mContext)
                // Closing here means leaving the success page returns to ContractActivity rather
                // than to the signature pad.
                finish()
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))

    }

    /**********************************静态域*********************************/
    companion object {
        /**
         * These are public keys shared by action and init, so both sides agree on the extra names.
         */
        const val NAME = "Name"
        const val CONTRACTID = "ContractId"
        const val CONTRACTNAME = "ContractName"

        fun action(context: Context, name: String?, contractId: String?, contractName: String?) {
            context.startActivity(Intent(context, SignContractActivity::class.java).apply {
                putExtra(NAME, name)
                putExtra(CONTRACTID, contractId)
                putExtra(CONTRACTNAME, contractName)
            })
        }
    }

}
