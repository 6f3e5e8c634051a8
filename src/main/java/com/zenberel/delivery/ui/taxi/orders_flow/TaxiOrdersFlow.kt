package com.zenberel.delivery.ui.taxi.orders_flow

/**
 * The taxi orders flow as the graph provides it.
 */
interface TaxiOrdersFlow
