package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.waiting_page.banned.BannedScreenViewModel

class BannedScreenViewModelImpl : BannedScreenViewModel
