/*
 * Shows one titled image taken from the ImagesDataBean under the "bean" argument. If the bean's
 * URL is non-empty, setContentUrl loads it into the image view, hides the hint image and makes the
 * rounded container open BigImgViewerActivity. The inline view loads the URL as given, while the
 * full-screen viewer gets it with ClientConstants.PreFile put in front. An empty URL leaves the
 * hint visible and installs no click handler.
 */
package com.rallevel.loan.client.ui.mine.loandetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.ifmvo.imageloader.ILFactory;

import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.base.BaseFragment;
import com.rallevel.loan.client.ui.base.BigImgViewerActivity;
import com.rallevel.loan.client.widget.ClientTitleView;
import com.rallevel.loan.client.widget.RCRelativeLayout;
import com.rallevel.smallloan.bean.financialbenchmark.ImagesDataBean;

/**
 * 单图预览
 */
public class SinglePhotoFragment extends BaseFragment {

    @BindView(R.id.stv_title)
    ClientTitleView stvTitle;
    @BindView(R.id.iv_photo_content)
    ImageView ivPhotoContent;

    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.rrlImage)
    RCRelativeLayout rrlImage;
    @BindView(R.id.pb_hint)
    ProgressBar progressBar;
    /**
     * Kept after init only as the source of the URL and title; it is set only when arguments
     * exist.
     */
    private ImagesDataBean mImagesDataBean;


    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mImagesDataBean = (ImagesDataBean) getArguments().getSerializable("bean");
            // With an empty or null URL nothing is loaded, so the hint image stays and tapping
            // does nothing.
            setContentUrl(mImagesDataBean.getFileIdsUrl());
            stvTitle.setTitle(mImagesDataBean.getName());
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_photo, container, false);
    }

    public void setContentUrl(final String url) {
        if (!TextUtils.isEmpty(url)) {
            // Loaded without the PreFile prefix that the click handler adds for the full-screen
            // viewer.
            ILFactory.getLoader().load(getContext(), ivPhotoContent, url);
            ivHint.setVisibility(View.GONE);
            rrlImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url parameter is final so this listener can capture it; each call
                    // replaces the previous listener.
                    BigImgViewerActivity.action(mContext, ClientConstants.PreFile + url);
                }
            });
        }
    }

}
