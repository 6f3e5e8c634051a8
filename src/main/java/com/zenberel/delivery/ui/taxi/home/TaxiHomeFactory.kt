/*
 * Builds a TaxiHomeResourceProvider from the Context passed to createPresenter.
 */
package com.zenberel.delivery.ui.taxi.home

import android.content.Context
import ru.mibetec.base.utils.ContextFactory

class TaxiHomeFactory : ContextFactory() {
    fun createPresenter(context: Context) = TaxiHomeResourceProvider(context)
}
