package com.zenberel.delivery.ui.waiting_page.banned.adapter

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.zenberel.delivery.R
import items.ActionItem
import items.BalanceDebtItem
import items.InfoItem
import ru.mibetec.base.ui.adapter.ListDelegationAdapter
import ru.mibetec.base.utils.setVisible

/**
 * The rows of the banned screen: the ban itself, the balance debt and the actions the courier
 * can take.
 */
class BannedItemsAdapter : ListDelegationAdapter(infoDelegate(), balanceDebtDelegate(), actionDelegate())

private fun infoDelegate() =
    adapterDelegate<InfoItem, Any>(R.layout.banned_info_item) {
        val icon: ImageView = findViewById(R.id.bannedItemIcon)
        val title: TextView = findViewById(R.id.bannedItemTitle)
        val text: TextView = findViewById(R.id.bannedItemText)
        bind {
            icon.setImageResource(item.icon)
            title.text = item.title
            text.text = item.text
        }
    }

private fun balanceDebtDelegate() =
    adapterDelegate<BalanceDebtItem, Any>(R.layout.banned_balance_debt_item) {
        val text: TextView = findViewById(R.id.bannedItemText)
        val button: Button = findViewById(R.id.bannedItemButton)
        bind {
            text.text = item.infoText
            val itemButton = item.button
            button.setVisible(itemButton != null)
            button.text = itemButton?.text
            button.setOnClickListener { itemButton?.onClickListener?.invoke() }
        }
    }

private fun actionDelegate() =
    adapterDelegate<ActionItem, Any>(R.layout.banned_action_item) {
        val icon: ImageView = findViewById(R.id.bannedItemIcon)
        val text: TextView = findViewById(R.id.bannedItemText)
        itemView.setOnClickListener { item.onClickListener() }
        bind {
            icon.setImageResource(item.icon)
            text.text = item.text
        }
    }
