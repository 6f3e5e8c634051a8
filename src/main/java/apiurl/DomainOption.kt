package apiurl

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * An API host that the test screen offers; the custom row takes a typed domain.
 */
class DomainOption(
    val title: String,
    val domain: String,
    val custom: Boolean = false
) : AdapterItem() {
    var selected: Boolean = false
}
