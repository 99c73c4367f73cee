/*
 * Runs the ID card verification screen, with name and ID number fields and two OCR fragments, one
 * for the card's front image and one for its back. init adds both fragments and then starts two
 * requests. One asks whether the user is already authenticated and, if so, locks the ID number
 * field. The other loads stored OCR data to prefill the fields and images. setIdInfo, the
 * IdReceiver callback, merges each side's OCR result into one request bean. saveIdInfo checks the
 * uploads and fields, copies the typed text and image ids into that bean, submits it, and opens
 * VerifyLiveActivity on success.
 */
package com.rallevel.loan.client.ui.mine.verify

import android.content.Intent
import android.os.Bundle

import com.coco.common.other.CacheActivity
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.BooleanBean
import com.rallevel.loan.client.bean.request.IdOcrInfoRequestBean
import com.rallevel.loan.client.bean.response.IDOcrResponseBean
import com.rallevel.loan.client.interf.IdReceiver
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import kotlinx.android.synthetic.main.activity_idcard_verify.*

/**
 * 身份证认证
 */
class IDCardVerifyActivity : BaseActivity(), IdReceiver {
    // Request bean shared by three methods: getOcr replaces it with the server copy, setIdInfo
    // updates its fields one by one, and saveIdInfo writes the final edits and submits it.
    internal var mIdOcrInfoRequestBean: IdOcrInfoRequestBean = IdOcrInfoRequestBean()

    // Set in init and force-unwrapped in getOcr and saveIdInfo, so both rely on init having run
    // first.
    internal var idFrontOcrFragment: IdFrontOcrFragment? = null

    internal var idBackFragment: IdBackOcrFragment? = null

    /** 是否已认证，已认证时身份证号码不可修改 */
    internal var isVerify: Boolean = false

    override fun bindLayout() {
        setContentView(R.layout.activity_idcard_verify)
    }

    override fun init(savedInstanceState: Bundle?) {
        CacheActivity.addActivity(this)

        // Each fragment is added in its own transaction with commitAllowingStateLoss, so the add
        // still goes through if the activity state was already saved.
        idFrontOcrFragment = IdFrontOcrFragment.newInstance(R.mipmap.id_demo_front, true)
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_id_front, idFrontOcrFragment!!)
                .commitAllowingStateLoss()

        idBackFragment = IdBackOcrFragment.newInstance(R.mipmap.id_demo_back, true)
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_id_back, idBackFragment!!)
                .commitAllowingStateLoss()

        tv_next.setOnClickListener {
            saveIdInfo()
        }

        // Both requests start here without waiting for each other.
        isAuthenticated()
        getOcr()
    }

    /**
     * 是否认证
     */
    private fun isAuthenticated() {
        requestFactory.isAuthenticated(loginUserId, SimpleProgressSubscriber(object : OnSimpleResponseListener<BooleanBean> {
            override fun onSuccess(response: BooleanBean) {
                // Besides locking the field, this flag stops setIdInfo from overwriting the ID
                // number with front-side OCR.
                isVerify = response.result
                if (isVerify) {
                    et_id_number.isEnabled = false
                }
            }

            // Errors are ignored, so isVerify stays false and the ID number stays editable.
            override fun onError(code: Int, message: String) {}
        }, mContext, true))
    }

    /**
     * 获取ocr信息
     */
    private fun getOcr() {
        requestFactory.getOCR(SimpleProgressSubscriber(object : OnSimpleResponseListener<IdOcrInfoRequestBean> {
            override fun onSuccess(response: IdOcrInfoRequestBean) {
                // The whole bean is replaced, so any OCR fields setIdInfo merged before this
                // response arrived are dropped.
                mIdOcrInfoRequestBean = response
                et_name.setText(response.name)
                et_id_number.setText(response.idCardNo)

                // Gives each fragment its stored image and image id, which saveIdInfo later reads
                // back through getImageId.
                idFrontOcrFragment!!.run {
                    setContentUrl(response.frontImgUrl)
                    imageId = response.frontImgId
                }
                idBackFragment!!.run {
                    setContentUrl(response.backImgUrl)
                    imageId = response.backImgId
                }

            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    /**
     * 设置OCR获取数据
     */
    override fun setIdInfo(idInfo: IDOcrResponseBean) {
        // Front-side results fill the personal fields. Back-side results fill only the issuing
        // authority and validity dates.
        if (idInfo.isFront) {
            et_name.setText(idInfo.name)
            mIdOcrInfoRequestBean.name = idInfo.name
            mIdOcrInfoRequestBean.nationality = idInfo.race
            // When the user is already verified, the stored ID number is kept and the OCR number
            // is ignored.
            if (!isVerify) {
                et_id_number.setText(idInfo.id_card_number)
                mIdOcrInfoRequestBean.idCardNo = idInfo.id_card_number
            }
            mIdOcrInfoRequestBean.address = idInfo.address
            mIdOcrInfoRequestBean.nationality = idInfo.race
            if (idInfo.birthday != null) {
                val ocrBirthdayBean = idInfo.birthday
                // The parts are joined with '/' as they come; for example, year 1990, month 5 and
                // day 3 give "1990/5/3".
                mIdOcrInfoRequestBean.birthOfDay = "${ocrBirthdayBean.year}/${ocrBirthdayBean.month}/${ocrBirthdayBean.day}"
            }

        } else {
            mIdOcrInfoRequestBean.issued = idInfo.issued_by
            // The back side's valid_date is split at its '-', e.g. "2010.01.01-2020.01.01" gives begin
            // "2010.01.01" and end "2020.01.01"; with no '-' the whole text is the begin and the end
            // is empty.
            mIdOcrInfoRequestBean.beginDate = idInfo.valid_date.split("-")[0]
            mIdOcrInfoRequestBean.endDate = idInfo.valid_date.split("-").getOrElse(1) { "" }
        }
    }

    /**
     * 保存身份证信息
     */
    private fun saveIdInfo() {
        // Checks run in this order: front upload, back upload, empty name, space in name, empty ID
        // number. The first one that fails shows a toast and stops the save.
        if (idFrontOcrFragment!!.getServerFilePath().isNullOrEmpty()) {
            toast("请上传身份证正面")
            return
        }

        if (idBackFragment!!.getServerFilePath().isNullOrEmpty()) {
            toast("请上传身份证反面")
            return
        }

        if (et_name.text.isNullOrEmpty()) {
            toast("姓名为空")
            return
        }
        if (et_name.text.toString().contains(" ")) {
            toast("姓名存在空格")
            return;
        }
        if (et_id_number.text.isNullOrEmpty()) {
            toast("身份证号码为空")
            return
        }

        // The text fields override any OCR values, so the user's manual edits are what gets
        // submitted.
        mIdOcrInfoRequestBean.name = et_name.text.toString()
        mIdOcrInfoRequestBean.idCardNo = et_id_number.text.toString()
        // The person image id comes from the front fragment's head image path.
        mIdOcrInfoRequestBean.personImgId = idFrontOcrFragment!!.getHeadImagePath()

        mIdOcrInfoRequestBean.frontImgId = idFrontOcrFragment!!.getImageId()
        mIdOcrInfoRequestBean.backImgId = idBackFragment!!.getImageId()

        requestFactory.saveIdCard(mIdOcrInfoRequestBean, SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
            override fun onSuccess(response: Any?) {
                startActivity(Intent(mContext, VerifyLiveActivity::class.java))
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }
}
