/*
 * A FrameLayout that shows a title and the name picked from a code-to-name map, and opens a picker
 * when tapped. setLMap turns response beans into a map and hands it to setMap. setMap rebuilds the
 * option list and selects its first entry. setCode selects a code directly and throws until a
 * non-empty map is set. A click calls show, which passes the list to WidgetUtil.selectMap, stores
 * the picked code and then calls any callback set with setCallback.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.MapBean;
import com.rallevel.loan.client.bean.response.MapResponseBean;
import com.rallevel.loan.client.util.WidgetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomMapSpinnerView extends FrameLayout implements View.OnClickListener {


    private List<MapBean> list = new ArrayList<>();
    TextView tvContent;
    String mCode = "";
    HashMap<String, String> mMap = new HashMap<>();
    TextView tvTitle;

    public CustomMapSpinnerView(Context context) {
        this(context, null);
    }

    public CustomMapSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMapSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomMapSpinnerView);
            // The title stays unset when the view is built without attributes.
            tvTitle.setText(typedArray.getString(R.styleable.CustomMapSpinnerView_spinnerTitle));
            typedArray.recycle();
        }
        // The whole view, not only the text, opens the picker on tap.
        setOnClickListener(this);
    }


    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_spinner, this);
        tvContent = view.findViewById(R.id.tv_content);
        tvTitle = view.findViewById(R.id.tv_title);
    }


    public CustomMapSpinnerView setLMap(List<MapResponseBean> lMap) {
        HashMap<String, String> hashMap = new HashMap<>();
        for (MapResponseBean mapResponseBean : lMap) {
            // When two beans share a mapping code, the later bean's name replaces the earlier one.
            hashMap.put(mapResponseBean.getMappingCode(), mapResponseBean.getMappingName());
        }
        return setMap(hashMap);
    }

    public CustomMapSpinnerView setMap(@NonNull HashMap<String, String> map) {
        // The caller's map object itself is kept, and setCode looks names up in it.
        this.mMap = map;
        // the option list mirrors the current map only
        this.list.clear();
        // The list follows HashMap key order, not the caller's order.
        for (String s : map.keySet()) {
            this.list.add(new MapBean(s, map.get(s)));
        }
        if (!list.isEmpty()) {
            // The default is whichever key HashMap iterates first, so which code is selected first
            // is not fixed by input order. An empty map leaves the previous code and text
            // unchanged.
            this.mCode = list.get(0).getCode();
            tvContent.setText(mMap.get(mCode));
        }
        return this;
    }


    public String getCode() {
        return this.mCode;
    }

    public void setCode(String code) {
        if (mMap == null || mMap.size() == 0)
            throw new RuntimeException("请先设置有效的map");
        // A null or empty code is ignored, so the current selection stays.
        if (!TextUtils.isEmpty(code)) {
            this.mCode = code;
            tvContent.setText(mMap.get(mCode));
        }
    }

    WidgetUtil.PickViewCallback pickViewCallback;

    public CustomMapSpinnerView setCallback(WidgetUtil.PickViewCallback callback) {
        this.pickViewCallback = callback;
        return this;
    }

    public void show() {
        WidgetUtil.selectMap(this.getContext(), tvContent, list, new WidgetUtil.PickViewCallback() {
            @Override
            public void callBack(String message) {
                // The picked code is stored before the external callback runs, so getCode inside
                // that callback already returns the new code.
                CustomMapSpinnerView.this.mCode = message;
                if (pickViewCallback != null) {
                    pickViewCallback.callBack(message);
                }
            }
        });
    }

    public boolean hasMap() {
        return this.list != null && this.list.size() > 0;
    }


    @Override
    public void onClick(View v) {
        show();
    }
}
