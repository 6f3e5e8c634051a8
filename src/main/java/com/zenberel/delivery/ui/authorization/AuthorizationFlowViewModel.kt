package com.zenberel.delivery.ui.authorization

/**
 * The authorization flow as the app's graph hands it out.
 */
interface AuthorizationFlowViewModel : AuthorizationFlow
