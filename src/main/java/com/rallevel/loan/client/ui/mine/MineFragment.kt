/*
 * Builds and runs the account page of the app. init sets up the toolbar fade, the four order
 * badges and the click handlers. After that, onVisibilityChanged decides what the page shows each
 * time it appears. A logged-out page is reset by loginOutLogic. A logged-in page is opened up by
 * loginInState, and then orderNumber, auth, userInfo and all fire network requests whose callbacks
 * fill in the views. The isAuthenticated and mUrl fields are shared between those callbacks, the
 * click handlers and the logout reset. An avatar change runs as a chain: avatar click, image
 * picker, onActivityResult, upload, then updateAvatar.
 */
package com.rallevel.loan.client.ui.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.ifmvo.imageloader.ILFactory
import cn.ifmvo.imageloader.progress.LoaderOptions

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.tbruyelle.rxpermissions2.RxPermissions
import com.rallevel.loan.client.Constants.ClientConstants
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.BooleanBean
import com.rallevel.loan.client.bean.FileResponseBean
import com.rallevel.loan.client.bean.request.UpdateAvatarBean
import com.rallevel.loan.client.bean.response.AllStatisticsBean
import com.rallevel.loan.client.bean.response.JuLeStateBean
import com.rallevel.loan.client.bean.response.OrderNumberBean
import com.rallevel.loan.client.bean.response.UserInfoBean
import com.rallevel.loan.client.bean.response.WaitingBean
import com.rallevel.loan.client.interf.ILoginCallback
import com.rallevel.loan.client.ui.base.BaseFragment
import com.rallevel.loan.client.ui.base.WebActivity
import com.rallevel.loan.client.ui.main.ScanActivity
import com.rallevel.loan.client.ui.mine.bank.BankCardActivity
import com.rallevel.loan.client.ui.mine.cool_coin.CoolCoinActivity
import com.rallevel.loan.client.ui.mine.favorite.FavoriteSelectActivity
import com.rallevel.loan.client.ui.mine.progress.MyApplyListActivity
import com.rallevel.loan.client.ui.mine.safe.SafeCenterActivity
import com.rallevel.loan.client.ui.mine.verify.IDCardVerifyActivity
import com.rallevel.loan.client.util.ACache
import com.rallevel.loan.client.util.ClientUtil
import com.rallevel.loan.client.widget.CMineView
import com.rallevel.loan.net.OnSimpleResponseListener
import com.rallevel.loan.net.SimpleProgressSubscriber

import de.hdodenhof.circleimageview.CircleImageView

import q.rorbin.badgeview.QBadgeView

/**
 * createView and init override hooks of BaseFragment; init reads this.view, so it depends on
 * createView's layout already being attached as the fragment view.
 */
class MineFragment : BaseFragment() {

    /**
     * Holds the avatar id from the last userInfo response, and loginOutLogic resets it to an empty
     * string; it is appended to ClientConstants.PreFile to build the image address.
     */
    var mUrl: String? = ""

    protected override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    protected override fun init(view: View?, savedInstanceState: Bundle?) {

        // The about row text is a fixed literal in code, not read from the package info, so it
        // changes only when this string is edited.
        this.view!!.findViewById<CMineView>(R.id.cmv_about).setContent("版本1.0.19(20200420)")

        // initQBadgeView must run before any orderNumber callback, since that callback writes to
        // the lateinit badge fields; touching them earlier throws
        // UninitializedPropertyAccessException.
        initTop()
        initQBadgeView()
        setListener()
    }

