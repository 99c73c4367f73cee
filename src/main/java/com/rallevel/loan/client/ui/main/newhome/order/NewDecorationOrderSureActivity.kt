/*
 * Confirms a decoration package order built from an ApplyDecorationParam that arrives as JSON in
 * the "bean" extra. The screen shows the selected packages and their total, and loads the estate's
 * building units into a picker. It also collects ID number, name, phone, building, room and
 * recommender. Submitting runs a chain of steps: confirmOrder validates, orderCommit looks up the
 * referrer, depositInfo asks whether a deposit is due, and then either createDecorationOrder runs
 * at once or PayEarnestActivity takes over. EventBus links this screen to the scanner, which fills
 * the recommender field, and to payment success, which closes the screen.
 */
package com.rallevel.loan.client.ui.main.newhome.order

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.BuildingUnitBean
import com.rallevel.loan.client.bean.MapBean
import com.rallevel.loan.client.bean.PaySuccessEvent
import com.rallevel.loan.client.bean.ScanResultBean
import com.rallevel.loan.client.bean.decoration.ApplyDecorationParam
import com.rallevel.loan.client.bean.decoration.MealBean
import com.rallevel.loan.client.bean.deposit.SelectedMealDepositInfoDto
import com.rallevel.loan.client.bean.deposit.SelectedMealDepositReqDto
import com.rallevel.loan.client.bean.order.CreateDecorationOrderReqDto
import com.rallevel.loan.client.bean.order.CreateDecorationOrderResp
import com.rallevel.loan.client.bean.order.ReferreReq
import com.rallevel.loan.client.bean.order.ReferreResp
import com.rallevel.loan.client.bean.response.IDOcrResponseBean
import com.rallevel.loan.client.interf.ILoginCallback
import com.rallevel.loan.client.ui.base.BaseActivity
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.client.ui.main.ScanActivity
import com.rallevel.loan.client.util.ClientUtil
import com.rallevel.loan.client.util.WidgetUtil
import com.rallevel.loan.client.util.stvwrap.MapWrapBuildingUnit
import com.rallevel.loan.client.util.stvwrap.MapWrapRoom
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import java.math.BigDecimal

