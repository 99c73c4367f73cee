/*
 * Backs a SuperTextView's right text with a picker for the building units of one project. The
 * units are fetched on the first tap, and each entry carries its building name and code as well as
 * its own code and name. setProjectIdNoFetch switches the project and drops the cached list. An
 * empty unit list hides the view instead of opening the picker.
 */
package com.rallevel.loan.client.util.stvwrap;

import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.rallevel.loan.client.bean.BuildingUnitBean;
import com.rallevel.loan.client.bean.MapBean;
import com.rallevel.loan.client.net.RequestFactory;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装一些比较常用的方法
 */
@SuppressWarnings("ALL")
public class MapWrapBuildingUnit extends BuildingMapWrapSuperTextView<SuperTextView> {
    /**
     * Sent as it is with the request; it stays empty until setProjectIdNoFetch is called.
     */
    private String mProjectCode = "";

    public MapWrapBuildingUnit(SuperTextView superTextView) {
        super(superTextView);
    }

    @Override
    protected void getListAction() {
        //实现网络获取
        RequestFactory.getInstance().getbuildingunitinfo(mProjectCode, new SimpleProgressSubscriber<>(new OnSimpleResponseListener<List<BuildingUnitBean>>() {
            @Override
            public void onSuccess(List<BuildingUnitBean> buildingUnitBeanList) {
                //根据业务去解析内容
                mList = new ArrayList<>();
                for (BuildingUnitBean building : buildingUnitBeanList) {
                    //主要是为了使用这个文件封装的弹框，在这里供用户点击,再将这里需要的code和value传给mCode和mValue
                    mList.add(new MapBean(building.getBuildingUnitCode(), building.getBuildingUnitName(),building.getEstatesName(),building.getEstatesCode()));
                }
                actionSelect();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure mList is left as it was, which is null on a first fetch or after a
                // project change, so the next tap retries.
                Toasty.normal(mContext, msg).show();
            }
        }, mContext, true));
    }

    @Override
    protected TextView getTextView() {
        return mView.getRightTextView();
    }

    /**
     * Changes the project without fetching and clears the tap flag and the cached mList, so the
     * next tap fetches the new project's units unless setList supplies them first.
     */
    public void setProjectIdNoFetch(String projectCode) {
        this.mProjectCode = projectCode;
        cliecked = false;
        mList = null;
    }

    @Override
    protected void actionSelect() {
        // mList is non-null here because every caller sets or checks it first. The empty check
        // runs before the base clicked test, so an empty result hides the view.
        if (mList.isEmpty()) {
            Toasty.normal(mContext, "暂无楼栋数据,请手动输入").show();
            mView.setVisibility(View.GONE);
        } else {
            super.actionSelect();
        }
    }

    @Override
    protected View.OnClickListener getOnClick() {
        // Performs the same steps as the base listener.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cliecked = true;
                if (mList != null) {
                    actionSelect();
                } else {
                    //从网络获取
                    getListAction();
                }
            }
        };
    }
}
