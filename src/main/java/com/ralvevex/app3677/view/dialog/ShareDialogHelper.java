/*
 * Share popup built on the shared marketing dialog. The positive choice records the share in the
 * MarketingPopupConfig and passes the URL given at construction to startShareTextIntent. Declining
 * or cancelling calls doubleShareTimeThreshold instead.
 */
package com.ralvevex.app3677.view.dialog;

import android.content.Context;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.component.stat.MarketingPopupConfig;
import com.ralvevex.app3677.util.IntentUtilsKt;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = "ShareDialogHelper";

    /**
     * Passed as-is to the share intent on each positive choice; it is not checked for null here.
     */
    private final String mShareUrl;

    public ShareDialogHelper(Context context, MarketingPopupConfig config, int brandColor, String shareUrl) {
        super(context, config, brandColor, TAG, R.string.SHARE_DIALOG_MESSAGE,
                R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.setIsSharedTrue();
        IntentUtilsKt.startShareTextIntent(context, mShareUrl);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.doubleShareTimeThreshold();
    }
}
