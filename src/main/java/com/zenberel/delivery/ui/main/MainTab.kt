package com.zenberel.delivery.ui.main

/** The tabs of the main screen. */
enum class MainTab { TAKING, TIMESLOTS, CONTRACT_ROUTE, TAXI_MODE_HOME, TAXI_MODE_ORDERS, PROFILE }
