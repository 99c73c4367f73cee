/*
 * Binds a bank card to the user's account in three server steps: requesting a verification code
 * for the card and phone, confirming that code, then adding the card. The card number can be
 * typed, or read by OCR from an image picked from the gallery or camera. The issuing bank is
 * looked up from the number once typing ends, and the result is stored in the MapWrapBank that
 * supplies the bank code and name to later requests. The response to the code request is kept in a
 * field and must be present before confirmation, because its transaction numbers tie the confirm
 * call to it. A 60-second TimeCount locks the send button between code requests.
 */
package com.rallevel.loan.client.ui.mine.verify

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.AddBankCardBean
import com.rallevel.loan.client.bean.BankOcrBean
import com.rallevel.loan.client.bean.BooleanBean
import com.rallevel.loan.client.bean.request.BankVerifyCodeRequestBean
import com.rallevel.loan.client.bean.request.ConfirmBankRequestBean
import com.rallevel.loan.client.bean.response.BankNameResponseBean
import com.rallevel.loan.client.bean.response.BankVerifyCodeRsponseBean
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.client.util.ClientUtil
import com.rallevel.loan.client.util.TimeCount
import com.rallevel.loan.client.util.stvwrap.MapWrapBank
import com.rallevel.loan.client.widget.SoftKeyboardStateWatcher
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber
import kotlinx.android.synthetic.main.activity_verify_bank_card.*

class VerifyBankCardActivity : BaseActivity(), SoftKeyboardStateWatcher.SoftKeyboardStateListener {

    // Reports when the soft keyboard opens and closes, so bank lookups can wait until the user has
    // finished typing.
    lateinit var mSoftKeyboardStateWatcher: SoftKeyboardStateWatcher
    // Counts down 60000 ms in 1000 ms ticks, so the send button stays locked for 60 seconds after
    // a code is sent.
    internal var timeCount = TimeCount(60000, 1000)
    internal var SEND_AGAIN = "重新发送"
    lateinit var mMapWrapBank:MapWrapBank
    val SMRZ = "SMRZ"
    val mBankCode = ""
    // Stays null until a code request succeeds, and is reset to null at the start of every new
    // request.
    var mBankVerifyCodeRsponseBean: BankVerifyCodeRsponseBean? = null

    override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {

    }

    // Looks up the bank when the keyboard closes while the card field has focus and is not empty.
    // The text watcher does not query while the keyboard is open, so this gives one lookup per
    // typing session rather than one per keystroke.
    override fun onSoftKeyboardClosed() {
        if(etBankCard.hasFocus()) {
            if (!TextUtils.isEmpty(etBankCard.text)) {
                queryBankNameByBankcardId()
            }
        }
    }

    override fun bindLayout() {
        setContentView(R.layout.activity_verify_bank_card)
    }

    // initKeyboard runs first because it creates the lateinit watcher that the card field's text
    // watcher and onDestroy read. mMapWrapBank must also exist before any lookup result arrives.
    override fun init(savedInstanceState: Bundle?) {
        initKeyboard()
        mMapWrapBank = MapWrapBank(stvBankName)
        initSendCode()
        initSpan()

        tv_next.setOnClickListener {
            confirmBankCard()
        }

        ivScan.setOnClickListener {
            scan()
        }

        tvProtocol.setOnClickListener {
            protocol()
        }
    }

    private fun protocol() {
        // The checks run in order and only the first failure is shown. Once all pass, the protocol
        // page opens with the phone, the bank name and the card number without spaces as query
        // parameters.
        if(TextUtils.isEmpty(etBankCard.getTextWithoutSpace())) {
            toast("银行卡号为空")
        } else if(TextUtils.isEmpty(stvBankName.centerString)) {
            toast("请选择开户银行")
        } else if(TextUtils.isEmpty(etPhone.text)) {
            toast("手机号为空")
        } else {
            WebActivity.action(mContext, ClientConstants.BankProtocol + "?phone=" + etPhone.text + "&bankName=" + stvBankName.centerString + "&acctNo=" + etBankCard.getTextWithoutSpace())
        }
    }

