/*
 * Product option picker made of a title and a RecyclerView of dimension options, whose adapter and
 * layout manager come from a shop template. initPicker stores the product, its dimension models
 * and a price callback, and setupPickerMode builds the adapter; both must run before showPicker,
 * updateAvailableValue or the selection queries, which use those fields. showPicker opens a bottom
 * picker dialog whose chosen dimension feeds its options back through updateAvailableValue, which
 * refreshes the adapter, marks matching selections and reports the resulting dimension to the
 * price callback.
 */
package com.ralvevex.app3677.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.fragment.shop.productdetails.bottompicker.BottomPickerDialog;
import com.ralvevex.app3677.model.shop.DimensionsModel;
import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app3677.model.shop.productdetails.option.Option;
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app3677.recycler.adapter.shop.dimensionpicker.DimensionsAdapter;
import com.ralvevex.app3677.util.Utils;
import com.ralvevex.app3677.util.optionpicker.ProductDimensionsHelperKt;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends FrameLayout {

    private ProductModel mProductModel;
    private TextView mTitleTv;
    private RecyclerView mProductDimensionsRecycler;
    private DimensionsAdapter mDimensionsAdapter;

    private List<DimensionsModel> mDimensionsModels;
    /**
     * Rebuilt on each updateAvailableValue call from the options chosen in the dialog.
     */
    private ArrayList<DimensionsModel> mAvailableDimensionValues;

    private OnDimensionItemSelected mOnDimensionItemSelected;

    public interface OnDimensionItemSelected {
        void updatePrice(Dimension dimension);
    }

    public ItemPickerView(Context context) {
        super(context);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.picker_layout, this);
        mProductDimensionsRecycler = root.findViewById(R.id.product_dimensions_recycler);
        mTitleTv = root.findViewById(R.id.choose_characteristic_tv);
        mAvailableDimensionValues = new ArrayList<>();
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text unchanged.
        if (!Utils.isEmptyOrNullString(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setTitle(@StringRes int stringRes) {
        setTitle(getContext().getString(stringRes));
    }

    public void initPicker(ProductModel productModel,
                           List<DimensionsModel> dimensionsModels,
                           OnDimensionItemSelected onDimensionItemSelected) {

        mProductModel = productModel;
        mDimensionsModels = dimensionsModels;
        mOnDimensionItemSelected = onDimensionItemSelected;
    }

    public void setupPickerMode(AbstractShopTemplate shopTemplate) {
        RecyclerView.LayoutManager layoutManager = shopTemplate.getDimensionsLayoutManager(getContext());

        mDimensionsAdapter = new DimensionsAdapter(shopTemplate);
        // The layout manager comes from the template, so how options are arranged depends on the
        // template passed in.
        mProductDimensionsRecycler.setHasFixedSize(true);
        mProductDimensionsRecycler.setLayoutManager(layoutManager);
        mProductDimensionsRecycler.setAdapter(mDimensionsAdapter);
    }

    public void setTitleVisibility(boolean visible) {
        mTitleTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showPicker(FragmentManager supportFragmentManager) {
        // The dialog gets its own listener that routes the chosen dimension into this view; the
        // caller's callback hears of it only later, through updateAvailableValue.
        BottomPickerDialog.newInstance(mProductModel, new OnDimensionItemSelected() {
            @Override
            public void updatePrice(Dimension dimension) {
                updateAvailableValue(dimension.getOptions());
            }
        })
                .show(supportFragmentManager, BottomPickerDialog.Companion.getTAG());
    }

    public void updateAvailableValue(List<Option> options) {
        // Clearing first keeps only the models for the latest options; the adapter receives the
        // options themselves, and the derived models are then marked as the previous selection.
        mAvailableDimensionValues.clear();
        mDimensionsAdapter.addAll(options);
        List<DimensionsModel> models = ProductDimensionsHelperKt.getDimensionsModels(mProductModel, options);
        mAvailableDimensionValues.addAll(models);
        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, true);
        // The price callback is optional; without it the list still updates.
        if (mOnDimensionItemSelected != null) {
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    /**
     * An empty dimensions list yields true. A dimension counts as selected when a selected
     * option's name equals its title exactly.
     */
    public boolean isAllOptionsSelected() {
        for (String option : getAllExistedOptions()) {
            if (isOptionSelected(option) == false) {
                return false;
            }
        }
        return true;
    }

    private boolean isOptionSelected(String optionTitle) {
        for (Option option : mDimensionsAdapter.getSelectedOptions()) {
            if (option.getName().equals(optionTitle)) {
                return true;
            }
        }

        return false;
    }

    private List<String> getAllExistedOptions() {
        List<String> optionsList = new ArrayList<>();

        // Throws NullPointerException if initPicker has not set mDimensionsModels.
        for (DimensionsModel dimensionsModel : mDimensionsModels) {
            optionsList.add(dimensionsModel.getTitle());
        }
        return optionsList;
    }

    /**
     * Asks the helper for the product dimension that matches the options currently selected in the
     * adapter.
     */
    public Dimension getSelectedDimension() {
        return ProductDimensionsHelperKt.getDimensionByOption(mProductModel, mDimensionsAdapter.getSelectedOptions());
    }
}
