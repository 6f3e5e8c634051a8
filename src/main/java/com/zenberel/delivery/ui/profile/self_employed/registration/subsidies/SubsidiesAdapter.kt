/*
 * RecyclerView adapter with one view-holder factory for subsidy rows and one for the "no
 * subsidies" row. Each factory forwards checkbox changes to the callback it is given. The nested
 * diff callback decides which rows count as the same item and the same content.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import androidx.recyclerview.widget.DiffUtil
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.view_holders.createGovernmentSubsidyViewHolder
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.view_holders.createNoSubsidiesViewHolder
import subsidyitems.SubsidyItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseAdapter

class SubsidiesAdapter(
    onSubsidyCheckedChanged: (Long, Boolean) -> Unit,
    onNoSubsidiesCheckedChanged: (Boolean) -> Unit
) : BaseAdapter(
    createGovernmentSubsidyViewHolder(onSubsidyCheckedChanged),
    createNoSubsidiesViewHolder(onNoSubsidiesCheckedChanged)
) {
    override fun createDiffCallback(): DiffUtil.ItemCallback<AdapterItem> {
        return SubsidiesDiffCallback()
    }

    class SubsidiesDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {
        override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
            return isSameItem(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
            return isSameContent(oldItem, newItem)
        }

        private fun isSameItem(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
            // Identity uses equals, so whether a toggled row counts as the same item depends on
            // how the AdapterItem subclasses define equals.
            return oldItem == newItem
        }

        private fun isSameContent(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
            // Items of different classes never match. Two SubsidyItems match on id alone, ignoring
            // title and checked state. Any other pair of the same class, such as two
            // NoSubsidiesItems, always counts as the same content.
            val same: Boolean = oldItem.javaClass == newItem.javaClass
            if (!same) {
                return false
            }

            if (oldItem is SubsidyItem && newItem is SubsidyItem) {
                return oldItem.id == newItem.id
            }
            return true
        }
    }
}
