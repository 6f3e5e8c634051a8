package com.zenberel.delivery.ui.taxi.home

import android.content.Context

/**
 * The taxi home screen's resources, read from the context it is built with.
 */
class TaxiHomeResourceProvider(private val context: Context)
