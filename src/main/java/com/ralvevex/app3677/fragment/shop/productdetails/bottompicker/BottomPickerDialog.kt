/*
 * Shows a product's options in a bottom sheet and, once every option is chosen, hands the
 * resulting dimension to a caller-supplied callback. newInstance keeps the callback in a field and
 * puts the product into the fragment arguments. onCreate takes the host activity as the
 * MenuController, which onViewCreated needs to style the confirm button through the shop template
 * and to build the OptionsController over the recycler. Confirming checks the controller for
 * unselected options, then either reports the dimension and closes or shows an error toast.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.bottompicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.shop.productdetails.base.OptionsController
import com.ralvevex.app3677.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.ItemPickerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomPickerDialog : BottomSheetDialogFragment() {

    companion object {

        val TAG: String = BottomPickerDialog::class.java.name
        private const val DIMENSIONS_LIST_PREF = "DIMENSIONS_LIST_PREF"

        /**
         * Lets Java callers call newInstance on the class itself instead of through the Companion
         * object.
         */
        @JvmStatic
        fun newInstance(productModel: BaseProductModel, onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) =
            BottomPickerDialog().apply {
                // The callback is stored straight on the instance, not in the arguments bundle, so
                // only the product survives recreation.
                setOnDimensionItemSelected(onDimensionItemSelected)
                val bundle = Bundle()
                bundle.putParcelable(DIMENSIONS_LIST_PREF, productModel)
                arguments = bundle
            }
    }

    private lateinit var menuController: MenuController
    private var productModel: BaseProductModel? = null
    private lateinit var onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected
    private lateinit var optionsController: OptionsController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host activity is not a MenuActivity.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_picker_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is not restored with the fragment, so a recreated sheet closes.
        if (!::onDimensionItemSelected.isInitialized) {
            dismiss()
            return
        }
        productModel = arguments?.getParcelable(DIMENSIONS_LIST_PREF)

        val shopTemplate = menuController.shopTemplate
        // The template receives the confirm button, the controller and the resources, so its look
        // comes from the current shop template.
        shopTemplate.initConfirmPickButton(requireView().findViewById(R.id.confirmPickBtn), menuController, resources)

        val rvPickedValues = view.findViewById<RecyclerView>(R.id.pickerValuesRecycler)
        // The options controller is built only when the product came back from the arguments.
        productModel?.let { optionsController = OptionsController(it, rvPickedValues, menuController) }
        initClickListeners()
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.confirmPickBtn).setOnClickListener { onConfirmClicked() }
        requireView().findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener { dismiss() }
    }

    private fun onConfirmClicked() {
        // The dimension is passed to updatePrice only once no option is left unselected.
        if (!optionsController.hasUnselectedOption) {
            onDimensionItemSelected.updatePrice(optionsController.selectedDimension)
            dismiss()
        } else {
            // Uses the safe call because the fragment may already be detached, and then no toast
            // is shown.
            context?.showErrorToast(R.string.CHOSE_ALL_OPTIONS)
        }
    }

    private fun setOnDimensionItemSelected(onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) {
        this.onDimensionItemSelected = onDimensionItemSelected
    }
}
