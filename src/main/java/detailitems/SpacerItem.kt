package detailitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Empty room between blocks of the contract's details.
 */
class SpacerItem : AdapterItem() {
    override fun equals(other: Any?): Boolean = other is SpacerItem

    override fun hashCode(): Int = javaClass.hashCode()
}
