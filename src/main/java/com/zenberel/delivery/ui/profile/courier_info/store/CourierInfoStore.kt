package com.zenberel.delivery.ui.profile.courier_info.store

/**
 * The courier info screen's store as the app's graph hands it out.
 */
interface CourierInfoStore
