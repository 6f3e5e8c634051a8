package com.zenberel.delivery.ui.waiting_page.root

import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import moxy.MvpPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment

/**
 * Base of the screens that the waiting page shows, one per [WaitingPageState]; [state] tells
 * which state the screen stands for.
 */
abstract class WaitingPageRootFragment<P : MvpPresenter<*>>(
    val state: WaitingPageState,
) : BaseMoxyFragment<P>()
