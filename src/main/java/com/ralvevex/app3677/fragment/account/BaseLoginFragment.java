/*
 * Base for login screens, sharing suffix colour, paint flag and brand colour settings with
 * subclasses. It supplies no presenter.
 */
package com.ralvevex.app3677.fragment.account;

import android.graphics.Color;

import com.ralvevex.app3677.base.fragment.BaseFragment;
import com.ralvevex.app3677.base.fragment.BasePresenter;

public abstract class BaseLoginFragment extends BaseFragment {

    /**
     * Defaults to white; suffixPaintFlag and brandColor start at zero until subclasses set them.
     */
    protected int suffixColor = Color.WHITE;
    protected int suffixPaintFlag;
    protected int brandColor;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
