package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * Deletion of the courier's account.
 */
class ProfileSettingsDeleteAccount : TaggedProfileSettingsBlock("delete_account")
