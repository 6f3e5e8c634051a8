package com.zenberel.delivery.model.profile_settings.structure

import ru.mibetec.model.appconfig.server.local.AppConfig
import ru.mibetec.model.courier.local.models.Courier

/**
 * One section of the profile settings: its title and icon in the list, the blocks it edits and
 * whether it shows for the current courier and config.
 */
class ProfileSettingsSection(
    val id: Int,
    val title: Int,
    val subtitle: Int = 0,
    val icon: Int,
    val blocks: List<ProfileSettingsBlock>,
    val isVisible: (Params) -> Boolean = { true },
    val isRequired: Boolean = false,
    val isHighlighted: Boolean = false,
    val highlightColor: Int = 0
) {

    /**
     * What visibility depends on.
     */
    data class Params(
        val courier: Courier?,
        val serverConfig: AppConfig,
        val appConfig: AppConfig,
        val locale: Any?
    )

    val titleResId: Int get() = title

    val sectionId: Int get() = id

    val isFullScreen: Boolean get() = blocks.any { it.isFullScreen }

    /**
     * The highlight colour for a highlighted section, else none (0).
     */
    val bgColorRes: Int get() = if (isHighlighted) highlightColor else 0

    val isSaveButtonVisible: Boolean get() = blocks.any { it.hasSaveButton }
}
