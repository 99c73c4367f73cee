/*
 * Bridges JavaScript in a WebView to the hosting BaseActivity: each @JavascriptInterface method
 * returns a value the page reads (token, phone number, ids, IP), opens a native screen, or starts
 * a payment or permission flow. What a call does depends on the host's type: features tied to
 * IContacts, ITempToken, IApplicationId, IDecorationProtocol or WebActivity return "" or do
 * nothing for other hosts. Alipay runs on a new thread, and its result travels through mHandler to
 * aliPayResult and back into the page as a JavaScript call. WeChat pay maps the page's JSON onto a
 * PayReq. mContext and mWebActivity are the same object.
 */
package com.rallevel.loan.client.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.PayResult;
import com.rallevel.loan.client.bean.newhome.WebShare;
import com.rallevel.loan.client.bean.newhome.album.AlbumBean;
import com.rallevel.loan.client.bean.newhome.contract.WebContract;
import com.rallevel.loan.client.bean.pay.WxPayAppResult;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.bean.response.UserInfoBean;
import com.rallevel.loan.client.interf.IApplicationId;
import com.rallevel.loan.client.interf.IContacts;
import com.rallevel.loan.client.interf.IDecorationProtocol;
import com.rallevel.loan.client.interf.ITempToken;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.main.ScanActivity;
import com.rallevel.loan.client.ui.main.newhome.AlbumActivity;
import com.rallevel.loan.client.ui.main.newhome.VideoActivity;
import com.rallevel.loan.client.ui.main.newhome.VrWebActivity;
import com.rallevel.loan.client.ui.main.newhome.contract.ContractActivity;
import com.rallevel.loan.client.ui.main.newhome.order.NewDecorationOrderSureActivity;
import com.rallevel.loan.client.ui.main.newhome.order.OnlyPayEarnestActivity;
import com.rallevel.loan.client.ui.main.newhome.order.PayEarnestActivity;
import com.rallevel.loan.client.ui.main.newhome.order.PayOrderActivity;
import com.rallevel.loan.client.ui.main.newhome.order.loan.ApplyDecorationProtocolActivity;
import com.rallevel.loan.client.ui.mine.DealVerifyPhoneActivity;
import com.rallevel.loan.client.ui.mine.LookContractActivity;
import com.rallevel.loan.client.ui.mine.ViewPdfActivity;
import com.rallevel.loan.client.ui.mine.verify.IDCardVerifyActivity;
import com.rallevel.loan.client.widget.ShareDialog;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class ClientJavascriptInterface {

    /**
     * The host activity; every launch, toast and finish goes through it, and the instanceof checks
     * on it decide which optional features work.
     */
    BaseActivity mWebActivity;
    Context mContext;

    /**
     * Construction also creates mHandler, whose no-argument Handler binds to the current thread's
     * Looper, so this object must be built on a thread with a Looper, normally the main thread,
     * for Alipay results to come back there.
     */
    public ClientJavascriptInterface(BaseActivity mWebActivity) {
        this.mWebActivity = mWebActivity;
        this.mContext = mWebActivity;
    }

    // 联系人
    @JavascriptInterface
    public void actionGetContacts() {
        // For hosts that are not IContacts this call does nothing and gives the page no feedback.
        if (mWebActivity instanceof IContacts) {

            new RxPermissions(mWebActivity)
                    .request(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // aBoolean is true only when both the contacts and the call log
                            // permission are granted; on true the host's updateContacts runs
                            // before pickContacts.
                            if (aBoolean) {
                                ((IContacts) mWebActivity).updateContacts();
                                ((IContacts) mWebActivity).pickContacts();
                            } else {
                                // On refusal the dialog's confirm button calls
                                // PermissionPageUtils.jumpPermissionPage; the permission request
                                // itself is not retried.
                                new AlertDialog.Builder(mContext)
                                        .setTitle("提示")
                                        .setMessage("开启读取通讯录权限")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PermissionPageUtils permissionPageUtils = new PermissionPageUtils(mContext);
                                                permissionPageUtils.jumpPermissionPage();
                                            }
                                        })
                                        .show();
                            }
                        }
                    });


        }
    }


    // 扫描添加推荐
    @JavascriptInterface
    public void scan() {

        // Camera permission is requested on every call; when granted ScanActivity starts with
        // RecommendFlag set to true, otherwise only a toast appears.
        new RxPermissions(mWebActivity)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(mContext, ScanActivity.class);
                            intent.putExtra("RecommendFlag", true);
                            mContext.startActivity(intent);
                        } else {
                            mWebActivity.toast("请打开相机权限");
                        }
                    }
                });


    }


    // 获取ip
    @JavascriptInterface
    public String getAppIp() {
        // The IP lookup is delegated to ClientUtil on each call; nothing is cached here.
        return ClientUtil.getIpAddress(mContext);
    }

    // 验证身份信息
    @JavascriptInterface
    public void verify() {
        mWebActivity.startActivity(new Intent(mContext, IDCardVerifyActivity.class));
    }

    // 修改交易密码
    @JavascriptInterface
    public void changeThePassword() {
        // The password change first needs the user's mobile number, because
        // DealVerifyPhoneActivity is started with it.
        findDealPsw();
    }

    // 获取用户手机号
    private void findDealPsw() {
        // Requests the logged-in user's record; a success with an empty mobile ends silently,
        // while an error shows the server's message as a toast.
        mWebActivity.requestFactory.userEntities(mWebActivity.getLoginUserId(), new SimpleProgressSubscriber<>(new OnSimpleResponseListener<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean response) {
                if (!TextUtils.isEmpty(response.getMobile())) {
                    DealVerifyPhoneActivity.action(mContext, response.getMobile());
                }
            }

            @Override
            public void onError(int code, String message) {
                mWebActivity.toast(message);
            }

        }, mContext, true));
    }

    // 订单支付
    @JavascriptInterface
    public void payOrderDeposit(String orderNo, String payMoney) {

        // payMoney is passed on as the page's string, without parsing.
        OnlyPayEarnestActivity.Companion.action(mContext, orderNo, payMoney);
    }

    @JavascriptInterface
    public void payOrderId(String orderId) {
    }


    @JavascriptInterface
    public String getUserPhoneNumer() {
        // Reads the login bean cached under the key "User"; with no cached login the page receives
        // an empty string.
        ACache aCache = ACache.get(mContext);
        LoginResponseBean acacheUser = (LoginResponseBean) aCache.getAsObject("User");
        return acacheUser == null ? "" : acacheUser.getPhone();
    }

    // 支付装饰订单
    @JavascriptInterface
    public void payOrder(String payNo) {
        PayOrderActivity.Companion.action(mContext, payNo);
    }

    @JavascriptInterface
    public String getToken() {
        // A non-empty temp token from an ITempToken host wins; an empty or null temp token, or any
        // other host, falls back to getBToken, e.g. tempToken() returning "" gives getBToken().
        if (mWebActivity instanceof ITempToken && !TextUtils.isEmpty(((ITempToken) mWebActivity).tempToken())) {
            return ((ITempToken) mWebActivity).tempToken();
        } else {
            return mWebActivity.getBToken();
        }
    }

    @JavascriptInterface
    public void finishTheWeb() {
        mWebActivity.finish();
    }

    @JavascriptInterface
    public void frontMoneyPay(String orderNo) {
        PayEarnestActivity.Companion.action(mContext, orderNo);
    }

    @JavascriptInterface
    public String getProductCode() {
        // Product code and order id are read from the WebActivity's fields; other hosts yield "".
        if (mWebActivity instanceof WebActivity) {
            return ((WebActivity) mWebActivity).mProductCode;
        }
        return "";
    }

    @JavascriptInterface
    public String getOrderId() {
        if (mWebActivity instanceof WebActivity) {
            return ((WebActivity) mWebActivity).mOrderId;
        }
        return "";
    }

    @JavascriptInterface
    public String getApplicationId() {
        if (mWebActivity instanceof IApplicationId) {
            return ((IApplicationId) mWebActivity).getApplicationId();
        }
        return "";
    }

    @JavascriptInterface
    public void toLogin() {
        // Delegates to the host's loginOut instead of opening a screen here.
        mWebActivity.loginOut();
    }

    @JavascriptInterface
    public void viewContract(String contractNo) {
        // The PDF location is ClientConstants.PreFile followed by the contract number, e.g.
        // contract "A1" gives PreFile + "A1".
        ViewPdfActivity.Companion.action(mContext, ClientConstants.PreFile + contractNo);
    }

    @JavascriptInterface
    public void backToMain() {
        // The three back-to methods differ only in the MainPositionFlag value, which picks the
        // HOME, MINE or SHOP position of MainActivity.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("MainPositionFlag", MainActivity.MainPosition.HOME);
        mWebActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void backToMine() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("MainPositionFlag", MainActivity.MainPosition.MINE);
        mWebActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void backToShop() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("MainPositionFlag", MainActivity.MainPosition.SHOP);
        mWebActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void actionLocation() {
        // actionLocation, scanBank and scanIdcard work only inside a WebActivity host; other hosts
        // ignore the call.
        if (mWebActivity instanceof WebActivity) {
            ((WebActivity) mWebActivity).startLocation();
        }
    }

    @JavascriptInterface
    public void scanBank() {
        if (mWebActivity instanceof WebActivity) {
            ((WebActivity) mWebActivity).scanBank();
        }
    }

    @JavascriptInterface
    public void scanIdcard( ) {
        if (mWebActivity instanceof WebActivity) {
            ((WebActivity) mWebActivity).actionScanIdCard();
        }

    }

    /**
     * Message code that marks Alipay results for mHandler; it only needs to differ from any other
     * what value sent to that handler.
     */
    private static final int SDK_PAY_FLAG = 3451;

    @JavascriptInterface
    public void aliPay(final String info) {

        // payV2 blocks until the Alipay flow ends, so the result is posted to mHandler as a
        // Message rather than handled on this worker thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mWebActivity);
                Map<String, String> result = alipay.payV2(info, true);
                Log.i("msp", result.toString());
                // The result map travels in msg.obj, and mHandler casts it back to Map<String,
                // String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);


            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @JavascriptInterface
    public void sign(String applicationId) {
        ApplyDecorationProtocolActivity.action(mContext, applicationId);
    }

    @JavascriptInterface
    public void weChatPay(String payString) {
        // Gson maps the page's JSON onto WxPayAppResult by field name before any WeChat checks
        // run.
        WxPayAppResult wxPayAppResult = new Gson().fromJson(payString, WxPayAppResult.class);
        actionWxPay(wxPayAppResult);
    }

    @JavascriptInterface
    public String decorationProtocolJsonString() {
        // Returns the host's order-confirmation JSON, or "" when the host is not an
        // IDecorationProtocol.
        if (mWebActivity instanceof IDecorationProtocol) {
            return ((IDecorationProtocol) mWebActivity).orderConfirmDtoJsonString();
        }
        return "";
    }

    @JavascriptInterface
    public void getService() {
        openServiceActivity();
    }

    @JavascriptInterface
    public void showVideo(String videoUrl) {
        // Empty or null URLs are ignored, so no player or VR screen opens with nothing to show.
        if (!TextUtils.isEmpty(videoUrl)) {
            VideoActivity.Companion.actionStart(mContext, videoUrl);
        }
    }

    @JavascriptInterface
    public void applyDecoration(String applicationId) {
        NewDecorationOrderSureActivity.Companion.action(mContext, applicationId);
    }

    @JavascriptInterface
    public void showVR(String vrUrl) {
        if (!TextUtils.isEmpty(vrUrl)) {
            VrWebActivity.Companion.actionStart(mContext, vrUrl);
        }
    }

    @JavascriptInterface
    public void showBuildImageAry(String imgList) {

        // albumBean stays null when Gson throws on malformed JSON, so a parse failure and an empty
        // album reach the same early return and AlbumActivity is not opened.
        AlbumBean albumBean = null;

        try {
            albumBean = new GsonBuilder().create().fromJson(imgList, AlbumBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (albumBean == null || albumBean.getArray() == null || albumBean.getArray().size() == 0) {
            return;
        }

        AlbumActivity.Companion.action(mContext, albumBean);
    }

    @JavascriptInterface
    public void signContractList(String contract) {
        WebContract webcontract = null;
        try {
            webcontract = new GsonBuilder().create().fromJson(contract, WebContract.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // Signing needs both the order number and the customer name; a missing field and bad JSON
        // show the same toast.
        if (webcontract == null || webcontract.getOrderNo() == null || webcontract.getCustomerName() == null) {
            mWebActivity.toast("订单异常，稍后再试");
            return;
        }

        ContractActivity.Companion.action(mContext, webcontract.getOrderNo(), webcontract.getCustomerName());
    }

    @JavascriptInterface
    public void showContractList(String contract) {

        WebContract webcontract = null;
        try {
            webcontract = new GsonBuilder().create().fromJson(contract, WebContract.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // Viewing needs only the order number, unlike signContractList.
        if (webcontract == null || webcontract.getOrderNo() == null) {
            mWebActivity.toast("订单异常，稍后再试");
            return;
        }

        LookContractActivity.Companion.action(mContext, webcontract.getOrderNo());
    }

    @JavascriptInterface
    public void weixinShare(String share) {
        WebShare webShare = new GsonBuilder().create().fromJson(share, WebShare.class);
        // The bottom dialog receives title, description, URL and image taken directly from the
        // page's JSON.
        ShareDialog dialog = new ShareDialog(mWebActivity,R.style.BottomDialog , webShare.getTitle(),webShare.getDescription(),webShare.getUrl(),webShare.getImg());
        dialog.show();
    }

    private void actionWxPay(WxPayAppResult response) {

        // The WeChat API is created without an app id; installation is checked before API support,
        // so a missing app and an outdated app give different toasts.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, null);

        boolean wxInstalled = iwxapi.isWXAppInstalled();
        if (!wxInstalled) {
            mWebActivity.toast("请先安装微信APP");
            return;
        }
        if (!iwxapi.isWXAppSupportAPI()) {
            mWebActivity.toast("当前微信不支持微信支付，请升级微信APP");
            return;
        }

        // The seven PayReq fields are copied unchanged from the page's result; sendReq hands the
        // request to WeChat, and no payment outcome comes back through this class.
        PayReq request = new PayReq();
        request.appId = response.getAppId();
        request.partnerId = response.getPartnerId();
        request.prepayId = response.getPrepayId();
        request.packageValue = response.getPackageValue();
        request.nonceStr = response.getNonceStr();
        request.timeStamp = response.getTimeStamp();
        request.sign = response.getSign();
        iwxapi.sendReq(request);

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG messages are handled; any other what value is dropped.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only the status string of the PayResult is passed on to the page.
                    String resultStatus = payResult.getResultStatus();
                    aliPayResult(resultStatus);
                    break;
                }
                default:
                    break;
            }
        }

    };


    private void aliPayResult(String orderStatus) {
        // Calls the page's aliPayResult function with the status as a quoted string, e.g. status s
        // loads javascript:aliPayResult('s'); hosts that are not WebActivity get no callback.
        if (mWebActivity instanceof WebActivity) {
            ((WebActivity) mWebActivity).mWebView.loadUrl("javascript:aliPayResult('" + orderStatus + "')");
        }
    }

    /**
     * 接入在线客服
     */
    private void openServiceActivity() {


        String pageTitle = "好酷客服";

        // The same page title is used for the service screen and inside the ConsultSource passed
        // to Unicorn.openServiceActivity.
        ConsultSource source = new ConsultSource("测试", pageTitle, "custom information string");

        Unicorn.openServiceActivity(mContext, pageTitle, source);
    }

}
