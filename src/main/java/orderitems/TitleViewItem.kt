/*
 * Adapter item holding only a title; as a plain class, its equality is identity.
 */
package orderitems

import ru.mibetec.base.ui.adapter.AdapterItem

class TitleViewItem(val title: String) : AdapterItem()
