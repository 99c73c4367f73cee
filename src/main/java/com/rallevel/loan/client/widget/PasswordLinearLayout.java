/*
 * A horizontal password field built from layout_password_linear: an EditText for the text and a
 * CheckBox that switches between masked and plain display. The constructor inflates the layout,
 * wires the text watcher and checkbox, then applies an optional passwordHint attribute. Callers
 * read the typed text directly, or encrypted through AESUtil. They can also register an
 * EnableCallback that is told after each edit whether the field holds any text.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.util.aes.AESUtil;

public class PasswordLinearLayout extends LinearLayout {
    Context context;
    EditText editText;
    String defaltHint = "由数字、字母、简易字符组成,6-15位";
    EnableCallback enableCallback;

    public PasswordLinearLayout(Context context) {
        this(context, null);
    }

    public PasswordLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before the attribute is read, so editText exists when setEditTextHint is called.
     */
    public PasswordLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordLinearLayout);
            // The hint is replaced only when the attribute is non-empty; otherwise the hint from
            // the layout stays.
            if (!TextUtils.isEmpty(typedArray.getString(R.styleable.PasswordLinearLayout_passwordHint))){
                String editTextHint = typedArray.getString(R.styleable.PasswordLinearLayout_passwordHint);
                setEditTextHint(editTextHint);
            }
            typedArray.recycle();
        }
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_password_linear, this, true);
        addEditText(view);
        addCheckBox(view);

    }

    private void addEditText(View view) {
        editText = view.findViewById(R.id.etPassword);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Reports true when the field holds at least one character and false once it is
            // emptied. The callback fires only on edits, so a callback registered later is not
            // told the current state until the next change.
            @Override
            public void afterTextChanged(Editable s) {
                if (null != enableCallback){
                    enableCallback.callback(!TextUtils.isEmpty(s));
                }
            }
        });
    }

    private void addCheckBox(View view) {
        CheckBox checkBox = view.findViewById(R.id.cb);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the characters as plain text; unchecked masks them again. Until
                // the first toggle, the display is whatever the layout sets.
                if (isChecked) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }


    public String getEditTextString() {
        return editText.getText().toString();
    }

    /**
     * Encrypts the current raw text on each call; nothing is cached.
     */
    public String getEncodeTextString() {
        return AESUtil.encrypt(getEditTextString());
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEnableCallback(EnableCallback enableCallback) {
        this.enableCallback = enableCallback;
    }
    /**
     * Receives true while the password field has text and false when it is empty.
     */
    public interface EnableCallback{
        void callback(boolean isEnable);
    }
}
