/*
 * A delegating list adapter for the help menu: three adapter delegates draw the section,
 * instruction and extra rows, and setItems swaps the whole list in. Each delegate reports a click
 * with the model it draws, not with the row item. The adapter then looks up the matching row item
 * among the items shown and passes that to onItemClick.
 */
package helpmenu

import android.annotation.SuppressLint
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.zenberel.delivery.ui.help.menu.BaseViewItem
import com.zenberel.delivery.ui.help.menu.items.extra.HelpExtraItem
import com.zenberel.delivery.ui.help.menu.items.extra.helpExtraAdapterDelegate
import com.zenberel.delivery.ui.help.menu.items.instruction.HelpInstructionItem
import com.zenberel.delivery.ui.help.menu.items.instruction.helpInstructionAdapterDelegate
import com.zenberel.delivery.ui.help.menu.items.section.HelpSectionItem
import com.zenberel.delivery.ui.help.menu.items.section.helpSectionAdapterDelegate

/**
 * The rows of the help menu: sections, their articles and the menu's actions. A tap on a row is
 * reported with the item the row shows.
 */
class HelpMenuAdapter(
    private val onItemClick: (BaseViewItem) -> Unit,
    private val onItemLongClick: (BaseViewItem) -> Unit,
    private val onUrlClick: (String) -> Unit,
) : ListDelegationAdapter<List<Any>>() {

    init {
        // A click is matched by equality against the shown items of that row's type. The first
        // match wins, and the click is dropped when nothing matches.
        delegatesManager
            .addDelegate(helpSectionAdapterDelegate { section ->
                shown<HelpSectionItem>().firstOrNull { it.section == section }?.let(onItemClick)
            })
            .addDelegate(helpInstructionAdapterDelegate { instruction ->
                shown<HelpInstructionItem>().firstOrNull { it.instruction == instruction }?.let(onItemClick)
            })
            .addDelegate(helpExtraAdapterDelegate { extra ->
                shown<HelpExtraItem>().firstOrNull { it.extra == extra }?.let(onItemClick)
            })
    }

    /**
     * Null items count as empty, so a click before setItems reports nothing.
     */
    private inline fun <reified T> shown(): List<T> = items.orEmpty().filterIsInstance<T>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(viewItems: List<BaseViewItem>) {
        // The list is swapped by reference and every row is rebound; nothing is diffed.
        items = viewItems
        notifyDataSetChanged()
    }
}
