/*
 * Edits one text requisite under its key or a given tag, sent with the section's save button.
 */
package com.zenberel.delivery.model.profile_settings.structure

import com.zenberel.delivery.model.user.requisites.structure.TextRequisite

class ProfileSettingsTextField(requisite: TextRequisite, tag: String = requisite.key) :
    ProfileSettingsRequisiteBlock<TextRequisite>(requisite, tag)
