package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The contract footer: its title with the deduction, and the action behind it.
 */
data class ContractIdItem(
    val title: String,
    val action: Any?
) : AdapterItem()
