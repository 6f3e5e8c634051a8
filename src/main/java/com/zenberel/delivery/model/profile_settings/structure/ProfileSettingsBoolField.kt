/*
 * Edits one yes/no requisite under its key or a given tag, sent with the section's save button.
 */
package com.zenberel.delivery.model.profile_settings.structure

import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite

class ProfileSettingsBoolField(requisite: BooleanRequisite, tag: String = requisite.key) :
    ProfileSettingsRequisiteBlock<BooleanRequisite>(requisite, tag)
