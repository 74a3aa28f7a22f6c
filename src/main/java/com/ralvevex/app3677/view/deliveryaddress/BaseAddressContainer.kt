/*
 * Abstract vertical LinearLayout holding a delivery address form: a country spinner plus city,
 * address and zip code fields, with the layout supplied by subclasses. Construction inflates that
 * layout, then fills the spinner from getCountries() behind a leading "nothing selected" entry and
 * builds a ValidationHelper over the four inputs. The country, city, address and zipCode
 * properties read and write the widgets directly, and areInputsValid() runs the validators.
 * Country positions are translated between the spinner and the countries map with an offset of
 * one.
 */
package com.ralvevex.app3677.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app3677.R
import com.ralvevex.app3677.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app3677.util.getCountries
import com.ralvevex.app3677.util.getCountryCode
import com.ralvevex.app3677.util.extension.android.trimmedText
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.validation.CountrySpinnerValidator
import com.ralvevex.app3677.util.validation.EmptyEditTextValidator
import com.ralvevex.app3677.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

abstract class BaseAddressContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val cityTil by view<TextInputLayout>(R.id.city_input_layout)
    protected val addressTil by view<TextInputLayout>(R.id.address_input_layout)
    protected val zipCodeTil by view<TextInputLayout>(R.id.zip_code_input_layout)

    protected val countriesSpn by view<AppCompatSpinner>(R.id.countries_spinner)
    protected val cityEt by view<TextInputEditText>(R.id.city_et)
    protected val addressEt by view<TextInputEditText>(R.id.address_et)
    protected val zipCodeEt by view<TextInputEditText>(R.id.zip_code_et)

    protected val zipCodeTv by view<TextView>(R.id.zip_code_label)
    protected val addressTv by view<TextView>(R.id.address_label)
    protected val countryTv by view<TextView>(R.id.country_label)
    protected val cityTv by view<TextView>(R.id.city_label)

    /**
     * Assigned in init(). The spinner adapter, the country getter and getPositionByCountry all
     * index the same values array, so they must share its order.
     */
    protected lateinit var availableCountries: Map<String, String>
    protected lateinit var validationHelper: ValidationHelper

    var country: String?
        get() {
            val selectedPos = countriesSpn.selectedItemPosition

            // Spinner position 0 is the placeholder, so position 2 maps to values index 1, and
            // that display name is turned into a code. With nothing selected, an empty string is
            // returned.
            return if (selectedPos == NOTHING_SELECTED) "" else getCountryCode(availableCountries.values.toTypedArray()[selectedPos - 1])
        }
        set(value) {
            // Takes a display name, not a code. Unmatched, null or empty input selects the
            // placeholder.
            countriesSpn.setSelection(getPositionByCountry(value))
        }

    var city: String?
        get() = cityEt.trimmedText()
        set(value) {
            cityEt.setText(value)
        }

    var address: String?
        get() = addressEt.trimmedText()
        set(value) {
            addressEt.setText(value)
        }

    var zipCode: String?
        get() = zipCodeEt.trimmedText()
        set(value) {
            zipCodeEt.setText(value)
        }

    init {
        // Inflation must precede init(), because init() configures the spinner and the fields
        // found in the subclass layout.
        inflate(context, getLayoutRes(), this)
        orientation = LinearLayout.VERTICAL

        init()
    }

    @LayoutRes
    protected abstract fun getLayoutRes(): Int

    private fun init() {
        availableCountries = getCountries()
        val countriesAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                availableCountries.values.toTypedArray())
        countriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        countriesSpn.prompt = resources.getString(R.string.SELECT_YOUR_COUNTRY)
        val nothingCountryText = context.getString(R.string.SELECT_YOUR_COUNTRY)
        // Wraps the country adapter so the spinner shows the prompt text as an extra first row,
        // which is why positions are shifted by one.
        val adapter = NothingSelectedSpinnerAdapter(countriesAdapter, R.layout.country_spinner_item,
                context, nothingCountryText)
        countriesSpn.adapter = adapter

        validationHelper = ValidationHelper()
                .add(CountrySpinnerValidator(countriesSpn, NOTHING_SELECTED))
                .add(EmptyEditTextValidator(cityTil, cityEt, R.string.WRONG_CITY_VALIDATION))
                .add(EmptyEditTextValidator(addressTil, addressEt, R.string.WRONG_ADDRESS_VALIDATION))
                .add(EmptyEditTextValidator(zipCodeTil, zipCodeEt, R.string.WRONG_ZIPCODE_VALIDATION))
    }

    fun areInputsValid(): Boolean {
        return validationHelper.isValid()
    }

    private fun getPositionByCountry(countryToSearch: String?): Int {
        var position = NOTHING_SELECTED
        val countriesArr = availableCountries.values.toTypedArray()
        if (countryToSearch.isNullOrEmpty()) {
            return NOTHING_SELECTED
        }

        // Spinner positions are shifted by one for the "nothing selected" item
        countriesArr.forEachIndexed { index, country ->
            if (country.equals(countryToSearch, true)) {
                position = index + 1
                return position
            }
        }
        return NOTHING_SELECTED
    }

    companion object {
        const val NOTHING_SELECTED = 0
    }
}
