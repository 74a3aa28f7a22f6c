/*
 * An abstract shopping dialog base class: it inflates the layout a subclass names, lets the
 * subclass style its two buttons, and wires both buttons. Each button dismisses the dialog and
 * posts an event on the default EventBus. Continue shopping posts GoToShopCategoriesEvent, and go
 * to cart posts GoToCartEvent. The host activity, seen as a MenuController, supplies the styling
 * data.
 */
package com.ralvevex.app3677.fragment.shop.shoppingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app3677.model.shop.GoToCartEvent
import com.ralvevex.app3677.util.extension.android.view

import org.greenrobot.eventbus.EventBus

abstract class BaseShoppingDialogFragment : DialogFragment() {

    protected lateinit var menuController: MenuController
    protected val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)
    protected val goToCartBtn: Button by view(R.id.go_to_cart_btn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast throws if the host is not a MenuActivity. It must run before onViewCreated,
        // because subclasses read menuController in initButton.
        menuController = activity as MenuActivity
    }

    @LayoutRes protected abstract fun getLayoutId(): Int
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null parent, the root's XML layout params are not resolved against a container.
        return inflater.inflate(getLayoutId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Styling runs before the listeners are attached, and only once the inflated view exists.
        initButton()
        continueShoppingBtn.setOnClickListener { onContinueShoppingClicked() }
        goToCartBtn.setOnClickListener { onGoToCartClicked() }
    }

    protected abstract fun initButton()

    private fun onContinueShoppingClicked() {
        // The dialog closes first, then the event is posted, so navigation does not wait on the
        // dialog.
        dismiss()
        EventBus.getDefault().post(GoToShopCategoriesEvent())
    }

    private fun onGoToCartClicked() {
        dismiss()
        EventBus.getDefault().post(GoToCartEvent())
    }

    companion object {
        val TAG: String = BaseShoppingDialogFragment::class.java.name
    }
}
