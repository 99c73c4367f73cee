/*
 * Wraps a view so that a tap opens a picker filled from a list of MapBean entries, and keeps the
 * picked code and value. A tap sets the clicked flag, then opens the picker from mList, or calls
 * the subclass's getListAction when mList is null. That fetch is expected to fill mList and call
 * actionSelect. The subclass names the TextView that shows the value. A caller's PickViewCallback
 * replaces the default one, which stores the picked code together with the TextView's current
 * text.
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
public abstract class MapWrapSuperTextView<T extends View> {
    T mView;
    Context mContext;
    //是否点击
    protected boolean cliecked = false;
    List<MapBean> mList;

    private String mCode = "";
    private String mValue = "";
    WidgetUtil.PickViewCallback mPickViewCallback;

    /**
     * getOnClick is called here, inside the constructor, before a subclass's own field
     * initialisers run, so an override should read fields only when the click happens.
     */
    MapWrapSuperTextView(T t) {
        mView = t;
        mContext = mView.getContext();
        init();
    }

    public void setPickViewCallback(WidgetUtil.PickViewCallback callback) {
        mPickViewCallback = callback;
    }

    /**
     * 把一些可以通过方法固定下来的Callback方法实现.
     */
    protected WidgetUtil.PickViewCallback getCallback() {
        // With no caller callback, a new default is built on each call; it reads the value from
        // the TextView when the pick is reported.
        return mPickViewCallback != null ? mPickViewCallback
                : new WidgetUtil.PickViewCallback() {
            @Override
            public void callBack(String code) {
                setCodeAndValue(code, getTextView().getText().toString());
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
                // picker when it completes.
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
        // Subclasses can clear the flag so that a list loaded without a tap is only cached and
        // does not open the picker.
        if (cliecked) {
            WidgetUtil.selectMap(mView.getContext(), getTextView(), mList, getCallback());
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
     * 设置Code码,在Callback的callBack()中设置
     *
     * @param code  码
     * @param value 数值
     */
    public void setCodeAndValue(String code, String value) {
        this.mCode = code;
        this.mValue = value;
        // The value is written to the view; getValue reads the view rather than mValue.
        getTextView().setText(mValue);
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
     * 获取TextView的Code(特殊)
     *
     * @return Code码
     */
    public String getCode() {
        return mCode;
    }

    /**
     * 获取TextView的值
     *
     * @return 值
     */
    public String getValue() {
        return getTextView().getText().toString();
    }
}
