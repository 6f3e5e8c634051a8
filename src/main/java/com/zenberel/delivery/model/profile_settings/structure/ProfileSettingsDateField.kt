/*
 * Edits one date requisite under its key or a given tag, sent with the section's save button.
 */
package com.zenberel.delivery.model.profile_settings.structure

import com.zenberel.delivery.model.user.requisites.structure.DateRequisite

class ProfileSettingsDateField(requisite: DateRequisite, tag: String = requisite.key) :
    ProfileSettingsRequisiteBlock<DateRequisite>(requisite, tag)
