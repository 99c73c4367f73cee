/*
 * Bank-card number input: keeps only digits and shows them in groups of four separated by spaces
 * ("6222 0212 3456 7890"), reformatting as the user types or deletes while keeping the cursor
 * after the same digit. getTextWithoutSpace() returns the bare digits.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class ContentWithSpaceEditText extends AppCompatEditText {

    private static final int GROUP_SIZE = 4;

    private boolean formatting;
    /** Index of a single space the user just deleted, or -1. */
    private int deletedSpaceIndex = -1;

    public ContentWithSpaceEditText(Context context) {
        super(context);
        init();
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (formatting) {
                    return;
                }
                // A backspace over a group separator would be undone by the reformat; remember it
                // so the digit before the space is removed instead.
                deletedSpaceIndex = (count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                reformat(s);
            }
        });
    }

    /**
     * Text set from code (for example a scanned card number) is grouped before it is shown, so
     * listeners see a single change with the final text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null ? null : group(digitsOf(text)), type);
    }

    /** The entered number without the group separators. */
    public String getTextWithoutSpace() {
        Editable text = getText();
        return text == null ? "" : text.toString().replace(" ", "");
    }

    private void reformat(Editable s) {
        String current = s.toString();
        int cursor = getSelectionEnd();
        if (cursor < 0 || cursor > current.length()) {
            cursor = current.length();
        }
        StringBuilder digits = new StringBuilder();
        int digitsBeforeCursor = 0;
        for (int i = 0; i < current.length(); i++) {
            char c = current.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        if (deletedSpaceIndex >= 0) {
            if (digitsBeforeCursor > 0) {
                digits.deleteCharAt(digitsBeforeCursor - 1);
                digitsBeforeCursor--;
            }
            deletedSpaceIndex = -1;
        }
        String formatted = group(digits);
        if (formatted.equals(current)) {
            return;
        }
        formatting = true;
        try {
            s.replace(0, s.length(), formatted);
        } finally {
            formatting = false;
        }
        int newCursor = cursorFor(digitsBeforeCursor);
        setSelection(Math.min(newCursor, getText().length()));
    }

    /** Position just after the n-th digit of grouped text (0 = start). */
    private static int cursorFor(int digitCount) {
        if (digitCount <= 0) {
            return 0;
        }
        return digitCount + (digitCount - 1) / GROUP_SIZE;
    }

    private static StringBuilder digitsOf(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits;
    }

    private static String group(CharSequence digits) {
        StringBuilder out = new StringBuilder(digits.length() + digits.length() / GROUP_SIZE);
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % GROUP_SIZE == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }
}
