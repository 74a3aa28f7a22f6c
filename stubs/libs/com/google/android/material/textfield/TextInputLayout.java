// Stand-in for com.google.android.material.textfield.TextInputLayout: a vertical LinearLayout around
// its EditText that shows an error text below it (setError, cleared with null) and keeps the
// typeface used for that text. The hint is the EditText's own (android:hint on this layout is
// handed to it).
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The library floats the hint as a label above the text and clears the EditText's own hint; here
 * the hint stays inside the EditText, and there is no floating label, counter or password toggle.
 */
public class TextInputLayout extends LinearLayout {
    private CharSequence mHint;
    private TextView mErrorView;
    private CharSequence mError;
    private boolean mErrorEnabled;
    private Typeface mTypeface;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mHint = a.getText(0);
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText && mHint != null && ((EditText) child).getHint() == null) {
            ((EditText) child).setHint(mHint);
        }
    }

    private EditText getEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) return (EditText) getChildAt(i);
        }
        return null;
    }

    public CharSequence getHint() {
        EditText editText = getEditText();
        return editText != null ? editText.getHint() : mHint;
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
        EditText editText = getEditText();
        if (editText != null) editText.setHint(hint);
    }

    public CharSequence getError() {
        return mErrorEnabled ? mError : null;
    }

    public void setError(CharSequence error) {
        if (!mErrorEnabled) {
            if (TextUtils.isEmpty(error)) return;
            setErrorEnabled(true);
        }
        mError = error;
        mErrorView.setText(error);
        mErrorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }

    public boolean isErrorEnabled() {
        return mErrorEnabled;
    }

    public void setErrorEnabled(boolean enabled) {
        if (enabled == mErrorEnabled) return;
        mErrorEnabled = enabled;
        if (enabled) {
            mErrorView = new TextView(getContext());
            // A fixed color here; the library takes the error color from the theme or from the
            // error text appearance.
            mErrorView.setTextColor(0xFFD32F2F);
            mErrorView.setTypeface(mTypeface);
            mErrorView.setVisibility(View.GONE);
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            removeView(mErrorView);
            mErrorView = null;
            mError = null;
        }
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
        if (mErrorView != null) mErrorView.setTypeface(typeface);
    }
}
