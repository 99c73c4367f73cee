/*
 * Scans a QR code from the camera or from a gallery image and acts on the decoded text. The
 * scanner view runs only while the activity is visible, and onScanQRCodeSuccess receives every
 * result. In recommend mode the raw text goes out as a ScanResultBean event. Otherwise the text is
 * parsed as JSON to build an interview page URL, which opens directly when logged in, or after a
 * temporary login whose token is passed along. Recognition is paused while a result is handled and
 * restarted when the code is rejected or the login fails.
 */
package com.rallevel.loan.client.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.ScanResultBean;
import com.rallevel.loan.client.bean.decoration.FaceSignQrCodeBean;
import com.rallevel.loan.client.bean.response.StringResonseBean;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.ui.base.WebActivity;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = ScanActivity.class.getSimpleName();
    /**
     * Links the gallery pick started in pick to its result in onActivityResult; only a result with
     * this code and RESULT_OK gets decoded.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private QRCodeView mQRCodeView;

    @BindView(R.id.btnGallery)
    AppCompatButton btnGallery;

    //是否是扫描添加推荐人码
    public static final String RecommendFlag = "RecommendFlag";
    /**
     * Stays false unless the starting intent carries RecommendFlag; when true, any non-empty
     * result is handed back as an event instead of being opened as a page.
     */
    boolean isRecommend = false;

    /**
     * Left empty, so brightness changes have no effect on the flashlight or the layout.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera runs only between onStart and onStop, so it is released whenever the activity
        // is not visible; stopCamera also stops recognition, so it starts again here.
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect();
    }


    @Override
    protected void onStop() {
        // Pairs with onStart so the camera is held only while the activity is visible.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view after onStop has already stopped the camera.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_test_scan);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Without the extra, the default of false is kept.
        if (getIntent().hasExtra(RecommendFlag)) {
            isRecommend = getIntent().getBooleanExtra(RecommendFlag, false);
        }

        // The delegate must be set before spotting starts, or results would have no receiver.
        mQRCodeView = findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        // Recognition starts here and again in onStart; a successful scan calls stopSpot, and an
        // invalid code or a failed temporary login starts it again.
        mQRCodeView.startSpot();

        btnGallery.setOnClickListener(v -> {
                pick();
        });
    }

    /**
     * Opens a single-image picker with cropping and compression enabled; the chosen file comes
     * back in onActivityResult under REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY.
     */
    private void pick() {
        // 进入相册 以下是例子：不需要的api可以不写
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE PictureConfig.SINGLE
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(ClientConstants.MaxKb)// 小于500kb的图片不压缩
                .forResult(REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
    }

    private void vibrate() {
        // Gives 200 ms of feedback once a code has been recognised.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {

        if (TextUtils.isEmpty(result)) {
            toast("无法识别该二维码");
            return;
        } else {
            vibrate();
            mQRCodeView.stopSpot();
        }

        // Recommend mode skips JSON parsing; whoever subscribes to ScanResultBean receives the raw
        // text, and the screen closes.
        if (isRecommend) {
            EventBus.getDefault().post(new ScanResultBean(result));
            finish();
            return;
        }

        if (TextUtils.isEmpty(result)) {
            WebActivity.action(mContext, result);
            finish();
            return;
        }
        //判断是JSON还是普通的二维码
        try {
            // The result is parsed as FaceSignQrCodeBean JSON; a plain-text or malformed code
            // throws and lands in the catch, which shows the invalid-code toast, leaves the
            // screen open and starts scanning again.
            FaceSignQrCodeBean responseResult = new Gson().fromJson(result, FaceSignQrCodeBean.class);
            // With serial number A1, occur type 1, isIssuePartners 0 and business code B2, this
            // gives NetUrl followed by
            // userapp/app#/Interview?app=android&applicationId=A1&occurType=1&isIssuePartners=0&businessCodeNo=B2.
            String url = ClientConstants.NetUrl + "userapp/app#/Interview?app=android" +
                    "&applicationId=" + responseResult.getSerialNo() +
                    "&occurType=" + responseResult.getOccurType() +
                    "&isIssuePartners=" + responseResult.getIsIssuePartners() +
                    "&businessCodeNo=" + responseResult.getBusinessCodeNo();
            //未登录先完成匿名登录
            if (isLoginOutState()) {
                // When logged out, a temporary login keyed on the serial number is done first, and
                // the returned token is passed to the web page; on error a toast is shown, the
                // activity stays open and scanning starts again.
                SimpleProgressSubscriber<StringResonseBean> subscriber = new SimpleProgressSubscriber<StringResonseBean>(new OnSimpleResponseListener<StringResonseBean>() {
                    @Override
                    public void onSuccess(StringResonseBean response) {
                        // The token from the temporary login travels with the URL, so the page can
                        // act for the anonymous user.
                        WebActivity.noTitleTempTokenAction(mContext, url, response.getResponse());
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        toast(errorMessage);
                        mQRCodeView.startSpot();
                    }
                }, mContext, true);
                requestFactory.tmpUserLogin(responseResult.getSerialNo(), subscriber);
            } else {
                //已登录直接进入人脸识别
                WebActivity.noTitleAction(mContext, url);
                finish();
            }
        } catch (Exception e) {
            toast("无效二维码");
            mQRCodeView.startSpot();
        }
    }

    /**
     * Left empty, so a camera that fails to open shows no message.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    /**
     * Maps each control button id to the matching scanner-view call; any other id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_preview:
                mQRCodeView.startCamera();
                break;
            case R.id.stop_preview:
                mQRCodeView.stopCamera();
                break;
            case R.id.start_spot:
                mQRCodeView.startSpot();
                break;
            case R.id.stop_spot:
                mQRCodeView.stopSpot();
                break;
            case R.id.start_spot_showrect:
                mQRCodeView.startSpotAndShowRect();
                break;
            case R.id.stop_spot_hiddenrect:
                mQRCodeView.stopSpotAndHiddenRect();
                break;
            case R.id.show_rect:
                mQRCodeView.showScanRect();
                break;
            case R.id.hidden_rect:
                mQRCodeView.hiddenScanRect();
                break;
            case R.id.open_flashlight:
                mQRCodeView.openFlashlight();
                break;
            case R.id.close_flashlight:
                mQRCodeView.closeFlashlight();
                break;
            case R.id.scan_barcode:
                mQRCodeView.changeToScanBarcodeStyle();
                break;
            case R.id.scan_qrcode:
                mQRCodeView.changeToScanQRCodeStyle();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the scan frame again after any return from another activity, including a cancelled
        // pick.
        mQRCodeView.showScanRect();

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                String path;
                // A cropped file is preferred. Otherwise the compressed copy is used if one
                // exists, else the original path.
                if (localMedia.isCut()) {
                    //裁剪过
                    path = localMedia.getCutPath();
                } else {
                    // 压缩过,或者没有压缩
                    path = (localMedia.isCompressed()) ? localMedia.getCompressPath() : localMedia.getPath();
                }
                // The decoded text is reported through the same delegate callback as a camera
                // scan, so gallery codes follow the same handling.
                mQRCodeView.decodeQRCode(path);
            }
        }
    }
}
