/*
 * Moves and shrinks an ImageButton inside a CoordinatorLayout as the AppBarLayout it depends on
 * collapses. On the first dependency change it records the bar's bottom edge, the scroll distance
 * and the button's expanded size. On every change it turns how far the bar's bottom has risen into
 * a collapse fraction, moves the button up by that fraction of a fixed distance, and scales its
 * width and height from the expanded size toward 32dp. Its horizontal position stays at the
 * toolbar's left margin.
 */
package com.rallevel.loan.client.util;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

import com.rallevel.loan.client.R;

/**
 * 我的页面头像按钮随 AppBarLayout 滚动而移动和缩放的 Behavior
 */

public class UserInfoImageButtonBehavior extends CoordinatorLayout.Behavior<ImageButton> {
    private int statusBarHeight;//状态栏高度
    private int toolbarHeight;//Toolbar高度
    private int startX;
    private int startY;
    private float maxChildWidth;//展开时头像宽度, 取 imagebutton 宽高的较小值
    private float minChildWidth;//折叠时头像宽度
    private int appbarStartPoint;
    private int maxScrollDistance;
    private int marginLeft;

    public UserInfoImageButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 32dp to pixels for the current screen density; this is the collapsed width and
        // height.
        minChildWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
        toolbarHeight = context.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        statusBarHeight = DensityUtil.getStatusHeight(context);
        marginLeft = context.getResources().getDimensionPixelSize(R.dimen.toolbar_left);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageButton child, View dependency) {
        // Only an AppBarLayout sibling triggers onDependentViewChanged for this button.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageButton child, View dependency) {
        // Zero means "not yet measured", so these values are captured on the first callback from
        // the fully expanded bar. A value that happens to compute to zero is recomputed on the
        // next call. From KITKAT on, the distance also removes twice the status bar height.
        if (maxScrollDistance == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                maxScrollDistance = dependency.getBottom() - toolbarHeight - statusBarHeight - statusBarHeight;
            } else {
                maxScrollDistance = dependency.getBottom() - toolbarHeight;
            }
        }
        if (appbarStartPoint == 0) {
            appbarStartPoint = dependency.getBottom();
        }
        if (maxChildWidth == 0) {
            // The smaller side is used so the scaled button stays square.
            maxChildWidth = Math.min(child.getWidth(), child.getHeight());
        }
        if (startX == 0) {
            //头像最后显示出的X坐标像为marginLeft
            startX = marginLeft;
        }
        if (startY == 0) {
            // Centres the expanded button halfway up the scroll distance above the bar's bottom;
            // maxScrollDistance / 2 is integer division.
            startY = (int) (dependency.getBottom() - maxScrollDistance / 2 - maxChildWidth / 2);
        }
        //当前折叠百分比
        float expandedPercentageFactor = (appbarStartPoint - dependency.getBottom()) * 1.0f / maxScrollDistance;
        //需要移动的y 轴距离
        float moveY = expandedPercentageFactor * (maxScrollDistance - (appbarStartPoint - startY - toolbarHeight / 2 - minChildWidth / 2));
        //设置 xy 位置
        child.setX(startX);
        // Example: with a start bottom of 600, toolbar 150, status bar 75, a 240px button and a
        // 96px minimum, maxScrollDistance is 300 and startY is 600-150-120=330. At bottom 450 the
        // fraction is 0.5 and moveY is 0.5*(300-(600-330-75-48))=76.5, so Y becomes 253.5 and the
        // width becomes 240-144*0.5=168.
        child.setY(startY - moveY);
        //宽高动态变化
        float nowWidth = maxChildWidth - (maxChildWidth - minChildWidth) * expandedPercentageFactor;
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Width and height get the same value, so the button stays square; setting the layout
        // params again makes the new size take effect.
        layoutParams.height = layoutParams.width = (int) nowWidth;
        child.setLayoutParams(layoutParams);
        // Returning true tells CoordinatorLayout that the child's position or size changed.
        return true;
    }
}
