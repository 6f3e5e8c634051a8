package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * Asks to confirm the email while it is set and not confirmed.
 */
class ProfileSettingsConfirmEmail : TaggedProfileSettingsBlock("confirm_email")
