package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsScreenViewModel

class TimeslotDetailsScreenViewModelImpl : TimeslotDetailsScreenViewModel
