/*
 * Shows the events list in a layout built around a SubstanceToolbarLayout, which is set up
 * together with the inherited toolbar and receives the screen title. Divider lines are drawn
 * between rows. Loading, clicks and paging stay in the base fragment. This subclass supplies the
 * layout, title target, decoration and a SubstanceEventAdapter created from the listeners it
 * receives.
 */
package com.ralvevex.app3677.fragment.events.list

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3677.recycler.adapter.event.list.SubstanceEventAdapter
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceEventsFragment : BaseEventsFragment() {

    val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both toolbars are handed to the helper after the base view setup, so it can configure
        // them together.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the Substance layout, not to the plain toolbar that the Blueberry
        // variant writes to.
        substanceToolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()
        // Draws a vertical divider between rows. Calling initRecycler again on the same view would
        // add a second divider.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): SubstanceEventAdapter {
        // Listeners pass through unchanged, and the return type is narrowed to
        // SubstanceEventAdapter.
        return SubstanceEventAdapter(menuController,
                onEventItemClickListener,
                onEventShareItemClickListener,
                onEventAttendItemClickListener,
                onEventLocationClickListener)
    }

    override fun getLayoutRes() = R.layout.fragment_events_substance

    companion object {

        val TAG = SubstanceEventsFragment::class.java.name

        /**
         * Creates the fragment with no arguments bundle.
         */
        fun newInstance() = SubstanceEventsFragment()
    }

}
