/*
 * Collects input through sp, uploads it as a PNG image and hands the returned URL to the hosting
 * activity. onAttach binds the host as OnFragmentSignListener. A tap on tvSure runs sureSign, then
 * uploadFile, then onResult, then the listener's onSign. tvCancel finishes the host and tvClear
 * calls sp.clear.
 */
package com.rallevel.loan.client.ui.main.newhome.order.loan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.FileResponseBean
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.loan.client.util.FileUtil
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import kotlinx.android.synthetic.main.fragment_sign.*

class SignFragment : BaseFragment() {
    // Non-null only between onAttach and onDetach, so the safe call in onResult drops a result
    // that arrives after detach.
    private var mListener: OnFragmentSignListener? = null

    interface OnFragmentSignListener {
        fun onSign(sign: String)
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
        tvCancel.setOnClickListener { v -> activity!!.finish() }
        tvSure.setOnClickListener { v -> sureSign() }
        tvClear.setOnClickListener { v -> sp.clear() }
    }

    private fun sureSign() {
        // When sp reports isEmpty, nothing is uploaded and a toast is shown instead.
        if (!sp.isEmpty) {
            requestFactory.uploadFile(FileUtil.savePngImage(mContext, sp.getFixedSizeSignatureBitmap(95))
                    , SimpleProgressSubscriber(object : OnSimpleResponseListener<FileResponseBean> {
                override fun onSuccess(response: FileResponseBean?) {
                    // A successful call with a null body is ignored, which leaves the user on this
                    // screen.
                    if (response != null) {
                        onResult(response.url)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    toast(message)
                }

            }, mContext, true))
        } else {
            toast("请签名")
        }

    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sign, container, false)
    }

    fun onResult(sign: String) {
        mListener?.onSign(sign)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentSignListener) {
            mListener = context
        } else {
            // Fails at attach time, so a host without the interface stops here rather than losing
            // results later.
            throw RuntimeException(context.toString() + " must implement OnFragmentSignListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }
}