import org.apache.axis.utils.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewDecorationOrderSureActivity : BaseActivity(), DecorationOcrFragment.OnFragmentInteractionListener {
    /**
     * The OCR fragment calls this with the recognised card data to prefill ID number and name, and
     * the user can still edit both before confirmOrder validates them.
     */
    override fun onIDNumberInteraction(ocrResult: IDOcrResponseBean) {
        findViewById<AppCompatEditText>(R.id.etId).setText(ocrResult.id_card_number)
        findViewById<AppCompatEditText>(R.id.etName).setText(ocrResult.name)
    }

    /**
     * Parsed in init from the "bean" extra and read by nearly every other method, so it must be
     * set before initData, getBuildingList or any click handler runs.
     */
    lateinit var mApplyDecorationParam: ApplyDecorationParam
    /**
     * Each row shows the product name and its sale amount, formatted by ClientUtil.finaclFormat
     * with a yuan sign in front; its data is set from mList in initData.
     */
    val mAdapter: BaseQuickAdapter<MealBean, BaseViewHolder> =
            object : BaseQuickAdapter<MealBean, BaseViewHolder>(R.layout.layout_decoration_list_item) {
                override fun convert(helper: BaseViewHolder, item: MealBean) {
                    helper.setText(R.id.tvName, item.productName)
                            .setText(R.id.tvMoney, "￥" + ClientUtil.finaclFormat(item.saleAmount.toString()))
                }
            }
    var mId: String = ""
    override fun bindLayout() {
        // ADJUST_PAN keeps the layout size fixed and shifts the window so the focused input stays
        // visible above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.activity_new_decoration_order_sure)
    }

    /**
     * Order matters here: the param is parsed first, and initData creates the two map wraps before
     * getBuildingList can deliver its list into mMapWrapBuildingUnit.
     */
    override fun init(savedInstanceState: Bundle?) {
        val param = intent.getStringExtra("bean")
        Log.i("NewDecorationOrder", param)

        mApplyDecorationParam = Gson().fromJson(param, ApplyDecorationParam::class.java)
        // The fragment reports recognised ID data back through onIDNumberInteraction.
        supportFragmentManager.beginTransaction().add(R.id.flOcr, DecorationOcrFragment()).commit()
        initData()
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            // isLogin comes from BaseActivity, and confirmOrder only runs from its success
            // callback.
            isLogin(object : ILoginCallback {
                override fun success() {
                    confirmOrder()
                }
            })
        }
        findViewById<ImageView>(R.id.ivScan).setOnClickListener {
            scan()

        }

        getBuildingList()
    }

    /**
     * Loads the building units for estateCode behind a progress dialog, then maps each one to
     * MapBean(code, name, estatesName, estatesCode) for the building picker.
     */
    private fun getBuildingList() {
        requestFactory.getbuildingunitinfo(mApplyDecorationParam.estateCode,
            SimpleProgressSubscriber<List<BuildingUnitBean>>(object :
                OnSimpleResponseListener<List<BuildingUnitBean>> {
                override fun onSuccess(it: List<BuildingUnitBean>?) {
                    // No building units: hide the building and room pickers
                    if (it.isNullOrEmpty()) {
                        findViewById<SuperTextView>(R.id.stvBuilding).visibility = View.GONE
                        findViewById<SuperTextView>(R.id.stvRoom).visibility = View.GONE
                        return
                    }
                    val list = ArrayList<MapBean>()
                    it?.forEach {
                        list.add(
                            MapBean(
                                it.buildingUnitCode,
                                it.buildingUnitName,
                                it.estatesName,
                                it.estatesCode
                            )
                        )
                    }
                    mMapWrapBuildingUnit.setList(list)
                }

                // On failure the message is toasted, and the pickers stay visible with no entries.
                override fun onError(code: Int, message: String?) {
                    toast(message)
                }

            }, mContext, true))
    }

    /**
     * Both wraps are created in initData, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMapWrapBuildingUnit: MapWrapBuildingUnit
    lateinit var mMapWrapRoom: MapWrapRoom

    /**
     * If the camera permission is granted, ScanActivity opens with RecommendFlag set; its result
     * comes back through the EventBus handler scanResult, which fills etRecommend. If the
     * permission is denied, a prompt is toasted instead.
     */
    private fun scan() {
        RxPermissions(this).request(Manifest.permission.CAMERA).subscribe {
            if (it) {
                val intent = Intent(mContext, ScanActivity::class.java)
                intent.putExtra("RecommendFlag", true)
                startActivity(intent)
            } else {
                toast("请打开相机权限")
            }
        }
    }

    /**
     * Copies the house type, project and scheme from the param, then checks the inputs in order.
     * The first check that fails toasts a prompt and returns, so no request is sent. The ID must
     * be non-empty and at least 18 characters, and the phone must be exactly 11 characters.
     */
    fun confirmOrder() {
        val req = CreateDecorationOrderReqDto()
        req.houseTypeId = mApplyDecorationParam.houseTypeId
        req.houseTypeName = mApplyDecorationParam.houseTypeName
        req.projectName = mApplyDecorationParam.estateName
        req.projectId = mApplyDecorationParam.projectId
        req.schemeId = mApplyDecorationParam.schemeId
        val productIds = ArrayList<String>()
        // The product ids keep the same order as selectArray.
        for (meal in mApplyDecorationParam.selectArray) {
            productIds.add(meal.productId)
        }
        req.selectedProductId = productIds
        // A null text is treated the same as empty through ?: true.
        if (findViewById<AppCompatEditText>(R.id.etId).text?.isEmpty() ?: true) {
            toast("请填写身份证号")
            return
        }
        if (findViewById<AppCompatEditText>(R.id.etId).text.toString().length < 18) {
            toast("请填写正确的身份证号")
            return
        }
        req.customerCredentialNo = findViewById<AppCompatEditText>(R.id.etId).text.toString()
        // Every order is sent with credential type "1".
        req.customerCredentialType = "1"
        if (findViewById<AppCompatEditText>(R.id.etName).text?.isEmpty() ?: true) {
            toast("请填写姓名")
            return
        }
        req.customerName = findViewById<AppCompatEditText>(R.id.etName).text.toString()

        if (findViewById<AppCompatEditText>(R.id.etPhone).text?.isEmpty() ?: true) {
            toast("请填写手机号")
            return
        }
        if ((findViewById<AppCompatEditText>(R.id.etPhone).text?.length ?: 0) != 11) {
            toast("请填写11位的手机号")
            return
        }
        req.customerMobile = findViewById<AppCompatEditText>(R.id.etPhone).text.toString()

        // A building may be picked from the list or typed in by hand
        if (TextUtils.isEmpty(mMapWrapBuildingUnit.code) && StringUtils.isEmpty(findViewById<AppCompatEditText>(R.id.etBuilding).text.toString())) {
            toast("请选择或输入楼栋")
            return
        }
        if (!TextUtils.isEmpty(mMapWrapBuildingUnit.code)) {
            req.building = mMapWrapBuildingUnit.code
            req.buildingName = mMapWrapBuildingUnit.value
        } else {
            req.building = ""
            req.buildingName = findViewById<AppCompatEditText>(R.id.etBuilding).text.toString()
        }

        // The room follows the same rule: a picked room code wins, and typed text is sent with an
        // empty roomNo.
        if (TextUtils.isEmpty(mMapWrapRoom.code) && StringUtils.isEmpty(findViewById<AppCompatEditText>(R.id.etRoom).text.toString())) {
            toast("请选择房号")
            return
        }
        if (!TextUtils.isEmpty(mMapWrapRoom.code)) {
            req.roomNo = mMapWrapRoom.code
            req.roomNoName = mMapWrapRoom.value
        } else {
            req.roomNo = ""
            req.roomNoName = findViewById<AppCompatEditText>(R.id.etRoom).text.toString()
        }

        // Only inputs that passed every check reach this point; the referrer lookup that follows
        // is the next required step.
        orderCommit(req)


    }

    /**
     * Asks the server whether the selected products for this house type and project need a
     * deposit, reusing the fields already on req.
     */
    private fun depositInfo(req: CreateDecorationOrderReqDto) {
        val selectedMealDepositReqDto = SelectedMealDepositReqDto()
        selectedMealDepositReqDto.houseTypeId = req.houseTypeId
        selectedMealDepositReqDto.projectId = req.projectId
        selectedMealDepositReqDto.selectedProductId = req.selectedProductId
        requestFactory.selectedMealDepositInfo(selectedMealDepositReqDto, SimpleProgressSubscriber<SelectedMealDepositInfoDto>(object : OnSimpleResponseListener<SelectedMealDepositInfoDto> {
            override fun onError(code: Int, message: String?) {
                toast(message)
            }

            override fun onSuccess(response: SelectedMealDepositInfoDto?) {
                // A null response ends the chain quietly, with no order and no toast.
                if (response == null) {
                    return
                }
                // Skip the deposit step when none is needed or it is an uncontrolled zero amount
                if (!response.needDeposit || ("0" == response.allowControl && isZero(response.depositValue))) {
                    req.depositAmount = "0"
                    createDecorationOrder(req)

                } else {
                    // PayEarnestActivity receives both the deposit info and the built request;
                    // when that flow posts PaySuccessEvent, paySuccess closes this screen.
                    PayEarnestActivity.action(mContext, response, req)
                }
            }

        }, mContext, true))
    }

    /**
     * Uses compareTo rather than equals so that scale is ignored: "0.00" compares equal to 0 but
     * is not equals to it. A null value gives false, and a non-numeric string makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    private fun isZero(depositValue: String?): Boolean {
        if (depositValue != null) {
            var decimal = BigDecimal(depositValue)
            if (decimal.compareTo(BigDecimal(0)) == 0) {
                return true
            }
        }
        return false
    }

    /**
     * The recommender field is required: if it is empty, a prompt is toasted and nothing is sent.
     * Otherwise the entered text is sent as the referrer query, and on success the returned
     * userName and jobNum are stored on req before depositInfo runs.
     */
    private fun orderCommit(req: CreateDecorationOrderReqDto) {
        if (!StringUtils.isEmpty(findViewById<AppCompatEditText>(R.id.etRecommend).text.toString())) {
            val recommender = findViewById<AppCompatEditText>(R.id.etRecommend).text.toString()
            val referreReq = ReferreReq(recommender)
            val listener = object : OnSimpleResponseListener<ReferreResp> {
                override fun onSuccess(response: ReferreResp?) {
                    // A null response stops the chain without any message.
                    if (response == null) {
                        return
                    }
                    req.setReferrerName(response.userName)
                    req.setReferrerNum(response.jobNum)
                    depositInfo(req)

                }

                override fun onError(code: Int, message: String?) {
                    toast(message)

                }

            }
            requestFactory.queryReferrer(referreReq, SimpleProgressSubscriber(listener, mContext, true))

        }else{
            toast("请输入推荐人手机号或工号")
            return
        }

    }

    /**
     * Final submission. On success it toasts, opens the order-list page built from the
     * OrderListIndex string with ClientConstants.NetUrl and 0, posts PaySuccessEvent and finishes.
     */
    private fun createDecorationOrder(req: CreateDecorationOrderReqDto) {
        requestFactory.createDecorationOrder(req, SimpleProgressSubscriber<CreateDecorationOrderResp>(object : OnSimpleResponseListener<CreateDecorationOrderResp> {
            override fun onError(code: Int, message: String?) {
                toast(message)
            }

            override fun onSuccess(response: CreateDecorationOrderResp?) {
                toast("订单提交成功")
                WebActivity.noTitleAction(mContext, getString(R.string.OrderListIndex, ClientConstants.NetUrl, 0))
                // This activity also subscribes to PaySuccessEvent, so paySuccess calls finish
                // here too, and any other registered subscriber receives the event as well.
                EventBus.getDefault().post(PaySuccessEvent())
                finish()
            }

        }, mContext, true))
    }

    /**
     * Registering in onCreate and unregistering in onDestroy ties the subscriptions to this
     * activity's lifetime, so events posted after destroy do not reach it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode means setText runs on the UI thread, even if the scanner posts the event
     * from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanResult(result: ScanResultBean) {


        findViewById<AppCompatEditText>(R.id.etRecommend).setText(result.showResult)
    }

    /**
     * Closes this screen once a payment or order has completed, whether the event came from the
     * deposit flow or from createDecorationOrder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccessEvent: PaySuccessEvent) {
        finish()
    }

    private fun initData() {
        findViewById<TextView>(R.id.tvName).text = mApplyDecorationParam.estateName
        findViewById<TextView>(R.id.tvDescription).text =
                "" + mApplyDecorationParam.houseTypeName + " " + mApplyDecorationParam.acreage + "平"
        // The cast means mList refers to the same list as the param's selectArray rather than to a
        // separate copy.
        mList = mApplyDecorationParam.selectArray as ArrayList<MealBean>
        findViewById<RecyclerView>(R.id.rvPackage).adapter = mAdapter
        // Vertical scrolling is turned off so the package list does not scroll on its own inside
        // the page.
        findViewById<RecyclerView>(R.id.rvPackage).layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        mAdapter.setNewData(mList)

        // The grayB5 right text marks the pickers as not yet chosen; the building callback
        // switches both to gray7E.
        findViewById<SuperTextView>(R.id.stvBuilding).setRightTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.grayB5
            )
        )
        findViewById<SuperTextView>(R.id.stvRoom).setRightTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.grayB5
            )
        )
        // The room wrap is keyed by estateCode. The building wrap gets the project without
        // fetching, because getBuildingList supplies its list.
        mMapWrapRoom = MapWrapRoom(findViewById(R.id.stvRoom))
        mMapWrapRoom.setProjectId(mApplyDecorationParam.estateCode)
        mMapWrapBuildingUnit = MapWrapBuildingUnit(findViewById(R.id.stvBuilding))
        mMapWrapBuildingUnit.setProjectIdNoFetch(mApplyDecorationParam.estateCode)
        // When a building is chosen, its code is stored and passed to the room wrap as
        // buildingCode, and the room text resets to the prompt so a room is chosen again for that
        // building.
        mMapWrapBuildingUnit.setBuildingCallback(object : WidgetUtil.BuildingCallback {
            override fun callBackOrder(buildingCode: String?, estatesName: String?, estatesCode: String?) {
                findViewById<SuperTextView>(R.id.stvBuilding).setRightTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.gray7E
                    )
                )
                findViewById<SuperTextView>(R.id.stvRoom).setRightTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.gray7E
                    )
                )
                mMapWrapBuildingUnit.setMCode(buildingCode)
                mMapWrapRoom.setBuildingCode(buildingCode)
                findViewById<SuperTextView>(R.id.stvRoom).rightTextView.text = "请选择"
            }

        })
        // Sums the sale amounts with BigDecimal and then formats the result; for example, items of
        // 1200 and 800 give 2000.
        var totalMoney = BigDecimal(0)
        val iterator = mApplyDecorationParam.selectArray.iterator()

        while (iterator.hasNext()) {
            val item = iterator.next()

                totalMoney = totalMoney.add(BigDecimal(item.getSaleAmount()))

        }
        findViewById<TextView>(R.id.tvMoney).text = ClientUtil.finaclFormat(totalMoney.toString())
    }

    companion object {
        /**
         * Starts this screen with a JSON string stored under "bean", which init parses with Gson
         * into ApplyDecorationParam.
         */
        fun action(context: Context, param: String) {
            val intent = Intent(context, NewDecorationOrderSureActivity::class.java)
            intent.putExtra("bean", param)
            context.startActivity(intent)
        }
    }


    /**
     * Replaced in initData by the param's selectArray, which is then handed to the adapter.
     */
    var mList: ArrayList<MealBean> = ArrayList<MealBean>()
}
