package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * A paragraph of text in a section, in the given [style], [topMarginDips] below the block above.
 */
class ProfileSettingsDescriptionText(
    tag: String,
    val textResId: Int,
    val style: Style = Style.REGULAR,
    val topMarginDips: Int = 0
) : TaggedProfileSettingsBlock(tag) {

    enum class Style {
        REGULAR,
        SUBTITLE
    }
}
