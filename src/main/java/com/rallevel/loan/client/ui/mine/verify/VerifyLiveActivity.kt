/*
 * Runs a face liveness check and submits the captured photo. init fetches a liveness license on a
 * background thread, and once a cached license exists the action view's click requests camera
 * permission and launches LivenessActivity for a result. A successful result's best image is saved
 * to a file and uploaded. The returned url is submitted with the logged-in user id, and the server
 * is then asked whether a transaction code is set. Each network step starts only from the previous
 * step's success callback, so the order is fixed.
 */
package com.rallevel.loan.client.ui.mine.verify

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import com.coco.common.other.CacheActivity
import com.megvii.licensemanager.Manager
import com.megvii.livenessdetection.LivenessLicenseManager
import com.megvii.livenesslib.LivenessActivity
import com.megvii.livenesslib.util.ConUtil
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.BooleanBean
import com.rallevel.loan.client.bean.FileResponseBean
import com.rallevel.loan.client.bean.order.LoanBean
import com.rallevel.loan.client.bean.request.SubmitPhotoBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.util.FileUtil
import com.rallevel.loan.net.OnResponseListener
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.ProgressSubscriber
import com.rallevel.loan.net.SimpleProgressSubscriber
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.activity_verify_live.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class VerifyLiveActivity : BaseActivity() {
    /**
     * Assigned in init before netWorkWarranty reads it; Delegates.notNull throws
     * IllegalStateException on any read before that assignment.
     */
    var uuid: String by Delegates.notNull()
        private set
    /**
     * Matched in onRequestPermissionsResult; despite the name, it is only used for the CAMERA
     * request.
     */
    val EXTERNAL_STORAGE_REQ_CAMERA_CODE = 10
    /**
     * Matched in onActivityResult to pick out the LivenessActivity return.
     */
    private val PAGE_INTO_LIVENESS = 100


    override fun bindLayout() {
        setContentView(R.layout.activity_verify_live)
    }

    override fun init(savedInstanceState: Bundle?) {
        // Registers this screen so that CacheActivity.finishActivity, called after a successful
        // check, can close it.
        CacheActivity.addActivity(this)
        uuid = ConUtil.getUUIDString(this)
        netWorkWarranty()
    }

    /**
     * 联网授权
     */
    internal fun netWorkWarranty() {
        tv_action.setText("正在联网授权中...")
        // The license fetch runs on a worker thread, and every view change is posted back with
        // runOnUiThread.
        Thread(Runnable {
            val manager = Manager(mContext)
            val licenseManager = LivenessLicenseManager(mContext)
            manager.registerLicenseManager(licenseManager)
            manager.takeLicenseFromNetwork(uuid)
            // A cached-license value above zero counts as licensed; zero or less turns the button
            // into a retry of the whole authorization.
            if (licenseManager.checkCachedLicense() > 0) {
                runOnUiThread {
                    tv_action.setText("开始刷脸")
                    tv_action.setOnClickListener({
                        requestCameraPerm()
                    })
                }
            } else {
                runOnUiThread {
                    tv_action.setOnClickListener({
                        netWorkWarranty()
                    })
                    toast("联网授权失败！请检查网络或找服务商")
                    tv_action.setText("重新联网授权")
                }
            }
        }).start()
    }

    //动态权限申请，使用v4包下的
    internal fun requestCameraPerm() {
        //判断当前系统的SDK版本是否大于等于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否已经给了权限
            val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                //没有授权，编写申请权限代码
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), EXTERNAL_STORAGE_REQ_CAMERA_CODE)
            } else {
                enterNextPage()
            }
        } else {
            // Below API 23, permissions are granted at install, so the liveness screen opens
            // directly.
            enterNextPage()
        }
    }

    private fun enterNextPage() {
        val intent = Intent(this, LivenessActivity::class.java)
        startActivityForResult(intent, PAGE_INTO_LIVENESS)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == EXTERNAL_STORAGE_REQ_CAMERA_CODE) {
            // An empty grantResults array, as from an interrupted request, is treated the same as
            // a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) { //获取权限失败
                ConUtil.showToast(this, "获取相机权限失败")
            } else { //获取权限成功
                enterNextPage()
            }
            return
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK returns for PAGE_INTO_LIVENESS are processed; a cancel leaves the screen
        // unchanged.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK) {
            val bundle = data!!.extras
            liveResult(bundle)
        }
    }

    private fun liveResult(bundle: Bundle) {
        val resultOBJ = bundle.getString("result")
        try {
            val result = JSONObject(resultOBJ)
            tv_action.text = result.getString("result")
            // The view always shows the raw result text, but upload starts only when that text
            // equals the verify_success string resource.
            val isSuccess = result.getString("result").equals(resources.getString(R.string.verify_success))
            if (isSuccess) {
                // The extras carry a map of image bytes by name; the image_best entry is decoded
                // to a Bitmap, and the path returned by FileUtil.saveImage is passed to update.
                val images = bundle.getSerializable("images") as Map<String, ByteArray>
                val bestImage = images["image_best"]
                val path = FileUtil.saveImage(mContext, BitmapFactory.decodeByteArray(bestImage, 0, bestImage!!.size))//保存成图片
                update(path)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            toast("检测出错，请重新检测")
        }
    }

    private fun update(path: String) {
        requestFactory.uploadFile(path, ProgressSubscriber(object : OnResponseListener<FileResponseBean?> {
            override fun onCancel() {

            }

            override fun onSuccess(response: FileResponseBean?) {
                // The uploaded file's url is the only thing passed on to the photo submission.
                submitPhoto(response!!.url)
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    private fun submitPhoto(url: String?) {
        val submitPhotoBean = SubmitPhotoBean()
        submitPhotoBean.imageFile = url!!
        // loginUserId comes from BaseActivity and ties the photo to the current user.
        submitPhotoBean.userId = loginUserId

        requestFactory.submitPhoto(submitPhotoBean, SimpleProgressSubscriber(object : OnSimpleResponseListener<Any?> {
            override fun onSuccess(response: Any?) {
                toast("比对通过")
                isTransCodeSet()
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    private fun isTransCodeSet() {
        requestFactory.isTransCodeSet(SimpleProgressSubscriber(object : OnSimpleResponseListener<BooleanBean?> {
            override fun onSuccess(response: BooleanBean?) {
                // True means a transaction code already exists: a LoanBean is posted on the
                // default EventBus and all cached activities are finished. Otherwise
                // SetPswActivity opens on top, and this screen stays on the stack.
                if (response!!.result) {
                    EventBus.getDefault().post(LoanBean())
                    CacheActivity.finishActivity()
                } else {
                    startActivity(Intent(mContext, SetPswActivity::class.java))
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }
}
