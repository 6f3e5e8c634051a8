package com.zenberel.delivery.model.profile_settings.structure

import java.io.Serializable

/**
 * One block of a profile settings section. [tag] names the block's fragment and lets a section be
 * found by it.
 */
abstract class ProfileSettingsBlock(val tag: String) : Serializable {
    /**
     * A block that takes the whole screen leaves no room below the section.
     */
    open val isFullScreen: Boolean get() = false

    /**
     * A block whose values are sent with the section's save button.
     */
    open val hasSaveButton: Boolean get() = false
}
