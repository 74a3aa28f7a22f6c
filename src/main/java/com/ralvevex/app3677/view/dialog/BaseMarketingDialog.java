/*
 * Base for two-button marketing popups built on an AlertDialog whose content is a
 * MarketingDialogView. show builds and displays the dialog, then wires the view's buttons.
 * Subclasses decide what each choice does through the two abstract hooks, which receive the
 * context and the MarketingPopupConfig. Cancelling the dialog runs the same negative hook as the
 * negative button.
 */
package com.ralvevex.app3677.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.component.stat.MarketingPopupConfig;

import timber.log.Timber;

public abstract class BaseMarketingDialog {

    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    /**
     * Colour passed to MarketingDialogView for the positive button's background.
     */
    private final int mBrandColor;
    /**
     * Timber tag used for the debug log line written on each user choice.
     */
    private final String mLogTag;
    @StringRes
    private final int mDialogMessageId;
    @StringRes
    private final int mPositiveButtonTextId;
    @StringRes
    private final int mNegativeButtonTextId;

    public BaseMarketingDialog(Context context,
                               MarketingPopupConfig marketingPopupConfig,
                               int brandColor,
                               String logTag,
                               @StringRes int dialogMessageId,
                               @StringRes int positiveButtonTextId,
                               @StringRes int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColor = brandColor;
        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        MarketingDialogView dialogView = new MarketingDialogView(mContext, mBrandColor);
        dialogView.setMessage(mDialogMessageId);
        builder.setView(dialogView);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                Timber.tag(mLogTag).d("onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });
        final AlertDialog dialog = builder.create();
        // Applies the DialogAnimation style to the window's enter and exit transitions.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // The buttons are wired after the dialog is created so each listener can capture it and
        // dismiss it after running its hook.
        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.tag(mLogTag).d("onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                // Dismissing, unlike cancelling, does not fire the cancel listener, so the
                // negative hook runs only once per choice.
                dialog.dismiss();
            }
        });

        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.tag(mLogTag).d("onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);

    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);
}
