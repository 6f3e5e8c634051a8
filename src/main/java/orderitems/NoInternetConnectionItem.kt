/*
 * Adapter item with a title and a subtitle; equal texts give equal items.
 */
package orderitems

import ru.mibetec.base.ui.adapter.AdapterItem

data class NoInternetConnectionItem(
    val title: String,
    val subtitle: String,
) : AdapterItem()
