/*
 * Keeps a courier provider and a profile settings provider, and otherwise relies on the
 * interface's own members.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.ui.profile.flow.view.ProfileFlowView
import ru.mibetec.model.courier.CourierProvider

class ProfileFlowViewImpl(
    private val courierProvider: CourierProvider,
    private val profileSettingsProvider: ProfileSettingsProvider
) : ProfileFlowView