    private fun initTop() {
        // Toolbar background alpha follows half the scroll offset and is capped at 255 from an
        // offset of 510. For example, scrollY 300 gives alpha 150 and a title alpha of 150 / 255,
        // about 0.59.
        view!!.findViewById<NestedScrollView>(R.id.nsv).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            var x = scrollY / 2
            if (scrollY >= 510) {
                x = 255
            }
            // mutate() gives this view its own drawable state, so changing alpha does not also
            // fade other views that share the same background resource.
            val drawable = view!!.findViewById<LinearLayout>(R.id.llToolbar).background.mutate()
            drawable.alpha = x
            val textView = view!!.findViewById<TextView>(R.id.tvTitle)
            textView.alpha = x / 255f
        })
        // Starts fully transparent so the toolbar and title show only once the page has been
        // scrolled.
        val drawable = view!!.findViewById<LinearLayout>(R.id.llToolbar).background.mutate()
        drawable.alpha = 0
        val textView = view!!.findViewById<TextView>(R.id.tvTitle)
        textView.alpha = 0f
    }

    /**
     * One badge per order shortcut row. All four are assigned in initQBadgeView and updated by
     * orderNumber.
     */
    lateinit var mWaitDeliveryQBadgeView: QBadgeView
    lateinit var mWaitSigninLongQBadgeView: QBadgeView
    lateinit var mWaitPayQBadgeView: QBadgeView
    lateinit var mAfterSaleLongQBadgeView: QBadgeView
    private fun initQBadgeView() {
        mWaitDeliveryQBadgeView = createQBadgeView(view!!.findViewById<LinearLayout>(R.id.llOrderShip))
        mWaitSigninLongQBadgeView = createQBadgeView(view!!.findViewById<LinearLayout>(R.id.llOrderShiped))
        mWaitPayQBadgeView = createQBadgeView(view!!.findViewById<LinearLayout>(R.id.llOrderPaying))
        mAfterSaleLongQBadgeView = createQBadgeView(view!!.findViewById<LinearLayout>(R.id.llAfterSales))
    }

    /**
     * Binds a badge to the target row with a starting count of 0. The true flags tell the badge
     * library that the offsets and text size are in density-independent units.
     */
    private fun createQBadgeView(view: View): QBadgeView {
        val qBadgeView = QBadgeView(mContext)
        qBadgeView.bindTarget(view)
                .setBadgeNumber(0).setGravityOffset(8f, 10f, true)
                .setBadgeBackgroundColor(Color.parseColor("#FFD3B486"))
                .setShowShadow(false).setBadgeTextSize(9f, true)
        return qBadgeView
    }

    private fun setListener() {
        view!!.findViewById<ImageView>(R.id.ivTScan).setOnClickListener {
            actionScan()
        }
        // Returning true consumes the long press, so releasing after a long press does not also
        // fire the click handler below.
        view!!.findViewById<RelativeLayout>(R.id.rlBg).setOnLongClickListener {
            true
        }
        view!!.findViewById<RelativeLayout>(R.id.rlBg).setOnClickListener {
            // Each guarded action runs inside success(), so it happens only when isLogin calls
            // that callback.
            isLogin(object : ILoginCallback {
                override fun success() {
                    UserInforActivity.action(mContext)
                }
            })
        }
        view!!.findViewById<CircleImageView>(R.id.civ_image).setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    // Opens the gallery for one image, cropped to a 1:1 circle; the result comes
                    // back through onActivityResult with CHOOSE_REQUEST.
                    PictureSelector.create(mBaseFragment)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .enableCrop(true)
                            .circleDimmedLayer(true)// 是否圆形裁剪
                            .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                            .compress(true)// 是否压缩
                            .isCamera(true)// 是否显示拍照按钮
                            .minimumCompressSize(200)// 小于200kb的图片不压缩
                            .forResult(PictureConfig.CHOOSE_REQUEST)
                }
            })
        }
        // Opens the web order list with index argument 0; the four shortcut rows further down pass
        // 1, 2 and 3 to the same resource, or use the AfterSales resource.
        view!!.findViewById<CMineView>(R.id.cmvMyOrder).setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    WebActivity.noTitleAction(mContext, getString(R.string.OrderListIndex, ClientConstants.NetUrl, 0))
                }
            })
        }
        view!!.findViewById<CMineView>(R.id.cvMyFavorite).setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    startActivity(Intent(mContext, FavoriteSelectActivity::class.java))
                }
            })
        }
        view!!.findViewById<CMineView>(R.id.cmvJuLe).setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    checkHomeCreditApplyState()
                }
            })
        }
        view!!.findViewById<CMineView>(R.id.cvBankCard).setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    // isAuthenticated holds whatever the last auth() response set. It is false
                    // before that response arrives and after logout, and in that case the
                    // verification dialog is shown instead.
                    if (isAuthenticated)
                        startActivity(Intent(mContext, BankCardActivity::class.java))
                    else {
                        verify()
                    }
                }
            })
        }
        view!!.findViewById<CMineView>(R.id.cmvProgress).setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    MyApplyListActivity.action(mContext)
                }
            })
        }
        view!!.findViewById<CMineView>(R.id.cvSafeCenter).setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    SafeCenterActivity.action(mContext)
                }
            })
        }
        // After-sales, FAQ, contact and about entries skip the isLogin check and open for any
        // user.
        view!!.findViewById<CMineView>(R.id.cmv_after_sales).setOnClickListener {
            WebActivity.action(mContext, ClientConstants.AfterSales)
        }
        view!!.findViewById<CMineView>(R.id.cmv_problems).setOnClickListener {
            WebActivity.action(mContext, ClientConstants.Fqa)
        }
        view!!.findViewById<CMineView>(R.id.cmv_contact_us).setOnClickListener {
            openServiceActivity()
        }
        view!!.findViewById<CMineView>(R.id.cmv_about).setOnClickListener {
            about()
        }
        view!!.findViewById<TextView>(R.id.cmv_login_out).setOnClickListener {
            loginOutLogic()
        }

        //待付款
        view!!.findViewById<LinearLayout>(R.id.llOrderPaying).setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    WebActivity.noTitleAction(mContext, getString(R.string.OrderListIndex, ClientConstants.NetUrl, 1))
                }
            })
        }
        //待发货
        view!!.findViewById<LinearLayout>(R.id.llOrderShip).setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    WebActivity.noTitleAction(mContext, getString(R.string.OrderListIndex, ClientConstants.NetUrl, 2))
                }
            })
        }
        //待收货
        view!!.findViewById<LinearLayout>(R.id.llOrderShiped).setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    WebActivity.noTitleAction(mContext, getString(R.string.OrderListIndex, ClientConstants.NetUrl, 3))
                }
            })
        }
        //售后
        view!!.findViewById<LinearLayout>(R.id.llAfterSales).setOnClickListener {
            isLogin(object : ILoginCallback {
                override fun success() {
                    WebActivity.noTitleAction(mContext, getString(R.string.AfterSales, ClientConstants.NetUrl))
                }
            })
        }
        //待还款
        view!!.findViewById<CMineView>(R.id.cmvWaitingContent).setOnClickListener {
            WebActivity.noTitleAction(mContext, getString(R.string.WaitForPay, ClientConstants.NetUrl))
        }
        //借款管理
        view!!.findViewById<CMineView>(R.id.cmvAllWaiting).setOnClickListener {
            // The loan management page gets the literal argument "2" for its resource format.
            WebActivity.noTitleAction(mContext, getString(R.string.MyLoan, ClientConstants.NetUrl, "2"))
        }
    }

    private fun about() {
        WebActivity.action(mContext, ClientConstants.About)
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private fun actionScan() {
        // activity!! throws if the fragment is no longer attached when the scan icon is tapped.
        val rxPermissions = RxPermissions(activity!!)
        rxPermissions.request("android.permission.CAMERA")
                .subscribe { aBoolean ->
                    if (aBoolean!!) {//授予了权限
                        startActivity(Intent(mContext, ScanActivity::class.java))
                    } else {//没有授予权限
                        toast("请打开相机权限")
                    }
                }
    }

    /**
     * Opens the Unicorn customer service screen with a fixed title and consult source. No user
     * data is attached to the source here.
     */
    private fun openServiceActivity() {
        val title = "好酷客服"
        val source = ConsultSource("测试", title, "custom information string")
        Unicorn.openServiceActivity(mContext, title, source)
    }

    /**
     * The positive button opens IDCardVerifyActivity; the negative button only dismisses the
     * dialog.
     */
    fun verify() {
        AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage("请先前往设置页面进行实名认证")
                .setPositiveButton("前往认证") { _, _ -> startActivity(Intent(mContext, IDCardVerifyActivity::class.java)) }
                .setNegativeButton("暂时不做") { _, _ -> }.show()
    }

    /**
     * The state checks run in order and only the first match acts. If none of success, noApply,
     * noVerify or reject matches, nothing happens after the progress dialog closes.
     */
    fun checkHomeCreditApplyState() {
        requestFactory.checkHomeCreditApplyState(SimpleProgressSubscriber(object : OnSimpleResponseListener<JuLeStateBean> {
            override fun onSuccess(response: JuLeStateBean) {
                if (response.success()) {
                    WebActivity.noTitleAction(mContext, getString(R.string.payRecord, ClientConstants.NetUrl))
                } else if (response.noApply()) {
                    WebActivity.noTitleAction(mContext, getString(R.string.activityhome, ClientConstants.NetUrl))
                } else if (response.noVerify()) {
                    toast("请先实名认证")
                    startActivity(Intent(mContext, IDCardVerifyActivity::class.java))
                } else if (response.reject()) {
                    toast(response.msg)
                }
            }

            override fun onError(code: Int, message: String) {
                toast(message)
            }

        }, mContext, true))
    }

    /**
     * Runs on every show of the page, so the account data and badges are fetched again each time
     * it becomes visible while logged in.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            if (isLoginOutState()) {
                view!!.findViewById<LinearLayout>(R.id.llLoan).visibility = View.GONE
                loginOutLogic()
            } else {
                // loginInState shows the static member sections. llLoan and llOrderDetail stay
                // hidden until repaymentSummary and orderNumber succeed.
                loginInState()
                orderNumber()
                auth()
                userInfo()
                all()
            }
        }
    }

    /**
     * Resets every member-only section, clears the cached "User" entry, the verified flag and the
     * avatar id, and shows the guest name; it is run both from the logout button and when the page
     * appears logged out.
     */
    private fun loginOutLogic() {
        view!!.findViewById<View>(R.id.viewPadding).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.llLoan).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.llOrderDetail).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.llJld).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.llProgress).visibility = View.GONE
        view!!.findViewById<CMineView>(R.id.cmv_after_sales).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.llDecoration).visibility = View.GONE

        ACache.get(mContext).remove("User")
        isAuthenticated = false
        mUrl = ""
        view!!.findViewById<CircleImageView>(R.id.civ_image).setImageResource(R.mipmap.default_image)
        view!!.findViewById<TextView>(R.id.tv_name).text = "点击登录/注册"
        view!!.findViewById<TextView>(R.id.tvTitle).text = ""
        view!!.findViewById<LinearLayout>(R.id.llLoginOut).visibility = View.GONE
    }

    /**
     * Mirrors loginOutLogic for the sections that need no server data, and leaves the loan and
     * order rows to their request callbacks.
     */
    private fun loginInState() {
        view!!.findViewById<View>(R.id.viewPadding).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.llDecoration).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.llLoginOut).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.llJld).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.llProgress).visibility = View.VISIBLE
        view!!.findViewById<CMineView>(R.id.cmv_after_sales).visibility = View.VISIBLE
    }

    /**
     * Set only by auth() and cleared by loginOutLogic; the bank card handler reads it.
     */
    var isAuthenticated = false
    private fun auth() {
        // The repayment summary is requested only after this call reports the user as verified, so
        // unverified users never see the loan section.
        requestFactory.isAuthenticated(userId, SimpleProgressSubscriber(object : OnSimpleResponseListener<BooleanBean> {
            override fun onSuccess(response: BooleanBean) {
                isAuthenticated = response.result
                if (isAuthenticated) {
                    repaymentSummary()
                }

            }

            override fun onError(code: Int, message: String) {
                toast(message)
            }

        }, mContext, true))
    }

    private fun repaymentSummary() {
        requestFactory.repaymentSummary(SimpleProgressSubscriber(object : OnSimpleResponseListener<WaitingBean> {
            override fun onSuccess(response: WaitingBean?) {
                // A null response or a null allAmount leaves llLoan in its current visibility and
                // the amounts unchanged.
                if (response != null && response.allAmount != null) {
                    view!!.findViewById<LinearLayout>(R.id.llLoan).visibility = View.VISIBLE
                    view!!.findViewById<CMineView>(R.id.cmvWaitingContent).setContentColor(Color.parseColor("#FFCAA773"))
                    // A positive overdue total takes priority over the 30-day amount. For example,
                    // overdueTotal 120 shows 120 under the overdue title, while overdueTotal 0
                    // shows totalWithinWeek instead.
                    if (response.overdueTotal > 0) {
                        view!!.findViewById<CMineView>(R.id.cmvWaitingContent).setContent(getString(R.string.money, ClientUtil.finaclFormat(response.overdueTotal)))
                        view!!.findViewById<CMineView>(R.id.cmvWaitingContent).setTvTitle("逾期待还")
                    } else {
                        view!!.findViewById<CMineView>(R.id.cmvWaitingContent).setContent(getString(R.string.money, ClientUtil.finaclFormat(response.totalWithinWeek)))
                        view!!.findViewById<CMineView>(R.id.cmvWaitingContent).setTvTitle("30天待还")
                    }
                    // The !! cannot throw here because allAmount was checked for null above.
                    view!!.findViewById<CMineView>(R.id.cmvAllWaiting).setContent(getString(R.string.money, ClientUtil.finaclFormat(response.allAmount!!)))
                }
            }

            override fun onError(code: Int, message: String) {
                toast(message)
            }

        }, mContext, false))
    }

    /**
     * A response without detail changes nothing, so the name, title and avatar keep whatever they
     * showed before.
     */
    private fun userInfo() {
        requestFactory.userEntities(userId, SimpleProgressSubscriber(object : OnSimpleResponseListener<UserInfoBean> {
            override fun onSuccess(response: UserInfoBean) {
                if (response.detail != null) {
                    mUrl = response.detail.avatarId
                    view!!.findViewById<TextView>(R.id.tv_name).text = response.sNickName()
                    view!!.findViewById<TextView>(R.id.tvTitle).text = response.nickName
                    // The default image serves as both placeholder and error image. An empty
                    // avatar id still triggers a load of the bare PreFile address, which then
                    // falls back to the default.
                    ILFactory.getLoader()
                            .load(mContext, view!!.findViewById<CircleImageView>(R.id.civ_image), ClientConstants.PreFile + mUrl,
                                    LoaderOptions()
                                            .error(R.mipmap.default_image)
                                            .placeHolder(R.mipmap.default_image))
                }
            }

            override fun onError(code: Int, message: String) {

            }

        }, mContext, false))
    }

    /**
     * Fills four balance rows and attaches their click handlers only after a successful response,
     * so the rows do nothing when tapped until this request succeeds once.
     */
    private fun all() {
        requestFactory.all(SimpleProgressSubscriber(object : OnSimpleResponseListener<AllStatisticsBean> {
            override fun onSuccess(response: AllStatisticsBean) {
                //酷币
                view!!.findViewById<TextView>(R.id.tvCoolCoin).text = response.coolCurrencyAmount
                // Each call replaces the previous listener, so repeated visibility changes do not
                // stack handlers.
                view!!.findViewById<LinearLayout>(R.id.llCoolCoin).setOnClickListener {
                    CoolCoinActivity.action(mContext)
                }
                //装修金
                view!!.findViewById<TextView>(R.id.tvDecorationAmount).text = response.decorationAmount
                view!!.findViewById<LinearLayout>(R.id.llDecorationCash).setOnClickListener {
                    WebActivity.noTitleAction(mContext, ClientConstants.DecorationCashAccountBalance)
                }
                //购物金
                view!!.findViewById<TextView>(R.id.tvShoppingCash).text = response.shoppingAmount
                view!!.findViewById<LinearLayout>(R.id.llShoppingCash).setOnClickListener {
                    WebActivity.noTitleAction(mContext, ClientConstants.GoShoppingCAB)
                }
                //优惠券
                view!!.findViewById<TextView>(R.id.tvCouponCount).text = response.couponCount
                view!!.findViewById<LinearLayout>(R.id.llCoupon).setOnClickListener {
                    WebActivity.noTitleAction(mContext, ClientConstants.CouponView)
                }
            }

            override fun onError(code: Int, message: String) {
                toast(message)
            }
        }, mContext, false))
    }

    /**
     * Called on every logged-in show. The order row appears only after the first success.
     */
    private fun orderNumber() {
        requestFactory.orderNumber(SimpleProgressSubscriber(object : OnSimpleResponseListener<OrderNumberBean> {
            override fun onSuccess(response: OrderNumberBean) {
                view!!.findViewById<LinearLayout>(R.id.llOrderDetail).visibility = View.VISIBLE
                // Each count is force-unwrapped, so a null count in the response throws a
                // NullPointerException inside this callback.
                mWaitDeliveryQBadgeView.setBadgeNumber(response.waitDeliveryLong!!)//待发货
                mWaitSigninLongQBadgeView.setBadgeNumber(response.waitSigninLong!!)//待收货
                mWaitPayQBadgeView.setBadgeNumber(response.waitPay!!)//待付款
                mAfterSaleLongQBadgeView.setBadgeNumber(response.afterSaleLong!!)//售后
            }

            override fun onError(code: Int, message: String) {

            }

        }, mContext, false))
    }

    /**
     * Only a RESULT_OK result is handled; a cancelled picker leaves the avatar as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // CHOOSE_REQUEST is the request code passed to forResult in the avatar click
                // handler; the two must stay equal or the picked image is ignored.
                PictureConfig.CHOOSE_REQUEST -> {
                    var selectList = PictureSelector.obtainMultipleResult(data)
                    // Single selection mode allows one image, so only the first entry is used; an
                    // empty or null result leaves the avatar unchanged.
                    if (selectList != null && selectList.size > 0) {
                        var media = selectList[0]
                        // The compressed file is shown locally right away, while the cropped file
                        // is the one uploaded, so the preview appears before the upload finishes.
                        ILFactory.getLoader().load(mContext, view!!.findViewById<CircleImageView>(R.id.civ_image), media.compressPath)
                        upload(media.cutPath)
                    }
                }
            }
        }
    }

    /**
     * On success the returned url is passed straight on as the file id for updateAvatar. On
     * failure the chain stops after a toast, and the local preview stays on screen.
     */
    private fun upload(filePath: String) {
        requestFactory.uploadFile(filePath, SimpleProgressSubscriber(object : OnSimpleResponseListener<FileResponseBean> {
            override fun onSuccess(response: FileResponseBean) {
                updateAvatar(response.url)
            }

            override fun onError(code: Int, message: String) {
                toast(message)
            }

        }, mContext, true))
    }

    /**
     * The server's response body is ignored and only a success toast is shown. mUrl is not updated
     * here, so it changes on the next userInfo response.
     */
    private fun updateAvatar(fileId: String) {
        requestFactory.updateAvatar(UpdateAvatarBean(fileId, ""), SimpleProgressSubscriber(object : OnSimpleResponseListener<Any> {
            override fun onSuccess(response: Any) {
                toast("更新成功")
            }

            override fun onError(code: Int, message: String) {
                toast(message)
            }
        }, mContext, true))
    }
}
