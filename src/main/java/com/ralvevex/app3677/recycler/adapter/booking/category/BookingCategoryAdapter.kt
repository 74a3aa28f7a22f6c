/*
 * Lists booking categories, and a tap opens the services screen for that category through the
 * MenuController's navigationController. The row layout is not fixed here; it comes from
 * menuController.bookingTemplate, and the same controller is passed to each
 * BookingCategoryViewHolder. setBookingCategories replaces the whole list and redraws every row.
 */
package com.ralvevex.app3677.recycler.adapter.booking.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.BookingCategory
import com.ralvevex.app3677.recycler.holder.booking.category.BookingCategoryViewHolder

class BookingCategoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BookingCategoryViewHolder>() {

    private val bookingCategories = mutableListOf<BookingCategory>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCategoryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Takes the layout resource from the current booking template, so the category rows follow
        // whichever template the controller holds.
        val view = layoutInflater.inflate(menuController.bookingTemplate.getBookingCategoryLayoutRes(), parent, false)
        return BookingCategoryViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BookingCategoryViewHolder, position: Int) {
        holder.bind(bookingCategories[position])
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes the id and title of the category, read from the list at click time using
                // the position captured when the row was bound.
                menuController.navigationController.goBookingServices(bookingCategories[position].id,
                        bookingCategories[position].title)
            }
        })
    }

    override fun getItemCount(): Int {
        return bookingCategories.size
    }

    fun setBookingCategories(bookingCategories: List<BookingCategory>) {
        this.bookingCategories.clear()
        this.bookingCategories.addAll(bookingCategories)
        notifyDataSetChanged()
    }
}
