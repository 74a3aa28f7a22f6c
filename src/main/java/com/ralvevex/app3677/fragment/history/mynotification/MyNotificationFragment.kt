/*
 * Shows notifications in a card that holds a vertical list with line dividers, and hides the card
 * when there are none. The host context is captured as a MenuController on attach. onViewCreated
 * then wires the recycler and adapter, builds the presenter and at once asks it for the list.
 * Results come back through onNotificationReceived, which toggles the card and feeds the adapter.
 */
package com.ralvevex.app3677.fragment.history.mynotification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app3677.recycler.adapter.notification.ProfileNotificationAdapter
import com.ralvevex.app3677.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

import timber.log.Timber

class MyNotificationFragment : BaseFragment(), MyNotificationContract.View {

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)
    /**
     * Set in onAttach, which runs before onViewCreated, so the adapter and presenter built there
     * get a value.
     */
    private lateinit var menuController: MenuController
    private lateinit var recyclerAdapter: ProfileNotificationAdapter
    /**
     * Assigned only in onViewCreated, so calling getPresenter earlier throws for an unset lateinit
     * property.
     */
    private lateinit var presenter: MyNotificationContract.Presenter

    override fun getPresenter(): MyNotificationContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The hosting context must implement MenuController, and any other context, or null, makes
        // this cast throw.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        recycler.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context!!,
                R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recyclerAdapter = ProfileNotificationAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The adapter is assigned before the request starts, so a reply to onNotificationReceived
        // can already reach recyclerAdapter.
        presenter = MyNotificationPresenter(this, menuController)
        presenter.requestMyNotificationList()
    }

    override fun onNotificationReceived(notifications: List<MyNotificationModel>) {
        if (notifications.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setNotification(notifications)
        } else {
            card.setVisible(false)
        }
    }

    companion object {

        fun newInstance(): MyNotificationFragment {
            return MyNotificationFragment()
        }
    }
}
