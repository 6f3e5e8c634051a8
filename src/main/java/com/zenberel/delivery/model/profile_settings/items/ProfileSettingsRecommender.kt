package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * One recommender slot; [index] is its place in the recommenders list.
 */
class ProfileSettingsRecommender(val index: Int) : TaggedProfileSettingsBlock("recommender_$index") {
    override val hasSaveButton: Boolean get() = true
}
