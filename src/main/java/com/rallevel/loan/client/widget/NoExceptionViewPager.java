/*
 * A ViewPager whose touch handling and touch interception run inside try/catch. Any Exception
 * thrown by the pager's own handling is dropped, and false is returned.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoExceptionViewPager extends ViewPager {
    public NoExceptionViewPager(Context context) {
        super(context);
    }

    public NoExceptionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // When super throws, false means the event is neither consumed nor intercepted, so it
            // passes on as if the pager had ignored it.
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

}
