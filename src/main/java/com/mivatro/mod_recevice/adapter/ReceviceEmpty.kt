/*
 * Supplies the row for String items in a multi-type list. It inflates the empty-record layout and
 * shows nothing else.
 */
package com.mivatro.mod_recevice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivatro.mod_recevice.R

import me.drakeet.multitype.ItemViewBinder

class ReceviceEmpty : ItemViewBinder<String, ReceviceEmpty.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        bindViewHolder(holder, item)
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.recevice_record_empty, parent, false)
        return ViewHolder(view)
    }

    /**
     * This method is left empty, so the string's content never reaches the view. Any string,
     * including "", draws the same empty row.
     */
    protected fun bindViewHolder(holder: ViewHolder, item: String) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    }
}
