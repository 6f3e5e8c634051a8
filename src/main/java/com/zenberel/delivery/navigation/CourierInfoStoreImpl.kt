/*
 * Keeps a profile settings provider and a link screen factory, and otherwise relies on the
 * interface's own members.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.ui.profile.courier_info.store.CourierInfoStore
import repository.LinkScreenFactory

class CourierInfoStoreImpl(
    private val profileSettingsProvider: ProfileSettingsProvider,
    private val linkScreenFactory: LinkScreenFactory
) : CourierInfoStore
