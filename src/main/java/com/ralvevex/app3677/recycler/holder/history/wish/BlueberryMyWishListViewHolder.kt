/*
 * Wish row holder with a swipe layout whose delete view posts a WishDeleteEvent for the bound wish
 * on the default EventBus.
 */
package com.ralvevex.app3677.recycler.holder.history.wish

import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app3677.model.history.WishModel
import org.greenrobot.eventbus.EventBus
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyWishListViewHolder(root: View, menuController: MenuController) : BaseMyWishListViewHolder(root,
    menuController) {

    private val deleteView: View = root.findViewById(R.id.delete_view)
    private val ramblerSwipeLayout: SwipeLayout = root.findViewById(R.id.rambler_swipe_layout)

    init {
        deleteView.setOnClickListener { EventBus.getDefault().post(WishDeleteEvent(wishModel)) }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Each bind resets the swipe layout, so a reused holder shown for a new wish does not keep
        // the swipe state of the earlier row.
        ramblerSwipeLayout.reset()
    }
}
