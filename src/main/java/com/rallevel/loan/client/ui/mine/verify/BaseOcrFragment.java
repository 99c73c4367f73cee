/*
 * Drives an ID card scan from license check to OCR upload. On init it fetches a license on a new
 * thread. Later scan requests check camera and storage permissions, open the scan screen, save the
 * returned card image and upload it for OCR. The parsed fields go to the host activity when it
 * implements IdReceiver. mAuthState is written by the license thread and read on the UI thread.
 * While it is false, a scan request shows the loading dialog and starts another fetch, and on
 * success that fetch re-enters requestCameraPerm with the side kept in mSide.
 */
package com.rallevel.loan.client.ui.mine.verify;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardlib.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.FileResponseBean;
import com.rallevel.loan.client.bean.response.IDOcrResponseBean;
import com.rallevel.loan.client.bean.response.OcrHeadRect;
import com.rallevel.loan.client.interf.IdReceiver;
import com.rallevel.loan.client.ui.base.BaseFragment;
import com.rallevel.loan.client.util.FileUtil;
import com.rallevel.loan.net.LoadingDialog;
import com.rallevel.loan.net.OnResponseListener;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.ProgressSubscriber;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Subclasses must call super.init, because a deferred scan only resumes when mDialog exists and is
 * showing.
 */
public abstract class BaseOcrFragment extends BaseFragment {

    /**
     * Set only in network() from the license check and read by requestCameraPerm to choose between
     * scanning and fetching again.
     */
    boolean mAuthState = false;
    /**
     * Side codes sent to the scan screen as the "side" extra.
     */
    static final int FRONT = 0;
    static final int BACK = 1;
    /**
     * Server URL of the last uploaded card image, set by subclasses after a successful upload.
     */
    String mImageId = "";

    /**
     * Its showing state also tells the license thread that a scan request is waiting.
     */
    private Dialog mDialog;

    /**
     * Side of the last request, so a deferred retry from network() scans the same side.
     */
    int mSide = FRONT;

    private static final int INTO_IDCARDSCAN_PAGE = 100;
    /**
     * Device id sent with each license fetch.
     */
    private String uuid;

    /**
     * URL of the uploaded face crop: cleared when a new front crop starts and set only after its
     * upload succeeds, so it stays empty while in flight or after a failure.
     */
    protected String mHeadImagePath = "";

    /**
     * uuid must be set before network() starts, since the license thread reads it.
     */
    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        /* 获取uuid*/
         uuid = Util.getUUIDString(mContext);
        /*  初始化授权 */
        network();

