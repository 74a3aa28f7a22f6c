/*
 * Rating popup built on the shared marketing dialog. The positive choice marks the config as rated
 * and calls openRateApp with the context. Declining or cancelling only calls clearTillRateCounter
 * on the config.
 */
package com.ralvevex.app3677.view.dialog;

import android.content.Context;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.component.stat.MarketingPopupConfig;
import com.ralvevex.app3677.util.IntentUtilsKt;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = "RateDialogHelper";

    public RateDialogHelper(Context context, MarketingPopupConfig config, int brandColor) {
        super(context, config, brandColor, TAG, R.string.RATE_DIALOG_MESSAGE,
                R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // The flag is set before openRateApp runs, so it is recorded even if that call throws.
        marketingPopupConfig.setIsRatedTrue();
        IntentUtilsKt.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.clearTillRateCounter();
    }
}
