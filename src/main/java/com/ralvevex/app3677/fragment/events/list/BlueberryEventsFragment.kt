/*
 * Shows the events list in a layout that has its own status bar view, styles the toolbar and that
 * status bar once the view exists, and spaces list rows vertically. The shared base fragment
 * drives loading and clicks. This subclass only supplies the layout, the title target, the item
 * decoration and a BlueberryEventAdapter built from the listeners it is handed.
 */
package com.ralvevex.app3677.fragment.events.list

import android.os.Bundle
import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3677.recycler.adapter.event.list.BlueberryEventAdapter
import com.ralvevex.app3677.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.view

class BlueberryEventsFragment : BaseEventsFragment() {

    private val statusBar by view<View>(R.id.status_bar_view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling runs after super.onViewCreated, so it applies on top of whatever the base setup
        // did to the inherited toolbar.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initRecycler() {
        super.initRecycler()
        // Spacing is added after the base recycler setup. Each call adds one more decoration, so
        // running initRecycler twice on the same view would stack the spacing.
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(context))
    }

    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BlueberryEventAdapter {
        // Passes the four listeners through unchanged. The narrowed return type lets callers use
        // the Blueberry adapter without a cast.
        return BlueberryEventAdapter(menuController,
                onEventItemClickListener,
                onEventShareItemClickListener,
                onEventAttendItemClickListener,
                onEventLocationClickListener)
    }

    override fun getLayoutRes() = R.layout.fragment_events_blueberry

    companion object {

        /**
         * Fully qualified class name, usable as a tag when adding the fragment.
         */
        val TAG = BlueberryEventsFragment::class.java.name

        fun newInstance() = BlueberryEventsFragment()
    }
}
