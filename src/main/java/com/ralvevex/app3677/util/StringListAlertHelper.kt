/*
 * Shows a dialog listing the given strings with a simple row layout; tapping a row passes that
 * row's string to the listener.
 */
package com.ralvevex.app3677.util

import android.content.Context
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog

fun showAlertDialog(context: Context,
                    stringList: List<String>,
                    listener: (String) -> Unit) {
    val arrayAdapter = ArrayAdapter<String>(context,
        android.R.layout.simple_list_item_1,
        stringList)
    with(AlertDialog.Builder(context)) {
        setAdapter(arrayAdapter) {
            _, which -> listener(arrayAdapter.getItem(which))
        }
        show()
    }
}
