/*
 * Authorization flow view model with no members beyond its interface.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.authorization.AuthorizationFlowViewModel

class AuthorizationFlowViewModelImpl : AuthorizationFlowViewModel
