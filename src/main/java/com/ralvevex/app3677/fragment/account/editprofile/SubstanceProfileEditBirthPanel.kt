/*
 * Shows a bottom sheet with a horizontal list of char sequences taken from the fragment arguments,
 * and reports the tapped position to a caller-supplied listener before dismissing itself. The
 * caller must call setData before the sheet's view is created, because onViewCreated reads the
 * list with a non-null assertion. The caller must also call setOnPanelItemClickListener before any
 * tap, since the lateinit listener is invoked from the adapter callback.
 */
package com.ralvevex.app3677.fragment.account.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.adapter.profileedit.SubstanceProfileEditBirthAdapter
import com.ralvevex.app3677.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app3677.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubstanceProfileEditBirthPanel : BottomSheetDialogFragment() {

    companion object {
        private const val EXTRA_LIST_DATA = "EXTRA_LIST_DATA"

        val TAG: String = SubstanceProfileEditBirthPanel::class.java.simpleName

        fun newInstance() = SubstanceProfileEditBirthPanel()
    }

    private val recyclerData by view<RecyclerView>(R.id.recycler_birth_data)
    private lateinit var recyclerAdapter: SubstanceProfileEditBirthAdapter
    private lateinit var onPanelItemClickListener: (Int) -> Unit
    private var menuController: MenuController? = null

    fun setOnPanelItemClickListener(onPanelItemClickListener: (Int) -> Unit) {
        this.onPanelItemClickListener = onPanelItemClickListener
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // The hosting activity must implement MenuController, or this cast throws
        // ClassCastException when the sheet attaches.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_profile_edit_birth_panel, container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // The list is read back from the Bundle written by setData, so it keeps its original order
        // and the adapter positions match the caller's list.
        val listData = arguments!!.getCharSequenceArrayList(EXTRA_LIST_DATA)
        recyclerAdapter.setItems(listData)
    }

    private fun initRecyclerView() {
        // The item count is fixed while the sheet is shown, so the list size does not depend on
        // adapter changes.
        recyclerData.setHasFixedSize(true)
        recyclerData.layoutManager = LinearLayoutManager(recyclerData.context, LinearLayoutManager.HORIZONTAL,
                false)
        // A tap first reports the position and then closes the sheet, so each selection closes the
        // panel.
        recyclerAdapter = SubstanceProfileEditBirthAdapter { itemPosition ->
            onPanelItemClickListener(itemPosition)
            dismiss()
        }
        recyclerData.addItemDecoration(HorizontalSpaceItemDecoration(recyclerData.context))
        recyclerData.adapter = recyclerAdapter
    }

    fun setData(values: List<CharSequence>) {
        val arguments = Bundle().apply {
            // The unchecked cast needs the list to really be a java.util.ArrayList, such as one
            // from arrayListOf or mutableListOf; any other List implementation throws here.
            putCharSequenceArrayList(EXTRA_LIST_DATA, values as java.util.ArrayList<CharSequence>)
        }
        setArguments(arguments)
    }
}
