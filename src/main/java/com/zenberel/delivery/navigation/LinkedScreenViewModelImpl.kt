package com.zenberel.delivery.navigation

import linked.LinkedScreenViewModel
import link.ScreenFactory

class LinkedScreenViewModelImpl(private val linkScreenFactory: ScreenFactory) : LinkedScreenViewModel