        initDialog();
    }

    private void initDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(true);
        }
    }

    private void showDialog() {
        // The isShowing check keeps repeated scan requests from showing the dialog twice.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissDialog() {
        // Posted to the UI thread because it is also called from the license thread; skipped when
        // the fragment has no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
    }

    public String getImageId() {
        return mImageId;
    }

    public void setImageId(String imageId) {
        mImageId = imageId;
    }

    /**
     * Each call starts a new thread that registers the license manager, fetches a license for uuid
     * and then checks the cached license.
     */
    private void network() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(mContext);

                IDCardQualityLicenseManager idCardLicenseManager = new IDCardQualityLicenseManager(mContext);

                manager.registerLicenseManager(idCardLicenseManager);
                manager.takeLicenseFromNetwork(uuid);

                // A result of zero or below counts as no license, so the dialog is closed and the
                // next scan request retries the fetch.
                if (idCardLicenseManager.checkCachedLicense() > 0) {
                    mAuthState = true;
                    // A showing dialog means a scan request is waiting on this fetch, so it is
                    // resumed on the UI thread, while the fragment is still attached.
                    if (mDialog != null && mDialog.isShowing() && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    requestCameraPerm(mSide);
                                }
                            }
                        });
                    }
                } else {
                    dismissDialog();
                    mAuthState = false;
                }
            }
        }).start();

    }

    void requestFrontCameraPerm() {
        requestCameraPerm(FRONT);
    }

    void requestBackCameraPerm() {
        requestCameraPerm(BACK);
    }

    /**
     * Stores the side first so a retry from network() reopens the same side. With a license,
     * requestEachCombined emits one combined result, so the scan opens only if camera and storage
     * are both granted. Example: tapping the back card with no license sets mSide to 1, shows the
     * dialog and runs network(); a positive check then calls requestCameraPerm(1) on the UI
     * thread.
     */
    private void requestCameraPerm(final int side) {
        mSide = side;
        if (mAuthState) {
            dismissDialog();
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                enterNextPage(side);
                            } else {
                                toast("请打开相机和存储权限");
                            }
                        }
                    });
        } else {
            showDialog();
            network();
        }
    }


    //进入扫描界面
    private void enterNextPage(int side) {
        // The scan screen returns the card image as a byte array under "idcardImg".
        Intent intent = new Intent(mContext, IDCardScanActivity.class);
        intent.putExtra("side", side);
        intent.putExtra("isvertical", true);
        startActivityForResult(intent, INTO_IDCARDSCAN_PAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scan results are handled here; subclasses handle their other request codes after
        // calling super.
        if (requestCode == INTO_IDCARDSCAN_PAGE && resultCode == Activity.RESULT_OK) {
            byte[] idcardImgData = data.getByteArrayExtra("idcardImg");
            Bitmap idCardBmp = BitmapFactory.decodeByteArray(idcardImgData, 0, idcardImgData.length);
            // The image is saved so the OCR upload and the subclass can work from a file path; the
            // bitmap itself is kept for the face crop.
            String filePath = FileUtil.saveImage(mContext, idCardBmp);

            uploadOcrFile(filePath, idCardBmp);
            setIDCardImg(filePath);
        }
    }

    /**
     * Receives the local path of the saved card image right after the OCR upload starts.
     */
    abstract void setIDCardImg(String path);

    /**
     * Sends the saved image with key parameters for OCR. On success the result is passed on only
     * when the activity implements IdReceiver, and front-side results first trigger the face crop
     * from the in-memory bitmap.
     */
    private void uploadOcrFile(String filePath, final Bitmap idCardBmp) {

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("api_key", "YOUR_API_KEY");
        parameters.put("api_secret", "YOUR_API_SECRET");

        requestFactory.uploadOcrFile(parameters, filePath, new SimpleProgressSubscriber<>(new OnSimpleResponseListener<IDOcrResponseBean>() {
            @Override
            public void onSuccess(IDOcrResponseBean data) {
                if (data != null && getActivity() != null && getActivity() instanceof IdReceiver) {
                    IdReceiver idReceiver = (IdReceiver) getActivity();

                    if (data.isFront()) {
                        updateHeadImage(idCardBmp, data.getHead_rect());
                    }
                    idReceiver.setIdInfo(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }
        }, mContext, false));
    }

    /**
     * 将身份证的脸部图片裁剪出来
     *
     * @param idCardBmp   身份证大图
     * @param ocrHeadRect 脸部图片坐标数据
     */
    private void updateHeadImage(final Bitmap idCardBmp, final OcrHeadRect ocrHeadRect) {
        mHeadImagePath = "";
        // In RxJava the subscribeOn nearest the source picks the thread, so both the crop and the
        // save run on the computation scheduler; the saved path is delivered on the main thread
        // for upload.
        Observable.just(idCardBmp)
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap bitmap) {
                        // Rect corners are fractions of the image size, and only lt, rt.x and lb.y
                        // are used. On a 1000x600 bitmap with lt=(0.1,0.2), rt.x=0.4 and lb.y=0.7,
                        // the crop starts at (100,120) and is 300 wide and 300 high.
                        float x = Math.max(0, bitmap.getWidth() * ocrHeadRect.getLt().getX());
                        float y = Math.max(0, bitmap.getHeight() * ocrHeadRect.getLt().getY());
                        float width = Math.min(bitmap.getWidth(), bitmap.getWidth() * ocrHeadRect.getRt().getX()) - x;
                        float height = Math.min(bitmap.getHeight(), bitmap.getHeight() * ocrHeadRect.getLb().getY()) - y;

                        // A rect reaching past the bitmap edge is cut at the edge, so createBitmap
                        // stays inside the bitmap.
                        return Bitmap.createBitmap(bitmap, (int) (x), (int) y, (int) width, (int) height);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        return FileUtil.saveImage(mContext, bitmap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        update(s);
                    }
                });
    }

    /**
     * Uploads the saved face crop; on success its server URL becomes mHeadImagePath.
     */
    private void update(final String path) {
        // On an upload failure the message is shown, and mHeadImagePath stays empty.
        requestFactory.uploadFile(path, new ProgressSubscriber<>(new OnResponseListener<FileResponseBean>() {
            @Override
            public void onSuccess(FileResponseBean data) {
                mHeadImagePath = data.getUrl();
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {

            }
        }, getContext(), false));
    }
}
