/*
 * Adds nothing of its own and relies on the interface's members.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.authorization.verify.VerifyScreenViewModel

class VerifyScreenViewModelImpl : VerifyScreenViewModel
