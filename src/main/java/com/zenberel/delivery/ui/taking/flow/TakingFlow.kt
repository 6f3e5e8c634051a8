package com.zenberel.delivery.ui.taking.flow

/**
 * The taking flow as the graph provides it.
 */
interface TakingFlow
