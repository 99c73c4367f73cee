/*
 * Shows one property purchase record as a titled block of label/value rows inflated from
 * layout_property_item. The constructor inflates the layout into this view and looks up every row
 * once. init then copies the FinancialPurchaseInfoBean fields into the right-hand text of each
 * row. init must run after construction before any row shows data. It can be called again to
 * rebind another bean, since each call rewrites every text and the visibility of the optional
 * owner rows.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.allen.library.SuperTextView;
import com.rallevel.loan.client.R;
import com.rallevel.smallloan.bean.financialbenchmark.FinancialPurchaseInfoBean;

public class FinancialBenchmarkPropertyView extends LinearLayout {

    ClientTitleView stvTitle;
    SuperTextView ssevBuildingId;                  // 楼栋
    SuperTextView ssevHouseId;                     //房号
    SuperTextView ssevDownpaymentAmount;           //首付
    SuperTextView stvDownpaymentRatio;             // 首期比例
    SuperTextView ssevPropertyOwnerName1;
    SuperTextView ssevPropertyOwnerCretId1;
    SuperTextView ssevPropertyOwnerName2;
    SuperTextView ssevPropertyOwnerCretId2;
    SuperTextView ssevPropertyOwnerName3;
    SuperTextView ssevPropertyOwnerCretId3;
    SuperTextView stvProperty;                      //所在地区
    SuperTextView ssevTotalAmount;                  //总价
    SuperTextView stvPurchaseDate;                  //购买日期
    SuperTextView stvExpectSubmitDate;
    SuperTextView stvProductName;                   //产品
    SuperTextView stvPropertyTypeCode;              // 房屋性质
    SuperTextView stvPropertyAddress;               //楼盘

    /**
     * Bean last passed to init; only init reads or writes it.
     */
    FinancialPurchaseInfoBean mBean;

    public FinancialBenchmarkPropertyView(Context context) {
        this(context, null);
    }

    public FinancialBenchmarkPropertyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is inflated and the row fields are looked
     * up however the view is created.
     */
    public FinancialBenchmarkPropertyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the rows to this LinearLayout, so findViewById on
        // the returned view searches this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_property_item, this);
        stvTitle = view.findViewById(R.id.stvTitle);
        ssevBuildingId = view.findViewById(R.id.ssevBuildingId);
        ssevHouseId = view.findViewById(R.id.ssevHouseId);
        ssevDownpaymentAmount = view.findViewById(R.id.ssevDownpaymentAmount);
        stvDownpaymentRatio = view.findViewById(R.id.stvDownpaymentRatio);
        ssevPropertyOwnerName1 = view.findViewById(R.id.ssevPropertyOwnerName1);
        ssevPropertyOwnerCretId1 = view.findViewById(R.id.ssevPropertyOwnerCretId1);
        ssevPropertyOwnerName2 = view.findViewById(R.id.ssevPropertyOwnerName2);
        ssevPropertyOwnerCretId2 = view.findViewById(R.id.ssevPropertyOwnerCretId2);
        ssevPropertyOwnerName3 = view.findViewById(R.id.ssevPropertyOwnerName3);
        ssevPropertyOwnerCretId3 = view.findViewById(R.id.ssevPropertyOwnerCretId3);
        stvProperty = view.findViewById(R.id.stvProperty);
        ssevTotalAmount = view.findViewById(R.id.ssevTotalAmount);
        stvPurchaseDate = view.findViewById(R.id.stvPurchaseDate);
        stvExpectSubmitDate = view.findViewById(R.id.stvExpectSubmitDate);
        stvProductName = view.findViewById(R.id.stvProductName);
        stvPropertyTypeCode = view.findViewById(R.id.stvPropertyTypeCode);
        stvPropertyAddress = view.findViewById(R.id.stvPropertyAddress);
    }


    /**
     * bean must not be null, because every row reads a getter on it. Values are shown as given,
     * with no formatting beyond the currency prefix and the region join below.
     */
    public void init(String title, FinancialPurchaseInfoBean bean) {
        stvTitle.setTitle(title);
        mBean = bean;

        stvProductName.setRightString(mBean.getProductName());
        stvPropertyAddress.setRightString(mBean.getAddress());
        stvPropertyTypeCode.setRightString(mBean.getPropertyTypeValue());
        ssevBuildingId.setRightString(mBean.getBuildingName());
        ssevHouseId.setRightString(mBean.getRoomNum());
        // The yuan sign is put in front of the raw amount text, so an amount of 350000 appears as
        // ￥350000, with no grouping.
        ssevDownpaymentAmount.setRightString("￥" + mBean.getDownpaymentAmount());
        stvDownpaymentRatio.setRightString(mBean.getDownpaymentRatioValue());
        ssevTotalAmount.setRightString("￥" + mBean.getAmount());

        ssevPropertyOwnerName1.setRightString(mBean.getPropertyOwnerName1());
        ssevPropertyOwnerName2.setRightString(mBean.getPropertyOwnerName2());
        ssevPropertyOwnerName3.setRightString(mBean.getPropertyOwnerName3());

        ssevPropertyOwnerCretId1.setRightString(mBean.getPropertyOwnerCretId1());
        ssevPropertyOwnerCretId2.setRightString(mBean.getPropertyOwnerCretId2());
        ssevPropertyOwnerCretId3.setRightString(mBean.getPropertyOwnerCretId3());

        stvPurchaseDate.setRightString(mBean.getPurchaseDate());
        stvExpectSubmitDate.setRightString(mBean.getExpectSubmitDate());

        // Region parts are joined with no separator: province A, city B and area C show as ABC.
        stvProperty.setRightString(mBean.getProvinceValue() + mBean.getCityValue() + mBean.getAreaValue());

        // The first owner's name and id rows always stay visible. Rows for owners 2 and 3 are set
        // to GONE, which also frees their space, when the value is null or empty, and VISIBLE
        // otherwise. So rebinding restores rows that a previous bean hid.
        ssevPropertyOwnerName2.setVisibility(TextUtils.isEmpty(mBean.getPropertyOwnerName2())? GONE: VISIBLE);
        ssevPropertyOwnerName3.setVisibility(TextUtils.isEmpty(mBean.getPropertyOwnerName3())? GONE: VISIBLE);
        // Each id row's visibility follows its own value, not the matching name. A second owner
        // with a name but no id shows only the name row.
        ssevPropertyOwnerCretId2.setVisibility(TextUtils.isEmpty(mBean.getPropertyOwnerCretId2())? GONE: VISIBLE);
        ssevPropertyOwnerCretId3.setVisibility(TextUtils.isEmpty(mBean.getPropertyOwnerCretId3())? GONE: VISIBLE);
    }
}
