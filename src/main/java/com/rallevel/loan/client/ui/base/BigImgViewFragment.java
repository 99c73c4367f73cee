/*
 * Shows one zoomable image whose address comes from the "imgUrl" argument, loading it through the
 * shared image loader; tapping the photo closes the hosting activity.
 */
package com.rallevel.loan.client.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ifmvo.imageloader.ILFactory;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.rallevel.loan.client.R;

public class BigImgViewFragment extends BaseFragment {

    PhotoView photoView;

    String imgUrl;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_big_img_viewer, null);
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        photoView = view.findViewById(R.id.photo_view);
        // Expects arguments containing "imgUrl", as BigImgViewerActivity sets for each page;
        // without an arguments bundle getArguments returns null and this line throws.
        imgUrl = getArguments().getString("imgUrl");
        ILFactory.getLoader().load(mContext,photoView,imgUrl);
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Finishes the whole viewer activity, not just this page.
                getActivity().finish();
            }
        });
    }
}
