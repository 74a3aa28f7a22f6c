// Stand-in for com.google.android.material.snackbar.Snackbar: a bar with the message (TextView
// snackbar_text) and an action button, added at the bottom of the nearest CoordinatorLayout above the
// given view, else of the screen's content frame, so that it goes with that screen; one is shown at
// a time, and the action closes it. It does not time out.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;

import java.lang.ref.WeakReference;

/**
 * make climbs from the view, keeping the last FrameLayout seen and stopping at a CoordinatorLayout
 * or the content frame. The duration is ignored: the bar stays until its action is tapped or
 * another snackbar's show removes it, whereas the material Snackbar also times out and animates in
 * and out.
 */
public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;

    private static WeakReference<Snackbar> sShown = new WeakReference<>(null);

    private final ViewGroup mParent;
    private final LinearLayout mView;
    private final Button mAction;

    private Snackbar(ViewGroup parent, CharSequence text) {
        mParent = parent;
        Context context = parent.getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mView.setBackgroundColor(0xFF323232);
        mView.setPadding(padding, padding / 2, padding, padding / 2);
        mView.setElevation(padding / 2f);
        TextView message = new TextView(context);
        message.setId(R.id.snackbar_text);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        mView.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mAction = new Button(context, null, android.R.attr.borderlessButtonStyle);
        mAction.setVisibility(View.GONE);
        mView.addView(mAction, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FrameLayout) {
                parent = (ViewGroup) v;
                if (v instanceof CoordinatorLayout || v.getId() == android.R.id.content) break;
            }
        }
        if (parent == null) throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        return new Snackbar(parent, text);
    }

    public Snackbar setActionTextColor(int color) {
        mAction.setTextColor(color);
        return this;
    }

    public Snackbar setAction(int resId, View.OnClickListener listener) {
        mAction.setText(resId);
        mAction.setVisibility(View.VISIBLE);
        mAction.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public View getView() {
        return mView;
    }

    public void show() {
        Snackbar shown = sShown.get();
        if (shown != null && shown != this) shown.dismiss();
        sShown = new WeakReference<>(this);
        if (mView.getParent() == null) {
            mParent.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private void dismiss() {
        mParent.removeView(mView);
        if (sShown.get() == this) sShown.clear();
    }
}
