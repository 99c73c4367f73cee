/*
 * Shows a titled grid of images whose URLs come from the ImagesDataBean passed under the "bean"
 * argument. init first builds the four-column RecyclerView with an empty list, then splits the
 * bean's comma-separated URL string and hands it to setRvPhotos, which swaps in a new list. The
 * adapter and the click listener both read the shared allPhotos field. Tapping a cell opens
 * BigImgViewerActivity with the whole list and the tapped index.
 */
package com.rallevel.loan.client.ui.mine.loandetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.ifmvo.imageloader.ILFactory;
import cn.ifmvo.imageloader.progress.LoaderOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.base.BaseFragment;
import com.rallevel.loan.client.ui.base.BigImgViewerActivity;
import com.rallevel.loan.client.widget.ClientTitleView;
import com.rallevel.smallloan.bean.financialbenchmark.ImagesDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多图预览
 */
public class LoanPreRecycleViewFragment extends BaseFragment {

    @BindView(R.id.stv_title)
    ClientTitleView stvTitle;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;

    /**
     * Read when a cell is clicked, not captured when the listener is made, so after setRvPhotos
     * replaces this reference the viewer gets the new list.
     */
    ArrayList<String> allPhotos = new ArrayList<>();
    private ImagesDataBean mImagesDataBean;
    BaseQuickAdapter<String, BaseViewHolder> selectQuickPhotoAdapter;

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // Must run before setRvPhotos below, because setRvPhotos calls setNewData on the adapter
        // created here.
        initRecycleView();
        if (getArguments() != null) {
            mImagesDataBean = (ImagesDataBean) getArguments().getSerializable("bean");
            if (!TextUtils.isEmpty(mImagesDataBean.getFileIdsUrl())) {
                // For "a.jpg,b.jpg" this yields two cells. The fixed-size list from Arrays.asList
                // is copied into a new ArrayList by setRvPhotos.
                setRvPhotos(Arrays.asList(mImagesDataBean.getFileIdsUrl().split(",")));
            }
            stvTitle.setTitle(mImagesDataBean.getName());
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loan_pre_recycle_view, container, false);
    }

    private void initRecycleView() {
        // Four images per row; rows grow with the list length.
        rvPhotos.setLayoutManager(new GridLayoutManager(getContext(), 4));
        selectQuickPhotoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_home_information_photo) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ILFactory.getLoader().load(mContext,
                        helper.getView(R.id.iv_photo),
                        item,
                        new LoaderOptions().defaultOptions());
            }
        };
        selectQuickPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the full URL list plus the tapped position, so the viewer can open on the
                // tapped image and page through the rest.
                BigImgViewerActivity.action(getContext(), allPhotos, position);
            }
        });
        rvPhotos.setAdapter(selectQuickPhotoAdapter);
        selectQuickPhotoAdapter.setNewData(allPhotos);
    }

    public void setRvPhotos(List<String> datas) {
        // A null or empty list is ignored, so the images already shown stay in place.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        // A fresh list is built so that the adapter and the click listener both move to the same
        // new contents.
        allPhotos = new ArrayList<>();
        allPhotos.addAll(datas);
        selectQuickPhotoAdapter.setNewData(allPhotos);
    }
}
