/*
 * Turns the banned screen's mixed List<Any> into rows. The ListDelegationAdapter hands each item
 * to the delegate whose item type matches: InfoItem, BalanceDebtItem or ActionItem. Each delegate
 * inflates its own layout, looks up its views once per view holder and fills them in bind for
 * every item that holder shows.
 */
package com.zenberel.delivery.ui.waiting_page.banned.adapter

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.annotation.SuppressLint
import android.view.View
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.R
import items.ActionItem
import items.BalanceDebtItem
import items.InfoItem
import ru.mibetec.base.utils.setVisible

/**
 * The rows of the banned screen: the ban itself, the balance debt and the actions the courier
 * can take.
 */
class BannedItemsAdapter :
    ListDelegationAdapter<List<Any>>(infoDelegate(), balanceDebtDelegate(), actionDelegate()) {

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(items: List<Any>?) {
        super.setItems(items)
        // Redraws every row after the list is replaced, including rows whose items did not change.
        notifyDataSetChanged()
    }
}

/** The row's layout as it is: the delegates find its views by id. */
private fun layoutBinding(layout: Int) = { inflater: android.view.LayoutInflater, parent: android.view.ViewGroup ->
    val root: View = inflater.inflate(layout, parent, false)
    ViewBinding { root }
}

/**
 * The views are found once, when the holder is created; bind only sets the icon, title and text of
 * the InfoItem currently in that holder.
 */
private fun infoDelegate() =
    adapterDelegateViewBinding<InfoItem, Any, ViewBinding>(layoutBinding(R.layout.banned_info_item)) {
        val icon: ImageView = binding.root.findViewById(R.id.bannedItemIcon)
        val title: TextView = binding.root.findViewById(R.id.bannedItemTitle)
        val text: TextView = binding.root.findViewById(R.id.bannedItemText)
        bind {
            icon.setImageResource(item.icon)
            title.text = item.title
            text.text = item.text
        }
    }

private fun balanceDebtDelegate() =
    adapterDelegateViewBinding<BalanceDebtItem, Any, ViewBinding>(layoutBinding(R.layout.banned_balance_debt_item)) {
        val text: TextView = binding.root.findViewById(R.id.bannedItemText)
        val button: Button = binding.root.findViewById(R.id.bannedItemButton)
        bind {
            text.text = item.infoText
            val itemButton = item.button
            // A debt item without a button hides it and sets its text to null. The click listener
            // is still replaced on each bind, so a recycled row never runs an earlier item's
            // action, and a hidden button's listener does nothing.
            button.setVisible(itemButton != null)
            button.text = itemButton?.text
            button.setOnClickListener { itemButton?.onClickListener?.invoke() }
        }
    }

private fun actionDelegate() =
    adapterDelegateViewBinding<ActionItem, Any, ViewBinding>(layoutBinding(R.layout.banned_action_item)) {
        val icon: ImageView = binding.root.findViewById(R.id.bannedItemIcon)
        val text: TextView = binding.root.findViewById(R.id.bannedItemText)
        // The listener is set once per holder, but it reads item when the click happens, so it
        // runs the action of the item bound at that moment.
        binding.root.setOnClickListener { item.onClickListener() }
        bind {
            icon.setImageResource(item.icon)
            text.text = item.text
        }
    }
