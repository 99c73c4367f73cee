/*
 * Shows a titled grid of photos, four per row. init binds each URL string to a cell through a
 * BaseQuickAdapter that loads the image and hides the cell's delete icon. Tapping a cell opens
 * BigImgViewerActivity on the whole list at that position. setData sets the title and, for a
 * non-empty list, builds a new allPhotos by prefixing each entry with ClientConstants.PreFile
 * before handing it to the adapter. The click handler and setData share allPhotos, so a tap sees
 * whatever list was installed last.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.ifmvo.imageloader.ILFactory;
import cn.ifmvo.imageloader.progress.LoaderOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.base.BigImgViewerActivity;

import java.util.ArrayList;
import java.util.List;

public class SmallViewRecycleView extends FrameLayout {
    SmallLoanTitleView smallLoanTitleView;
    RecyclerView recyclerView;
    BaseQuickAdapter<String , BaseViewHolder> selectQuickPhotoAdapter;
    /**
     * Starts empty so the adapter has a list before setData runs; setData replaces it rather than
     * adding to it.
     */
    ArrayList<String> allPhotos = new ArrayList<>();

    public SmallViewRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SmallViewRecycleView(Context context) {
        this(context, null);
    }


    public SmallViewRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_view_recycle , this);
        smallLoanTitleView = view.findViewById(R.id.stv_title);
        recyclerView = view.findViewById(R.id.rv_photos);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        selectQuickPhotoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_home_information_photo) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ILFactory.getLoader().load(mContext , helper.getView(R.id.iv_photo) , item , new LoaderOptions().defaultOptions());
                // The grid is view-only, so the delete icon from the shared cell layout is hidden
                // in every cell.
                helper.setVisible(R.id.iv_delete, false);
            }
        };
        selectQuickPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the field at click time, so it passes the list installed most recently,
                // not the one present when the listener was created.
                BigImgViewerActivity.action(getContext() ,allPhotos , position);
            }
        });

        recyclerView.setAdapter(selectQuickPhotoAdapter);
        // Gives the adapter the initial empty list so the grid starts with no cells.
        selectQuickPhotoAdapter.setNewData(allPhotos);
    }

    public void setData(String title , List<String> list){
        smallLoanTitleView.setTitle(title);
        // A null or empty list leaves the earlier photos in place; only the title changes.
        if(list != null && list.size() > 0) {
            allPhotos = new ArrayList<>();
            for (String url : list) {
                // Builds the full address by string concatenation; for example, entry "a.jpg"
                // becomes PreFile followed by "a.jpg".
                allPhotos.add(ClientConstants.PreFile + url);
            }
            // Replaces the adapter's data with the new list and refreshes the grid.
            selectQuickPhotoAdapter.setNewData(allPhotos);
        }
    }
}