    // The picked image comes back through onActivityResult under CHOOSE_REQUEST.
    private fun scan() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .isCamera(true)
                .minimumCompressSize(200)// 小于kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent returns here, before the result code is even checked.
        data ?: return
        if(resultCode == Activity.RESULT_OK) {
            // CHOOSE_REQUEST must match the request code given to forResult in scan.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if(selectList != null && selectList.size > 0) {
                    // The picker runs in single-selection mode, so only the first item is used.
                    var media = selectList.get(0)
                    val path = media.getCompressPath()
                    bankOcr(path)
                }
            }
        }
    }

    // On a successful recognition, the returned number is written into the card field. Because
    // that fires the text watcher, it also starts a bank lookup while the keyboard is closed. The
    // bank name is set only when the response contains one.
    private fun bankOcr(filePath: String) {
        val params = HashMap<String, String>()
        params.put("api_key", "YOUR_API_KEY")
        params.put("api_secret", "YOUR_API_SECRET")
        requestFactory.uploadBankOcrFile(params, filePath, SimpleProgressSubscriber(object:OnSimpleResponseListener<BankOcrBean> {
            override fun onSuccess(response: BankOcrBean?) {
                if(response!!.ocrSuccess()) {
                    etBankCard.setText(response.number)
                    if(response.bank != null) {
                        stvBankName.centerString = response.bank
                    }
                } else {
                    toast(response!!.toastError())
                }
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    private fun confirmBankCard() {
        // Confirmation needs the stored code response, because its transNo and treatNo identify
        // the pending verification.
        if(mBankVerifyCodeRsponseBean == null) {
            toast("请先获取验证码")
        } else {
            val code = etVerifyCode.text
            if(TextUtils.isEmpty(code)) {
                toast("验证码为空")
            } else {
                val bean = ConfirmBankRequestBean()
                bean.transNo = mBankVerifyCodeRsponseBean!!.getTransNo()
                bean.treatNo = mBankVerifyCodeRsponseBean!!.getTreatNo()
                bean.productCode = SMRZ
                bean.code = etVerifyCode.text.toString()
                requestFactory.confirmBankCard(bean, SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
                    override fun onSuccess(response: Any?) {
                        // The card is added only after the server accepts the code.
                        addBankCard()
                    }

                    override fun onError(code: Int, message: String?) {
                        toast(message)
                    }
                }, mContext, true))
            }
        }
    }

    // The bank code and name come from mMapWrapBank, which queryBankNameByBankcardId last filled.
    // The screen closes once the card has been added.
    private fun addBankCard() {
        requestFactory.addCard(AddBankCardBean(mMapWrapBank.getCode(), mMapWrapBank.getValue(), etBankCard.getTextWithoutSpace(), etPhone.text.toString()),
                SimpleProgressSubscriber(object:OnSimpleResponseListener<BooleanBean>{
                    override fun onSuccess(response: BooleanBean?) {
                        toast("添加成功")
                        finish()
                    }

                    override fun onError(code: Int, message: String?) {
                        toast(message)
                    }
                }, mContext, true))
    }

    private fun initSendCode() {
        tvSend.setOnClickListener {
            applyModifyBankCard()
        }

        // onTick disables the button and shows whole seconds left, so 45300 ms shows 45. onFinish
        // makes it clickable again with the resend text.
        timeCount.timeCallBack = (object:TimeCount.TimeCallBack {
            override fun onFinish() {
                tvSend.isClickable = true
                tvSend.text = SEND_AGAIN
                tvSend.setTextColor(Color.parseColor("#ff1890ff"))
            }

            override fun onTick(millisUntilFinished: Long) {
                tvSend.isClickable = false
                tvSend.text = getString(R.string.SendAgain, (millisUntilFinished / 1000).toInt().toString())
                tvSend.setTextColor(Color.parseColor("#ffb0b8cc"))
            }

        })
    }

    // 申请绑定新银行卡
    private fun applyModifyBankCard() {
        if(TextUtils.isEmpty(etBankCard.text)) {
            toast("银行卡号为空")
        } else if(etBankCard.getTextWithoutSpace().length < 16) {
            toast("银行卡号位数有误")
        } else if(TextUtils.isEmpty(etPhone.text)) {
            toast("手机号码为空")
        } else if(!ClientUtil.CheckPhone(etPhone.text.toString()).matches()) {
            toast("手机号码格式错误")
        } else {
            // Clears the earlier response so that, if this request fails, confirmation stays
            // blocked rather than reusing old transaction numbers.
            mBankVerifyCodeRsponseBean = null
            var bean = BankVerifyCodeRequestBean()
            bean.bankCard = etBankCard.text.toString()
            bean.bankCode = mMapWrapBank.getCode()
            bean.mobile = etPhone.text.toString()
            bean.productCode = SMRZ
            requestFactory.applyModifyBankCard(bean,
                    SimpleProgressSubscriber(object:OnSimpleResponseListener<BankVerifyCodeRsponseBean>{
                        override fun onSuccess(response: BankVerifyCodeRsponseBean?) {
                            // The next button and the countdown start only after the server has
                            // accepted the request.
                            tv_next.isEnabled = true
                            timeCount.start()
                            mBankVerifyCodeRsponseBean = response
                        }

                        override fun onError(code: Int, message: String?) {
                            toast(message)
                        }
                    }, mContext, true))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from the keyboard watcher and the timer so that neither calls
        // back into it after it is destroyed.
        mSoftKeyboardStateWatcher.removeSoftKeyboardStateListener(this)
        timeCount.removeCallback()
    }

    fun initKeyboard() {
        mSoftKeyboardStateWatcher = SoftKeyboardStateWatcher(llContainer, mContext)
        mSoftKeyboardStateWatcher.addSoftKeyboardStateListener(this)
        etBankCard.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Queries only while the keyboard is closed, as when OCR fills the field. Typed input
            // is handled in onSoftKeyboardClosed instead.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(!TextUtils.isEmpty(s)) {
                    if(!mSoftKeyboardStateWatcher.isSoftKeyboardOpened) {
                        queryBankNameByBankcardId()
                    }
                }
            }
        })
    }

    fun queryBankNameByBankcardId() {
        // Spaces are stripped from the card number before it is sent.
        requestFactory.queryBankNameByBankcardId(etBankCard.text.toString().replace(" ", ""), SimpleProgressSubscriber(object:OnSimpleResponseListener<BankNameResponseBean>{
            override fun onSuccess(response: BankNameResponseBean?) {
                mMapWrapBank.setCodeAndValue(response!!.getBankCode(), response!!.getBankName())
            }

            override fun onError(code: Int, message: String?) {
                toast(message)
            }
        }, mContext, true))
    }

    private fun initSpan(){
        val title = "银行代扣限额清单"
        val spannable = SpannableStringBuilder(title)
        // Both spans cover the whole title, from 0 to its length, so the entire label is coloured
        // and underlined.
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF1890FF")),0,title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(),0,title.length,0)
        tvLimit.text = spannable
        // Opens the server page of supported banks.
        tvLimit.setOnClickListener {
            WebActivity.action(mContext, ClientConstants.NetUrl + "userapp/loanapplication_microservice/api/app/bankcard/getsupportbankcardHtml")
        }
    }
}
