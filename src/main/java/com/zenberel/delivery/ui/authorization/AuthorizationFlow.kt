package com.zenberel.delivery.ui.authorization

/**
 * The authorization flow as the app's graph provides it.
 */
interface AuthorizationFlow
