package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Empty space between rows of the contract details.
 */
class SpacerItem : AdapterItem()
