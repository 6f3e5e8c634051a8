package orderitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The button that shows the order's route.
 */
class ShowRouteViewItem : AdapterItem()
