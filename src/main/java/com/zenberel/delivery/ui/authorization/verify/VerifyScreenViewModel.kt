package com.zenberel.delivery.ui.authorization.verify

/**
 * The verification screen as the app's graph hands it out.
 */
interface VerifyScreenViewModel
