/*
 * Scrollable tab strip for a ViewPager: one text tab per page title, a line under the whole strip,
 * optional dividers between tabs and an indicator line under the current tab that follows the
 * pager while it is swiped. Tapping a tab selects its page. The selected tab uses the selected
 * text colour and is enlarged by zoomMax; with fading enabled both change gradually during a
 * swipe. With shouldExpand the tabs share the strip's width equally, otherwise they keep their
 * natural width and the strip scrolls so the current tab stays in view.
 */
package com.rallevel.loan.client.widget.CustomPSTabStrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyPagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;

    private int tabCount;
    private int currentPosition;
    private float currentPositionOffset;

    private final Paint rectPaint;
    private final Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF333333;

    private boolean shouldExpand = false;
    private boolean fadeEnabled = false;
    private float zoomMax = 0f;

    /** As given to setIndicatorHeight, in dp. */
    private int indicatorHeight = 2;
    /** As given to setTextSize, in sp. */
    private int textSize = 14;

    private final int underlineHeightPx;
    private final int dividerWidthPx;
    private final int dividerPaddingPx;
    private final int tabPaddingPx;
    private final int scrollOffsetPx;

    private int lastScrollX = 0;

    public MyPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        underlineHeightPx = Math.max(1, dp(1));
        dividerWidthPx = Math.max(1, dp(1) / 2);
        dividerPaddingPx = dp(12);
        tabPaddingPx = dp(24);
        scrollOffsetPx = dp(52);

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(dividerWidthPx);
    }

    /**
     * Builds one tab per page of the pager's adapter (titles from getPageTitle) and follows the
     * pager from then on. The adapter must be set before this is called.
     */
    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTextTab(i, title == null ? "" : title.toString());
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        // Tab positions are known only after the next layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                lastScrollX = -1;
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        tabsContainer.addView(tab, position, tabLayoutParams());
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        return shouldExpand
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Applies the current layout, size and colour settings to every tab. */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            v.setLayoutParams(tabLayoutParams());
            v.setPadding(shouldExpand ? 0 : tabPaddingPx, 0, shouldExpand ? 0 : tabPaddingPx, 0);
            if (v instanceof TextView) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
        updateTabStates(currentPosition, currentPositionOffset);
        tabsContainer.requestLayout();
        invalidate();
    }

    /**
     * Colours and scales the tabs for the pager showing {@code position} moved by
     * {@code offset} (0..1) towards the next page. Without fading only the nearest page counts.
     */
    private void updateTabStates(int position, float offset) {
        for (int i = 0; i < tabCount; i++) {
            float selection; // 1 = fully selected, 0 = not selected
            if (fadeEnabled) {
                if (i == position) {
                    selection = 1f - offset;
                } else if (i == position + 1) {
                    selection = offset;
                } else {
                    selection = 0f;
                }
            } else {
                int nearest = offset > 0.5f ? position + 1 : position;
                selection = i == nearest ? 1f : 0f;
            }
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(blend(textColor, selectedTextColor, selection));
            }
            float scale = 1f + (zoomMax > 0 ? zoomMax * selection : 0f);
            v.setScaleX(scale);
            v.setScaleY(scale);
        }
    }

    private static int blend(int from, int to, float fraction) {
        if (fraction <= 0f) {
            return from;
        }
        if (fraction >= 1f) {
            return to;
        }
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * fraction);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * fraction);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * fraction);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Scrolls the strip so the tab at {@code position} (moved by offset px) is in view. */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffsetPx;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // line under the whole strip
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeightPx, tabsContainer.getWidth(), height, rectPaint);

        // indicator under the current tab, sliding towards the next one while swiping
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab != null) {
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
                View nextTab = tabsContainer.getChildAt(currentPosition + 1);
                lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
                lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
            }
            rectPaint.setColor(indicatorColor);
            canvas.drawRect(lineLeft, height - dp(indicatorHeight), lineRight, height, rectPaint);
        }

        // dividers between tabs
        dividerPaint.setColor(dividerColor);
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPaddingPx, tab.getRight(), height - dividerPaddingPx, dividerPaint);
        }
    }

    private int dp(float value) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm));
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            updateTabStates(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                updateTabStates(currentPosition, 0f);
                invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Shows the final state at once; while the pager still animates, onPageScrolled
            // keeps blending the tabs and arrives at the same state.
            updateTabStates(position, 0f);
        }
    }

    /** true: tabs share the strip's width equally; false: tabs keep their width and scroll. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    /** Colour of the thin lines between tabs. */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    /** Colour of the line along the bottom of the whole strip. */
    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    /** Height of the current-tab indicator, in dp. */
    public void setIndicatorHeight(int indicatorHeightDp) {
        this.indicatorHeight = indicatorHeightDp;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    /** Tab title size, in sp. */
    public void setTextSize(int textSizeSp) {
        this.textSize = textSizeSp;
        updateTabStyles();
    }

    /** Title colour of the selected tab. */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public int getTextColor() {
        return textColor;
    }

    /** Title colour of the tabs that are not selected. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    /** When true, title colours and zoom change gradually while the pager is swiped. */
    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        updateTabStyles();
    }

    public float getZoomMax() {
        return zoomMax;
    }

    /** Extra scale of the selected tab title: 0.1f draws it at 1.1 times; 0 disables zoom. */
    public void setZoomMax(float zoomMax) {
        this.zoomMax = zoomMax;
        updateTabStyles();
    }
}
