package ru.mibetec.base.ui.adapter.items.message

import ru.mibetec.base.ui.adapter.AdapterItem

/** A line of text in a list. */
data class MessageItem(val message: String) : AdapterItem()
