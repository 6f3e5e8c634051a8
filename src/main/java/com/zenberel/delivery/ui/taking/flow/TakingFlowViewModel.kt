package com.zenberel.delivery.ui.taking.flow

/**
 * The taking flow as the app's graph hands it out.
 */
interface TakingFlowViewModel : TakingFlow
