/*
 * An EditText with a clear mark at its end while it holds text; tapping the mark empties it.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClearableEditText extends AppCompatEditText {

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(s.length() > 0);
            }
        });
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable clear = show ? getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null;
        if (clear != null) clear.setBounds(0, 0, getLineHeight(), getLineHeight());
        setCompoundDrawablesRelative(drawables[0], drawables[1], clear, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawablesRelative()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
