/*
 * Shows one titled photo. It inflates a layout holding a SmallLoanTitleView and an ImageView, and
 * setData fills both, loading the image from the URL through the ILFactory loader. Tapping the
 * photo opens BigImgViewerActivity with that same URL. Until setData is called, the title and
 * image stay as the layout defines them.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ifmvo.imageloader.ILFactory;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.base.BigImgViewerActivity;

public class SmallViewPhotoView extends FrameLayout {
    SmallLoanTitleView smallLoanTitleView;
    ImageView ivPhoto;

    public SmallViewPhotoView(Context context) {
        this(context, null);
    }


    public SmallViewPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallViewPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_view_photo_model , this);
        smallLoanTitleView = view.findViewById(R.id.stv_title);
        ivPhoto = view.findViewById(R.id.iv_photo_content);
    }

    /**
     * Can be called again: each call reloads the image and replaces the click listener, so the
     * viewer always opens the latest url, which is final so the anonymous listener can capture it.
     */
    public void setData(String title , final String url){
        smallLoanTitleView.setTitle(title);
        ILFactory.getLoader().load(getContext() , ivPhoto , url);
        ivPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BigImgViewerActivity.action(getContext() , url);
            }
        });
    }
}
