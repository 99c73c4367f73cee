/*
 * Backs a SuperTextView's right text with a room picker for one building in one project.
 * setBuildingCode stores the building and fetches its rooms at once, without opening the picker. A
 * later tap opens the picker from that list, or fetches again if the list is still null.
 * setProjectId only stores the project, so it has to be called before setBuildingCode for the
 * fetch to use it. A tap before any building is set shows a prompt instead.
 */
package com.rallevel.loan.client.util.stvwrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.rallevel.loan.client.bean.MapBean;
import com.rallevel.loan.client.bean.RoomNumberBean;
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
public class MapWrapRoom extends MapWrapSuperTextView<SuperTextView> {
    private String mBuildingCode = "";
    private String mProjectId = "";

    public MapWrapRoom(SuperTextView superTextView) {
        super(superTextView);
    }

    @Override
    protected void getListAction() {
        //实现网络获取
        RequestFactory.getInstance().getRoomNumberInfo(mBuildingCode,mProjectId, new SimpleProgressSubscriber<>(new OnSimpleResponseListener<List<RoomNumberBean>>() {
            @Override
            public void onSuccess(List<RoomNumberBean> roomNumberBeanList) {
                // Replaces the rooms of any earlier building.
                mList = new ArrayList<>();
                for (RoomNumberBean bean : roomNumberBeanList) {
                    mList.add(new MapBean(bean.getRoomNumberCode(), bean.getRoomNumberName()));
                }
                // After a fetch started by setBuildingCode the clicked flag is false, so a
                // non-empty list is only cached. An empty list still hides the view, because that
                // check comes first.
                actionSelect();
            }

            @Override
            public void onError(int code, String msg) {
                Toasty.normal(mContext, msg).show();
                // Clearing the cache makes the next tap with a building code fetch again.
                mList = null;
            }
        }, mContext, true));
    }

    @Override
    protected TextView getTextView() {
        return mView.getRightTextView();
    }

    public void setBuildingCode(String buildingCode) {
        this.mBuildingCode = buildingCode;
        // The flag is cleared so that this fetch does not open the picker on the strength of a tap
        // made for the previous building.
        cliecked = false;
        getListAction();
    }

    public void setProjectId(String projectId) {
        this.mProjectId = projectId;
    }

    @Override
    protected void actionSelect() {
        if (mList.isEmpty()) {
            Toasty.normal(mContext, "该楼栋暂无户型数据,请输入").show();
            mView.setVisibility(View.GONE);
        } else {
            super.actionSelect();
        }
    }

    @Override
    protected View.OnClickListener getOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cliecked = true;
                // While no building code is set, a tap fetches and shows nothing; it only prompts
                // the user to choose a building first.
                if (TextUtils.isEmpty(mBuildingCode)) {
                    Toasty.normal(mContext, "请先选择楼栋").show();
                } else {
                    if (mList != null) {
                        actionSelect();
                    } else {
                        //从网络获取
                        getListAction();
                    }
                }
            }
        };
    }
}
