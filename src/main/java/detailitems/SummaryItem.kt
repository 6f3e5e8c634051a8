package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The contract summary: its interval, its duration and the dispatch regime when there is one.
 */
data class SummaryItem(
    val interval: CharSequence,
    val duration: CharSequence,
    val dispatchRegime: Action?
) : AdapterItem() {

    data class Action(
        val title: CharSequence,
        val message: CharSequence
    )
}
