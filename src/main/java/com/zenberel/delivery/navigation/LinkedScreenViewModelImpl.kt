/*
 * Keeps a link screen factory and otherwise relies on the interface's members.
 */
package com.zenberel.delivery.navigation

import linked.LinkedScreenViewModel
import repository.LinkScreenFactory

class LinkedScreenViewModelImpl(private val linkScreenFactory: LinkScreenFactory) : LinkedScreenViewModel
