/*
 * Shows the back of an ID card. A tap on the photo area starts a back-side scan in
 * BaseOcrFragment, and the saved image path comes back through setIDCardImg, or through
 * onActivityResult for a picker result. Either way the hint views are hidden and the frame is
 * dimmed. The image is shown at once, or, with autoUpdate, uploaded first and shown only after
 * success, storing the returned URL as serverFilePath and the base image id. setContentUrl shows
 * an already uploaded URL without a new upload.
 */
package com.rallevel.loan.client.ui.mine.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ifmvo.imageloader.ILFactory;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.FileResponseBean;
import com.rallevel.loan.client.widget.popupwindow.CustomPopWindow;
import com.rallevel.loan.net.OnResponseListener;
import com.rallevel.loan.net.ProgressSubscriber;

import java.util.List;

public class IdBackOcrFragment extends BaseOcrFragment {
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_photo_content)
    ImageView ivPhotoContent;
    @BindView(R.id.pb_hint)
    ProgressBar progressBar;

    @BindView(R.id.iv_hint)
    ImageView ivHint;

    /**
     * Argument keys read back in init.
     */
    public static final String HINT_RES = "hint_res";
    public static final String AUTO_UPDATE = "auto_update";

    /**
     * When true, a picked or scanned image is uploaded before it is shown.
     */
    private boolean autoUpdate = false;

    /**
     * Leaves AUTO_UPDATE unset, so init reads false and images are shown without upload.
     */
    public static IdBackOcrFragment newInstance(int hintRes) {
        IdBackOcrFragment fragment = new IdBackOcrFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(HINT_RES, hintRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static IdBackOcrFragment newInstance(int hintRes, boolean autoUpdate) {
        IdBackOcrFragment fragment = new IdBackOcrFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(HINT_RES, hintRes);
        bundle.putBoolean(AUTO_UPDATE, autoUpdate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        super.init(view, savedInstanceState);
        if (getArguments() != null) {
            // -1 marks a missing hint argument, in which case the layout's own hint image stays.
            if (getArguments().getInt(HINT_RES, -1) != -1) {
                ivHint.setImageResource(getArguments().getInt(HINT_RES));
            }
            autoUpdate = getArguments().getBoolean(AUTO_UPDATE, false);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_back, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class has already taken the scan request code; this branch only takes picker
        // results.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first item is used; a null or empty list leaves the view unchanged.
            if (selectList != null && selectList.size() > 0) {
                tvTips.setVisibility(View.GONE);
                LocalMedia media = selectList.get(0);
                String path;
                if (media.isCompressed()) {
                    // 如果裁剪并且压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                callBack(path);
            }
        }
    }

    /**
     * Scanned images take the same display path as picked ones.
     */
    @Override
    void setIDCardImg(String path) {
        callBack(path);
    }

    @OnClick(R.id.ll_photo)
    public void onViewClicked() {
        requestBackCameraPerm(); // 直接进行OCR扫描
    }

    /**
     * Starts the display or upload first, then hides the tips and hint and dims the frame to alpha
     * 60 out of 255.
     */
    private void callBack(String path) {
        update(path);
        tvTips.setVisibility(View.GONE);
        ivHint.setVisibility(View.GONE);
        ivPhoto.setImageAlpha(60);
    }

    private void select() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_image_type, null);
        final CustomPopWindow signPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true).setBgDarkAlpha(0.5f).create().showAtLocation(ivHint, Gravity.BOTTOM, 0, 0);

        contentView.findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 扫描
                requestBackCameraPerm();
                signPopWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照
                photo();

                signPopWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signPopWindow.dismiss();
            }
        });
    }

    private void photo() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .enableCrop(true)// 是否裁剪    是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(ClientConstants.MaxKb)// 小于多少kb的图片不压缩
                .isCamera(true)// 是否显示拍照按钮  是否显示拍照按钮
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * With autoUpdate the local file is uploaded and shown only after success, and the progress
     * bar is hidden on every outcome. Without it the local path is shown and serverFilePath keeps
     * its earlier value.
     */
    private void update(final String url) {
        if (autoUpdate) {
            progressBar.setVisibility(View.VISIBLE);
            requestFactory.uploadFile(url, new ProgressSubscriber<>(new OnResponseListener<FileResponseBean>() {
                @Override
                public void onSuccess(FileResponseBean data) {
                    progressBar.setVisibility(View.GONE);
                    ILFactory.getLoader().load(getContext(), ivPhotoContent, url);
                    // serverFilePath and mImageId get the same URL, so getServerFilePath and
                    // getImageId agree after an upload.
                    serverFilePath = data.getUrl();
                    mImageId = serverFilePath;
                }

                @Override
                public void onError(int code, String message) {
                    // The failure is shown to the user, and the progress bar is hidden.
                    toast(message);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                    progressBar.setVisibility(View.GONE);
                }
            }, getContext(), false));
        } else {
            ILFactory.getLoader().load(getContext(), ivPhotoContent, url);
        }
    }

    /**
     * Server URL of the shown image; empty until an upload succeeds or setContentUrl is called.
     */
    private String serverFilePath = "";

    public String getServerFilePath() {
        return serverFilePath;
    }

    /**
     * Shows an already uploaded image by URL; null or empty input is ignored. Only serverFilePath
     * is set, and mImageId keeps its earlier value.
     */
    public void setContentUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.serverFilePath = url;
            ILFactory.getLoader().load(getContext(), ivPhotoContent, url);
            ivHint.setVisibility(View.GONE);
            ivPhoto.setImageAlpha(60);
        }
    }
}
