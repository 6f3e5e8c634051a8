package com.zenberel.delivery.model.profile_settings.structure

/**
 * A block known only by its tag, shown by the screen that handles that tag.
 */
open class TaggedProfileSettingsBlock(tag: String) : ProfileSettingsBlock(tag)
