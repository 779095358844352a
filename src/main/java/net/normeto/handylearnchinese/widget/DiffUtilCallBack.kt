/*
 * Tells ListAdapter how to diff UniCharRecord lists. Rows match when their ids are equal, and a
 * matched row is redrawn only when equals reports that the two records differ.
 */
package net.normeto.handylearnchinese.widget

import androidx.recyclerview.widget.DiffUtil

import net.normeto.handylearnchinese.model.UniCharRecord

class DiffUtilCallBack : DiffUtil.ItemCallback<UniCharRecord>() {
    override fun areItemsTheSame(oldItem: UniCharRecord, newItem: UniCharRecord): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: UniCharRecord, newItem: UniCharRecord): Boolean {
        return oldItem == newItem
    }
}
