/*
 * Wraps a view so that a tap opens a building picker filled from a list of MapBean entries, and
 * keeps the picked code, value, building name and building code. A tap sets the clicked flag, then
 * opens the picker from the cached list or asks the subclass to fetch it. The subclass's fetch is
 * expected to fill mList and call actionSelect. The subclass also supplies the TextView that shows
 * the value. A callback set by the caller replaces the default one, which stores the pick through
 * setCodeAndValue.
 */
package com.rallevel.loan.client.util.stvwrap;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallevel.loan.client.bean.MapBean;
import com.rallevel.loan.client.util.WidgetUtil;

import java.util.List;

/**
 * 封装一些比较常用的方法
 */
@SuppressWarnings("ALL")
public abstract class BuildingMapWrapSuperTextView<T extends View> {
    T mView;
    Context mContext;
    //是否点击
    protected boolean cliecked = false;
    List<MapBean> mList;

    private String mCode = "";
    private String mValue = "";
    private String estatesName = "";
    private String estatesCode = "";
    WidgetUtil.BuildingCallback buildingCallback;

    /**
     * getOnClick is called here, inside the constructor, before a subclass's own field
     * initialisers run, so an override should read fields only when the click happens.
     */
    BuildingMapWrapSuperTextView(T t) {
        mView = t;
        mContext = mView.getContext();
        init();
    }

    public void setBuildingCallback(WidgetUtil.BuildingCallback callback) {
        buildingCallback = callback;
    }

    /**
     * 把一些可以通过方法固定下来的Callback方法实现.
     */
    protected WidgetUtil.BuildingCallback getCallback() {
        // With no caller callback, a new default is built on each call. It takes the value from
        // the TextView's text at callback time, not from mList.
        return buildingCallback != null ? buildingCallback
                : new WidgetUtil.BuildingCallback() {
            @Override
            public void callBackOrder(String code,String estatesName,String estatesCode) {
                setCodeAndValue(code, getTextView().getText().toString(),estatesName,estatesCode);
            }
        };
    }

    /**
     * 给控件绑定点击事件
     */
    private void init() {
        mView.setOnClickListener(getOnClick());
    }

    /**
     * 点击事件,这样便于子类重写
     *
     * @return 点击事件
     */
    protected View.OnClickListener getOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the list check, so a fetch started here can open the
                // picker once it completes.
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

    /**
     * 选择SuperTxt事件
     */
    protected void actionSelect() {
        // The flag keeps a list that was loaded without a tap from opening the picker.
        if (cliecked) {
            WidgetUtil.selectBuildingMap(mView.getContext(), getTextView(), mList, getCallback());
        }
    }


    /**
     * 获取网络数据,在子类完成
     */
    protected abstract void getListAction();

    /**
     * 返回显示值的TextView,不同的TXT不同
     *
     * @return TextView
     */
    protected abstract TextView getTextView();

    /**
     * 设置Code码,在Callback的callBackOrder()中设置
     *
     * @param code  码
     * @param value 数值
     * @param estatesName //楼栋名称
     * @param estatesCode //楼栋code
     */
    public void setCodeAndValue(String code, String value,String estatesName,String estatesCode) {
        this.mCode = code;
        this.mValue = value;
        this.estatesName = estatesName;
        this.estatesCode = estatesCode;
        // Only the value is written to the TextView; the building name and code are kept for the
        // getters.
        getTextView().setText(mValue);
    }

    /**
     * 设置用于选择的list
     *
     * @param list
     */
    public void setList(List<MapBean> list) {
        mList = list;
    }

    /**
     * 设置Code
     *
     * @param code
     */
    public void setMCode(String code) {
        // Changes only the stored code; the displayed text is untouched, so code and text can
        // differ until the next pick.
        this.mCode = code;
    }

    /**
     * 设置楼栋名称
     *
     * @param estatesname
     */
    public void setEstatesName(String estatesname) {
        this.estatesName = estatesname;
    }

    /**
     * 设置楼栋code
     *
     * @param estatesCode
     */
    public void setEstatesCode(String estatesCode) {
        this.estatesCode = estatesCode;
    }

    /**
     * 获取TextView的Code(特殊)
     *
     * @return Code码
     */
    public String getCode() {
        return mCode;
    }

    /**
     * 获取楼栋名称
     *
     * @return 名称
     */
    public String getEstatesName() {
        return estatesName;
    }

    /**
     * 获取楼栋code
     *
     * @return code
     */
    public String getEstatesCode() {
        return estatesCode;
    }

    /**
     * 获取TextView的值
     *
     * @return 值
     */
    public String getValue() {
        // Reads the TextView each time, so it returns whatever text is shown now, even if that
        // differs from the value stored by setCodeAndValue.
        return getTextView().getText().toString();
    }
}
