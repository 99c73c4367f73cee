/*
 * Lets the user photograph the front of an ID card and passes the recognised result to the hosting
 * activity. init fetches the card-scan licence on a background thread that sets mAuthState.
 * Tapping the photo checks that flag: with a licence, camera and storage permissions are requested
 * and the scan activity is started; without one, a loading dialog is shown and the fetch is
 * retried. The image the scan returns is decoded, saved to a file and uploaded, and a successful
 * response goes to the activity through OnFragmentInteractionListener, which onAttach requires.
 * The licence thread and the UI thread share mAuthState and mDialog.
 */
package com.rallevel.loan.client.ui.main.newhome.order

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.megvii.idcardlib.IDCardScanActivity
import com.megvii.idcardlib.util.Util
import com.megvii.idcardquality.IDCardQualityLicenseManager
import com.megvii.licensemanager.Manager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.response.IDOcrResponseBean
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.loan.client.util.FileUtil
import com.rallevel.loan.net.LoadingDialog
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_decoration_ocr.*

class DecorationOcrFragment : BaseFragment() {
    // Request code that onActivityResult matches to recognise the scan result.
    private val INTO_IDCARDSCAN_PAGE = 100
    private var mListener: OnFragmentInteractionListener? = null

    internal val FRONT = 0
    // Side last requested, sent as the "side" extra; only FRONT is requested here.
    internal var mSide: Int = 0

    // False until a licence check succeeds; written on the licence thread and read on the UI
    // thread in requestCameraPerm.
    internal var mAuthState = false

    // Device identifier passed to takeLicenseFromNetwork; it must be set before network() runs, as
    // init does.
    private var uuid: String? = null

    private var mDialog: Dialog? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_decoration_ocr, container, false)
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
        uuid = Util.getUUIDString(mContext)
        // The dialog is created before network() starts, because the licence thread reads mDialog.
        initDialog()
        network()
        ivPhoto.setOnClickListener {
            requestFrontCameraPerm()
        }
    }

    internal fun requestFrontCameraPerm() {
        requestCameraPerm(FRONT)
    }

    private fun requestCameraPerm(side: Int) {
        this.mSide = side
        // With a licence, requestEachCombined emits one combined result, which is granted only
        // when both permissions are granted.
        if (mAuthState) {
            dismissDialog()
            RxPermissions(activity!!)
                    .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe {
                        if (it.granted) enterNextPage(side)
                        else toast("请打开相机和存储权限")
                    }
        } else {
            // Without a licence, the dialog is shown and the fetch retried; a success while the
            // dialog is showing calls back into this path.
            showDialog()
            network()
        }
    }

    private fun enterNextPage(side: Int) {
        val intent = Intent(mContext, IDCardScanActivity::class.java)
        intent.putExtra("side", side)
        intent.putExtra("isvertical", true)
        startActivityForResult(intent, INTO_IDCARDSCAN_PAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an Intent is ignored; only this request code with RESULT_OK leads to
        // decode, save and upload.
        if (data != null) {
            when (requestCode) {
                INTO_IDCARDSCAN_PAGE -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // The scanned image arrives as bytes under "idcardImg" and is decoded
                        // whole into a bitmap before being written to a file.
                        val idcardImgData = data.getByteArrayExtra("idcardImg")
                        val idCardBmp = BitmapFactory
                                .decodeByteArray(idcardImgData, 0, idcardImgData.size)
                        val filePath = FileUtil.saveImage(mContext, idCardBmp)
                        uploadOcrFile(filePath)
                    }
                }
            }
        }
    }

    //文件上传
    private fun uploadOcrFile(filePath: String) {
        // The key and secret are sent as form fields along with the file.
        val map = HashMap<String, String>()
        map.put("api_key", "YOUR_API_KEY")
        map.put("api_secret", "YOUR_API_SECRET")
        requestFactory.uploadOcrFile(map, filePath, SimpleProgressSubscriber(object : OnSimpleResponseListener<IDOcrResponseBean> {
            // Only a non-null response reaches actionId; errors are shown as a toast with the
            // server's message.
            override fun onSuccess(response: IDOcrResponseBean?) {
                if (response != null) {
                    actionId(response)
                }
            }

            override fun onError(code: Int, message: String) {
                toast(message)
            }

        }, mContext, true))
    }

    private fun network() {
        // The licence fetch runs on a new thread, and each call to network() starts another one.
        Thread(Runnable {
            val manager = Manager(mContext)
            val idcardLicenseManager = IDCardQualityLicenseManager(mContext)
            manager.registerLicenseManager(idcardLicenseManager)

            manager.takeLicenseFromNetwork(uuid)
            // A positive value from checkCachedLicense counts as a valid licence.
            if (idcardLicenseManager.checkCachedLicense() > 0) {
                mAuthState = true
                // A showing dialog means the user tapped while the licence was missing, so the
                // camera flow continues on its own once the licence arrives, on the UI thread.
                if (mDialog != null && mDialog!!.isShowing) {
                    activity?.runOnUiThread { requestFrontCameraPerm() }
                }
            } else {
                // On failure the dialog is closed, so the next tap shows it again and retries the
                // fetch.
                dismissDialog()
                mAuthState = false
            }
        }).start()
    }

    private fun initDialog() {
        // 　初始化等待提示框
        if (mDialog == null) {
            // Created only once; back can cancel it, but a touch outside cannot.
            mDialog = LoadingDialog(mContext, R.style.LoadingDialog)
            mDialog!!.setCanceledOnTouchOutside(false)
            mDialog!!.setCancelable(true)
        }
    }

    private fun showDialog() {
        if (mDialog != null) {
            if (!mDialog!!.isShowing) {
                mDialog!!.show()
            }
        }
    }

    private fun dismissDialog() {
        // Posts to the UI thread so the licence thread can call it; with no activity attached,
        // nothing happens.
        if (activity != null) {
            activity!!.runOnUiThread {
                if (mDialog != null && mDialog!!.isShowing) {
                    mDialog!!.dismiss()
                }
            }
        }
    }

    // Forwards the result to the host; after onDetach the listener is null and the result is
    // dropped.
    fun actionId(ocrResult: IDOcrResponseBean) {
        if (mListener != null) {
            mListener!!.onIDNumberInteraction(ocrResult)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener, otherwise attaching throws and the fragment cannot
        // be used.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentSignListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnFragmentInteractionListener {
        fun onIDNumberInteraction(ocrResult: IDOcrResponseBean)
    }

}
