/*
 * Shows the user's loyalty entries as a divided list inside a card. The host activity must be a
 * MenuController, which is passed to both the adapter and the presenter. onViewCreated builds the
 * list, then creates the presenter and asks it for loyalties. The answer comes back through
 * onLoyaltyReceived, which fills the adapter and shows the card, or hides the card when the list
 * is empty.
 */
package com.ralvevex.app3677.fragment.history.myloyalty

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
import com.ralvevex.app3677.model.account.MyLoyaltyModel
import com.ralvevex.app3677.recycler.adapter.loyalty.ProfileLoyaltyAdapter
import com.ralvevex.app3677.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

import timber.log.Timber

class MyLoyaltyFragment : BaseFragment(), MyLoyaltyContract.View {

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyLoyaltyContract.Presenter
    private lateinit var recyclerAdapter: ProfileLoyaltyAdapter

    private val recycler: RecyclerView by view(R.id.recycler)

    private val card: CardView by view(R.id.card)

    /**
     * presenter is lateinit, so calling this before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun getPresenter() = presenter

    companion object {
        fun newInstance(): MyLoyaltyFragment {
            val fragment = MyLoyaltyFragment()

            return fragment
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val context = recycler.context!!
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(dividerDrawable))
        recycler.layoutManager = LinearLayoutManager(activity)
        // The adapter is set up before the presenter is created and asked for data, so
        // onLoyaltyReceived always finds recyclerAdapter initialized.
        recyclerAdapter = ProfileLoyaltyAdapter(menuController)
        recycler.adapter = recyclerAdapter
        presenter = MyLoyaltyPresenter(this, menuController)
        this.presenter.requestMyLoyaltyList()
    }

    override fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>) {
        if (loyalties.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setLoyalties(loyalties)
        } else {
            // An empty list only hides the card, and the adapter keeps any entries it was given
            // earlier.
            card.setVisible(false)
        }
    }

}
