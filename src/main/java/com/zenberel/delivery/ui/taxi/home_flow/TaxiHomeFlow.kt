package com.zenberel.delivery.ui.taxi.home_flow

/**
 * The taxi home flow as the graph provides it.
 */
interface TaxiHomeFlow
