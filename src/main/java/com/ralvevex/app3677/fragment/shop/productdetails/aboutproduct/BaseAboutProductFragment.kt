/*
 * Shows a product's description entries in a vertical list, with subclasses supplying the layout,
 * the cart menu and the way the title is set. The list is packed into the arguments by
 * getArgumentsBundle and read back under the same key in onViewCreated. onViewCreated then sets
 * the title and fills the recycler. onCreate stores the host activity as menuController, which the
 * options menu and the list adapter both use, so it must run before either of them. The navigation
 * drawer is always turned off for this screen.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.recycler.adapter.shop.AboutProductRecyclerAdapter
import com.ralvevex.app3677.util.extension.android.view
import timber.log.Timber

abstract class BaseAboutProductFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {

    val TAG: String = BaseAboutProductFragment::class.java.name
    /**
     * Bundle key shared by getArgumentsBundle, which writes the list, and onViewCreated, which
     * reads it.
     */
    private const val DETAILS_LIST_PREF = "DETAILS_LIST_PREF"

    }

    protected lateinit var menuController: MenuController

    private var aboutProductModels: ArrayList<Description>? = null

    private val aboutProductRv: RecyclerView by view(R.id.about_product_recycler)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The cast throws if the host is not a MenuActivity, so these fragments can only be
        // attached to that activity.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when no arguments were set or the key is missing, and initRecycler treats
        // that case the same as an empty list.
        aboutProductModels = arguments?.getParcelableArrayList(DETAILS_LIST_PREF)

        // Subclasses set the title through requireView, so this call only works here, after the
        // view has been created.
        setTitle(getString(R.string.DETAILS))
        initRecycler()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(getMenuId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        val cartManager = menuController.productCartManager
        // This runs every time the menu is prepared, so the cart badge shows the current count.
        cartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuId(): Int

    protected abstract fun setTitle(title: String)

    protected fun getArgumentsBundle(aboutProductModels: List<Description>): Bundle {
        return Bundle().apply {
            // The list is copied into an ArrayList because putParcelableArrayList takes only that
            // type.
            putParcelableArrayList(DETAILS_LIST_PREF, ArrayList(aboutProductModels))
        }
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val recyclerAdapter = AboutProductRecyclerAdapter(menuController)
        // A null or empty list leaves the recycler with no layout manager or adapter, so nothing
        // is drawn.
        aboutProductModels?.takeIf { it.isNotEmpty() }?.let {
            aboutProductRv.layoutManager = layoutManager
            aboutProductRv.adapter = recyclerAdapter
            recyclerAdapter.updateList(it)
        }
    }
}
