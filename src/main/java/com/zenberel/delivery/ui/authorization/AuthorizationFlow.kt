package com.zenberel.delivery.ui.authorization

/**
 * The authorization flow as the graph provides it.
 */
interface AuthorizationFlow
